/*
 * Receives WeChat Pay results that the SDK routes here, either when the activity is created or
 * through onNewIntent. The error code of every response is posted unchanged as a WechatPayEvent on
 * the default EventBus, whether the payment succeeded or not. Requests and intents the SDK cannot
 * parse only close the screen.
 */
package com.belvono.starcity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belvono.starcity.model.event.WechatPayEvent;
import com.belvono.starcity.ui.splash.login.wechat.WechatSDKServiceHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat Pay answers here (the SDK's pay entry activity); the result code goes out as a
 * WechatPayEvent.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WechatSDKServiceHelper.WX_APP_ID, false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent reflects the latest callback before it is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Every response is posted, whatever its type; ERR_OK (0) means success and
        // ERR_USER_CANCEL (-2) a user cancel.
        EventBus.getDefault().post(new WechatPayEvent(resp.errCode));
        finish();
    }
}
