/*
 * Shows a one-time dialog for the daily check-in reward. The day is recorded in preferences as
 * soon as the fragment is created, before any tap. Tapping the award button sends a check-in
 * request on the IO scheduler and handles the result on the main thread. A fresh claim or an
 * already-claimed reply stores a positive balance and closes the dialog. Any other reply or an
 * error shows a retry toast and leaves the dialog open. The dismiss listener fires only after a
 * fresh claim.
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
import com.belvono.starcity.model.DirectlyChatBill;
import com.belvono.starcity.model.response.DirectlyChatBillResponse;
import com.belvono.starcity.persistence.AppPreferenceContext;
import com.belvono.starcity.persistence.AppUserContext;
import com.belvono.starcity.ui.common.MyBaseDialogFragment;
import com.belvono.starcity.util.ui.ToastUtil;

public class UserStartAwardDialogFragment extends MyBaseDialogFragment implements View.OnClickListener{

    /**
     * This listener is called from onDismiss, and only when ifSuccess is true.
     */
    private OnDismissListener mDismissListener;
    /**
     * Set only for result code 0; an already-claimed reply closes the dialog but leaves this
     * false.
     */
    private boolean ifSuccess;

    public static UserStartAwardDialogFragment newInstance() {
        return new UserStartAwardDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Because it runs in onCreate, the day is recorded even if the user never claims the
        // award.
        AppPreferenceContext.sharedContext().updateFirstStartToday();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_start_award, container, false);

        View btnAward = view.findViewById(R.id.btn_award);
        btnAward.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // io_main runs the request off the main thread and delivers the result back on it, so the
        // toasts and dismiss happen on the UI thread.
        ApiClient.init().checkInStardustAward()
                .compose(RxSchedulers.io_main())
                .subscribe(directlyChatBillResponse -> {
                    if (directlyChatBillResponse != null){
                        int code = directlyChatBillResponse.ErrorCode;
                        DirectlyChatBill bill = directlyChatBillResponse.getBill();

                        // Code 0 is a new claim. Code 1 means today's reward was already taken: it
                        // shows a notice but still applies the balance and closes, without
                        // triggering the listener. Other codes fall through to the retry toast.
                        if (code == 0){
                            ifSuccess = true;
                            onAwardSuccess(bill);
                            return;
                        }else if(code == 1){
                            ToastUtil.showMessage(getContext(), "今日签到星尘已经领取");
                            onAwardSuccess(bill);
                            return;
                        }
                    }

                    // Reached for a null response or any code other than 0 or 1; the dialog stays
                    // open so the button can be pressed again.
                    ToastUtil.showMessage(getContext(), "领取失败，请重试！");
                }, throwable -> {
                    throwable.printStackTrace();

                    ToastUtil.showMessage(getContext(), "领取失败，请重试！");
                });
    }

    /**
     * Only a positive balance is written, so a missing bill or a zero balance leaves the stored
     * value unchanged. The dialog closes either way.
     */
    private void onAwardSuccess(DirectlyChatBill bill){
        if (bill != null){
            int balance = bill.getBalance();
            if (balance > 0){
                // 写入余额
                AppUserContext.sharedContext().updateBalance(balance);
            }
        }
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Closing by any other route, such as the already-claimed case or the user cancelling,
        // does not notify the listener.
        if (this.mDismissListener != null && ifSuccess){
            this.mDismissListener.dismiss();
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnDismissListener(OnDismissListener listener){
        this.mDismissListener = listener;
    }

    public interface OnDismissListener{
        void dismiss();
    }
}
