package com.synono.pack;

import java.io.IOException;

public class RequestException extends IOException {

    private static final long serialVersionUID = 1L;

    public RequestException() {
    }

    public RequestException(String detailMessage) {
        super(detailMessage);
    }

    public RequestException(String detailMessage, Throwable throwable) {
        super(detailMessage);
        initCause(throwable);
    }

    public RequestException(Throwable throwable) {
        super(throwable.getMessage());
        initCause(throwable);
    }
}
