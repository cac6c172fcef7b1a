/*
 * Tests the wallet for three seeded users. Each test signs in and opens MyWalletActivity, then
 * waits for the pager and both balance views. Top-up clicks a product, takes the recorded WeChat
 * pay intent and replays it into WXPayEntryActivity. StandInWXAPI.paidForTests and the server's
 * top-up check decide whether a balance is credited. Balances are shown divided by 100: 1000 shows
 * as "10" and 6000 as "60". An @After hook resets the pay flag and check so they don't leak into
 * the next test.
 */
package com.belvono.starcity.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.cache.CoinAccountManager;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.IndentifyRequest;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.StandInWXAPI;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallet (我的钱包): both balances, top-up through the WeChat Pay stand-in with the server's
 * receipt check, withdraw behind the real-name check, exchange and the bank statement.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * The class rule makes one server for every test, so the top-up check set in one test stays
     * set until reset.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * paidForTests is static and the server is shared, so both are put back to "unpaid" and
     * "refuse" after each test.
     */
    @After
    public void unpaid() {
        StandInWXAPI.paidForTests = false;
        SERVER.server().setTopUpCheck(billId -> false);
    }

    /**
     * Signs in before building the activity, because the wallet loads the account of the current
     * session.
     */
    private static MyWalletActivity openWallet(String phone, String password) throws Exception {
        AppSession.signIn(phone, password);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class,
                ActivityRouter.getMyWalletIntent(RuntimeEnvironment.getApplication())).setup().get();
        ViewPager pager = (ViewPager) wallet.findViewById(R.id.wallet_pager);
        // Views inside the pager's pages may not exist right after setup, so the test waits for
        // the adapter and both balance views.
        AppSession.waitFor(() -> pager.getAdapter() != null
                && wallet.findViewById(R.id.in_coin_balance) != null
                && wallet.findViewById(R.id.out_coin_balance) != null);
        return wallet;
    }

    /** The app's toasts carry their text in a custom view. */
    private static String toastText() {
        // Returns null when no toast has been shown yet.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // The cast assumes the app's own toast layout, with the TextView as the first child of the
        // toast's ViewGroup.
        return toast == null ? null : ((TextView) ((android.view.ViewGroup) toast.getView()).getChildAt(0)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // The id must point to a TextView in the activity, or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void walletShowsInCoinAndOutCoinBalances() throws Exception {
        MyWalletActivity wallet = openWallet("13800000002", "starcity2");
        // Two pages are expected: the in-coin page and the out-coin page.
        assertEquals(2, ((ViewPager) wallet.findViewById(R.id.wallet_pager)).getAdapter().getCount());
        // User 2 starts with in-coin 50, out-coin 3 and a withdrawable 3.
        assertEquals("50", text(wallet, R.id.in_coin_balance));
        assertEquals("3", text(wallet, R.id.out_coin_balance));
        assertEquals("3", text(wallet, R.id.withdraw_balance));
    }

    @Test
    public void walletClosesWhenTheAccountCannotBeLoaded() throws Exception {
        // A user whose token the server does not accept makes the account load fail.
        User stranger = new User();
        stranger.AccessToken = "no-such-token";
        UserCache.getInstance().setUser(stranger);
        // Built without the router intent, the wallet still reads the account for the user in
        // UserCache.
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        AppSession.waitFor(wallet::isFinishing);
        // The failed load is left flagged in CoinAccountManager after the screen closes.
        assertTrue(CoinAccountManager.getInstance().isLoadFailed());
    }

    /** Clicks the first product and answers the pay request as the WeChat stand-in does. */
    private static MyInCoinFragment payFirstProduct(MyWalletActivity wallet) throws Exception {
        LinearLayout products = (LinearLayout) wallet.findViewById(R.id.top_up_list);
        // Both products must be listed before the first one is clicked.
        AppSession.waitFor(() -> products.getChildCount() == 2);
        Application app = RuntimeEnvironment.getApplication();
        products.getChildAt(0).performClick();
        // The pay request is started from the application context, so the test watches the
        // application, not the wallet.
        AppSession.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Building WXPayEntryActivity with the recorded intent delivers the pay answer back to the
        // app.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        // The in-coin page is found among the wallet's fragments, and a missing page fails the
        // test with an AssertionError.
        for (Fragment f : wallet.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyInCoinFragment) return (MyInCoinFragment) f;
        }
        throw new AssertionError("no in-coin page");
    }

    @Test
    public void topUpThatWechatLeavesUnpaidCreditsNothing() throws Exception {
        MyWalletActivity wallet = openWallet("13800000001", "starcity1");
        payFirstProduct(wallet);
        // With paidForTests still false, the pay is treated as cancelled.
        AppSession.waitFor(() -> "充值已取消".equals(toastText()));
        assertEquals("10", text(wallet, R.id.in_coin_balance));
        // User 1's balance stays at 1000, shown as "10".
        assertEquals(1000, CoinAccountManager.getInstance().getInCoinBalance());
    }

    @Test
    public void topUpIsCreditedOnlyWhenTheServerConfirmsTheReceipt() throws Exception {
        MyWalletActivity wallet = openWallet("13800000003", "starcity3");
        // Pay succeeds, but the @After-reset check still refuses the receipt.
        StandInWXAPI.paidForTests = true;
        payFirstProduct(wallet);
        // A refused receipt check credits nothing and shows the network notice.
        AppSession.waitFor(() -> "网络异常，请稍候查看支付结果".equals(toastText()));
        assertEquals(0, CoinAccountManager.getInstance().getInCoinBalance());

        // Once the server confirms the receipt, the same product credits 6000, shown as "60".
        SERVER.server().setTopUpCheck(billId -> true);
        payFirstProduct(wallet);
        AppSession.waitFor(() -> "60".equals(text(wallet, R.id.in_coin_balance)));
        assertEquals(6000, CoinAccountManager.getInstance().getInCoinBalance());
    }

    @Test
    public void withdrawAsksForRealNameThenShowsTheOfficialAccount() throws Exception {
        MyWalletActivity wallet = openWallet("13800000002", "starcity2");
        wallet.findViewById(R.id.btn_withdraw).performClick();
        // Without real-name identification, withdraw shows an AlertDialog asking for it, which is
        // then dismissed.
        AppSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // Identifying through the API returns 0, so the next withdraw goes on to the
        // official-account dialog.
        assertEquals(0, ApiClient.getService().identifyRealName(new IndentifyRequest("张三", "11010519900307123X"))
                .toBlocking().first().ErrorCode);
        wallet.findViewById(R.id.btn_withdraw).performClick();
        AppSession.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.content) != null);
        TextView content = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content);
        // The dialog text must mention 公众号.
        assertTrue(content.getText().toString().contains("公众号"));
    }

    @Test
    public void exchangeOutCoinsShowsBothBillsInTheStatement() throws Exception {
        MyWalletActivity wallet = openWallet("13800000002", "starcity2");
        wallet.findViewById(R.id.btn_exchange).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class, next).setup().get();
        ((EditText) exchange.findViewById(R.id.et_exchange_amount)).setText("2");
        exchange.findViewById(R.id.btn_exchange).performClick();
        AppSession.waitFor(exchange::isFinishing);
        assertEquals(100, CoinAccountManager.getInstance().getOutCoinBalance());
        assertTrue(CoinAccountManager.getInstance().getInCoinBalance() > 5000);

        // The statement screen opens from the balance_detail menu item.
        shadowOf(wallet).clickMenuItem(R.id.balance_detail);
        BankStatementActivity statement = Robolectric.buildActivity(BankStatementActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) statement.findViewById(R.id.recycler_view);
        // Rows are joined with '|' after each one, so the exact string needs exactly two rows with
        // the same action.
        AppSession.waitFor(() -> list.getChildCount() >= 2);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(((TextView) list.getChildAt(i).findViewById(R.id.statement_action)).getText()).append('|');
        }
        assertEquals("兑换波波币|兑换波波币|", rows.toString());
    }
}
