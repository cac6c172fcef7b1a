/*
 * Screen shown under the title 提现 ("withdraw"). onCreate colours the status and navigation bars,
 * inflates activity_withdraw, binds views and sets the title.
 */
package com.belvono.starcity.ui.payment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.util.ui.StatusBarUtils;

public class WithdrawActivity extends MyBaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bar colours are set before the layout is inflated.
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setNavigationBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_withdraw);
        // ButterKnife looks up views in the inflated layout, so binding must follow
        // setContentView.
        ButterKnife.bind(this);
        changeTitle("提现");
    }
}
