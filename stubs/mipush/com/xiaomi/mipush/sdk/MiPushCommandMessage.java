package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Stand-in for the Xiaomi push SDK's MiPushCommandMessage: a command's result as the receiver gets
 * it (ErrorCode.SUCCESS or an error code).
 */
public class MiPushCommandMessage implements Serializable {

    final String command;
    private final long resultCode;

    MiPushCommandMessage(String command, long resultCode) {
        this.command = command;
        this.resultCode = resultCode;
    }

    public long getResultCode() {
        return resultCode;
    }
}
