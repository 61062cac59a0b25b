/*
 * Callbacks for the life of a request. The request and response hooks take the BaseRequest, the
 * others take the HttpResponse, some also take data, and trackError reports whether the request
 * was cancelled.
 */
package com.synono.pack;

public interface TrackListener {
    void trackRequest(BaseRequest request);

    void trackResponse(BaseRequest request);

    void trackStart(HttpResponse response);

    void trackEnd(HttpResponse response);

    void trackStartWithData(HttpResponse response, Object data);

    void trackEvent(HttpResponse response);

    void trackEventWithData(HttpResponse response, Object data);

    void trackError(HttpResponse response, Throwable ex, boolean cancelled);
}
