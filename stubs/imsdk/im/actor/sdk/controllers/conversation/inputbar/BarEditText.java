// Part of the stand-in for the IM SDK: the chat's text field; tells listeners when the selection moves.
package im.actor.sdk.controllers.conversation.inputbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;

public class BarEditText extends EditText {
    public interface OnSelectionListener {
        void onSelectionChanged(int start, int end);
    }

    private ArrayList<OnSelectionListener> selectionListeners;

    public BarEditText(Context context) { super(context); }

    public BarEditText(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarEditText(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public void addSelectionListener(OnSelectionListener listener) {
        if (selectionListeners == null) selectionListeners = new ArrayList<>();
        selectionListeners.add(listener);
    }

    public void removeSelectionListener(OnSelectionListener listener) {
        if (selectionListeners != null) selectionListeners.remove(listener);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Called from the super constructor, before the list exists.
        if (selectionListeners != null) {
            for (OnSelectionListener l : selectionListeners) l.onSelectionChanged(selStart, selEnd);
        }
    }
}
