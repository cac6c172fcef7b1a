package io.fabric.sdk.android;

/**
 * Stand-in for the Fabric SDK: no kit is ever started here, so Fabric reports itself as not
 * initialized and the app skips its crash-reporting calls.
 */
public class Fabric {

    public static boolean isInitialized() {
        return false;
    }
}
