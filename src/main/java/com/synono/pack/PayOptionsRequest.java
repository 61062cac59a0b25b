package com.synono.pack;

import java.util.Map;

@RequestAnnotation(url = "", builder = ExtendedRequestSigner.class)
public class PayOptionsRequest extends BaseRequest {

    public PayOptionsRequest(Map<String, String> params) {
        buildParams(params);
    }

    private void buildParams(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            addParameter(entry.getKey(), entry.getValue());
        }
    }
}
