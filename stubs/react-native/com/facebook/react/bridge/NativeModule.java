package com.facebook.react.bridge;

/**
 * Stand-in for React Native's native module: a Java object that JS would call by name.
 */
public interface NativeModule {

    String getName();
}
