/*
 * OkHttp interceptor that keeps a token and user fixed at creation. It hands every intercepted
 * chain to AdReporter.addAuthHeaders together with those two values and returns whatever Response
 * that call produces.
 */
package com.belvono.starcity.util;

import com.belvono.starcity.model.User;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Auth Interceptor
 */
final class AuthInterceptor implements Interceptor {
    private final String token;
    private final User user;

    private AuthInterceptor(String token, User user) {
        this.token = token;
        this.user = user;
    }

    public static Interceptor newInstance(String token, User user) {
        return new AuthInterceptor(token, user);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return AdReporter.addAuthHeaders(this.token, this.user, chain);
    }
}
