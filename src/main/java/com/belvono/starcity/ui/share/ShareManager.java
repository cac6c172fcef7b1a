/*
 * Sends content to QQ, QQ Zone, WeChat and Weibo through each platform's SDK, using a Context that
 * must be an Activity wherever an SDK call casts it. Each public method builds the platform's
 * message or parameter Bundle and sends it, then calls sendShareActionReportToMONO once it counts
 * the share as sent. QQ shares report back through one shared listener that shows a toast and
 * deletes any locally cached share image. WeChat methods send timeline shares to the session scene
 * when the client's API level is below TIMELINE_SUPPORTED_VERSION.
 */
package com.belvono.starcity.ui.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;
import com.belvono.starcity.util.ui.ToastUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.exception.WeiboShareException;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Locale;

/**
 * 各平台分享控制类
 */
public class ShareManager {
    /**
     * Byte limit handed to bitmap2Bytes: 32 × 1024 = 32768.
     */
    private static final int MAX_THUMB_SIZE_32K = 32 * 1024; // 32k缩略图
    /**
     * Compared with getWXAppSupportAPI(); a lower value sends a timeline share to the session
     * scene instead.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001; // 微信朋友圈支持版本

    /**
     * Also cast to Activity for the QQ and Weibo calls, so it must be an Activity there or the
     * cast throws ClassCastException.
     */
    public Context mContext;
    /**
     * Set only by doShareImageToQQorQzone; the shared QQ listener deletes this file on any
     * callback.
     */
    private String mCacheImagePath;

    public ShareManager(Context context) {
        mContext = context;
    }

    /**
     * 如果需要的话删除通过URI分享图片在本地创建的缓存文件（QQ/QQ空间）
     */
    private void deleteCacheFileIfNeed() {
        // The path is cleared only when the file existed, so a path whose file is already gone
        // stays set and is checked again on the next QQ callback.
        if (!TextUtils.isEmpty(mCacheImagePath)) {
            // 删除分享图片缓存文件（QQ/QQ空间）
            File file = new File(mCacheImagePath);
            if (file.exists()) {
                file.delete();
                mCacheImagePath = null;
            }
        }
    }

    /**
     * QQ分享回调监听
     */
    private IUiListener qqShareListener = new IUiListener() {

        // One listener serves every QQ share in this class, so each callback cleans up the cached
        // image and shows a toast; only onComplete reports the share.
        @Override
        public void onCancel() {
            deleteCacheFileIfNeed();
            ToastUtils.showToastResourceAsync(mContext, R.string.share_cancel);
        }

        @Override
        public void onComplete(Object response) {
            deleteCacheFileIfNeed();
            ToastUtils.showToastResourceAsync(mContext, R.string.share_complete);
            sendShareActionReportToMONO();
        }

        @Override
        public void onError(UiError error) {
            deleteCacheFileIfNeed();
            ToastUtils.showToastResourceAsync(mContext, R.string.share_error);
        }

    };

    /**
     * 分享图片至QQ或QQ空间(共用入口)
     *
     * @param imageLocalPath QQ分享，图片路径
     * @param toQzone        true为分享至QQ空间,false为分享至QQ
     */
    public void doShareImageToQQorQzone(Tencent mTencent, String imageLocalPath, boolean toQzone) {
        // Stored before sending so the listener deletes this file once QQ calls back, whether the
        // share completed, was cancelled or failed; pass a path that may be removed.
        mCacheImagePath = imageLocalPath;
        final Bundle params = new Bundle();
        // This path sends req_type 5 with a local image path instead of the title, summary and
        // URLs that doShareToQQ sends.
        params.putInt("req_type", 5);
        params.putString("appName", mContext.getResources().getString(R.string.app_name));
        params.putString("imageLocalUrl", imageLocalPath);
        // With toQzone, cflag 1 is added, the same flag doShareToQQZone always sets.
        if (toQzone) {
            params.putInt("cflag", 1);
        }
        mTencent.shareToQQ((Activity) mContext, params, qqShareListener);
    }

    /**
     * QQ平台分享
     *
     * @param imageUrl  分享图片url
     * @param targetUrl 分享目标url
     * @param title     分享主题
     * @param summary   分享内容
     * @param audioUrl  音频文件url
     */
    public void doShareToQQ(Tencent mTencent, String imageUrl, String targetUrl, String title, String summary, String audioUrl) {
        final Bundle params = new Bundle();
        params.putString("title", title); // 标题
        params.putString("appName", mContext.getResources().getString(R.string.app_name)); // 应用名称
        params.putString("summary", summary); // 简述
        params.putString("targetUrl", targetUrl); // 分享后内容可点击链接
        params.putString("imageUrl", imageUrl); // 分享图片链接
        // Without audio the request uses req_type 1; a non-empty audioUrl switches it to 2 and
        // adds audio_url.
        params.putInt("req_type", TextUtils.isEmpty(audioUrl) ? 1 : 2);
        if (!TextUtils.isEmpty(audioUrl)) {
            params.putString("audio_url", audioUrl); // 分享音频链接
        }
        mTencent.shareToQQ((Activity) mContext, params, qqShareListener);
    }

