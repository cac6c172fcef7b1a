// Part of the stand-in for the IM SDK: the screen that renames a group (a text field; Done renames
// it on the IM server and closes).
package im.actor.sdk.controllers.group;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import im.actor.core.viewmodel.CommandCallback;
import im.actor.core.viewmodel.GroupVM;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.mvvm.MVVMCollection;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;

public class EditGroupTitleActivity extends Activity {
    public static final String EXTRA_GROUP_ID = "group_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final GroupVM group = ActorSDKMessenger.groups().get(getIntent().getIntExtra(EXTRA_GROUP_ID, 0));
        final EditText title = new EditText(this);
        title.setSingleLine(true);
        title.setImeOptions(EditorInfo.IME_ACTION_DONE);
        title.setPadding(Screen.dp(16), Screen.dp(16), Screen.dp(16), Screen.dp(16));
        if (group != null) title.setText(group.getName().get());
        title.setOnEditorActionListener((v, actionId, event) -> {
            String text = title.getText().toString().trim();
            if (group == null || TextUtils.isEmpty(text)) {
                finish();
                return true;
            }
            ActorSDKMessenger.messenger().editGroupTitle(group.getId(), text).start(new CommandCallback<Void>() {
                @Override
                public void onResult(Void res) { MVVMCollection.runOnMain(EditGroupTitleActivity.this::finish); }

                @Override
                public void onError(Exception e) {
                    MVVMCollection.runOnMain(() -> Toast.makeText(EditGroupTitleActivity.this, e.getMessage(), Toast.LENGTH_LONG).show());
                }
            });
            return true;
        });
        setContentView(title);
    }
}
