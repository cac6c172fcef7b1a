/*
 * Maps an incoming link to the intent of its routed screen and then closes. onCreate passes the
 * launching intent to buildIntent, which looks up the route, collects the link's values into one
 * Bundle, builds the target intent by class or by a static factory method, and copies the Bundle
 * onto it.
 */
package com.belvono.starcity.util.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.belvono.starcity.StarcityDeepLinkParser;
import com.belvono.starcity.util.AppLogger;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Receives the app's links (starcity://appsite.example/... and the http(s) site links), finds the
 * route in StarcityDeepLinkParser and opens its screen. The screen gets the link's placeholders
 * and query values as string extras, with is_deep_link_flag and deep_link_uri; a link without a
 * route opens nothing.
 */
public class DeepLinkActivity extends Activity {

    private static final String TAG = DeepLinkActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = buildIntent(getIntent());
        if (intent != null) {
            startActivity(intent);
        }
        // Runs on both paths, so this activity never stays open, whether or not a screen was
        // started.
        finish();
    }

    /**
     * The intent of the route the source intent's link names, or null.
     */
    Intent buildIntent(Intent source) {
        Uri uri = source.getData();
        if (uri == null) {
            return null;
        }
        String uriString = uri.toString();
        DeepLinkEntry entry = new StarcityDeepLinkParser().parseUri(uriString);
        if (entry == null) {
            AppLogger.logError(TAG, "no route for " + uriString);
            return null;
        }
        Bundle parameters = new Bundle();
        // Later puts win on a shared key, in this order: path placeholders, then query values,
        // then the source intent's extras; a placeholder id of 5 with ?id=7 ends as "7".
        for (Map.Entry<String, String> param : entry.getParameters(uriString).entrySet()) {
            parameters.putString(param.getKey(), param.getValue());
        }
        for (String name : uri.getQueryParameterNames()) {
            parameters.putString(name, uri.getQueryParameter(name));
        }
        if (source.getExtras() != null) {
            parameters.putAll(source.getExtras());
        }
        // Put last, so no link value or incoming extra can replace these two keys.
        parameters.putBoolean(DeepLink.IS_DEEP_LINK, true);
        parameters.putString(DeepLink.URI, uriString);

        Intent intent;
        try {
            if (entry.getType() == DeepLinkEntry.Type.CLASS) {
                intent = new Intent(this, entry.getActivityClass());
            } else {
                // The named method must be public, static and take one Context, since it is looked
                // up by that signature and invoked with a null receiver.
                Method method = entry.getActivityClass().getMethod(entry.getMethod(), android.content.Context.class);
                intent = (Intent) method.invoke(null, this);
            }
        } catch (Exception e) {
            AppLogger.logError(TAG, "route failed for " + uriString + ": " + e);
            return null;
        }
        if (intent == null) {
            return null;
        }
        // A factory's own action and data are kept; only missing ones are copied from the source
        // intent.
        if (intent.getAction() == null) {
            intent.setAction(source.getAction());
        }
        if (intent.getData() == null) {
            intent.setData(uri);
        }
        intent.putExtras(parameters);
        return intent;
    }
}
