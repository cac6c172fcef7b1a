/*
 * Shows a share screen for a ShareObject that arrives as JSON under the "share_object" intent
 * extra, and sends it to WeChat, WeChat Moments, QQ, QZone, Weibo or the app's own share flow.
 * onCreate parses the object and sets up the buttons for its share type. onClick first resolves
 * the object for type 4, then reports a level update and dispatches to one doShare method per
 * platform. Each doShare method logs an analytics event and hands titles, links and bitmaps to
 * ShareManager, using SDK clients that are created on first use. A Fresco bitmap fetched for a
 * WeChat thumbnail is held in mCloseableImageRef until another fetch replaces it or the activity
 * is destroyed.
 */
package com.belvono.starcity.ui.share.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.AppPreferences;
import com.belvono.starcity.model.local.share.ShareMessage;
import com.belvono.starcity.model.request.LevelUpdateRequest;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.share.ShareManager;
import com.belvono.starcity.ui.share.object.ShareObject;
import com.belvono.starcity.ui.share.object.TransitShareInfoContext;
import com.belvono.starcity.ui.tab.home.holder.TransitModuleHolder;
import com.belvono.starcity.util.analytics.StatisticsHelper;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.ToastUtils;
import com.belvono.starcity.util.ui.ViewSnapshot;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class MyShareActivity extends MyBaseActivity {

    /**
     * Passed to showOptionDialog to say which platform, WeChat or QQ, the link or image share goes
     * to.
     */
    protected final static int TYPE_WECHAT = 0x1;
    protected final static int TYPE_QQ = 0x2;

    @BindView(R.id.bottom_layout) View bottomLayout;
    @BindView(R.id.btn_starcity) View starcityLayout;
    @BindView(R.id.btn_weibo) View weiboLayout;
    @BindView(R.id.home_transit_option) CheckBox transitOption;

    protected ShareManager mShareManager;

    protected ShareObject mShareObject;

    protected IWXAPI mWechatApi;
    protected IWeiboShareAPI mWeiboShareAPI;
    protected Tencent mTencent;
    /**
     * Keeps the last decoded Fresco image open so its bitmap stays usable after the callback
     * returns; closeImageRef releases it when a new one arrives and in onDestroy.
     */
    protected CloseableReference<CloseableImage> mCloseableImageRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the @BindView fields would stay
        // unset.
        inflateView();
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if(intent != null) {
            String json = intent.getStringExtra("share_object");
            // With no extra, mShareObject and mShareManager stay null and the layout keeps its
            // default button visibility.
            if(!TextUtils.isEmpty(json)) {
                mShareManager = new ShareManager(this);
                mShareObject = new Gson().fromJson(json, ShareObject.class);

                if(mShareObject != null) {
                    int shareType = mShareObject.getShareType();
                    // Type 3 hides the in-app share button. Type 4 shows the option checkbox and
                    // restores its last state from preferences.
                    if(shareType == 3) {
                        starcityLayout.setVisibility(View.GONE);
                    } else if(shareType == 4){
                        transitOption.setVisibility(View.VISIBLE);
                        AppPreferences pref = AppPreferences.getInstance();
                        // The listener is set before setChecked, so restoring the saved value also
                        // writes that same value back to preferences.
                        transitOption.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            pref.setShareFortuneOption(isChecked);
                        });
                        transitOption.setChecked(pref.isShareFortuneOption());
                    }
                }
            }
        }
    }

    /**
     * Public and non-final, so a subclass can supply another layout, as long as it contains every
     * view bound above.
     */
    public void inflateView() {
        setContentView(R.layout.activity_share);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @OnClick({
            2131755486,
            2131755489,
            2131755488,
            2131755487,
            2131755490,
            2131755331,
            2131755483,
            2131755491})
    public void onClick(View v) {
        // For share type 4 the object to share depends on the checkbox, which gives two variants
        // keyed by isSquare. The object is read from the TransitShareInfoContext cache. On a cache
        // miss the holder builds it asynchronously behind a loading dialog, stores it in the
        // cache, and onClick runs again with the same view, so the second pass finds it cached. If
        // the holder is missing or returns null, the click does nothing beyond dismissing the
        // dialog.
        int viewId = v.getId();
        //运势分享时，先按选项取得对应的分享内容
        if (mShareObject.getShareType() == 4
                && (viewId == R.id.btn_wechat
                || viewId == R.id.btn_qq
                || viewId == R.id.btn_weibo
                || viewId == R.id.btn_wechat_circle
                || viewId == R.id.btn_qq_zone
                || viewId == R.id.btn_starcity)) {

            TransitShareInfoContext context = TransitShareInfoContext.getInstance();
            boolean isSquare = transitOption.isChecked();

            ShareObject shareObject = context.getFromCache(isSquare);
            if (shareObject == null) {
                TransitModuleHolder moduleHolder = context.getHolder();
                if(moduleHolder != null) {
                    showLoading("分享", "分享中，请稍后...");
                    moduleHolder.share(isSquare, fetchedObject -> {
                        dismissLoading();
                        if (fetchedObject != null) {
                            context.putToCache(isSquare, fetchedObject);
                            mShareObject = fetchedObject;
                            onClick(v);
                        }
                    });
                }
                // Returns here so that nothing is reported or shared until the fetched object is
                // available.
                return;
            }
            mShareObject = shareObject;
        }
        // Runs before the platform switch, so the level update is sent even if the user later
        // cancels a link/screenshot dialog.
        checkShareUpdate(viewId);

        switch(v.getId()) {
            case R.id.btn_wechat:
                showOptionDialog(TYPE_WECHAT);
                break;
            case R.id.btn_wechat_circle:
                doShare2WechatCircle(mShareObject.getShareImagePath());
                break;
            case R.id.btn_weibo:
                doShare2Weibo(mShareObject.getShareWeiboImagePath());
                break;
            case R.id.btn_qq:
                showOptionDialog(TYPE_QQ);
                break;
            case R.id.btn_qq_zone:
                doShare2QQZone(mShareObject.getShareImagePath());
                break;
            case R.id.btn_starcity:
                doShare2StarCity();
                break;

            // Any other bound view closes the screen, and the zero transition ids turn off the
            // exit animation.
            default:
                finish();
                overridePendingTransition(0,0);
        }
    }

    /**
     * Only the six platform buttons trigger a report, and only when the object carries a shared
     * event name.
     */
    protected void checkShareUpdate(int viewId){
        if(mShareObject.getSharedEvent() != null){
            switch (viewId){
                case R.id.btn_wechat:
                case R.id.btn_wechat_circle:
                case R.id.btn_weibo:
                case R.id.btn_qq:
                case R.id.btn_qq_zone:
                case R.id.btn_starcity:
                    getUpdateKey();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取事件上报类型
     */
    private void getUpdateKey(){
        // Maps the event name to a level-update type. The three transit events send 4, the
        // composite invite sends 5, and any other name sends nothing.
        String event = mShareObject.getSharedEvent();
        if(event != null) {
            switch (event) {
                case "share_transit":
                case "share_today_transit":
                case "share_today_simple_transit":
                    updateLevel(4);
                    break;
                case "share_composite_invite":
                    updateLevel(5);
                    break;
            }
        }

    }

    /**
     * 分享后更新等级
     * @param type 等级更新类型
     */
    private void updateLevel(final int type){
        // The request runs on the IO scheduler and its result is ignored. The empty error handler
        // inside SafeErrorAction swallows failures, so sharing never waits on or reacts to this
        // call.
        ApiClient.getService()
                .updateLevelByShare(new LevelUpdateRequest(type))
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(result -> {},
                        new SafeErrorAction(error -> {}));
    }


    /**
     * Link sharing needs extra text, or both a title and a link URL. Image sharing needs a path
     * whose file exists. When both are possible the user picks from a dialog where index 0 means
     * link, 1 means screenshot and 2 cancels. When neither is possible, only a toast is shown.
     */
    private void doShare2StarCity() {
        if (mShareObject != null) {
            boolean canShareExtra = mShareObject.getShareExtraText() != null
                    || (mShareObject.getShareTitle() != null && mShareObject.getSharedLinkUrl() != null);
            boolean canSharedImage = mShareObject.getShareImagePath() != null && new File(mShareObject.getShareImagePath()).exists();

            if (canShareExtra && canSharedImage) {
                String[] options = new String[]{
                        "链接分享", "截图分享", "取消"
                };

                DialogHelper.showItemsDialog(this, options, (dialog, which) -> {

                    if (which == 0) {
                        doShareNormal2StarCity();
                    } else if (which == 1) {
                        doShareImage2StarCity();
                    } else if (which == 2) {
                        dialog.dismiss();
                    }
                });
            } else if (canShareExtra) {
                doShareNormal2StarCity();
            } else if (canSharedImage) {
                doShareImage2StarCity();
            } else {
                ToastUtils.showToastAsync(this, "分享失败，参数错误");
            }
        }
    }

    /**
     * Repackages only the local image path into a new type-1 ShareObject and opens the in-app
     * share screen with it.
     */
    private void doShareImage2StarCity() {
        if (!TextUtils.isEmpty(mShareObject.getSharedEvent())) {
            StatisticsHelper.trackEventWithLabel(this, mShareObject.getSharedEvent(), "im");
        }
        ShareObject shareObject = new ShareObject.Builder()
                .setType(1)
                .setImagePath(mShareObject.getShareImagePath())
                .build();
        startActivity(ActivityRouter.getSelfShareIntent(this, new ShareMessage(shareObject)));
    }

    /**
     * Copies the link fields (extra text, title, description, image URL, link) into a new type-0
     * ShareObject for the in-app share screen.
     */
    private void doShareNormal2StarCity() {
        if (!TextUtils.isEmpty(mShareObject.getSharedEvent())) {
            StatisticsHelper.trackEventWithLabel(this, mShareObject.getSharedEvent(), "im");
        }
        ShareObject shareObject = new ShareObject.Builder()
                .setType(0)
                .setExtraText(mShareObject.getShareExtraText())
                .setTitle(mShareObject.getShareTitle())
                .setDesc(mShareObject.getShareDesc())
                .setImageUrl(mShareObject.getShareImageUrl())
                .setLinkUrl(mShareObject.getSharedLinkUrl())
                .build();
        startActivity(ActivityRouter.getSelfShareIntent(this, new ShareMessage(shareObject)));
    }

    /**
     * Object type 0 always shares as a link, and types 2 and 4 always share as an image. For other
     * types a link/screenshot dialog appears only when a local image path exists; otherwise the
     * link share runs directly.
     */
    protected void showOptionDialog(final int shareType) {
        int shareObjectType = mShareObject.getShareType();
        if(shareObjectType == 0) {
            if(shareType == TYPE_WECHAT) {
                doShare2Wechat();
            } else if (shareType == TYPE_QQ) {
                doShare2QQ();
            }
        } else if (shareObjectType == 4
                || shareObjectType == 2) {
            if(shareType == TYPE_WECHAT) {
                doShareImage2Wechat();
            } else if (shareType == TYPE_QQ) {
                doShareImage2QQ();
            }
        } else {
            if(!TextUtils.isEmpty(mShareObject.getShareImagePath())) {
                String[] options = new String[]{
                        "链接分享", "截图分享", "取消"
                };

                DialogHelper.showItemsDialog(this, options, (dialog, which) -> {
                    if (which == 0) {

                        if (shareType == TYPE_WECHAT) {
                            doShare2Wechat();
                        } else if (shareType == TYPE_QQ) {
                            doShare2QQ();
                        }

                    } else if (which == 1) {

                        if (shareType == TYPE_WECHAT) {
                            doShareImage2Wechat();
                        } else if (shareType == TYPE_QQ) {
                            doShareImage2QQ();
                        }

                    } else if (which == 2) {
                        dialog.dismiss();
                    }
                });
            } else {
                if(shareType == TYPE_WECHAT) {
                    doShare2Wechat();
                } else if (shareType == TYPE_QQ) {
                    doShare2QQ();
                }
            }
        }
    }

    /**
     * With an image URL the thumbnail is loaded through Fresco at 150x150, and the share happens
     * later in the callback, with a null bitmap if loading fails. Without a URL the link is shared
     * at once with no thumbnail. This chat path passes true to shared2WeiXin, while the Moments
     * path passes false.
     */
    protected void doShare2Wechat() {
        if(!TextUtils.isEmpty(mShareObject.getSharedEvent())) {
            StatisticsHelper.trackEventWithLabel(this, mShareObject.getSharedEvent(), "wechat");
        }

        String imageUrl = mShareObject.getShareImageUrl();

        if(!TextUtils.isEmpty(imageUrl)) {
            getShareBitmapByUri(Uri.parse(imageUrl), bitmap ->
                mShareManager.shared2WeiXin(
                        getWxApi(),
                        bitmap,
                        true,
                        mShareObject.getSharedLinkUrl(),
                        mShareObject.getWechatTitle(),
                        mShareObject.getShareDesc()));
        } else {
            mShareManager.shared2WeiXin(
                    getWxApi(),
                    null,
                    true,
                    mShareObject.getSharedLinkUrl(),
                    mShareObject.getWechatTitle(),
                    mShareObject.getShareDesc());
        }
    }

    /**
     * Builds a 150x150 RGB_565 thumbnail by drawing the decoded file into the centre-crop
     * rectangle from ViewSnapshot. Any Throwable from decoding or drawing leaves the thumbnail
     * null, and the full image is still shared by path. An empty path falls back to link sharing.
     */
    protected void doShareImage2Wechat() {
        if(!TextUtils.isEmpty(mShareObject.getSharedEvent())) {
            StatisticsHelper.trackEventWithLabel(this, mShareObject.getSharedEvent(), "wechat");
        }
        final String path = mShareObject.getShareImagePath();
        if(!TextUtils.isEmpty(path)) {
            Bitmap bitmap = null;

            try {
                bitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                Bitmap source = BitmapFactory.decodeFile(path);
                canvas.drawBitmap(
                        source,
                        null,
                        ViewSnapshot.centerCropRect(source, 150, 150),
                        null);
            } catch (Throwable t) {
                t.printStackTrace();
                bitmap = null;
            }

            mShareManager.sharedImage2WeiXin(getWxApi(), path, bitmap, true);
        } else {
            doShare2Wechat();
        }
    }

    /**
     * Uses the same thumbnail steps as the chat image share but passes false to the WeChat calls.
     * Without an image path it shares the link using the Moments title.
     */
    protected void doShare2WechatCircle(final String weChatCircleImagePath) {
        if(!TextUtils.isEmpty(mShareObject.getSharedEvent())) {
            StatisticsHelper.trackEventWithLabel(this, mShareObject.getSharedEvent(), "wechat_moment");
        }

        Bitmap thumbBmp = null;

        if(!TextUtils.isEmpty(weChatCircleImagePath)) {
            try {
                thumbBmp = Bitmap.createBitmap(150, 150, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(thumbBmp);
                Bitmap source = BitmapFactory.decodeFile(weChatCircleImagePath);
                canvas.drawBitmap(
                        source,
                        null,
                        ViewSnapshot.centerCropRect(source, 150, 150),
                        null);
            } catch (Throwable t) {
                t.printStackTrace();
                thumbBmp = null;
            }
            mShareManager.sharedImage2WeiXin(getWxApi(), weChatCircleImagePath, thumbBmp, false);
        } else {
            mShareManager.shared2WeiXin(
                    getWxApi(),
                    null,
                    false,
                    mShareObject.getSharedLinkUrl(),
                    mShareObject.getWechatMomentTitle(),
                    mShareObject.getShareDesc());
        }
    }

    /**
     * Passes the remote image URL, not a local file, so QQ link shares never read the disk.
     */
    protected void doShare2QQ() {
        if(!TextUtils.isEmpty(mShareObject.getSharedEvent())) {
            StatisticsHelper.trackEventWithLabel(this, mShareObject.getSharedEvent(), "qq");
        }
        mShareManager.doShareToQQ(
                getTencent(),
                mShareObject.getShareImageUrl(),
                mShareObject.getSharedLinkUrl(),
                mShareObject.getQQTitle(),
                mShareObject.getShareDesc(),
                null);
    }

    /**
     * The final false selects the QQ variant of the shared image call, and doShare2QQZone passes
     * true.
     */
    protected void doShareImage2QQ() {
        if(!TextUtils.isEmpty(mShareObject.getSharedEvent())) {
            StatisticsHelper.trackEventWithLabel(this, mShareObject.getSharedEvent(), "qq");
        }
        String imagePath = mShareObject.getShareImagePath();
        mShareManager.doShareImageToQQorQzone(getTencent(), imagePath, false);
    }

    protected void doShare2Weibo(String weiboImagePath) {
        if (!TextUtils.isEmpty(mShareObject.getSharedEvent())) {
            StatisticsHelper.trackEventWithLabel(this, mShareObject.getSharedEvent(), "weibo");
        }

        // When decodeFile returns null, the file is decoded again from a stream, and
        // try-with-resources closes that stream. If both attempts fail, the share still goes out
        // with a null bitmap.
        if(!TextUtils.isEmpty(weiboImagePath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(weiboImagePath);
            if(bitmap == null) {
                try (InputStream is = new FileInputStream(new File(weiboImagePath))) {
                    bitmap = BitmapFactory.decodeStream(is);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mShareManager.doShareToSinaWeibo(
                    getWeiboShareAPI(),
                    mShareObject.getWeiboTitle(),
                    mShareObject.getSharedLinkUrl(),
                    bitmap);
        } else {
            mShareManager.doShareToSinaWeibo(
                    getWeiboShareAPI(),
                    mShareObject.getWeiboTitle(),
                    mShareObject.getSharedLinkUrl(),
                    null);
        }
    }

    protected void doShare2QQZone(String qqZoneImagePath) {
        if (!TextUtils.isEmpty(mShareObject.getSharedEvent())) {
            StatisticsHelper.trackEventWithLabel(this, mShareObject.getSharedEvent(), "qzone");
        }

        // An empty path shares the link with the remote image URL. Otherwise the local image is
        // shared with the QZone flag set.
        if(TextUtils.isEmpty(qqZoneImagePath)) {
            mShareManager.doShareToQQZone(
                    getTencent(),
                    mShareObject.getShareImageUrl(),
                    mShareObject.getSharedLinkUrl(),
                    mShareObject.getQZoneTitle(),
                    mShareObject.getShareDesc(),
                    null);
        } else {
            mShareManager.doShareImageToQQorQzone(getTencent(), qqZoneImagePath, true);
        }
    }

    /**
     * Uses a 150x150 resize, the thumbnail size used by every WeChat share in this class.
     */
    private void getShareBitmapByUri(Uri imageUri, OnShareBitmapReadyListener listener) {
        getShareBitmapByUri(imageUri, new ResizeOptions(150, 150), listener);
    }

    private void getShareBitmapByUri(Uri imageUri, ResizeOptions resizeOptions, OnShareBitmapReadyListener listener) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(imageUri)
                .setResizeOptions(resizeOptions)
                .build();

        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);

        // Results are delivered on the UI thread through the immediate executor, so the listener
        // can call ShareManager directly. Only a finished result is used and intermediate ones are
        // ignored. The listener runs once with the bitmap, or with null on failure or when the
        // result is not a CloseableBitmap.
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {

            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if(dataSource.isFinished()) {
                    CloseableReference<CloseableImage> imageRef = dataSource.getResult();
                    Bitmap bitmap = null;
                    if(imageRef != null && imageRef.get() instanceof CloseableBitmap) {
                        bitmap = ((CloseableBitmap) imageRef.get()).getUnderlyingBitmap();
                    }

                    // A reference without a bitmap is closed at once. A reference with a bitmap
                    // replaces the held one, after the old one is closed, so at most one stays
                    // open.
                    if(bitmap == null) {
                        CloseableReference.closeSafely(imageRef);
                    } else {
                        closeImageRef();
                        mCloseableImageRef = imageRef;
                    }

                    listener.onResult(bitmap);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                listener.onResult(null);
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Creates the client on first call and returns the same instance afterwards. The check is
     * repeated inside the lock so two callers cannot both create it. The WeChat and Weibo getters
     * follow the same pattern.
     */
    public Tencent getTencent() {
        if(mTencent != null) return mTencent;

        synchronized(this) {
            if(mTencent == null) {
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
            }
            return mTencent;
        }
    }

    public IWXAPI getWxApi() {
        if (mWechatApi != null) return mWechatApi;

        synchronized (this) {
            if (mWechatApi == null) {
                mWechatApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                // WeChat's registerApp runs once, right after the client is created.
                mWechatApi.registerApp("YOUR_WECHAT_APP_ID");
            }
            return mWechatApi;
        }

    }

    public IWeiboShareAPI getWeiboShareAPI() {
        if (mWeiboShareAPI != null) return mWeiboShareAPI;

        synchronized (this) {
            if (mWeiboShareAPI == null) {
                mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY", true);
                mWeiboShareAPI.registerApp();
            }
            return mWeiboShareAPI;
        }
    }

    @Override
    protected void onDestroy() {
        closeImageRef();
        // Runs before super.onDestroy, and also releases the transit share context singleton that
        // onClick uses for type-4 shares.
        TransitShareInfoContext.getInstance().destroy();
        super.onDestroy();
    }

    /**
     * Closes the reference only while it is still valid, and clears the field either way, so
     * calling this twice is harmless; any Throwable is printed and ignored.
     */
    private void closeImageRef() {
        try {
            if (mCloseableImageRef != null) {
                if (mCloseableImageRef.isValid()) {
                    CloseableReference.closeSafely(mCloseableImageRef);
                }
                mCloseableImageRef = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the fetched thumbnail, which is null when loading failed or did not yield a bitmap.
     */
    public interface OnShareBitmapReadyListener {
        void onResult(Bitmap bitmap);
    }
}
