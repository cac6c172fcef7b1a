/*
 * Rx success callback for the bank-accounts request. It keeps the CoinAccountManager and the
 * listener passed to loadBankAccounts, casts each emitted item to BankAccountsResponse and hands
 * both to onBankAccountsLoaded; the listener is null when the load came from refreshBankAccounts.
 */
package com.belvono.starcity.cache;

import com.belvono.starcity.model.response.BankAccountsResponse;

import rx.functions.Action1;

final class BankAccountsSuccessAction implements Action1 {
    private final CoinAccountManager coinManager;
    private final CoinAccountManager.CoinAccountListener listener;

    private BankAccountsSuccessAction(CoinAccountManager coinManager, CoinAccountManager.CoinAccountListener listener) {
        this.coinManager = coinManager;
        this.listener = listener;
    }

    public static Action1 create(CoinAccountManager coinAccountManager, CoinAccountManager.CoinAccountListener coinAccountListener) {
        return new BankAccountsSuccessAction(coinAccountManager, coinAccountListener);
    }

    @Override
    public void call(Object obj) {
        this.coinManager.onBankAccountsLoaded(this.listener, (BankAccountsResponse) obj);
    }
}
