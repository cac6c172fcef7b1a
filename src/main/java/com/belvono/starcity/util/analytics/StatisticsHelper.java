package com.belvono.starcity.util.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.d.a.c_2;

/**
 * Static wrapper; no instance state is kept here.
 */
public class StatisticsHelper {

    public static void onEvent(Context context, String eventId){
        onEvent(context, eventId, null);
    }


    /**
     * An empty or null eventId drops the call. A null event and an empty event both take the
     * two-argument branch.
     */
    public static void onEvent(Context context, String eventId, String event){
        if (TextUtils.isEmpty(eventId)){
            return;
        }

        if (TextUtils.isEmpty(event)){
            c_2.c(context, eventId);
        }else {
            c_2.a(context, eventId, event);
        }
    }

    public static void onResume(Activity activity){
        c_2.b(activity);
    }

    public static void onPause(Activity activity){
        c_2.a(activity);
    }

    public static void reportError(Context context, Throwable e){
        if (context != null) {
            c_2.a(context, e);
        }

    }
    /**
     * e.toString() and where are joined with no separator. A null where appends "null", and a null
     * e throws before the context check matters.
     */
    public static void reportError(Context context, Throwable e, String where){
        if (context != null) {
            c_2.b(context, e.toString() + where);
        }
    }

    public static void reportError(Context context, String info){
        if (context != null) {
            c_2.b(context, info);
        }
    }

    /**
     * The order is tag then activity here and reversed in onPageEnd, so the end call undoes the
     * start in mirror order.
     */
    public static void onPageStart(Activity activity, String tag){
        c_2.a(tag);
        c_2.b(activity);
    }

    public static void onPageEnd(Activity activity, String tag){
        c_2.b(tag);
        c_2.a(activity);
    }

    /**
     * The tag-only forms skip the activity calls.
     */
    public static void onPageStart(String tag){
        c_2.a(tag);
    }

    public static void onPageEnd(String tag){
        c_2.b(tag);
    }
}
