/*
 * Builds a confirmation dialog for a paid synastry report from arguments that newInstance packs
 * and onCreate unpacks. onCreateView renders the cost line. onClick then chooses between closing,
 * refusing because of low balance, or calling synastryBillVerify, and onVerifyResponse or
 * onVerifyError handle the answer. The request, balance flag, count and title are read only from
 * the arguments, so they come back when the system recreates the fragment.
 */
package com.belvono.starcity.im.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.SynastryBillRequest;
import com.belvono.starcity.model.response.SynastryBillResponse;
import com.belvono.starcity.ui.common.BaseDialogFragment2;
import com.belvono.starcity.ui.web.config.UrlConstants;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ToastUtils;
import com.google.gson.Gson;

import java.util.Locale;

/**
 * Asks the user to spend stardust on a synastry report. On confirm the bill is verified by the
 * server, the cached balance goes down by the cost and the report opens. With too little
 * stardust the confirm only tells so.
 */
public class SynastryStardustDialogFragment extends BaseDialogFragment2 implements View.OnClickListener {

    /**
     * newInstance writes each argument under these keys and onCreate reads it back under the same
     * key.
     */
    private static final String ARG_REQUEST = "synastry_request";
    private static final String ARG_NOT_ENOUGH = "is_not_enough";
    private static final String ARG_COUNT = "bill_count";
    private static final String ARG_TITLE = "title";

    private SynastryBillRequest request;
    private boolean notEnough;
    private int count;
    private String title;

    public static SynastryStardustDialogFragment newInstance(SynastryBillRequest request, boolean notEnough,
                                                             int count, String title) {
        SynastryStardustDialogFragment fragment = new SynastryStardustDialogFragment();
        Bundle args = new Bundle();
        // The request goes into the Bundle as a Gson JSON string, and onCreate parses it back into
        // a SynastryBillRequest.
        args.putString(ARG_REQUEST, new Gson().toJson(request));
        args.putBoolean(ARG_NOT_ENOUGH, notEnough);
        args.putInt(ARG_COUNT, count);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments every field keeps its default, so request stays null and a confirm tap
        // only closes the dialog.
        if (args != null) {
            request = new Gson().fromJson(args.getString(ARG_REQUEST), SynastryBillRequest.class);
            notEnough = args.getBoolean(ARG_NOT_ENOUGH);
            count = args.getInt(ARG_COUNT);
            title = args.getString(ARG_TITLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_star_dust_travel, container, false);
        TextView consumeText = (TextView) view.findViewById(R.id.text_consume);
        // Title, cost and unit are joined into HTML so that only the cost part is drawn in the
        // highlight colour; for example, count 30 highlights the span holding 30.
        consumeText.setText(Html.fromHtml(title + "需要<font color=\"#FF7573\">消耗" + count + "颗</font>星尘"));
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        view.findViewById(R.id.close_button).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // A tap on any other view, such as close, or a confirm while request is null, only closes
        // the dialog.
        if (v.getId() != R.id.btn_confirm || request == null) {
            dismiss();
            return;
        }
        // notEnough comes from the caller, and when it is set the server is never contacted.
        if (notEnough) {
            ToastUtils.showToastAsync(getContext(), "星尘余额不足");
            dismiss();
            return;
        }
        // The verify request runs on an IO thread, and its result or error is delivered on the
        // main thread. The error handler is wrapped in SafeErrorAction.
        ApiClient.getService().synastryBillVerify(request)
                .compose(RxSchedulers.<SynastryBillResponse>ioMainTransformer())
                .subscribe(this::onVerifyResponse, new SafeErrorAction(this::onVerifyError));
    }

    private void onVerifyResponse(SynastryBillResponse response) {
        // A null response or any non-zero ErrorCode stops here and leaves the dialog open.
        // ErrorCode 4 gets the low-balance toast, and every other failure gets the network toast.
        if (response == null || response.ErrorCode != 0) {
            ToastUtils.showToastAsync(getContext(), response != null && response.ErrorCode == 4
                    ? "星尘余额不足" : "网络异常，请重试！");
            return;
        }
        UserCache userCache = UserCache.getInstance();
        // The cached balance drops by the cost only after a successful verify; for example, count
        // 30 lowers it by 30 without fetching the balance again.
        userCache.addSCBalance(-count);
        User currentUser = userCache.getUser();
        // Without a cached user or an attached context no report opens, but the balance has
        // already been lowered and the dialog still closes.
        if (currentUser != null && getContext() != null) {
            // Builds SITE_BASE_URL followed by synastry/<current user id>/<other user id>; for
            // example, ids 12 and 34 give .../synastry/12/34.
            String link = String.format(Locale.CHINA, "%ssynastry/%d/%d", UrlConstants.SITE_BASE_URL,
                    currentUser.Id, request.getToUserId());
            startActivity(ActivityRouter.getArticleIntent(getContext(), link));
        }
        dismiss();
    }

    /**
     * A network error leaves the dialog open, so the user can tap confirm again.
     */
    private void onVerifyError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtils.showToastAsync(getContext(), "网络异常，请重试！");
    }
}
