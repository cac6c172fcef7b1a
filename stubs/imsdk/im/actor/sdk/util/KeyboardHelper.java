// Part of the stand-in for the IM SDK: shows and hides the soft keyboard for a view.
package im.actor.sdk.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {
    private final InputMethodManager manager;

    public KeyboardHelper(Context context) {
        manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void setImeVisibility(View view, boolean visible) {
        if (manager == null) return;
        if (visible) {
            manager.showSoftInput(view, 0);
        } else {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
