/*
 * Describes a transfer of ValueInSincoin to one user with a wish text, and signs only the
 * recipient id through SignatureRequest once the fields are set.
 */
package com.belvono.starcity.model.request;

public class SendRedPackageRequest extends SignatureRequest {
    // 一对一 类型
    public static final int TYPE_ONE_ONE = 1;

    private int ToUserID;
    private int Type;
    private int ValueInSincoin;
    private String Wish;

    public SendRedPackageRequest(int toUserID, int type, int valueInSincoin, String wish) {
        this.ToUserID = toUserID;
        this.Type = type;
        this.ValueInSincoin = valueInSincoin;
        this.Wish = wish;

        signatureRequest(toUserID);
    }
}
