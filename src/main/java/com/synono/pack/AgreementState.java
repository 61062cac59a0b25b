package com.synono.pack;

import android.content.Intent;

/**
 * 用户协议同意状态，保存在 UserInfo 的隐私标记中（与 SdkApplication.startMainActivity 同一标记）
 */
public class AgreementState {

    public static void agree() {
        UserInfo.setPrivacyAgreed(1);
        if (!SdkApplication.refreshed) {
            SdkApplication.init(SdkApplication.getApplication());
        }
        // 通知 PromptDialog
        SdkApplication.getApplication().sendBroadcast(new Intent(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
    }

    public static boolean isAgreed() {
        return UserInfo.getPrivacyAgreed() == 1;
    }

    public static boolean isAccepted() {
        return isAgreed();
    }
}
