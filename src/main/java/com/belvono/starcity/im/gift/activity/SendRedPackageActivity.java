/*
 * Lets the user send a red package to a chat peer. The amount field drives afterTextChanged, which
 * enables the send button and mirrors the amount into the summary. A click runs trySend, which
 * checks the wallet balance and then posts a send request. The request's success and error
 * callbacks call back into onSendResponse and onSendError. Those callbacks update the wallet, post
 * the red package message into the chat and close the screen, or report the failure. The sending
 * flag is set before the request and cleared in both callbacks, so only one request is in flight
 * at a time.
 */
package com.belvono.starcity.im.gift.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.CoinAccountManager;
import com.belvono.starcity.im.gift.view.IntRangeInputFilter;
import com.belvono.starcity.model.RedPackage;
import com.belvono.starcity.model.request.SendRedPackageRequest;
import com.belvono.starcity.model.response.RedPackageResponse;
import com.belvono.starcity.util.analytics.StatisticsHelper;
import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.ToastUtils;

import im.actor.core.entity.Peer;
import im.actor.sdk.util.ActorSDKMessenger;

public class SendRedPackageActivity extends BaseRedPackageActivity implements TextWatcher {

    @BindView(R.id.et_package_number) EditText etPackageNumber;
    @BindView(R.id.et_package_wishes) EditText etPackageWishes;

    @BindView(R.id.text_package_summary)
    TextView textPackageSummary;

    @BindView(R.id.btn_send) TextView mSendButton;

    /**
     * Built from the peer id in the intent; trySend and onSendResponse both use it.
     */
    private Peer peer;
    /**
     * True from the request's start until either callback runs; trySend ignores clicks while it is
     * set.
     */
    private boolean sending;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_package_send);

        Intent intent = getIntent();
        int peerInt = intent.getIntExtra("extra_red_package_peer", 0);
        // The screen closes before ButterKnife.bind, so the view fields stay unbound on this path.
        if (peerInt == 0) {
            onBackPressed();
            return;
        }
        peer = Peer.fromUniqueId(peerInt);

        ButterKnife.bind(this);

        // The button starts disabled; afterTextChanged enables it only once the amount parses to a
        // positive number.
        mSendButton.setEnabled(false);
        etPackageNumber.addTextChangedListener(this);
        // Limits what can be typed into the amount field to the range 1 to 2000.
        etPackageNumber.setFilters(new InputFilter[]{new IntRangeInputFilter(1, 2000)});
    }

    @OnClick(R.id.btn_send)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                trySend();
                break;
        }
    }

    private void trySend() {
        if (sending) {
            return;
        }
        String numberString = etPackageNumber.getText().toString();
        // An empty amount does nothing; the button is normally disabled in that state anyway.
        if (TextUtils.isEmpty(numberString)) {
            return;
        }
        try {
            Integer number = Integer.valueOf(numberString);
            if (number <= 0) {
                return;
            }
            // The typed amount is multiplied by 100 for the request and the balance check: 15
            // becomes 1500.
            int coinNum = number * 100;

            final CoinAccountManager wallet = CoinAccountManager.getInstance();
            // 余额不足提示充值
            if (!wallet.hasEnoughInCoin(coinNum)) {
                DialogHelper.showRechargeDialog(this);
                return;
            }

            String wish = etPackageWishes.getText().toString();
            // An empty wish falls back to a fixed default greeting.
            if (TextUtils.isEmpty(wish)) wish = "恭喜发财";

            // Set before subscribing, so a second click while the request runs is dropped by the
            // check at the top.
            sending = true;
            ApiClient.getService()
                    .sendRedPackage(new SendRedPackageRequest(peer.getPeerId(), 1, coinNum, wish))
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(SendSuccessAction.create(this, wallet),
                            new SafeErrorAction(ErrorCallback.create(this)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from SendSuccessAction with the wallet captured when the request was made. Success
     * needs both isSuccessful and non-null package info. Error code 2 shows the recharge dialog,
     * code 3 shows a plain failure toast, and any other code shows a retry toast.
     */
    final void onSendResponse(CoinAccountManager wallet, RedPackageResponse response) {
        if (response != null) {
            if (response.isSuccessful() && response.getRedPacketInfo() != null) {
                StatisticsHelper.trackEvent((Context) this, "counter_redpacket");

                RedPackage packageInfo = response.getRedPacketInfo();
                // Applies the sender's bill from the response to the local wallet cache, so the
                // balance reflects the sent amount.
                wallet.onInCoinBill(packageInfo.getFromUserSincoinBill());
                // Posts the red package into the chat with the server's package id, type and wish,
                // with the signed-in user as sender.
                ActorSDKMessenger.messenger().sendRedPackage(peer, packageInfo.getID(), packageInfo.getType(), ActorSDKMessenger.myUid(), packageInfo.getWish());
                onBackPressed();
            } else {
                int errorCode = response.ErrorCode;
                if (errorCode == 2) {
                    DialogHelper.showRechargeDialog(this);
                } else if (errorCode == 3) {
                    ToastUtils.showToastAsync(this, "发送失败");
                } else {
                    ToastUtils.showToastAsync(this, "发送失败，请重试");
                }
            }
        }
        // Reset on every path, including a null response, so the user can try again.
        sending = false;
    }

    /**
     * Receives errors through SafeErrorAction; it clears the flag before reporting, so a retry is
     * possible.
     */
    final void onSendError(Throwable throwable) {
        sending = false;
        throwable.printStackTrace();
        ToastUtils.showToastAsync(this, "发送失败，请重试");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text sets the summary to 0 and disables the button. A positive number enables the
        // button and shows the typed text. Zero or unparsable text disables the button but leaves
        // the summary as it was.
        String numberString = s.toString();
        if (TextUtils.isEmpty(numberString)) {
            textPackageSummary.setText("0");
        } else {
            try {
                Integer number = Integer.valueOf(numberString);
                if (number > 0) {
                    mSendButton.setEnabled(true);
                    textPackageSummary.setText(numberString);
                    return;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        mSendButton.setEnabled(false);
    }
}
