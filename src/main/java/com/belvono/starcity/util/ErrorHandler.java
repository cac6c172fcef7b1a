/*
 * Rx error callback that casts each received value to Throwable and passes it, with the tag fixed
 * at creation, to the AdReporter's logReportFailure. A non-Throwable value throws
 * ClassCastException.
 */
package com.belvono.starcity.util;

import rx.functions.Action1;

/**
 * Error Handler
 */
final class ErrorHandler implements Action1 {
    private final AdReporter client;
    private final String tag;

    private ErrorHandler(AdReporter client, String tag) {
        this.client = client;
        this.tag = tag;
    }

    public static Action1 newInstance(AdReporter client, String tag) {
        return new ErrorHandler(client, tag);
    }

    @Override
    public void call(Object o) {
        Throwable error = (Throwable) o;
        client.logReportFailure(tag, error);
    }
}
