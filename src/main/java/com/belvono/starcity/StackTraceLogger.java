/*
 * Provides one shared RxJava Action1 that treats each received object as a Throwable and prints
 * its stack trace.
 */
package com.belvono.starcity;

import rx.functions.Action1;

/**
 * Helper class to print stack trace on exception
 */
final class StackTraceLogger implements Action1 {
    private static final StackTraceLogger INSTANCE = new StackTraceLogger();

    private StackTraceLogger(){}

    public static Action1 getInstance(){
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable)o).printStackTrace();
    }
}
