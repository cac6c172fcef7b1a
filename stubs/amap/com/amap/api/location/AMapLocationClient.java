// Stand-in for AMap's location SDK (com.amap.api.location.AMapLocationClient): the fix comes from
// Android's own LocationManager (the freshest last known fix of an enabled provider, else the next
// update), and its city from the stand-in server's reverse geocode (api/amap/regeo), in place of
// AMap's positioning and address service. Answers come on the main thread.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInServer;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AMapLocationClient {

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (option.onceLocation) {
                removeUpdates();
            }
            resolve(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            fail(12); // 缺少定位权限
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = manager == null ? Collections.<String>emptyList() : manager.getProviders(true);
        Location best = null;
        for (String provider : providers) {
            Location last = lastKnown(manager, provider);
            if (last != null && (best == null || last.getTime() > best.getTime())) {
                best = last;
            }
        }
        if (best != null) {
            resolve(best);
            if (option.onceLocation) return;
        }
        boolean listening = false;
        for (String provider : providers) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) continue;
            try {
                // Updates come every 2 s with no minimum distance, always. The SDK's option has
                // setInterval to change this, but this stub has no such setting.
                manager.requestLocationUpdates(provider, 2000L, 0f, updates, Looper.getMainLooper());
                listening = true;
            } catch (SecurityException e) {
                // GPS with only the coarse permission
            }
        }
        if (best == null && !listening) {
            fail(13); // 定位失败: no provider on
        }
    }

    public void stopLocation() {
        started = false;
        removeUpdates();
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static Location lastKnown(LocationManager manager, String provider) {
        try {
            return manager.getLastKnownLocation(provider);
        } catch (SecurityException e) {
            return null;
        }
    }

    private void removeUpdates() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(updates);
        }
    }

    /** The fix's city from the server; without an answer the fix comes without a city. */
    private void resolve(Location fix) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("location", StandInServer.location(new LatLonPoint(fix.getLatitude(), fix.getLongitude())));
        StandInServer.ask("regeo", params, (answer, code) -> {
            String city = null;
            if (answer != null) {
                JsonObject component = answer.getAsJsonObject("regeocode").getAsJsonObject("addressComponent");
                city = component == null ? null : StandInServer.str(component, "city");
            }
            deliver(new AMapLocation(fix, city));
        });
    }

    private void fail(int code) {
        main.post(() -> deliver(new AMapLocation("lbs", code)));
    }

    private void deliver(AMapLocation location) {
        if (started && listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
