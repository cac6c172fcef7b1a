/*
 * Dialog fragment for claiming a check-in award. Creating it dispatches true through
 * DeferredValueNotifier and records first start. Tapping the award button calls
 * checkInStardustAward on an IO thread and handles the result on the main thread. Error code 0
 * marks the award as granted; codes 0 and 1 both update the cached balance and dismiss the dialog.
 * On dismiss, the listener is told only when the award was granted; otherwise false is dispatched.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.cache.AppPreferences;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.DirectlyChatBill;
import com.belvono.starcity.model.response.DirectlyChatBillResponse;
import com.belvono.starcity.ui.common.BaseDialogFragment2;
import com.belvono.starcity.util.DeferredValueNotifier;
import com.belvono.starcity.util.ui.ToastUtils;

public class StarAwardDialog extends BaseDialogFragment2 implements View.OnClickListener {

    public static StarAwardDialog newInstance() {
        return new StarAwardDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate also runs when the fragment is recreated, so this dispatch and the first-start
        // save can repeat.
        DeferredValueNotifier.getInstance().dispatchValue(true);
        AppPreferences.getInstance().saveFirstStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_start_award, container, false);
        view.findViewById(R.id.btn_award).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Each tap sends a new request; the dialog stays open until a code 0 or 1 reply arrives.
        ApiClient.getService().checkInStardustAward()
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(response -> handleBillResponse(response),
                        throwable -> handleError(throwable));

    }

    private void handleBillResponse(DirectlyChatBillResponse response) {
        if (response != null) {
            int errorCode = response.ErrorCode;
            DirectlyChatBill bill = response.getBill();
            // Only code 0 sets awarded; code 1 means the award was already claimed, so it toasts
            // and still applies the balance and dismisses.
            if (errorCode == 0) {
                awarded = true;
                applyBalance(bill);
                return;
            } else if (errorCode == 1) {
                ToastUtils.showToastAsync(getContext(), "今日签到星尘已经领取");
                applyBalance(bill);
                return;
            }
        }
        // Reached for a null response or any other code; the dialog stays open so the user can tap
        // again.
        ToastUtils.showToastAsync(getContext(), "领取失败，请重试！");
    }

    private void handleError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtils.showToastAsync(getContext(), "领取失败，请重试！");
    }

    private void applyBalance(DirectlyChatBill bill) {
        if (bill != null) {
            int balance = bill.getBalance();
            // A balance of zero or less leaves the cached balance unchanged, and dismiss runs even
            // when the bill is null.
            if (balance > 0) {
                UserCache.getInstance().setSCBalance(balance);
            }
        }
        dismiss();
    }

    /**
     * Neither field is saved in a Bundle, so both are lost if the fragment is recreated.
     */
    private boolean awarded;
    private AwardListener listener;

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // The listener fires only when it is set and the award was granted in this session; a code
        // 1 reply or a missing listener dispatches false instead.
        if (listener != null && awarded) {
            listener.onAwarded();
        } else {
            DeferredValueNotifier.getInstance().dispatchValue(false);
        }
    }

    /**
     * The listener must be set before dismissal for onAwarded to run.
     */
    public void setListener(AwardListener listener) {
        this.listener = listener;
    }

    public interface AwardListener {
        void onAwarded();
    }
}
