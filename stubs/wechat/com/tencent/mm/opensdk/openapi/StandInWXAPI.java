package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * Stand-in for the WeChat app behind the OpenSDK. No WeChat runs here: a request is answered the
 * way WeChat answers it, by starting the app's entry activity (PACKAGE.wxapi.WXEntryActivity, or
 * PACKAGE.wxapi.WXPayEntryActivity for a payment) with the response, which the activity reads back
 * through handleIntent.
 * <ul>
 * <li>Sign-in: the person approves; the code is the system property "starcity.wechat.code"
 * (default "wechat-standin-code"), to be exchanged by the app's server.</li>
 * <li>Share: reported as sent (ERR_OK).</li>
 * <li>WeChat Pay: never pays; the answer is ERR_USER_CANCEL (-2), unless a test sets
 * {@link #paidForTests}.</li>
 * </ul>
 */
public class StandInWXAPI implements IWXAPI {

    /** Test-only switch: when true, payments are answered as paid (ERR_OK). */
    public static volatile boolean paidForTests = false;

    private static final String EXTRA_TYPE = "standin_wx_type";
    private static final String EXTRA_ERR_CODE = "standin_wx_err_code";
    private static final String EXTRA_TRANSACTION = "standin_wx_transaction";
    private static final String EXTRA_CODE = "standin_wx_code";
    private static final String EXTRA_STATE = "standin_wx_state";
    private static final String EXTRA_PREPAY_ID = "standin_wx_prepay_id";

    private final Context context;

    StandInWXAPI(Context context, String appId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public int getWXAppSupportAPI() {
        return 0x27000D00;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        Intent answer = new Intent();
        answer.putExtra(EXTRA_TYPE, req.getType());
        answer.putExtra(EXTRA_TRANSACTION, req.transaction);
        String entry = "WXEntryActivity";
        if (req instanceof SendAuth.Req) {
            answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            answer.putExtra(EXTRA_CODE, System.getProperty("starcity.wechat.code", "wechat-standin-code"));
            answer.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
        } else if (req instanceof PayReq) {
            entry = "WXPayEntryActivity";
            answer.putExtra(EXTRA_ERR_CODE, paidForTests ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
            answer.putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
        } else {
            answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        }
        answer.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi." + entry));
        answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Like WeChat, an app without the entry activity gets no answer.
        if (context.getPackageManager().resolveActivity(answer, 0) == null) {
            return true;
        }
        new Handler(Looper.getMainLooper()).post(() -> context.startActivity(answer));
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
            return false;
        }
        BaseResp resp;
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_CODE);
                auth.state = intent.getStringExtra(EXTRA_STATE);
                resp = auth;
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                PayResp pay = new PayResp();
                pay.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
                resp = pay;
                break;
            default:
                resp = new SendMessageToWX.Resp();
                break;
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResp(resp);
        return true;
    }
}
