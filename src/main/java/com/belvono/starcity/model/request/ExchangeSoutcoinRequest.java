/*
 * Holds the amount to exchange, then passes that same value to the inherited signatureRequest once
 * the field is set.
 */
package com.belvono.starcity.model.request;

/**
 * 兑换银币
 */
public class ExchangeSoutcoinRequest extends SignatureRequest {
    private int ValueToExchange;

    public ExchangeSoutcoinRequest(int value) {
        ValueToExchange = value;

        signatureRequest(ValueToExchange);
    }
}
