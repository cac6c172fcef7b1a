/*
 * Stores a real name and an id-card number; the constructor takes the name first, the reverse of
 * the field order.
 */
package com.belvono.starcity.model.request;

public class IndentifyRequest {

    private String CertNO;  // 身份证号码
    private String RealName;  // 真实姓名

    public IndentifyRequest(String name, String cardNum) {
        this.CertNO = cardNum;
        this.RealName = name;
    }
}
