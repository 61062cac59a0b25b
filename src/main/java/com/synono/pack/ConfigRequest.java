package com.synono.pack;

@RequestConfig(url = "", builder = AccountLoginBuilder.class)
public class ConfigRequest  extends BaseRequest{
    public ConfigRequest(String client) {
        buildParams(client);
    }

    private void buildParams(String client) {
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), client);
    }
}
