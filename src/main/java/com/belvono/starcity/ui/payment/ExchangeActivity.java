package com.belvono.starcity.ui.payment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.CoinAccountManager;
import com.belvono.starcity.model.request.ExchangeSoutcoinRequest;
import com.belvono.starcity.model.response.ExchangeResponse;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.Locale;

/**
 * Exchanges out-coins (波波券) into in-coins (波波币). Amounts are typed in whole coins and sent in
 * hundredths, as the balances are kept.
 */
public class ExchangeActivity extends MyBaseActivity {

    private EditText amountText;
    private TextView balanceText;
    private View exchangeButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        changeTitle("兑换波波币");
        amountText = (EditText) findViewById(R.id.et_exchange_amount);
        balanceText = (TextView) findViewById(R.id.text_out_coin_balance);
        exchangeButton = findViewById(R.id.btn_exchange);
        exchangeButton.setOnClickListener(this::onExchangeClick);
        showBalance();
    }

    private void showBalance() {
        balanceText.setText(String.format(Locale.CHINA, "可兑换波波券：%d",
                CoinAccountManager.getInstance().getOutCoinBalance() / 100));
    }

    void onExchangeClick(View view) {
        String text = amountText.getText().toString().trim();
        int amount;
        try {
            amount = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            ToastUtils.showToastAsync(this, "请输入兑换数量");
            return;
        }
        int value = amount * 100;
        if (!CoinAccountManager.getInstance().hasEnoughOutCoin(value)) {
            ToastUtils.showToastAsync(this, "波波券余额不足");
            return;
        }
        exchangeButton.setEnabled(false);
        showLoading(null, "正在兑换...");
        ApiClient.getService().exchangeSoutcoinToSincoin(new ExchangeSoutcoinRequest(value))
                .compose(RxSchedulers.<ExchangeResponse>ioMainTransformer())
                .subscribe(ExchangeSuccessAction.create(this), new SafeErrorAction(ExchangeErrorAction.create(this)));
    }

    void handleExchangeResponse(ExchangeResponse response) {
        dismissLoading();
        exchangeButton.setEnabled(true);
        if (response != null && response.isSuccessful()) {
            CoinAccountManager manager = CoinAccountManager.getInstance();
            manager.onInCoinBill(response.getSincoinBillInfo());
            manager.onOutCoinBill(response.getSoutcoinBillInfo());
            ToastUtils.showToastAsync(this, "兑换成功");
            finish();
        } else {
            ToastUtils.showToastAsync(this, response != null && !TextUtils.isEmpty(response.Message) ? response.Message : "兑换失败");
        }
    }

    void handleExchangeError(Throwable throwable) {
        throwable.printStackTrace();
        dismissLoading();
        exchangeButton.setEnabled(true);
        ToastUtils.showToastAsync(this, "网络异常，请重试！");
    }
}
