// Part of the stand-in for the IM SDK: runs a sign-in command and reports the outcome.
package im.actor.sdk.controllers.auth;

import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;

public class AuthManager {

    public interface IMAuthCallback {
        void onSuccess();

        void onFailure(boolean retry);
    }

    public static void startAccessTokenAuth(Command<Boolean> auth, final IMAuthCallback callback) {
        auth.start(new CommandCallback<Boolean>() {
            @Override
            public void onResult(Boolean res) {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) callback.onFailure(!(e instanceof im.actor.core.network.RpcException)
                        || ((im.actor.core.network.RpcException) e).isCanTryAgain());
            }
        });
    }
}
