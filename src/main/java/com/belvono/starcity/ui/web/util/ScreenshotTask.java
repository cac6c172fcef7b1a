/*
 * Captures a web page as a bitmap and saves it through FileUtil.screenshot, showing a
 * non-cancelable progress dialog meanwhile and handing the saved path to a listener. onPreExecute
 * runs on the UI thread, reads the view sizes, builds a unique title and, on Lollipop and later,
 * renders the whole page when its content is taller than the view. doInBackground falls back to
 * ViewUtil.capture, scaled to MAX_WIDTH, when no bitmap was made, then saves it. onPostExecute
 * closes the dialog and either notifies the listener or shows a failure toast. AsyncTask runs
 * onPreExecute before doInBackground, so the fields it fills are ready for the background step.
 */
package com.belvono.starcity.ui.web.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.belvono.starcity.ui.web.view.MyWebView;
import com.belvono.starcity.util.FileUtil;
import com.belvono.starcity.util.ui.ToastUtil;
import com.belvono.starcity.util.ui.ViewUtil;

import im.actor.sdk.util.Screen;

public class ScreenshotTask extends AsyncTask<Boolean, Void, Boolean> {
    /**
     * Target width in pixels for the fallback capture; the height is scaled by the same ratio to
     * keep the aspect.
     */
    private int MAX_WIDTH = 600;

    private int webViewHeight;
    private float contentHeight;
    private int windowWidth;
    private ProgressDialog dialog;
    private String title;
    private String path;
    private Context context;
    private MyWebView webView;
    private View captureView;
    private Bitmap bitmap;
    private boolean isError;

    private OnScreenshotListener listener;

    public ScreenshotTask(Context context, MyWebView webView, OnScreenshotListener listener) {
        this.context = context;
        this.dialog = null;
        this.webView = webView;
        this.windowWidth = 0;
        this.contentHeight = 0;
        this.title = null;
        this.path = null;

        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        try {
            dialog = new ProgressDialog(context);
            dialog.setCancelable(false);
            dialog.setMessage("截图分享中，请稍后...");
            dialog.show();
            this.windowWidth = Screen.getWidth();
            this.webViewHeight = webView.getHeight();
            this.captureView = webView.getView();

            // Content height is scaled by the screen density before it is compared with
            // webViewHeight.
            this.contentHeight = webView.getContentHeight() * Screen.getDensity();
            // The nanoTime suffix gives each screenshot of the same page a different title.
            this.title = webView.getTitle() + "_" + System.nanoTime();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 如果页面显示高度大于WebView 高度再进行截屏，否则直接截屏
                if (contentHeight > webViewHeight) {
                    this.bitmap = ViewUtil.getWebViewBitmap(captureView, (int) contentHeight);
                }
            }
        } catch (Throwable e) {
            // isError makes doInBackground use the view height instead of the content height.
            this.isError = true;
            e.printStackTrace();
        }
    }

    @Override
    protected Boolean doInBackground(Boolean... params) {
        boolean flag = false;
        try {
            if (bitmap == null) {
                // For example, windowWidth 1080 gives ratio 600/1080 ≈ 0.556, so a height of 2000
                // is captured at about 600 by 1111.
                float height = isError ? webViewHeight : contentHeight;
                // A zero height skips the capture, which leaves bitmap null when it is passed to
                // FileUtil.screenshot.
                if (height != 0) {
                    float ratio = (MAX_WIDTH * 1.0f) / windowWidth;
                    bitmap = ViewUtil.capture(captureView, windowWidth * ratio, height * ratio, false, Bitmap.Config.ARGB_8888);
                }
            }
            path = FileUtil.screenshot(context, bitmap, title, params[0]);
        } catch (Exception e) {
            // Any exception while capturing or saving turns into a null path, which the check
            // below reports as failure.
            path = null;
        }
        if (path != null && !path.isEmpty()) {
            flag = true;
        }

        return flag;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        try {
            // The dialog is closed before the listener runs, so the listener can open new UI.
            dialog.hide();
            dialog.dismiss();
            if (result) {
                if (listener != null) {
                    listener.onSuccess(path);
                }
            } else {
                ToastUtil.showToast(context, "截图分享失败");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public interface OnScreenshotListener {
        void onSuccess(String path);
    }
}
