/*
 * Holds one float exchange rate that can only be read.
 */
package com.belvono.starcity.model;

public class CurrencyTransferRate {
    private float SoutcoinToSincoinExchangeRate;

    public float getSoutcoinToSincoinExchangeRate() {
        return SoutcoinToSincoinExchangeRate;
    }
}
