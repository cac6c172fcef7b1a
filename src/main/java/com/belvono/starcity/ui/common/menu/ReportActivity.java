package com.belvono.starcity.ui.common.menu;

import android.os.Bundle;

import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.ErrorAction;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.constant.ReportConstant;
import com.belvono.starcity.model.request.ReportActionRequest;
import com.belvono.starcity.model.response.ServerResponse;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.util.ui.ToastUtils;

/**
 * The report screen that ActivityRouter.getTypeRefIntent opens for one item: its kind (ReportConstant) and id
 * come as extras, and the report button sends them to report/create, then the screen closes.
 */
public class ReportActivity extends MyBaseActivity implements ReportConstant {

    private int refType;
    private int refId;
    private boolean sending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        refType = getIntent().getIntExtra("extra_ref_type", 0);
        refId = getIntent().getIntExtra("extra_ref_id", 0);
        findViewById(R.id.btn_report).setOnClickListener(v -> sendReport());
    }

    private void sendReport() {
        if (sending) {
            return;
        }
        sending = true;
        ReportActionRequest request = new ReportActionRequest(UserCache.getInstance().getUser().Id, refType);
        switch (refType) {
            case REPORT_COMMENT:
                request.setReferCommentId(refId);
                break;
            case REPORT_REPLY:
                request.setReferReplyId(refId);
                break;
            case REPORT_USER:
                request.setReferUserId(refId);
                break;
            default:
                // The request names moments, comments, replies and users only: a moment's, a wave's or a
                // live's id goes in as the moment's, beside its kind.
                request.setReferMomentId(refId);
                break;
        }
        ApiClient.getService().reportAction(request)
                .compose(RxSchedulers.<ServerResponse>ioMainTransformer())
                .subscribe(response -> {
                    sending = false;
                    if (response != null && response.isSuccessful()) {
                        ToastUtils.showToast(this, "举报成功");
                        finish();
                    } else {
                        ToastUtils.showToast(this, "举报失败，请重试");
                    }
                }, new ErrorAction(error -> {
                    sending = false;
                    ToastUtils.showToast(this, "网络异常，请重试！");
                }));
    }
}
