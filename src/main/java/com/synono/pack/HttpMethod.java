package com.synono.pack;

public enum HttpMethod {
    GET, POST
}
