package com.belvono.starcity.jni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The native audio-frame hook (libapm-mixframe.so) is Android native code that no JVM loads: under
 * Robolectric the bridge skips loading it and its native calls report that nothing was hooked.
 * Tests that open a live room use it with instrumentedPackages = "com.belvono.starcity.jni".
 */
@Implements(AgoraNdk.class)
public class ShadowAgoraNdk {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected boolean registerAudioFrameObserver(boolean isFrameHidden) {
        return false;
    }

    @Implementation
    protected boolean changeFrameSource(boolean isFrameObtained) {
        return false;
    }
}
