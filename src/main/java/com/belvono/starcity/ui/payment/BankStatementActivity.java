package com.belvono.starcity.ui.payment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.response.BankStatementResponse;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.payment.adapter.BankStatementAdapter;
import com.belvono.starcity.util.ui.ToastUtils;

/**
 * 余额明细: the recent statements of both balances (in-coins and out-coins).
 */
public class BankStatementActivity extends MyBaseActivity {

    private BankStatementAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_statement);
        changeTitle("余额明细");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BankStatementAdapter(this);
        recyclerView.setAdapter(adapter);
        ApiClient.getService().getBankStatement()
                .compose(RxSchedulers.<BankStatementResponse>ioMainTransformer())
                .subscribe(BankStatementSuccessAction.create(this),
                        new SafeErrorAction(BankStatementErrorAction.create(this)));
    }

    void handleStatementResponse(BankStatementResponse response) {
        if (response != null && response.isSuccessful()) {
            adapter.setStatements(response.getStatements());
        } else {
            ToastUtils.showToastAsync(this, response != null && response.Message != null ? response.Message : "加载失败");
        }
    }

    void handleStatementError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtils.showToastAsync(this, "网络异常，请重试！");
    }
}
