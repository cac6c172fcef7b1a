/*
 * Base screen that hosts a web view and serves native requests from its page. Subclasses call
 * attachWebView to create the view inside a container, then registerNativeBridges, which registers
 * the upload and HTTP handlers only once the view exists. An upload request opens the image
 * picker; the picked photo list arrives as JSON in onNewIntent, is uploaded, and the stored
 * listener answers the page once and is then cleared. HTTP requests run on OkHttp threads, and
 * their replies are posted back to the UI thread through replyJs. The view is released when the
 * screen is destroyed.
 */
package com.belvono.starcity.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.MediaPhoto;
import com.belvono.starcity.model.web.NativeRequestInfo;
import com.belvono.starcity.ui.base.MyBaseToolbarActivity;
import com.belvono.starcity.ui.web.jsbridge.ResponseCallback;
import com.belvono.starcity.ui.web.view.MyWebView;
import com.belvono.starcity.util.QiniuUploader;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.router.IntentKeys;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;

/**
 * WebView 基类
 */
public class MyBaseWebActivity extends MyBaseToolbarActivity implements IntentKeys {

    /**
     * Content type sent with the JSON body that page script supplies for native requests.
     */
    private static final String JSON_CONTENT_TYPE = "application/json; charset=utf-8";
    /**
     * Titles longer than this many characters are cut and given an ellipsis by setTruncatedTitle.
     */
    public static final int MAX_TITLE_LENGTH = 20;

    /**
     * Created only by attachWebView and set to null by releaseWebView, so every use checks it for
     * null first.
     */
    protected MyWebView mWebView;

