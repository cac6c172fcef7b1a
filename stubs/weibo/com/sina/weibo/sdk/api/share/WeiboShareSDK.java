package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Weibo SDK's share entry: no Weibo app runs here. The stand-in plays an
 * installed Weibo client that accepts every share; the shared text is written to the log.
 */
public final class WeiboShareSDK {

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
                Log.d("WeiboShareSDK", "shared: " + text);
                return true;
            }
        };
    }
}
