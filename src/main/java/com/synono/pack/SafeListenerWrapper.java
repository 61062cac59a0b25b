/*
 * Decorates a TrackListener so that each tracking callback is forwarded to the wrapped listener.
 * Any Throwable the listener throws, Errors included, is logged through LogUtil and swallowed, so
 * callers of the tracking hooks never see a listener failure. All eight methods follow the same
 * try, delegate and log pattern.
 */
package com.synono.pack;

public final class SafeListenerWrapper implements TrackListener {
    /**
     * Receives every call. A null delegate makes each call throw NullPointerException, which is
     * then caught and logged rather than propagated.
     */
    public final TrackListener delegate;

    public SafeListenerWrapper(TrackListener eventListener) {
        this.delegate = eventListener;
    }

    @Override
    public void trackRequest(BaseRequest baseRequest) {
        try {
            this.delegate.trackRequest(baseRequest);
        } catch (Throwable th) {
            LogUtil.error(th.getMessage(), th);
        }
    }

    @Override
    public void trackResponse(BaseRequest baseRequest) {
        try {
            this.delegate.trackResponse(baseRequest);
        } catch (Throwable th) {
            LogUtil.error(th.getMessage(), th);
        }
    }

    @Override
    public void trackEnd(HttpResponse httpResponse) {
        try {
            this.delegate.trackEnd(httpResponse);
        } catch (Throwable th) {
            LogUtil.error(th.getMessage(), th);
        }
    }

    @Override
    public void trackEventWithData(HttpResponse httpResponse, Object obj) {
        try {
            this.delegate.trackEventWithData(httpResponse, obj);
        } catch (Throwable th) {
            LogUtil.error(th.getMessage(), th);
        }
    }

    @Override
    public void trackStart(HttpResponse httpResponse) {
        try {
            this.delegate.trackStart(httpResponse);
        } catch (Throwable th) {
            LogUtil.error(th.getMessage(), th);
        }
    }

    @Override
    public void trackError(HttpResponse httpResponse, Throwable ex, boolean cancelled) {
        try {
            this.delegate.trackError(httpResponse, ex, cancelled);
        } catch (Throwable th) {
            LogUtil.error(th.getMessage(), th);
        }
    }

    @Override
    public void trackStartWithData(HttpResponse httpResponse, Object obj) {
        try {
            this.delegate.trackStartWithData(httpResponse, obj);
        } catch (Throwable th) {
            LogUtil.error(th.getMessage(), th);
        }
    }

    @Override
    public void trackEvent(HttpResponse httpResponse) {
        try {
            this.delegate.trackEvent(httpResponse);
        } catch (Throwable th) {
            LogUtil.error(th.getMessage(), th);
        }
    }
}
