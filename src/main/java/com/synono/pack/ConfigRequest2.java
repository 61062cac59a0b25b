package com.synono.pack;

@RequestAnnotation(url = "", builder = ExtendedRequestSigner.class)
public class ConfigRequest2 extends BaseRequest {
}
