/*
 * Shows the chosen country's map in a MyWebView and turns the place sent by the page into the
 * chosen area. The country name from SelectCityActivity goes into the map URL as the country query
 * parameter and is also the name of the returned LocalCoordinate.
 */
package com.belvono.starcity.ui.common.city.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.model.local.location.CountryLocation;
import com.belvono.starcity.model.local.location.LocalCoordinate;
import com.belvono.starcity.ui.common.city.SelectCityActivity;
import com.belvono.starcity.ui.web.config.UrlConstants;
import com.belvono.starcity.ui.web.jsbridge.ResponseCallback;
import com.belvono.starcity.ui.web.view.MyWebView;
import com.google.gson.Gson;

/**
 * The map page of the chosen country. The page sends the place tapped on it as
 * {"lat":..,"lon":..} through the "sendLocation" bridge handler; that place in the country is the
 * chosen area.
 */
public class CountryMapFragment extends Fragment {

    private SelectCityActivity cityActivity;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        cityActivity = (SelectCityActivity) getActivity();
        MyWebView webView = new MyWebView(getContext());
        webView.registerHandler("sendLocation", CountryMapJsCallback.create(this));
        // appendQueryParameter encodes the country name, so names with spaces or other reserved
        // characters keep their meaning in the URL.
        webView.loadUrl(Uri.parse(UrlConstants.MAP_URL).buildUpon()
                .appendQueryParameter("country", cityActivity.getCountry())
                .build().toString());
        return webView;
    }

    final void onLocationReceived(String json, ResponseCallback callback) {
        CountryLocation location = null;
        try {
            // Malformed JSON throws a runtime exception, which is logged; location stays null, so
            // the page gets "error" and the screen stays open.
            location = new Gson().fromJson(json, CountryLocation.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (callback != null) {
            // The page is answered before selectArea, which finishes the activity.
            callback.onResponse(location != null ? "ok" : "error");
        }
        if (location != null) {
            cityActivity.selectArea(new LocalCoordinate(cityActivity.getCountry(), location.lat, location.lon));
        }
    }
}
