/*
 * Forwards analytics calls to MobclickAgent for events, errors and page or activity lifecycle.
 * Event calls with an empty id are dropped, and empty labels fall back to the unlabeled form.
 * Error reports are skipped when the context is null.
 */
package com.belvono.starcity.util.umeng;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

public class UmengLog {

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    /**
     * An empty or null eventId returns without logging. For example, ("share_vote", "") logs the
     * id alone, while ("share_vote", "wx") also sends the label.
     */
    public static void onEvent(Context context, String eventId, String label) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        if (TextUtils.isEmpty(label)) {
            MobclickAgent.onEvent(context, eventId);
        } else {
            MobclickAgent.onEvent(context, eventId, label);
        }
    }

    public static void onResume(Activity context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Activity context) {
        MobclickAgent.onPause(context);
    }

    public static void reportError(Context context, Throwable throwable) {
        if (context != null) {
            MobclickAgent.reportError(context, throwable);
        }
    }

    /**
     * The two strings are joined with no separator, and a null errorContext adds the text "null".
     * The throwable must not be null.
     */
    public static void reportError(Context context, Throwable throwable, String errorContext) {
        if (context != null) {
            MobclickAgent.reportError(context, throwable.toString() + errorContext);
        }
    }

    public static void reportError(Context context, String error) {
        if (context != null) {
            MobclickAgent.reportError(context, error);
        }
    }

    /**
     * Starts the page before resuming. onPause with a page name reverses this, ending the page
     * first and then pausing.
     */
    public static void onResume(Activity context, String pageName) {
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(context);
    }

    public static void onPause(Activity context, String pageName) {
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(context);
    }

    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

}
