/*
 * Shows two balances, the out-coin balance and the cash-withdrawable amount, and offers withdraw
 * and exchange actions. Withdraw first fetches the user's real-name status. Success opens a
 * `TopUpWechatDialog`, code 2 shows the real-name dialog, and code 1 or a network error shows a
 * retry toast. The `requesting` flag stops a second status request while one is in flight. The
 * `dialogShown` flag stops a second withdraw dialog until `onDismiss` clears it. An EventBus
 * `OutCoinUpdateEvent` reloads the accounts and then refreshes both balances.
 */
package com.belvono.starcity.ui.payment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.cache.CoinAccountManager;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.event.OutCoinUpdateEvent;
import com.belvono.starcity.model.response.RealNameInfoResponse;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.ui.base.ProgressDialogFragment;
import com.belvono.starcity.ui.payment.withdraw.TopUpWechatDialog;
import com.belvono.starcity.ui.tab.message.dialog.UserActionListener;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;

public class MyOutCoinFragment extends ProgressDialogFragment implements UserActionListener {

    private View rootView;
    /**
     * True from the moment the real-name request is sent until either result handler runs.
     */
    private boolean requesting;
    /**
     * Set when the withdraw dialog is added. It is cleared only in `onDismiss`.
     */
    private boolean dialogShown;

    /**
     * Held so that `onDestroy` can cancel a pending real-name request.
     */
    private Subscription realNameSubscription;

    @BindView(R.id.out_coin_balance)
    TextView mOutCornBalanceView;

    @BindView(R.id.withdraw_balance)
    TextView mWithdrawBalanceView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // register event bus
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_out_coin, container, false);
        ButterKnife.bind(this, rootView);

        initViews();

        return rootView;
    }

    private void initViews() {
        // 波波券，可兑换余额
        updateBalances();
    }

    private void updateBalances() {
        // 波波券，可兑换余额
        int balance = CoinAccountManager.getInstance().getOutCoinBalance();
        if (balance % 100 == 0) {
            mOutCornBalanceView.setText(String.valueOf(balance / 100));
        } else {
            mOutCornBalanceView.setText(String.valueOf(balance / 100f));
        }
        // 可提现余额
        balance = CoinAccountManager.getInstance().getValueInCash();
        if (balance % 100 == 0) {
            mWithdrawBalanceView.setText(String.valueOf(balance / 100));
        } else {
            mWithdrawBalanceView.setText(String.valueOf(balance / 100f));
        }
    }

    @OnClick({R.id.btn_withdraw, R.id.btn_exchange})
    public void onViewClicked(View view) {
        // Both buttons share this handler, so it switches on the clicked view's ID.
        int id = view.getId();
        switch (id) {
            case R.id.btn_withdraw:
                requestWithdraw();
                break;
            case R.id.btn_exchange:
                startActivity(ActivityRouter.getExchangeIntent(getContext()));
                break;
        }
    }

    private void requestWithdraw() {
        // Repeated taps while a request is pending are ignored.
        if (requesting) {
            return;
        }

        requesting = true;
        realNameSubscription = ApiClient.getService().
                retriveRealNameInfo()
                .compose(RxSchedulers.<RealNameInfoResponse>ioMainTransformer())
                .subscribe(this::handleRealNameInfo, new SafeErrorAction(this::onRealNameError));
    }

    void handleRealNameInfo(RealNameInfoResponse response) {
        // The flag is cleared before branching, so every reply allows a retry. Error codes other
        // than 1 and 2 show nothing.
        requesting = false;
        if (response.isSuccessful()) {
            showWithdrawFragment();
        } else if (response.ErrorCode == 1) {
            ToastUtils.showToastAsync(getContext(), "暂时无法提取，请稍后重试");
        } else if (response.ErrorCode == 2) {
            showRealNameDialog();
        }
    }

    void onRealNameError(Throwable throwable) {
        requesting = false;
        ToastUtils.showToastAsync(getContext(), "暂时无法提取，请稍后重试");
    }

    private void showRealNameDialog() {
        DialogHelper.showWithdrawDialog(getContext());
    }

    private void showWithdrawFragment() {
        if (dialogShown) {
            return;
        }
        dialogShown = true;

        // `commitAllowingStateLoss` lets the dialog be added even after state has been saved, at
        // the cost that the addition may not survive a state restore.
        getChildFragmentManager()
                .beginTransaction()
                .add(new TopUpWechatDialog(), null)
                .commitAllowingStateLoss();
    }

    @Subscribe
    public void onEvent(OutCoinUpdateEvent event) {
        // The balances are refreshed only after the accounts reload succeeds; on failure the old
        // values stay on screen.
        CoinAccountManager.getInstance().loadBankAccounts(new CoinAccountManager.CoinAccountListener() {
            @Override
            public void onSuccess() {
                updateBalances();
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    public void onDestroy() {
        // unregister event bus
        EventBus.getDefault().unregister(this);
        // Cancels a real-name request that is still running, so its handlers do not run after
        // destroy.
        if (realNameSubscription != null) {
            realNameSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void followUser() {
    }

    @Override
    public void chatWithUser(User user) {
    }

    @Override
    public void onFollowTextSend(String text) {
    }

    @Override
    public void onDismiss() {
        // Clearing the flag lets the next successful withdraw check open the dialog again.
        dialogShown = false;
    }

}
