package com.synono.pack;

@RequestAnnotation(url = "", builder = ExtendedRequestSigner.class)
public class ClearPendingRequest extends BaseRequest {
}
