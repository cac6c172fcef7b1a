/*
 * IntentService subclass; the name passed to super labels the worker thread on which the platform
 * delivers each queued intent.
 */
package com.belvono.starcity.ui.web.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

public class WebStartService extends IntentService {

    public WebStartService() {
        super("WebStartService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

    }
}
