package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Weibo SDK's share entry: no Weibo app runs here. The stand-in plays an
 * installed Weibo client where the person posts every share: the posted text is written to the
 * log, and the client then answers as Weibo does, by starting the sending activity again with the
 * response (action ACTION_SDK_REQ_ACTIVITY, "_weibo_resp_errcode" 0 = ERR_OK, the request's
 * "_weibo_transaction"), on the main thread.
 */
public final class WeiboShareSDK {

    private static final String ACTION_SDK_REQ_ACTIVITY = "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY";

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey, boolean checkSignature) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                String text = request.multiMessage != null && request.multiMessage.textObject != null
                        ? request.multiMessage.textObject.text : null;
                boolean image = request.multiMessage != null && request.multiMessage.imageObject != null
                        && request.multiMessage.imageObject.imageData != null;
                Log.d("WeiboShareSDK", "shared: " + text + (image ? " [image]" : ""));
                Intent answer = new Intent(activity, activity.getClass())
                        .setAction(ACTION_SDK_REQ_ACTIVITY)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("_weibo_resp_errcode", 0)
                        .putExtra("_weibo_resp_errstr", "")
                        .putExtra("_weibo_transaction", request.transaction)
                        .putExtra("_weibo_appPackage", "com.sina.weibo");
                new Handler(Looper.getMainLooper()).post(() -> activity.startActivity(answer));
                return true;
            }
        };
    }
}
