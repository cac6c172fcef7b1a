/*
 * Shows the chat peer's name, avatar and block state from the IM user cache, and lets the user
 * open the peer's profile, block or unblock the peer, report the peer and request a paid synastry
 * report. Each request runs through the RxSchedulers IO-to-main transformer, and its outcome goes
 * to action objects created with this activity. The blockRequesting and synastryRequesting flags
 * stop overlapping requests; the block handlers clear the first and the synastry handlers the
 * second. When a block change is refused or fails, the switch is moved back.
 */
package com.belvono.starcity.ui.tab.message.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.im.fragments.SynastryStardustDialogFragment;
import com.belvono.starcity.model.StardustBill;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.ReportActionRequest;
import com.belvono.starcity.model.request.SynastryBillRequest;
import com.belvono.starcity.model.request.UserRelationRequest;
import com.belvono.starcity.model.response.ServerResponse;
import com.belvono.starcity.model.response.SynastryBillResponse;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.view.ToggleButton;
import com.belvono.starcity.ui.web.config.UrlConstants;
import com.belvono.starcity.util.ImageUrls;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.router.IntentKeys;
import com.belvono.starcity.util.ui.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import im.actor.sdk.util.IMUserInfo;
import im.actor.sdk.util.IMUserUpdateContext;
import im.actor.sdk.util.Screen;

import java.util.Locale;

/**
 * Settings of a private chat ("extra_chat_profile_id", the peer's uid): the peer's profile, the
 * block switch, a report, and the paid synastry report with the peer.
 */
