/*
 * Server reply holding one key string, which can only be read through getKey.
 */
package com.belvono.starcity.model.response;

public class AgoraKeyResponse extends ServerResponse {
    private String Key;

    public String getKey() {
        return Key;
    }
}