    /**
     * Set only when a toolbar exists while the menu is built; otherwise setShareMenuVisible does
     * nothing.
     */
    private MenuItem mShareMenuItem;
    /**
     * Pending reply for the page's upload request; each outcome clears it, so one request gets at
     * most one answer.
     */
    private ImageUploadListener mImageUploadListener;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Every layout starts with an empty title, so a subclass must call changeTitle or
        // setTruncatedTitle to show one.
        super.setContentView(layoutResID);
        changeTitle("");
        changeToolbarBackground(0);
    }

    protected void attachWebView(ViewGroup container) {
        // A null container leaves mWebView null, which disables bridge registration and makes back
        // simply close the screen; otherwise the view is built from the application context and
        // fills the container.
        if (container != null) {
            mWebView = new MyWebView(getApplicationContext());
            mWebView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(mWebView);
            container.setBackgroundResource(R.color.colorPrimary);
        }
    }

    /* -------------------- Menu -------------------- */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated only when a toolbar exists, and the share item kept here is what
        // setShareMenuVisible toggles.
        if (mToolbar != null) {
            getMenuInflater().inflate(R.menu.tool_bar_right_share, menu);
            mShareMenuItem = menu.findItem(R.id.share);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success;
        int itemId = item.getItemId();
        // The share item goes to the onShareClicked hook and the toolbar home button closes the
        // screen; all other items get the default handling.
        if (itemId == R.id.share) {
            onShareClicked();
            success = true;
        } else if (itemId == android.R.id.home) {
            finish();
            success = true;
        } else {
            success = super.onOptionsItemSelected(item);
        }
        return success;
    }

    protected void setShareMenuVisible(boolean visible) {
        if (mShareMenuItem != null) {
            mShareMenuItem.setVisible(visible);
        }
    }

    protected void onShareClicked() {
        //override by subclass
    }

    protected void setTruncatedTitle(String title) {
        // Null or empty titles leave the current title untouched. Example: a 25-character title
        // becomes its first 20 characters plus "...", 23 in all, while a 20-character title is
        // shown as it is.
        if (!TextUtils.isEmpty(title)) {
            // change title
            if (title.length() > MAX_TITLE_LENGTH) {
                title = title.substring(0, MAX_TITLE_LENGTH).concat("...");
            }
            changeTitle(title);
        }
    }

    /* -------------------- Image Picker -------------------- */

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extra holds a JSON list of picked photos, of which only the first is used; an empty
        // extra leaves the pending listener untouched.
        String json = intent.getStringExtra("extra_select_image");
        if (!TextUtils.isEmpty(json)) {
            // TypeToken keeps the generic LinkedList<MediaPhoto> type, so Gson builds MediaPhoto
            // objects rather than maps.
            Type listType = new TypeToken<LinkedList<MediaPhoto>>() {}.getType();
            List<MediaPhoto> photo = new Gson().fromJson(json, listType);
            // A null or empty list also leaves the listener waiting, unlike a first photo without
            // a path, which replies null.
            if (photo != null && photo.size() > 0) {
                MediaPhoto mediaPhoto = photo.get(0);
                if (mediaPhoto != null && !TextUtils.isEmpty(mediaPhoto.getImagePath())) {
                    // upload
                    showLoading("上传图片", "图片上传中，请稍后...");
                    // The upload is asynchronous; the loading dialog stays up until one of the two
                    // callbacks dismisses it.
                    QiniuUploader.uploadPath(mediaPhoto.getImagePath(), new QiniuUploader.SizedUploadCallback() {
                        @Override
                        public void onComplete2(String url, int width, int height) {
                            dismissLoading();
                            if (mImageUploadListener != null) {
                                // return image info to js
                                Image image = new Image(url, width, height, "format/jpg");
                                mImageUploadListener.onImageUploaded(image);
                                // Cleared after replying, so a later upload result cannot answer
                                // the same request twice.
                                mImageUploadListener = null;
                            }
                        }

                        @Override
                        public void onFailed2() {
                            dismissLoading();
                            // return null image to js
                            if (mImageUploadListener != null) {
                                mImageUploadListener.onImageUploaded(null);
                                mImageUploadListener = null;
                            }
                        }
                    });
                } else {
                    // A first photo without a path answers the page with null right away, without
                    // showing the loading dialog.
                    if (mImageUploadListener != null) {
                        mImageUploadListener.onImageUploaded(null);
                        mImageUploadListener = null;
                    }
                }
            }
        }
    }

    /* -------------------- WebView Lifecycle -------------------- */

    @Override
    public void onBackPressed() {
        // Back first walks the web view's history and closes the screen only when no earlier page
        // remains or no view exists.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy and set to null, so anything running later in teardown
        // sees no view.
        releaseWebView();
        super.onDestroy();
    }

    protected void releaseWebView() {
        if (mWebView != null) {
            mWebView.release();
            mWebView = null;
        }
    }

    /* -------------------- Bridge handlers -------------------- */

    protected void registerNativeBridges() {
        // Without a web view nothing is registered, so attachWebView must run first.
        if (mWebView != null) {
            mWebView.registerHandler("nativeUpload", this::openImagePicker);
            mWebView.registerHandler("nativeRequest", this::performNativeRequest);
        }
    }

    /**
     * Opens the image picker and replies with the selected image JSON.
     */
    private void openImagePicker(String data, ResponseCallback function) {
        // The picker opens only when the activity the router returns for this screen is a
        // MyBaseWebActivity; otherwise the page is never answered.
        Activity activity = ActivityRouter.getActivity(this);
        if (activity != null && activity instanceof MyBaseWebActivity) {
            // The listener is set before the picker starts, so the result arriving in onNewIntent
            // finds it.
            setOnBridgeImageUploadListener(image -> replyImage(function, image));
            startActivity(ActivityRouter.getImagePickerIntent(this, activity.getClass(), 1, false));
        }
    }

    private void replyImage(ResponseCallback function, Image image) {
        // A successful upload is sent as the Gson JSON of the Image, and a failure as an empty
        // string, so the page must treat "" as no image.
        if (image != null) {
            String json = new Gson().toJson(image);
            replyJs(function, json);
        } else {
            replyJs(function, "");
        }
    }

    /**
     * Executes a native HTTP request initiated from JS and replies with its result.
     */
    private void performNativeRequest(String data, ResponseCallback function) {
        // Any exception while parsing or building the request falls through to the final
        // StatusCode 0 reply.
        try {
            if (!TextUtils.isEmpty(data)) {
                NativeRequestInfo info = new Gson().fromJson(data, NativeRequestInfo.class);
                // A request is sent only with a non-empty method and a URL matching Android's web
                // URL pattern; anything else is answered with StatusCode 0.
                if (info != null && !TextUtils.isEmpty(info.getUrl())
                        && !TextUtils.isEmpty(info.getMethod())
                        && Patterns.WEB_URL.matcher(info.getUrl()).matches()) {
                    RequestBody body = null;
                    String param = info.getParam();
                    // Upper-casing lets lowercase methods from the page pass OkHttp's method
                    // checks.
                    String method = info.getMethod().toUpperCase();
                    // The param becomes a JSON body only for methods that allow one; for GET it is
                    // dropped.
                    if (!TextUtils.isEmpty(param) && HttpMethod.permitsRequestBody(method)) {
                        body = RequestBody.create(MediaType.parse(JSON_CONTENT_TYPE), param);
                    }

                    // Example: a POST with an empty param has no body, yet POST requires one, so
                    // the page gets StatusCode 0 and no request is sent.
                    if (body == null && HttpMethod.requiresRequestBody(method)) {
                        if (function != null) {
                            function.onResponse("{\"StatusCode\":0}");
                        }
                        return;
                    }

                    // OkHttp's method() throws when a body is missing where required or present
                    // where forbidden, which the checks above rule out.
                    Request.Builder request = new Request.Builder()
                            .url(info.getUrl())
                            .method(method, body);
                    // The app's headers go only to the app's own site.
                    Map<String, String> headers = ActivityRouter.isInternalUrl(info.getUrl())
                            ? ApiClient.getHeaders() : Collections.<String, String>emptyMap();
                    // Entries with an empty key or value are skipped.
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            request.header(key, value);
                        }
                    }
                    // A new client is built for each call; enqueue runs it off the main thread,
                    // and the callbacks run on an OkHttp worker thread, which is why every reply
                    // goes through replyJs.
                    new OkHttpClient().newCall(request.build()).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            e.printStackTrace();
                            // Network failures report StatusCode 0, the same as invalid input.
                            replyJs(function, "{\"StatusCode\":0}");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Stays 0 only when no response object arrives.
                            int code = 0;
                            if (response != null) {
                                code = response.code();
                                if (response.isSuccessful()) {
                                    // response
                                    String rspString = response.body().string();
                                    if (!TextUtils.isEmpty(rspString)) {
                                        try {
                                            Gson gson = new Gson();
                                            // A successful JSON object body gets the HTTP code
                                            // added as StatusCode. Example: {"a":1} with code 200
                                            // replies {"a":1.0,"StatusCode":200}, since Gson reads
                                            // numbers as doubles; a body that is not an object
                                            // throws and falls through to the code-only reply.
                                            Map map = gson.fromJson(rspString, Map.class);
                                            map.put("StatusCode", code);
                                            replyJs(function, gson.toJson(map));
                                            return;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    // Unsuccessful responses are closed without reading their
                                    // body.
                                    response.close();
                                }
                            }
                            // Empty bodies, unparsable bodies and error responses reply with the
                            // code alone, for example {"StatusCode":404}.
                            replyJs(function, "{\"StatusCode\":" + code + "}");
                        }
                    });
                    // Returning here skips the synchronous StatusCode 0 reply, since the answer
                    // now comes from the callback.
                    return;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // This reply is made directly on the calling thread, unlike replyJs.
        if (function != null) {
            function.onResponse("{\"StatusCode\":0}");
        }
    }

    protected void replyJs(ResponseCallback callback, String result) {
        // Posts to the UI thread because replies may come from OkHttp worker threads.
        runOnUiThread(() -> invokeJsCallback(callback, result));
    }

    private static void invokeJsCallback(ResponseCallback callback, String result) {
        // A null callback silently drops the result.
        if (callback != null) {
            callback.onResponse(result);
        }
    }

    /**
     * Receives the uploaded image, or null when picking or uploading failed.
     */
    public interface ImageUploadListener {
        void onImageUploaded(Image image);
    }

    public void setOnBridgeImageUploadListener(ImageUploadListener imageUploadListener) {
        // Replaces any pending listener, so an earlier request's listener is then never answered.
        this.mImageUploadListener = imageUploadListener;
    }
}
