package com.synono.pack;

@RequestAnnotation(builder = RequestSigner2.class, url = "")
public class ParamsRequest extends BaseRequest {

    public ParamsRequest(String key, String value, String extra) {
        buildParams(key, value, extra);
    }

    private void buildParams(String key, String value, String extra) {
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), key);
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), value);
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), extra);
    }

}
