/*
 * Unlike React Native, this falls back to the given context when getApplicationContext gives null.
 */
package com.facebook.react.bridge;

import android.content.Context;

/**
 * Stand-in for React Native's application-wide context.
 */
public class ReactApplicationContext extends ReactContext {

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
