package com.synono.pack;

@RequestAnnotation(builder = RequestSigner3.class, url = "")
public class BaseParamsRequest extends BaseRequest {

    public BaseParamsRequest(int i) {
        super();
        buildParams(i);
    }

    private void buildParams(int i) {
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AppConfig4.getDeviceNetwork());
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AppConfig4.getCacheB());
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), i);
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Integer.parseInt(AppConfig4.getSessionId() == null ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : AppConfig4.getSessionId()));
    }
}
