/*
 * Public-field reply that bundles the in-coin account, the out-coin account and the currency
 * transfer rates in one response.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.CurrencyTransferRate;
import com.belvono.starcity.model.InCoinAccount;
import com.belvono.starcity.model.OutCoinAccount;

public class BankAccountsResponse extends ServerResponse {
    public InCoinAccount SincoinAccount;
    public OutCoinAccount SoutcoinAccount;
    public CurrencyTransferRate CurrencyTransferRates;
}