    /**
     * QQZone平台分享
     */
    public void doShareToQQZone(Tencent mTencent, String imageUrl, String targetUrl, String title, String summary, String audioUrl) {
        final Bundle shareParams = new Bundle();
        shareParams.putString("title", title); // 标题
        shareParams.putString("appName", mContext.getResources().getString(R.string.app_name)); // appName
        shareParams.putString("summary", summary); // 摘要
        shareParams.putString("targetUrl", targetUrl); // 跳转链接
        shareParams.putString("imageUrl", imageUrl); // 封面图
        // Same Bundle as doShareToQQ plus cflag 1; it still goes through shareToQQ.
        shareParams.putInt("req_type", TextUtils.isEmpty(audioUrl) ? 1 : 2);
        if (!TextUtils.isEmpty(audioUrl)) {
            shareParams.putString("audio_url", audioUrl); // 音频url
        }
        shareParams.putInt("cflag", 1);
        mTencent.shareToQQ((Activity) mContext, shareParams, qqShareListener);
    }

    /**
     * 分享给微信好友、朋友圈
     *
     * @param isSessoin true:分享好友，false:分享朋友圈
     */
    public void shared2WeiXin(IWXAPI iwxapi, Bitmap thumb, boolean isSessoin, String pageUrl, String title, String summary) {
        // Stops with a toast before any message is built when WeChat is not installed.
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtils.showToastAsync(mContext, "未安装微信客户端，请先安装");
            return;
        }
        // 获取当前微信版本
        int version = iwxapi.getWXAppSupportAPI();
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = pageUrl;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webPage;
        msg.title = title;
        msg.description = summary;
        // 设置缩略图
        if (thumb != null) {
            // A caller's thumbnail is compressed toward 32 KB; without one, the app's share icon
            // is attached through setThumbImage instead.
            msg.thumbData = bitmap2Bytes(thumb, MAX_THUMB_SIZE_32K);
        } else {
            Bitmap thumbBmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher_share);
            msg.setThumbImage(thumbBmp);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // isSessoin picks the friend chat; otherwise the timeline is used only when the client's
        // API level is at least TIMELINE_SUPPORTED_VERSION, else the share falls back to the
        // friend chat.
        if (isSessoin) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            // 如果当前微信版本不支持朋友圈分享则分享至好友
            if (version >= TIMELINE_SUPPORTED_VERSION) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
        }
        // The share is reported as soon as sendReq returns true, without waiting for WeChat's own
        // response.
        boolean result = iwxapi.sendReq(req);
        // 信息发送成功
        if (result) {
            sendShareActionReportToMONO();
        }
    }

    /**
     * 发送图片
     */
    public void sharedImage2WeiXin(IWXAPI iwxApi, String filePath, Bitmap thumb, boolean isSessoin) {
        if (!iwxApi.isWXAppInstalled()) {
            ToastUtils.showToastAsync(mContext, "未安装微信客户端，请先安装");
            return;
        }
        // 获取当前微信版本
        int version = iwxApi.getWXAppSupportAPI();
        WXImageObject imageObj = new WXImageObject();
        // The image goes by file path; no title or description is set, and without a thumb no
        // thumbnail is attached.
        imageObj.setImagePath(filePath);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObj;
        // 设置缩略图
        if (thumb != null) {
            msg.thumbData = bitmap2Bytes(thumb, MAX_THUMB_SIZE_32K);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        if (isSessoin) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            // 如果当前微信版本不支持朋友圈分享则分享至好友
            if (version >= TIMELINE_SUPPORTED_VERSION) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
        }
        boolean result = iwxApi.sendReq(req);
        // 信息发送成功
        if (result) {
            sendShareActionReportToMONO();
        }
    }

    /**
     * 将图片压缩到指定大小以下
     */
    private static byte[] bitmap2Bytes(Bitmap bmp, int size) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // 先以85%质量压缩，把压缩后的数据存放到output中
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, output);
        // Quality 85 is tried first; if that is over size, the loop re-encodes at 100, 90, … 20
        // and stops at the first result within size. After the 20 try, options reaches 10 and the
        // loop ends, so the bytes returned can still exceed size. Example: with a 32768 limit, if
        // 85 gives 50000 bytes and 40 gives 30000, the tries run 100 down to 40 and the quality-40
        // bytes are returned.
        int options = 100;
        // 循环判断如果压缩后图片大小是否大于指定大小,大于继续压缩
        while ((output.toByteArray().length > size) && (options != 10)) {
            // 重置output即清空output
            output.reset();
            // 这里压缩options%，把压缩后的数据存放到output中
            bmp.compress(Bitmap.CompressFormat.JPEG, options, output);
            // 每次都减少10
            options -= 10;
        }
        return output.toByteArray();
    }

    /**
     * 分享音乐到微信
     */
    public void sharedMusic2WeiXin(IWXAPI iwxapi, Bitmap thumb, boolean isSession, String musicUrl, String musicDataUrl, String title, String summary) {
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtils.showToastAsync(mContext, "未安装微信客户端，请先安装");
            return;
        }
        // Unlike the other WeChat methods, the client version is queried only for timeline shares,
        // and the thumbnail goes through setThumbImage without bitmap2Bytes.
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = musicUrl;
        music.musicDataUrl = musicDataUrl;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = title;
        msg.description = summary;
        if (thumb != null) {
            msg.setThumbImage(thumb);
        } else {
            msg.setThumbImage(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher_share));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("music");
        req.message = msg;
        if (isSession) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            int version = iwxapi.getWXAppSupportAPI();
            // 如果当前微信版本不支持朋友圈分享则分享至好友
            if (version >= TIMELINE_SUPPORTED_VERSION) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
        }
        boolean result = iwxapi.sendReq(req);
        // 信息发送成功
        if (result) {
            sendShareActionReportToMONO();
        }
    }

    private String buildTransaction(final String type) {
        // Tags each request with type plus the current milliseconds, so "music" at 1234 ms gives
        // "music1234"; a null type gives the bare number.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享图片、文本到微博
     *
     * @param bmp     图片
     * @param title   标题
     * @param content 分享内容
     */
    public void doShareToSinaWeibo(IWeiboShareAPI mWeiboShareAPI, String title, String content, Bitmap bmp) {
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage;
        // Any WeiboShareException thrown in this block is printed and the share is abandoned
        // without a toast.
        try {
            weiboMessage = new WeiboMultiMessage();
            String shareTitle = title;
            if (!TextUtils.isEmpty(shareTitle)) {
                shareTitle = String.format("「%s」", title);
            }
            // Builds 「title」: content (来自@name) and drops empty parts: title "A", content "B" and
            // name "X" give "「A」: B (来自@X)", an empty title gives ": B (来自@X)", and both empty
            // give only "(来自@X)".
            StringBuilder shareBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(shareTitle)) shareBuilder.append(shareTitle);
            if (!TextUtils.isEmpty(content)) {
                shareBuilder.append(": ").append(content).append(" ");
            }
            // 添加来自@电波
            String shareName = MyApplication.getInstance().mWeiboName;
            // Falls back to a fixed app name when the application has no Weibo name set.
            if (TextUtils.isEmpty(shareName)) {
                shareName = "电波App";
            }
            String shareContent = shareBuilder.append(String.format(Locale.CHINA, "(来自@%s)", shareName)).toString();
            if (bmp != null) {
                ImageObject imageObject = new ImageObject();
                // 设置bitmap到imageObject
                imageObject.setImageObject(bmp);
                // The thumbnail is a 300 × 300 copy scaled without filtering, whatever the
                // source's aspect ratio.
                imageObject.setThumbImage(Bitmap.createScaledBitmap(bmp, 300, 300, false));
                weiboMessage.imageObject = imageObject;
            }
            TextObject textObject = new TextObject();
            textObject.text = shareContent;
            weiboMessage.textObject = textObject;
            mWeiboShareAPI.registerApp();
            sendMessage(mWeiboShareAPI, weiboMessage);
        } catch (WeiboShareException e) {
            e.printStackTrace();
        }
    }

    private void sendMessage(IWeiboShareAPI mWeiboShareAPI, WeiboMultiMessage weiboMessage) {
        // An unsupported or missing client gets a toast; a supported one is sent the request and
        // the share is reported at once, without a result from Weibo.
        if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
            sendMultiMessage(mWeiboShareAPI, weiboMessage);
            // 信息发送直接完成结果回调
            sendShareActionReportToMONO();
        } else {
            ToastUtils.showToastAsync(mContext, "微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。");
        }
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     */
    private void sendMultiMessage(IWeiboShareAPI mWeiboShareAPI, WeiboMultiMessage multiMessage) {
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = multiMessage;
        mWeiboShareAPI.sendRequest((Activity) mContext, request);
    }

    /**
     * Called after each QQ completion, each request WeChat accepts and each Weibo send.
     */
    private void sendShareActionReportToMONO() {
    }

}
