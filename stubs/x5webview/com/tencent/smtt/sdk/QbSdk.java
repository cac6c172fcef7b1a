package com.tencent.smtt.sdk;

/**
 * Stand-in for the Tencent X5 (TBS) SDK entry: there is no X5 core to download here; pages are
 * shown by the system WebView, which is always ready, so the core counts as initialized.
 */
public class QbSdk {

    public static boolean isTbsCoreInited() {
        return true;
    }
}
