package com.facebook.react.modules.core;

/**
 * Stand-in for React Native's activity that asks for permissions on behalf of JS.
 */
public interface PermissionAwareActivity {

    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
