/*
 * Gives the subscriber for HttpClientHelper.request empty completion and error handlers, so onNext
 * is the only method a caller must write.
 */
package http;

import rx.Subscriber;

/**
 * Subscriber for HttpClientHelper.request: callers override onNext, and call super from
 * onCompleted and onError when they override those.
 */
public abstract class HttpCallback extends Subscriber<Object> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

}
