package com.belvono.starcity.receiver;

import android.content.Context;

import com.belvono.starcity.util.PushRegistrar;
import com.xiaomi.mipush.sdk.ErrorCode;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * MiPush's answers. Once registered, the id goes on to PushRegistrar: the alias and account of the
 * cached user, and the IM push token (now, or once the IM is signed in).
 */
public class MiPushMessageReceiver extends PushMessageReceiver {

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        if (message.getResultCode() == ErrorCode.SUCCESS) {
            PushRegistrar.getInstance().setPushAlias(context);
            PushRegistrar.getInstance().registerImPush(context);
        }
    }
}
