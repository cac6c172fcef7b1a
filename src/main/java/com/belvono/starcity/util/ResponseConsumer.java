/*
 * Stateless, eagerly created Rx success callback that casts each received value to an OkHttp
 * Response and hands it to AdReporter.logReportSuccess.
 */
package com.belvono.starcity.util;

import okhttp3.Response;

import rx.functions.Action1;

/**
 * Response Consumer
 */
final class ResponseConsumer implements Action1 {
    private static final ResponseConsumer INSTANCE = new ResponseConsumer();

    private ResponseConsumer() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        Response response = (Response) o;
        AdReporter.logReportSuccess(response);
    }
}
