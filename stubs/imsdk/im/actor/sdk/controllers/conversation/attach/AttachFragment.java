// Part of the stand-in for the IM SDK: the attach menu of a chat, a row of entries; a tap hands the
// entry's id to onItemClicked.
package im.actor.sdk.controllers.conversation.attach;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.actor.core.entity.Peer;
import im.actor.sdk.util.Screen;

import java.util.ArrayList;
import java.util.List;

public class AttachFragment extends AbsAttachFragment {
    public AttachFragment(Peer peer) { super(peer); }

    public AttachFragment() {
    }

    /** The SDK's menu has no entries of its own here: the app's subclass adds what it offers. */
    protected List<ShareMenuField> onCreateFields() { return new ArrayList<>(); }

    protected void onItemClicked(int id) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(Color.WHITE);
        for (final ShareMenuField f : onCreateFields()) {
            TextView item = new TextView(getContext());
            item.setText(f.getTitle());
            item.setGravity(Gravity.CENTER);
            item.setCompoundDrawablesWithIntrinsicBounds(0, f.getIcon(), 0, 0);
            item.setPadding(Screen.dp(8), Screen.dp(8), Screen.dp(8), Screen.dp(8));
            item.setOnClickListener(v -> onItemClicked(f.getId()));
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }
}
