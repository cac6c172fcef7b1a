package com.belvono.starcity;

import com.facebook.soloader.SoLoader;

/**
 * The application the tests run (robolectric.properties): the app's own MyApplication, with
 * Fresco's native-library loader put in its test mode first, since no .so file loads on the JVM.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
