package com.synono.pack;

/**
 * 按配置的渠道取渠道类型
 */
public class ChannelInfo {

    public enum Channel {
        WEBVIEW_MOBILE(StringDecryptor.decrypt(new byte[]{}, new byte[]{})),
        WEBVIEW_TOUTIAO(StringDecryptor.decrypt(new byte[]{}, new byte[]{})),
        WEBVIEW_HUAWEI(StringDecryptor.decrypt(new byte[]{}, new byte[]{})),
        WEBVIEW_XIAOMI(StringDecryptor.decrypt(new byte[]{}, new byte[]{})),
        WEBVIEW_OPPO(StringDecryptor.decrypt(new byte[]{}, new byte[]{})),
        WEBVIEW_VIVO(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

        public final String value;

        Channel(String value) {
            this.value = value;
        }
    }

    public static Channel getChannel() {
        String channel = SdkApplication.getConfig().getChannel();
        for (Channel type : Channel.values()) {
            if (type.value.equals(channel)) {
                return type;
            }
        }
        return Channel.WEBVIEW_MOBILE;
    }
}
