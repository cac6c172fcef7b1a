/*
 * Keeps an in-memory copy of the user's two coin balances, the withdrawable amount, the cash
 * equivalent and an exchange rate. loadBankAccounts starts a request whose result comes back
 * through BankAccountsSuccessAction or BankAccountsErrorAction into onBankAccountsLoaded or
 * onBankAccountsError. Those methods update the fields, set loadFailed and call the optional
 * listener. Between loads, onInCoinBill and onOutCoinBill move a balance to the value a bill
 * carries and post an EventBus update event when it changes. Nothing is persisted, so every value
 * is zero until the first successful load.
 */
package com.belvono.starcity.cache;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.CurrencyTransferRate;
import com.belvono.starcity.model.InCoinAccount;
import com.belvono.starcity.model.InCoinBill;
import com.belvono.starcity.model.OutCoinAccount;
import com.belvono.starcity.model.OutCoinBill;
import com.belvono.starcity.model.event.InCoinUpdateEvent;
import com.belvono.starcity.model.event.OutCoinUpdateEvent;
import com.belvono.starcity.model.response.BankAccountsResponse;

import org.greenrobot.eventbus.EventBus;

public class CoinAccountManager {

    public static final int INITIAL_LIMIT = 2000;

    private static CoinAccountManager instance = null;

    /**
     * 内币账户余额
     */
    private int inCoinBalance;

    /**
     * 外币账户余额
     */
    private int outCoinBalance;

    /**
     * 可提现余额
     */
    private int withdrawValue;

    /**
     * 折合人民币
     */
    private int valueInCash;

    /**
     * Set by each unsuccessful response or request error and reset by a successful response; it
     * starts false, so it does not show whether a load has happened yet.
     */
    private boolean loadFailed;

    /**
     * 汇率
     */
    private float exchangeRate;

    /**
     * Called when a load ends: onSuccess for a successful response, onFailure for an unsuccessful
     * response or a request error.
     */
    public interface CoinAccountListener {
        void onSuccess();

        void onFailure();
    }

    private CoinAccountManager() {
    }

    public static CoinAccountManager getInstance() {
        if (instance == null) {
            instance = new CoinAccountManager();
        }
        return instance;
    }

    /**
     * Reload with no listener; the result still updates the fields and loadFailed.
     */
    public void refreshBankAccounts() {
        loadBankAccounts(null);
    }

    public void loadBankAccounts(final CoinAccountListener listener) {
        ApiClient.getService()
                .getMyBankAccounts()
                .compose(RxSchedulers.<BankAccountsResponse>ioMainTransformer())
                .subscribe(BankAccountsSuccessAction.create(this, listener),
                        new SafeErrorAction(BankAccountsErrorAction.create(this, listener)));
    }

    /**
     * An account section missing from the response leaves its earlier values in place, and a null
     * rate keeps the old exchange rate, so a partial response is merged into the cached state.
     */
    void onBankAccountsLoaded(CoinAccountListener listener, BankAccountsResponse response) {
        if (response.isSuccessful()) {
            InCoinAccount inCoinAccount = response.SincoinAccount;
            if (inCoinAccount != null) {
                this.inCoinBalance = inCoinAccount.getInCoinBalance();
            }
            OutCoinAccount outCoinAccount = response.SoutcoinAccount;
            if (outCoinAccount != null) {
                this.outCoinBalance = outCoinAccount.getOutCoinBalance();
                this.withdrawValue = outCoinAccount.getWithdrawValue();
                this.valueInCash = outCoinAccount.getValueInCash();
            }
            setExchangeRate(response.CurrencyTransferRates);
            loadFailed = false;
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            loadFailed = true;
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    void onBankAccountsError(CoinAccountListener listener, Throwable error) {
        loadFailed = true;
        if (listener != null) {
            listener.onFailure();
        }
    }

    public void setExchangeRate(CurrencyTransferRate rate) {
        if (rate != null) {
            this.exchangeRate = rate.getSoutcoinToSincoinExchangeRate();
        }
    }

    public float getExchangeRate() {
        return exchangeRate;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    /**
     * @param coin 目标消耗币数
     */
    public boolean hasEnoughInCoin(int coin) {
        // Example: a balance of 100 and coin 150 gives -50, so false; a coin value equal to the
        // balance gives 0, so true.
        return (this.inCoinBalance - coin) >= 0;
    }

    public boolean hasEnoughOutCoin(int coin) {
        return (this.outCoinBalance - coin) >= 0;
    }

    public int getInCoinBalance() {
        return inCoinBalance;
    }

    public int getOutCoinBalance() {
        return outCoinBalance;
    }

    public int getWithdrawValue() {
        return withdrawValue;
    }

    public int getValueInCash() {
        return valueInCash;
    }

    /**
     * The bill's balance is taken as the account balance after the bill, not as an amount to add
     * or subtract; bills in an invalid status, or that are neither income nor expense, change
     * nothing.
     */
    public void onInCoinBill(InCoinBill bill) {
        if (bill == null || bill.isInValidStatus()) {
            return;
        }
        if (bill.isIncome()) {
            increaseInCoin(bill.getBalance());
        } else if (bill.isExpense()) {
            decreaseInCoin(bill.getBalance());
        }
    }

    public void onOutCoinBill(OutCoinBill bill) {
        if (bill == null || bill.isInValidStatus()) {
            return;
        }
        if (bill.isIncome()) {
            increaseOutCoin(bill.getBalance());
        } else if (bill.isExpense()) {
            decreaseOutCoin(bill.getBalance());
        }
    }

    /**
     * Negative values are clamped to 0, and the balance only moves downward: with a balance of
     * 500, a bill balance of 300 sets 300 and posts an event, while 700 is ignored. The increase
     * methods mirror this and only move the balance upward.
     */
    private void decreaseInCoin(int balance) {
        if (balance < 0) balance = 0;
        if (this.inCoinBalance > balance) {
            this.inCoinBalance = balance;
            EventBus.getDefault().post(new InCoinUpdateEvent(balance));
        }
    }

    private void decreaseOutCoin(int balance) {
        if (balance < 0) balance = 0;
        if (this.outCoinBalance > balance) {
            this.outCoinBalance = balance;
            EventBus.getDefault().post(new OutCoinUpdateEvent(balance));
        }
    }

    private void increaseInCoin(int balance) {
        if (balance < 0) balance = 0;
        if (this.inCoinBalance < balance) {
            this.inCoinBalance = balance;
            EventBus.getDefault().post(new InCoinUpdateEvent(balance));
        }
    }

    private void increaseOutCoin(int balance) {
        if (balance < 0) balance = 0;
        if (this.outCoinBalance < balance) {
            this.outCoinBalance = balance;
            EventBus.getDefault().post(new OutCoinUpdateEvent(balance));
        }
    }

}
