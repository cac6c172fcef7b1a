/*
 * Builds one lazily created Retrofit StarService whose OkHttp client keeps cookies in shared
 * preferences. On every request it adds a user agent and, when a user with a token is cached, that
 * access token. The user agent is assembled once at class load from the OS release, the device
 * model and the channel name, and the static block also hands it to AndroidContext. getHeaders
 * returns the same header pair as a plain map.
 */
package com.belvono.starcity.api;

import android.os.Build;
import android.text.TextUtils;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.User;
import com.belvono.starcity.ui.web.config.UrlConstants;

import im.actor.runtime.android.AndroidContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient implements UrlConstants {

    public static final String TAG = ApiClient.class.getName();

    /**
     * Fixed at class load; the package name and version are literal strings, so they only change
     * when this line is edited.
     */
    private static String userAgent = String.format("api-client/1.0 %s/%s Android/%s %s channel/%s",
            "com.belvono.starcity", "2.0.9",
            Build.VERSION.RELEASE, Build.MODEL, MyApplication.getChannelName());

    static {
        //  set user agent
        AndroidContext.setClientInfo(userAgent);
    }

    private static StarService service;

    public static StarService getService() {
        // Built on first use and reused afterwards; init returns the same object.
        if (service == null) {
            initService();
        }
        return service;
    }

    /**
     * Earlier name of getService.
     */
    public static StarService init() {
        return getService();
    }

    public static String getUserAgent() {
        return userAgent;
    }

    private static void initService() {
        HttpLoggingInterceptor logInceptor = new HttpLoggingInterceptor();
        logInceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        HeaderInterceptor headerInterceptor = new HeaderInterceptor();

        // The persistor stores cookies in the application's shared preferences, so MyApplication
        // must already exist when the service is first built.
        PersistentCookieJar jar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(MyApplication.getInstance()));

        // The header interceptor is an application interceptor, so it runs before the network
        // interceptors, and the logging and Stetho interceptors see the headers it added.
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(logInceptor)
                .addNetworkInterceptor(new StethoInterceptor())
                .addInterceptor(headerInterceptor)
                .cookieJar(jar)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(API_BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // Gson converts the responses and the RxJava adapter returns Observables, which is what
        // lets callers compose the RxSchedulers transformers.
        service = retrofit.create(StarService.class);
    }

    public static Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("SC-USER-AGENT", userAgent);
        User user = UserCache.getInstance().getUser();
        // Unlike the interceptor, this map still receives a token that is non-null but empty.
        if (user != null && user.AccessToken != null) {
            map.put("HTTP-AUTHORIZATION", user.AccessToken);
        }
        return map;
    }

    private static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            final Request.Builder requestBuilder = request.newBuilder();
            // The setting starcity.wechat.api.url points WeChat's OAuth calls at another host.
            String wechatApi = System.getProperty("starcity.wechat.api.url");
            // Rewrites only when the system property is set and the host matches exactly. With a
            // property value P, the path /a/b?x=1 becomes P + "a/b?x=1", because substring(1)
            // drops the leading slash, so P needs its own trailing slash.
            if (wechatApi != null && "api.weixin.qq.com".equals(request.url().host())) {
                requestBuilder.url(wechatApi + request.url().encodedPath().substring(1)
                        + (request.url().encodedQuery() == null ? "" : "?" + request.url().encodedQuery()));
            }

            String accessToken = null;
            UserCache userCache = UserCache.getInstance();
            // The token is read again on every request, so logging in or out takes effect without
            // rebuilding the client.
            if (userCache != null) {
                User user = userCache.getUser();
                if (user != null) {
                    accessToken = user.AccessToken;
                }
            }

            requestBuilder
                    .addHeader("User-Agent", userAgent)
                    .addHeader("SC-USER-AGENT", userAgent);
            // With no token, any HTTP-AUTHORIZATION header the caller set is removed, so the
            // request goes out without one.
            if (TextUtils.isEmpty(accessToken)) {
                requestBuilder.removeHeader("HTTP-AUTHORIZATION");
            } else {
                requestBuilder.addHeader("HTTP-AUTHORIZATION", accessToken);
            }
            return chain.proceed(requestBuilder.build());
        }
    }

}
