/*
 * Hands out one shared GiftHitView per mode, live or normal, held only through a weak reference so
 * the view can be garbage-collected once nothing else holds it. A new view is built when that
 * reference is missing or has been cleared.
 */
package com.belvono.starcity.im.gift.cache;

import android.content.Context;

import com.belvono.starcity.im.gift.view.GiftHitView;

import java.lang.ref.WeakReference;

public class GiftHitViewCache {
    private static GiftHitViewCache instance;

    private WeakReference<GiftHitView> normalView;

    private WeakReference<GiftHitView> liveView;

    public static GiftHitViewCache getInstance() {
        if (instance == null) {
            instance = new GiftHitViewCache();
        }
        return instance;
    }

    public GiftHitView getView(Context context, boolean live) {
        GiftHitView hitView;
        if (live) {
            if (liveView != null) {
                hitView = liveView.get();
                if (hitView != null) {
                    return hitView;
                }
            }
            hitView = new GiftHitView(context);
            // Only views handed out for live mode are switched to live sending; a cached view
            // keeps the context of the caller that created it.
            hitView.enableLive();
            liveView = new WeakReference<>(hitView);

        } else {
            if (normalView != null) {
                hitView = normalView.get();
                if (hitView != null) {
                    return hitView;
                }
            }
            hitView = new GiftHitView(context);
            normalView = new WeakReference<>(hitView);
        }

        return hitView;
    }
}
