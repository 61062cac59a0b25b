/*
 * Request whose body starts with four parameters added in the constructor: the device network and
 * cacheB values from UserInfo, the caller's integer, and the session id as an int. The annotation
 * names RequestSigner3 as its builder and gives an empty url.
 */
package com.synono.pack;

@RequestAnnotation(builder = RequestSigner3.class, url = "")
public class BaseParamsRequest extends BaseRequest {

    public BaseParamsRequest(int i) {
        super();
        buildParams(i);
    }

    private void buildParams(int i) {
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserInfo.getDeviceNetwork());
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserInfo.getCacheB());
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), i);
        // With no session id in UserInfo, a fixed StringDecryptor string is parsed instead. Either
        // text must be a decimal integer, or Integer.parseInt throws and the constructor fails.
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Integer.parseInt(UserInfo.getSessionId() == null ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : UserInfo.getSessionId()));
    }
}
