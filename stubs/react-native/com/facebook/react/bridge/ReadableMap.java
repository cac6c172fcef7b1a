package com.facebook.react.bridge;

/**
 * Stand-in for React Native's read-only map of values passed from JS.
 */
public interface ReadableMap {

    boolean hasKey(String name);

    String getString(String name);

    int getInt(String name);
}
