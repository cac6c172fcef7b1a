package com.facebook.react.bridge;

/**
 * Stand-in for React Native's marker of a JS module that Java code calls.
 */
public interface JavaScriptModule {
}
