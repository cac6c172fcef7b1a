/*
 * Sends ad tracking requests. A click or impression URL has its placeholders filled by
 * DeviceInfoUtils and is fetched with a GET on an IO thread through a lazily built OkHttpClient;
 * the outcome is logged on the main thread. The client's interceptor adds the user agent and
 * access token only when ActivityRouter treats the URL as internal. Failures, whether a non-2xx
 * status or an IOException, also go to StatisticsHelper together with the URL.
 */
package com.belvono.starcity.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.User;
import com.belvono.starcity.util.analytics.StatisticsHelper;
import com.belvono.starcity.util.router.ActivityRouter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdReporter {

    private static final String TAG = AdReporter.class.getSimpleName();
    private Context context;
    /**
     * Built on the first reportUrl call and reused by every later report from this instance; null
     * until then.
     */
    private OkHttpClient httpClient;

    public AdReporter(Context context) {
        this.context = context;
    }

    /**
     * Both ad events send the same plain GET, so only the url decides the request; a null or empty
     * url sends nothing.
     */
    public void reportAdClick(String url, int adID) {
        if (!TextUtils.isEmpty(url)) {
            reportUrl(url);
        }
    }

    public void reportAdImpression(String url, int adID) {
        if (!TextUtils.isEmpty(url)) {
            reportUrl(url);
        }
    }

    public void reportUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        String reportUrl = DeviceInfoUtils.replacePlaceholders(context, url);

        // The user agent and the cached user are read once here and captured by the interceptor
        // lambda, so every later request through this client carries the values seen on the first
        // call.
        if (httpClient == null) {
            String userAgent = ApiClient.getUserAgent();
            User user = UserCache.getInstance().getUser();
            httpClient = new OkHttpClient.Builder()
                    .addInterceptor(chain -> addAuthHeaders(userAgent, user, chain))
                    .build();
        }

        // Subscribing starts the request at once: subscribeOn moves the blocking execute call to
        // the IO scheduler, and observeOn brings success or failure back to the main thread for
        // logging.
        Observable.create(new Observable.OnSubscribe<Response>() {
            @Override
            public void call(Subscriber<? super Response> subscriber) {
                fetch(subscriber);
            }
            public void fetch(Subscriber<? super Response> subscriber){
                try {
                    Response response = httpClient.newCall(new Request.Builder().url(reportUrl).build()).execute();
                    // Only the status is used, so the body is released at once.
                    response.close();
                    // A status outside 200-299 becomes an error, so logReportFailure records the
                    // message "error" rather than the status code.
                    if (!response.isSuccessful()) {
                        subscriber.onError(new Exception("error"));
                        return;
                    }
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    // A network IOException is passed to the subscriber as an error.
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AdReporter::logReportSuccess, throwable -> logReportFailure(reportUrl, throwable));
    }

    static Response addAuthHeaders(String userAgent, User user, Interceptor.Chain chain)
            throws IOException {
        Request original = chain.request();
        Request request;

        // Only internal URLs get the app's headers; any other tracking URL goes out as built.
        if (ActivityRouter.isInternalUrl(original.url().toString())) {
            Request.Builder builder = original.newBuilder()
                    .header("MONO-USER-AGENT", userAgent)
                    .header("User-Agent", userAgent);

            // Without a user or token, any existing authorization header is removed, so the
            // request carries no old value.
            if (user != null && user.AccessToken != null) {
                builder.header("HTTP-AUTHORIZATION", user.AccessToken);
            } else {
                builder.removeHeader("HTTP-AUTHORIZATION");
            }

            request = builder.build();
        } else {
            request = original;
        }

        return chain.proceed(request);
    }

    static void logReportSuccess(Response response) {
        Log.i(TAG, "reportToThirdPartyMonitorURL did succeed");
    }

    /**
     * Instance method because StatisticsHelper needs the context; the logged text joins the URL
     * after placeholder replacement with the throwable's message, which may be null.
     */
    void logReportFailure(String url, Throwable throwable) {
        Log.i(TAG, "reportToThirdPartyMonitorURL did fail");
        String msg = throwable.getMessage();
        String errorMsg = String.format("Ad report error，url: %s error:%s", url, msg);
        StatisticsHelper.logMessage(context, errorMsg);
    }
}
