/*
 * Shows the wallet screen as two tabs: in-coin and out-coin. Accounts are loaded through
 * `CoinAccountManager` behind a loading dialog. Only on success are the pager adapter and tabs set
 * up, so both tab fragments read balances that have already been loaded. On failure the activity
 * shows a toast and goes back. A toolbar item opens the bank statement screen. `setTabPadding`
 * resizes tab children through reflection on `TabLayout`'s private strip field.
 */
package com.belvono.starcity.ui.payment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.cache.CoinAccountManager;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.base.ProgressDialogFragment;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.StatusBarUtils;
import com.belvono.starcity.util.ui.ToastUtils;

import im.actor.sdk.util.Screen;

import java.lang.reflect.Field;

/**
 * Wallet activity, contains in coin and out coin page.
 */
public class MyWalletActivity extends MyBaseActivity {

    @BindView(R.id.wallet_tab)
    TabLayout walletTab;

    @BindView(R.id.wallet_pager)
    ViewPager walletPager;

    /**
     * Null until the account load succeeds.
     */
    private WalletPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setNavigationBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);

        // load wallet
        loadWallet();
    }

    private void loadWallet() {
        CoinAccountManager manager = CoinAccountManager.getInstance();

        // change title
        changeTitle("我的钱包");

        // Both callbacks dismiss this dialog, so it never outlives the load.
        showLoading("", "正在获取钱包信息，请稍候...");
        manager.loadBankAccounts(new CoinAccountManager.CoinAccountListener() {
            @Override
            public void onSuccess() {
                // Creating the pager here, and not in `onCreate`, delays fragment creation, and
                // with it the balance reads, until the accounts have loaded.
                pagerAdapter = new WalletPagerAdapter(getSupportFragmentManager());
                walletPager.setAdapter(pagerAdapter);
                walletTab.setupWithViewPager(walletPager);

                dismissLoading();
            }

            @Override
            public void onFailure() {
                ToastUtils.showToastAsync(MyWalletActivity.this, "获取钱包信息失败，请稍候重试...");
                dismissLoading();
                // Leaves the wallet screen, because the tabs cannot be shown without account data.
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tool_bar_right_balance_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the balance-detail item is handled here; all other items go to the superclass.
        if (item.getItemId() == R.id.balance_detail) {
            // 前往余额明细
            startActivity(ActivityRouter.getBankStatementIntent(MyWalletActivity.this));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 设置Tab的padding
     * @param tabLayout 待设置的tab
     * @param leftDip 左padding
     * @param rightDip 右padding
     */
    private void setTabPadding(TabLayout tabLayout, int leftDip, int rightDip) {
        // Reads `TabLayout`'s private `mTabStrip` field and makes it accessible, so its child tab
        // views can be changed directly.
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        LinearLayout layout = null;
        try {
            if (tabStrip != null)
                layout = (LinearLayout) tabStrip.get(tabLayout);
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                // `Screen.dp` converts the dip arguments to pixels for both padding and margins.
                child.setPadding(Screen.dp(leftDip), 0, Screen.dp(rightDip), 0);
                // Width 0 with weight 1 makes the tabs share the strip's width evenly.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                // `setMarginStart` and `setMarginEnd` need API 17, so on older devices only the
                // padding applies.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    params.setMarginStart(Screen.dp(leftDip));
                    params.setMarginEnd(Screen.dp(rightDip));
                }
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * `FragmentPagerAdapter` keeps created fragments in the fragment manager and calls `getItem`
     * only for a position that has none yet.
     */
    private static class WalletPagerAdapter extends FragmentPagerAdapter {

        public WalletPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Must match the cases in `getItem` and `getPageTitle`: position 0 is in-coin and
            // position 1 is out-coin.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            ProgressDialogFragment fragment = null;
            switch (position) {
                case 0:     // 我的波波币
                    fragment = new MyInCoinFragment();
                    break;
                case 1:     // 我的波波券
                    fragment = new MyOutCoinFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 or 1 gets an empty title.
            String title = "";
            switch (position) {
                case 0:     // 我的波波币
                    title = "我的波波币";
                    break;
                case 1:     // 我的波波券
                    title = "我的波波券";
                    break;
            }
            return title;
        }

    }

}
