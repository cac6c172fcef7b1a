// Part of the stand-in for the IM SDK: a fragment that binds views to value models and runs commands
// behind a progress dialog.
package im.actor.sdk.controllers;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.runtime.mvvm.MVVMCollection;
import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueModel;
import im.actor.runtime.promise.Promise;

public class BaseFragment extends Fragment {
    private static final String TYPING_TEXT = "对方正在输入…";

    private final ActorBinder binder = new ActorBinder();
    private boolean unbindOnPause;

    public void setUnbindOnPause(boolean unbindOnPause) { this.unbindOnPause = unbindOnPause; }

    public ActorBinder.Binding bind(TextView textView, ValueModel<String> model) { return binder.bind(textView, model); }

    /** While the peer types, the typing line takes the title's place. */
    public void bindPrivateTyping(TextView typingText, View typingContainer, TextView titleView, ValueModel<Boolean> typing) {
        bindTyping(typingText, typingContainer, titleView, typing);
    }

    /**
     * Group typing here is only on or off and always shows the same fixed text, unlike the Actor
     * SDK, where the group method is given the ids of the users who are typing and words the line
     * from them.
     */
    public void bindGroupTyping(TextView typingText, View typingContainer, TextView titleView, ValueModel<Boolean> typing) {
        bindTyping(typingText, typingContainer, titleView, typing);
    }

    private void bindTyping(final TextView typingText, final View typingContainer, final TextView titleView, ValueModel<Boolean> typing) {
        binder.bind(typing, (Boolean val, Value<Boolean> v) -> {
            boolean on = val != null && val;
            if (on) typingText.setText(TYPING_TEXT);
            typingContainer.setVisibility(on ? View.VISIBLE : View.GONE);
            titleView.setVisibility(on ? View.GONE : View.VISIBLE);
        });
    }

    public <T> Promise<T> execute(Command<T> command) {
        return new Promise<>(resolver -> command.start(new CommandCallback<T>() {
            @Override
            public void onResult(T res) { resolver.result(res); }

            @Override
            public void onError(Exception e) { resolver.error(e); }
        }));
    }

    public <T> Promise<T> execute(Command<T> command, int titleRes) {
        return execute(command, titleRes, null);
    }

    /** Shows a progress dialog titled by the string until the command ends; the callback then gets the outcome. */
    public <T> Promise<T> execute(Command<T> command, int titleRes, final CommandCallback<T> callback) {
        final ProgressDialog dialog = getActivity() == null ? null : new ProgressDialog(getActivity());
        if (dialog != null) {
            dialog.setMessage(getString(titleRes));
            dialog.setCancelable(false);
            dialog.show();
        }
        return new Promise<>(resolver -> command.start(new CommandCallback<T>() {
            @Override
            public void onResult(T res) {
                MVVMCollection.runOnMain(() -> {
                    if (dialog != null) dialog.dismiss();
                    if (callback != null) callback.onResult(res);
                    resolver.result(res);
                });
            }

            @Override
            public void onError(Exception e) {
                MVVMCollection.runOnMain(() -> {
                    if (dialog != null) dialog.dismiss();
                    if (callback != null) callback.onError(e);
                    resolver.error(e);
                });
            }
        }));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (unbindOnPause) binder.unbindAll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbindAll();
    }
}