public class ChatProfileActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Type of a report on a user; moments, comments and replies are 2, 3 and 4.
     */
    private static final int REPORT_TYPE_USER = 1;

    /**
     * Uid of the chat peer from the intent extra, or 0 when the extra is missing; it is used as-is
     * for cache lookups and every request.
     */
    private int peerId;
    private ToggleButton blockToggle;
    /**
     * Set when a block or unblock request is sent, and cleared again in onBlockResult and
     * onBlockError.
     */
    private boolean blockRequesting;
    /**
     * Set when a synastry bill request is sent; while it is set, requestSynastry ignores further
     * taps.
     */
    private boolean synastryRequesting;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_profile);
        peerId = getIntent().getIntExtra(IntentKeys.EXTRA_CHAT_PROFILE_ID, 0);

        // The cache may have no entry for the peer; then the name, avatar and switch keep their
        // layout defaults.
        IMUserInfo info = IMUserUpdateContext.getInstance().get(peerId);
        if (info != null) {
            ((TextView) findViewById(R.id.user_name)).setText(info.name);
            if (!TextUtils.isEmpty(info.avatar)) {
                // The thumbnail is requested at the avatar's 60dp in pixels, the same for width
                // and height.
                int px = Screen.dp(60);
                ((SimpleDraweeView) findViewById(R.id.user_avatar))
                        .setImageURI(Uri.parse(ImageUrls.getThumbnailUrl(info.avatar, px, px)));
            }
        }
        blockToggle = (ToggleButton) findViewById(R.id.toggle_block);
        // The switch is set from the cached blacklist flag before the listener is attached, so
        // this initial toggleOn reaches no listener.
        if (info != null && info.InBlackList) {
            blockToggle.toggleOn();
        }
        blockToggle.setOnToggleChanged(ChatProfileToggleListener.create(this));
        findViewById(R.id.user_avatar).setOnClickListener(this);
        findViewById(R.id.btn_report).setOnClickListener(this);
        findViewById(R.id.btn_synastry).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_avatar:
                // The router may return null; the tap then does nothing.
                Intent intent = ActivityRouter.getUserProfileIntent(this, peerId);
                if (intent != null) {
                    startActivity(intent);
                }
                break;
            case R.id.btn_report:
                // The report is filed under the current user's Id with the user report type, and
                // the peer is set as the referred user.
                ReportActionRequest request = new ReportActionRequest(UserCache.getInstance().getUser().Id,
                        REPORT_TYPE_USER);
                request.setReferUserId(peerId);
                ApiClient.getService().reportAction(request)
                        .compose(RxSchedulers.<ServerResponse>ioMainTransformer())
                        .subscribe(ChatProfileResponseAction.create(this),
                                new SafeErrorAction(ChatProfileFailureAction.create(this)));
                break;
            case R.id.btn_synastry:
                requestSynastry();
                break;
        }
    }

    /* -------------------- block -------------------- */

    void onBlockToggled(boolean on) {
        if (blockRequesting) {
            // One request at a time: the switch goes back until it is answered.
            setBlockToggle(!on);
            return;
        }
        blockRequesting = true;
        // The action name follows the new switch state, and the same `on` value goes to the
        // response action so the result knows which direction was asked for.
        ApiClient.getService().blockUser(on ? "black_user" : "unblack_user", new UserRelationRequest(peerId))
                .compose(RxSchedulers.<ServerResponse>ioMainTransformer())
                .subscribe(ChatProfileServerAction.create(this, on),
                        new SafeErrorAction(ChatProfileErrorAction.create(this)));
    }

    void onBlockResult(boolean black, ServerResponse response) {
        blockRequesting = false;
        // A null response is treated the same as an unsuccessful one.
        if (response != null && response.isSuccessful()) {
            IMUserInfo info = IMUserUpdateContext.getInstance().get(peerId);
            if (info != null) {
                // The cached flag is changed and written back, so the next time this screen opens,
                // the switch starts in the new state.
                info.InBlackList = black;
                IMUserUpdateContext.getInstance().add(peerId, info);
            }
            ToastUtils.showToast(this, black ? "已加入黑名单" : "已移出黑名单");
        } else {
            // On a refusal the switch goes back to the opposite of the requested state.
            setBlockToggle(!black);
            ToastUtils.showToast(this, "操作失败，请重试");
        }
    }

    void onBlockError(Throwable error) {
        blockRequesting = false;
        error.printStackTrace();
        // No requested direction is at hand here, so the switch is flipped from where it is now: a
        // switch the user turned on is set off again.
        setBlockToggle(!blockToggle.isToggleOn());
        ToastUtils.showToast(this, "网络异常，请重试！");
    }

    private void setBlockToggle(boolean on) {
        if (on) {
            blockToggle.toggleOn();
        } else {
            blockToggle.toggleOff();
        }
    }

    /* -------------------- report -------------------- */

    void onReportResult(ServerResponse response) {
        ToastUtils.showToast(this, response != null && response.isSuccessful() ? "举报成功" : "举报失败，请重试");
    }

    void onReportError(Throwable error) {
        error.printStackTrace();
        ToastUtils.showToast(this, "网络异常，请重试！");
    }

    /* -------------------- synastry -------------------- */

    private void requestSynastry() {
        if (synastryRequesting) {
            return;
        }
        // The flag is set before sending; onSynastryBillResult and onSynastryError clear it.
        synastryRequesting = true;
        // The same request object goes to the result action, so a bill id can be attached to it
        // before it is handed to the stardust dialog.
        SynastryBillRequest request = new SynastryBillRequest(peerId);
        ApiClient.getService().synastryBill(request)
                .compose(RxSchedulers.<SynastryBillResponse>ioMainTransformer())
                .subscribe(ChatProfileBillAction.create(this, request),
                        new SafeErrorAction(ChatProfileErrorHandler.create(this)));
    }

    /**
     * Code 0 without a spend opens the report; code 4 (too little stardust) or a spend asks
     * through the stardust dialog; other codes end in a toast.
     */
    void onSynastryBillResult(SynastryBillRequest request, SynastryBillResponse response) {
        synastryRequesting = false;
        // Code 1 gets its own toast, and any code other than 0, 1 or 4 gets the network-error
        // toast.
        int errorCode = response.ErrorCode;
        if (errorCode != 0 && errorCode != 4) {
            ToastUtils.showSingleToast(this, errorCode == 1 ? "对方拒绝了你的合盘请求。" : "网络异常，请重试！");
            return;
        }
        if (errorCode == 0 && response.getBill() != null) {
            // Only a code-0 answer with a bill updates the cached stardust balance.
            UserCache.getInstance().setSCBalance(response.getBill().Balance);
        }
        // For example, code 4 with a bill opens the dialog with its shortage flag true, and code 0
        // with a required spend opens it with the flag false. Without a bill, nothing is shown.
        if (errorCode != 0 || response.isNeedSpendScoin()) {
            StardustBill bill = response.getBill();
            if (bill != null) {
                request.setBillID(bill.BillID);
                SynastryStardustDialogFragment.newInstance(request, errorCode == 4, bill.Count, "朋友合盘")
                        .show(getSupportFragmentManager(), "synastry_stardust");
            }
            return;
        }
        User user = UserCache.getInstance().getUser();
        if (user != null) {
            // With own Id 12 and peer 34, the URL is the site base followed by "synastry/12/34";
            // Locale.CHINA fixes the number format.
            String url = String.format(Locale.CHINA, "%ssynastry/%d/%d", UrlConstants.SITE_BASE_URL,
                    user.Id, peerId);
            startActivity(ActivityRouter.getArticleIntent(this, url));
        }
    }

    void onSynastryError(Throwable error) {
        // Clearing the flag lets the button send a new request.
        synastryRequesting = false;
        error.printStackTrace();
        ToastUtils.showSingleToast(this, "网络异常，请重试！");
    }
}
