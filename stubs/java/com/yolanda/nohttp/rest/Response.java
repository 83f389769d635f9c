// Stand-in for NoHttp (com.yolanda.nohttp): small working replacement written for this app.
package com.yolanda.nohttp.rest;

/**
 * The outcome of a request: the parsed body, the HTTP status, and the failure if there was one
 * (no connection, or a status of 400 or more).
 */
public class Response<T> {

    private final int responseCode;
    private final T result;
    private final Exception exception;

    Response(int responseCode, T result, Exception exception) {
        this.responseCode = responseCode;
        this.result = result;
        this.exception = exception;
    }

    public T get() {
        return result;
    }

    public boolean isSucceed() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    /**
     * The HTTP status, or -1 when no answer came.
     */
    public int responseCode() {
        return responseCode;
    }
}
