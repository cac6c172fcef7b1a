// Stand-in for AMap's 2D map SDK (com.amap.api.maps2d.AMap): a map that draws no tiles but keeps
// its camera and markers. Camera moves end with onCameraChangeFinish on the main thread, an
// animated move after its duration; a drag on the MapView pans the camera.
package com.amap.api.maps2d;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    /** The SDK's own starting camera. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.91669, 116.397163), 10f);
    private OnCameraChangeListener cameraListener;
    private OnMapTouchListener touchListener;
    private Runnable animation;
    private CancelableCallback animationCallback;

    AMap() {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.touchListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
        }
        main.post(this::cameraSettled);
    }

    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        stopAnimation();
        animationCallback = callback;
        // The SDK moves the camera step by step and reports each step through onCameraChange. Here
        // the camera stays put for the whole duration, then jumps to the target and reports only
        // onCameraChangeFinish.
        animation = () -> {
            animation = null;
            animationCallback = null;
            camera = update.position;
            cameraSettled();
            if (callback != null) {
                callback.onFinish();
            }
        };
        main.postDelayed(animation, durationMs);
    }

    public void stopAnimation() {
        if (animation != null) {
            main.removeCallbacks(animation);
            animation = null;
            CancelableCallback callback = animationCallback;
            animationCallback = null;
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    private void cameraSettled() {
        if (cameraListener != null) {
            cameraListener.onCameraChangeFinish(camera);
        }
    }

    /** A drag of (dx, dy) pixels moves the centre the other way, at 256 * 2^zoom pixels round the world. */
    void onTouch(MotionEvent event, float dx, float dy) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && (dx != 0 || dy != 0)) {
            stopAnimation();
            double degreesPerPixel = 360.0 / (256 * Math.pow(2, camera.zoom));
            LatLng t = camera.target;
            camera = new CameraPosition(new LatLng(
                    t.latitude + dy * degreesPerPixel * Math.cos(Math.toRadians(t.latitude)),
                    t.longitude - dx * degreesPerPixel), camera.zoom);
            if (cameraListener != null) {
                cameraListener.onCameraChange(camera);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            cameraSettled();
        }
    }
}
