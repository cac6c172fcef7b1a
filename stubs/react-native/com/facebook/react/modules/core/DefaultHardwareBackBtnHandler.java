package com.facebook.react.modules.core;

/**
 * Stand-in for React Native's fallback for a back press that JS does not handle.
 */
public interface DefaultHardwareBackBtnHandler {

    void invokeDefaultOnBackPressed();
}
