/*
 * Carries a product id and signs that same id at construction.
 */
package com.belvono.starcity.model.request;

public class WechatOrderRequest extends SignatureRequest {
    private int ProductID;

    public WechatOrderRequest(int productId) {
        this.ProductID = productId;

        signatureRequest(productId);
    }

}
