/*
 * Rx error callback for the bank-accounts request. It keeps the CoinAccountManager and the
 * listener given to create, casts what it receives to Throwable and passes both to
 * onBankAccountsError, which marks the load failed and notifies the listener if there is one.
 */
package com.belvono.starcity.cache;

import rx.functions.Action1;

final class BankAccountsErrorAction implements Action1 {
    private final CoinAccountManager coinManager;
    private final CoinAccountManager.CoinAccountListener listener;

    private BankAccountsErrorAction(CoinAccountManager coinManager, CoinAccountManager.CoinAccountListener listener) {
        this.coinManager = coinManager;
        this.listener = listener;
    }

    public static Action1 create(CoinAccountManager coinAccountManager, CoinAccountManager.CoinAccountListener coinAccountListener) {
        return new BankAccountsErrorAction(coinAccountManager, coinAccountListener);
    }

    @Override
    public void call(Object obj) {
        this.coinManager.onBankAccountsError(this.listener, (Throwable) obj);
    }
}
