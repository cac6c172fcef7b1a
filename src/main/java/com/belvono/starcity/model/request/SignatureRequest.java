/*
 * Gives subclasses one signing step: Signature is first emptied, then set to
 * CryptoUtils.encryptToBase64 of the id's decimal text. If that call throws, Signature stays empty
 * and the stack trace is printed.
 */
package com.belvono.starcity.model.request;

import com.belvono.starcity.util.CryptoUtils;

class SignatureRequest {
    private String Signature;

    void signatureRequest(int userId) {
        Signature = "";
        try {
            Signature = CryptoUtils.encryptToBase64(String.valueOf(userId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
