/*
 * Builds a login request for the annotated partner URL, signed by ExtendedRequestSigner, carrying
 * the response string as its single parameter.
 */
package com.synono.pack;

@RequestAnnotation(url = "https://partner-api.example/api/v1/partner/login/account", builder = ExtendedRequestSigner.class)
public class AccountLoginRequest extends BaseRequest {

    public AccountLoginRequest(String response) {
        buildParams(response);
    }

    private void buildParams(String response) {
        addParameter(StringDecryptor.decrypt(new byte[]{},

                new byte[]{}), response);
    }
}
