/*
 * Wraps one public hash string, set in the constructor.
 */
package com.belvono.starcity.model.request;

public class EmoticonHashRequest {
    public String HashString;

    public EmoticonHashRequest(String hash) {
        HashString = hash;
    }
}
