/*
 * Captures a web view as a bitmap, saves it as an image file and reports the saved path to a
 * callback, with a non-cancelable progress dialog shown meanwhile. onPreExecute runs on the main
 * thread: it shows the dialog, reads sizes and a title from the web view, and on KitKat or later
 * captures the whole scrolled page when the content is taller than the view. saveScreenshot then
 * runs in the background through doInBackground, capturing the view itself if no bitmap exists
 * yet, and saves the image. onPostExecute closes the dialog and calls the callback; the fields
 * carry state between these steps.
 */
package com.belvono.starcity.ui.web.config;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import com.belvono.starcity.MyApplication;
import com.belvono.starcity.ui.web.view.MyWebView;
import com.belvono.starcity.util.MediaFileUtils;
import com.belvono.starcity.util.ui.ViewSnapshot;

import java.lang.ref.SoftReference;

public class ScreenshotShareTask extends AsyncTask<Boolean, Void, String> {

    private ProgressDialog progressDialog;
    private MyWebView webView;
    private View view;
    private ShareCallback callback;
    private boolean failed;
    private Bitmap bitmap;
    private float contentHeight;
    private int viewHeight;
    private int webWidth;
    private String title;

    /**
     * Smaller of 1080 and the screen width in pixels, computed once when the class loads; a
     * 720-pixel-wide screen gives 720.
     */
    private final static int MAX_WIDTH = Math.min(1080, MyApplication.getInstance().getResources().getDisplayMetrics().widthPixels);

    /**
     * The context may be reclaimed; onPreExecute then skips the dialog.
     */
    private SoftReference<Context> contextRef;

    public interface ShareCallback {
        void onResult(String screenshot);
    }

    public ScreenshotShareTask(Context context, MyWebView webView, ShareCallback callback) {
        contextRef = new SoftReference<>(context);
        progressDialog = null;
        this.webView = webView;
        webWidth = 0;
        contentHeight = 0;
        title = null;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Boolean... boxTypes) {
        return saveScreenshot(boxTypes);
    }

    @Override
    protected void onPostExecute(String path) {
        notifyResult(path);
    }

    @Override
    protected void onPreExecute() {
        try {
            if (contextRef != null) {
                Context context = contextRef.get();
                if (context != null) {
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("截图分享中，请稍后...");
                    progressDialog.show();
                }
            }

            webWidth = webView.getWidth();
            viewHeight = webView.getHeight();
            view = webView.getView();
            DisplayMetrics displayMetrics = MyApplication.getInstance().getResources().getDisplayMetrics();
            float density = displayMetrics.density;
            // Converted to pixels by density: a reported 2000 at density 3.0 gives 6000.
            contentHeight = webView.getContentHeight() * density;
            title = webView.getTitle() + "_" + System.nanoTime();
            // Otherwise bitmap stays null and the background step captures only the view's own
            // area.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && contentHeight > viewHeight) {
                bitmap = ViewSnapshot.captureScrolledView(view, (int) contentHeight);
            }
        } catch (Throwable e) {
            failed = true;
            e.printStackTrace();
        }
    }

    protected String saveScreenshot(Boolean... params) {
        String path = null;
        float scale = 1.0f;
        if (webWidth > MAX_WIDTH) {
            // Example: webWidth 1440 and MAX_WIDTH 1080 give 0.75, so a 6000-pixel height becomes
            // 4500; this scale applies only to the capture below, not to the scrolled capture.
            scale = MAX_WIDTH * 1.0f / webWidth;
        }

        try {

            if (bitmap == null) {
                // fall back to the visible height when the page measurement failed
                float height = failed ? viewHeight : contentHeight;
                // A zero height skips capture and leaves bitmap null for saveBitmap.
                if (height != 0) {
                    bitmap = ViewSnapshot.captureView(view, webWidth * scale, height * scale, false, Bitmap.Config.ARGB_8888);
                }
            }

            // An empty or null argument throws here and is caught, so the path stays null.
            boolean enableExIF = params[0];
            path = MediaFileUtils.saveBitmap(MyApplication.getInstance(), bitmap, title, enableExIF);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return path;
    }

    protected void notifyResult(String path) {
        try {
            if (progressDialog != null) {
                progressDialog.hide();
                progressDialog.dismiss();
            }
            if (callback != null) {
                callback.onResult(path);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Also reached when the callback itself throws, so it can be called twice, the second
            // time with null.
            if (callback != null) {
                callback.onResult(null);
            }
        }
    }
}
