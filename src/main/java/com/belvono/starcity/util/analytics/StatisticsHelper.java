/*
 * Wraps the Umeng MobclickAgent analytics SDK in static helpers for custom events, activity
 * resume/pause timing, named page tracking and error reports. Event calls skip empty ids and pick
 * the labelled or unlabelled SDK overload by whether the label is empty. Error reports are skipped
 * when the context is null. The later-named methods near the end only forward to the earlier ones,
 * so both names record exactly the same data.
 */
package com.belvono.starcity.util.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

public class StatisticsHelper {

    public static void onEvent(Context context, String eventId){
        // A null label sends the three-argument overload down its unlabelled branch, so both
        // overloads end in the same SDK call.
        onEvent(context, eventId, null);
    }


    public static void onEvent(Context context, String eventId, String event){
        // A null or empty id returns before any SDK call, so nothing is recorded for it.
        if (TextUtils.isEmpty(eventId)){
            return;
        }

        if (TextUtils.isEmpty(event)){
            MobclickAgent.onEvent(context, eventId);
        }else {
            MobclickAgent.onEvent(context, eventId, event);
        }
    }

    public static void onResume(Activity activity){
        MobclickAgent.onResume(activity);
    }

    public static void onPause(Activity activity){
        MobclickAgent.onPause(activity);
    }

    public static void reportError(Context context, Throwable e){
        if (context != null) {
            MobclickAgent.reportError(context, e);
        }

    }
    public static void reportError(Context context, Throwable e, String where){
        if (context != null) {
            // The throwable text and where are joined with no separator, e.g.
            // "java.lang.IllegalStateException" + "feed" becomes
            // "java.lang.IllegalStateExceptionfeed"; e must be non-null for toString.
            MobclickAgent.reportError(context, e.toString() + where);
        }
    }

    public static void reportError(Context context, String info){
        if (context != null) {
            MobclickAgent.reportError(context, info);
        }
    }

    /**
     * Starts the named page and also resumes the activity session; pair it with
     * onPageEnd(activity, tag), which ends the page before pausing.
     */
    public static void onPageStart(Activity activity, String tag){
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(activity);
    }

    public static void onPageEnd(Activity activity, String tag){
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(activity);
    }

    /**
     * Tag-only variants touch page tracking alone, leaving activity resume/pause to separate
     * calls.
     */
    public static void onPageStart(String tag){
        MobclickAgent.onPageStart(tag);
    }

    public static void onPageEnd(String tag){
        MobclickAgent.onPageEnd(tag);
    }

    /**
     * Later names of onEvent, onResume and onPause.
     */
    public static void trackEvent(Context context, String eventId){
        onEvent(context, eventId);
    }

    public static void trackEventWithLabel(Context context, String eventId, String label){
        onEvent(context, eventId, label);
    }

    public static void onPageResume(Activity activity){
        onResume(activity);
    }

    public static void onPagePause(Activity activity){
        onPause(activity);
    }

    public static void pageView(Context context, String pageEventId){
        onEvent(context, pageEventId);
    }

    /**
     * Messages travel the error-report channel, so they are recorded as errors and dropped when
     * context is null.
     */
    public static void logMessage(Context context, String message){
        reportError(context, message);
    }
}
