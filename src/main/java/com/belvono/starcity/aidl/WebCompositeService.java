/*
 * Bound service that exposes one IWebComposite stub and forwards both calls to the
 * CompositeShareCache singleton: callWeb parses and stores a template, and getWebInfo returns the
 * cached template JSON.
 */
package com.belvono.starcity.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.belvono.starcity.cache.CompositeShareCache;

public class WebCompositeService extends Service {
    IWebComposite.IWebCompositeStub binder = new IWebComposite.IWebCompositeStub() {
        @Override
        public void callWeb(int code, String json) throws RemoteException {
            CompositeShareCache.getInstance().parseAndSaveTemplate(code, json);
        }

        @Override
        public String getWebInfo() throws RemoteException {
            return CompositeShareCache.getInstance().getTemplateJson();
        }
    };

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Every bind receives this same stub instance.
        return binder;
    }
}
