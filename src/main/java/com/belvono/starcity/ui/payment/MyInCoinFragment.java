/*
 * Shows the user's in-coin balance and a list of top-up products, and runs a WeChat payment when a
 * product is tapped. A tap sends an order request, and a successful response sets `billId` and
 * hands a `PayReq` to the WeChat API. The payment outcome comes back through an EventBus
 * `WechatPayEvent`. On success the fragment polls the receipt endpoint for `billId`, counting
 * pending replies in `inquireCount`, until it gets a final answer or reaches the limit. The
 * fragment registers with EventBus in `onCreate` and unregisters in `onDestroy`, so both event
 * handlers only fire between those calls.
 */
package com.belvono.starcity.ui.payment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.CoinAccountManager;
import com.belvono.starcity.model.TopUpItem;
import com.belvono.starcity.model.WechatOrder;
import com.belvono.starcity.model.event.InCoinUpdateEvent;
import com.belvono.starcity.model.event.WechatPayEvent;
import com.belvono.starcity.model.request.TopUpListRequest;
import com.belvono.starcity.model.request.WechatInquireReceiptRequest;
import com.belvono.starcity.model.request.WechatOrderRequest;
import com.belvono.starcity.model.response.TopUpListResponse;
import com.belvono.starcity.model.response.WechatOrderInquireResponse;
import com.belvono.starcity.model.response.WechatOrderResponse;
import com.belvono.starcity.ui.base.ProgressDialogFragment;
import com.belvono.starcity.ui.payment.view.TopUpItemView;
import com.belvono.starcity.ui.web.config.UrlConstants;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyInCoinFragment extends ProgressDialogFragment {

    /**
     * Cached so that a second `onCreateView` call returns the same view, without binding again or
     * reloading the list.
     */
    private View rootView;

    @BindView(R.id.in_coin_balance)
    TextView mInCoinBalanceView;

    @BindView(R.id.top_up_layout)
    LinearLayout mTopUpLayout;

    @BindView(R.id.top_up_list)
    LinearLayout mTopUpList;

    private IWXAPI wxApi;
    /**
     * Server bill ID of the most recent successful order; `queryPayResult` polls the receipt for
     * this value.
     */
    private int billId;

    /**
     * Number of "still pending" (code 2) receipt replies for the current payment; every final
     * outcome resets it to 0.
     */
    private int inquireCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // register event bus
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view that already exists is returned as is, so `init` runs once per fragment instance.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_in_coin, container, false);
        ButterKnife.bind(this, rootView);

        init();

        return rootView;
    }

    private void init() {
        wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");

        // 余额
        updateBalance();

        // 充值列表
        loadTopUpList();
    }

    private void updateBalance() {
        int balance = CoinAccountManager.getInstance().getInCoinBalance();
        // The balance is kept in hundredths. For 300 the text is "3"; for 250, 250 % 100 is 50, so
        // the float division gives "2.5".
        if (balance % 100 == 0) {
            mInCoinBalanceView.setText(String.valueOf(balance / 100));
        } else {
            mInCoinBalanceView.setText(String.valueOf(balance / 100f));
        }
    }

    private void loadTopUpList() {
        ApiClient.getService()
                .getTopUpList(new TopUpListRequest())
                .compose(RxSchedulers.<TopUpListResponse>ioMainTransformer())
                .subscribe(this::showTopUpList,
                        new SafeErrorAction(this::onTopUpListError));
    }

    void showTopUpList(TopUpListResponse response) {
        // A failed response or a missing product list hides the whole top-up section instead of
        // showing an empty one.
        if (!response.isSuccessful() || response.Products == null) {
            mTopUpLayout.setVisibility(View.INVISIBLE);
            return;
        }

        // Clearing first keeps items from doubling up if the list is shown again.
        mTopUpList.removeAllViews();
        for (TopUpItem item : response.Products) {
            addTopUpItem(item);
        }

        // If every product was null, nothing was added, so the section stays hidden.
        if (mTopUpList.getChildCount() > 0) {
            mTopUpLayout.setVisibility(View.VISIBLE);
        } else {
            mTopUpLayout.setVisibility(View.INVISIBLE);
        }
    }

    final void onTopUpListError(Throwable throwable) {
        mTopUpLayout.setVisibility(View.INVISIBLE);
    }

    private void addTopUpItem(TopUpItem item) {
        if (item == null) {
            return;
        }

        TopUpItemView itemView = new TopUpItemView(getContext());
        itemView.bindItem(item);
        // The lambda captures this item, so each row starts a purchase for its own product.
        itemView.setOnClickListener(view -> startWechatPurchase(item, view));
        mTopUpList.addView(itemView);
    }

    void startWechatPurchase(TopUpItem item, View view) {
        // The dialog stays up until the order response or error handler dismisses it.
        showProgress("", "正在购买，不要离开...");
        ApiClient.getService()
                .getWechatOrderInfo(new WechatOrderRequest(item.getWechatProductID()))
                .compose(RxSchedulers.<WechatOrderResponse>ioMainTransformer())
                .subscribe(this::handleWechatOrderResponse, new SafeErrorAction(this::onWechatOrderError));
    }

    void handleWechatOrderResponse(WechatOrderResponse response) {
        int error = response.ErrorCode;
        String errorMessage;
        // Code 0 returns before the `dismissProgress` below and leaves dismissing the dialog to
        // `launchWechatPay`. Codes 2 and 3 share one message, and any unlisted code gets the
        // generic retry text.
        switch (error) {
            case 0:
                WechatOrder order = response.getOrder();
                // Stored before WeChat is opened, so the later receipt query uses this order's
                // bill.
                billId = response.getSincoinBillInfo().getID();
                launchWechatPay(order);
                return;
            case 2:
            case 3:
                errorMessage = "充值失败，请重新选择充值金额";
                break;
            case 4:
                errorMessage = "请求错误";
                break;
            default:
                errorMessage = "充值失败，请重试";
                break;
        }

        dismissProgress();
        ToastUtils.showToastAsync(getContext(), errorMessage);
    }

    final void onWechatOrderError(Throwable throwable) {
        ToastUtils.showToastAsync(getContext(), "充值失败，请重试");
        dismissProgress();
    }

    private void launchWechatPay(WechatOrder order) {
        if (order == null) {
            return;
        }

        // Each `PayReq` field is copied one to one from the server's order. `sendReq` passes the
        // request to WeChat, and this fragment handles the result in `onEvent(WechatPayEvent)`.
        PayReq request = new PayReq();
        request.appId = order.getAppID();
        request.partnerId = order.getPartnerID();
        request.prepayId = order.getPrepayID();
        request.packageValue = order.getPackage();
        request.nonceStr = order.getNonceSTR();
        request.timeStamp = order.getTimestamp();
        request.sign = order.getSign();

        wxApi.sendReq(request);
        dismissProgress();
    }

    @OnClick(R.id.top_up_question)
    public void onViewClicked() {
        getContext().startActivity(ActivityRouter.getArticleIntent(getContext(), UrlConstants.WITHDRAW_FAQ_URL));
    }

    @Subscribe
    public void onEvent(WechatPayEvent event) {
        // Only success starts polling, with a new progress dialog. Cancel and error only show a
        // toast, because the purchase dialog was already dismissed after `sendReq`.
        if (event == null) {
            return;
        }

        if (event.isSuccess()) {
            showProgress("", "正在获取支付结果...");
            queryPayResult();
            return;
        }

        if (event.isCancel()) {
            ToastUtils.showToastAsync(getContext(), "充值已取消");
            return;
        }

        if (event.isError()) {
            ToastUtils.showToastAsync(getContext(), "充值失败，已取消");
            return;
        }
    }

    private void queryPayResult() {
        // Counts 0 through 5 each send a request. When the count reaches 6 polling stops, the
        // count is reset for the next payment and the user is told to check later.
        if (inquireCount > 5) {
            inquireCount = 0;
            dismissProgress();
            ToastUtils.showToastAsync(getContext(), "网络异常，请稍候查看支付结果");
            return;
        }

        // Asks the server about the bill saved from the last order response.
        ApiClient.getService()
                .wechatInquireReceipt(new WechatInquireReceiptRequest(billId))
                .compose(RxSchedulers.<WechatOrderInquireResponse>ioMainTransformer())
                .subscribe(this::handleInquireResponse,
                        new SafeErrorAction(this::onInquireError));
    }

    void handleInquireResponse(WechatOrderInquireResponse response) {
        int error = response.ErrorCode;
        // Code 0 records the bill in `CoinAccountManager`. Codes 1 and 3 end polling with a
        // message. Code 2 counts one more pending reply and queries again at once, with no delay.
        // With six code-2 replies in a row, the count goes 1 through 6, and the next
        // `queryPayResult` stops at the limit.
        if (error == 0) {
            ToastUtils.showToastAsync(getContext(), "支付成功");
            inquireCount = 0;
            CoinAccountManager.getInstance().onInCoinBill(response.getSincoinBillInfo());
            dismissProgress();
        } else if (error == 1) {
            inquireCount = 0;
            ToastUtils.showToastAsync(getContext(), "网络异常，请稍候查看支付结果");
            dismissProgress();
        } else if (error == 2) {
            inquireCount++;
            queryPayResult();
        } else if (error == 3) {
            inquireCount = 0;
            ToastUtils.showToastAsync(getContext(), "请求错误");
            dismissProgress();
        }
    }

    /**
     * A transport failure also ends polling and resets the count, so the next payment starts from
     * 0.
     */
    void onInquireError(Throwable throwable) {
        inquireCount = 0;
        ToastUtils.showToastAsync(getContext(), "网络异常，请稍候查看支付结果");
        dismissProgress();
    }

    @Subscribe
    public void onEvent(InCoinUpdateEvent event) {
        // Re-reads the balance from `CoinAccountManager` whenever this event is received.
        updateBalance();
    }

    @Override
    public void onDestroy() {
        // unregister event bus
        EventBus.getDefault().unregister(this);
        // Unregistering before `super.onDestroy` ensures that no event handler runs on a destroyed
        // fragment.
        super.onDestroy();
    }

}
