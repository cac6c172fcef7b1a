package com.belvono.starcity.ui.view.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Input bar that swaps between the soft keyboard and its own panels (emoji, audio, ...). Each panel
 * is bound to a button and a type; a tap on the button shows that panel in place of the keyboard,
 * a second tap brings the keyboard back. Opening the keyboard closes the panels.
 */
public abstract class BaseSoftInputLayout extends LinearLayout implements View.OnClickListener {

    private final List<View> panels = new ArrayList<>();
    private final SparseArray<View> buttonPanels = new SparseArray<>();
    private final SparseArray<Integer> buttonTypes = new SparseArray<>();
    private final Rect visibleFrame = new Rect();
    private boolean keyboardShown;

    public BaseSoftInputLayout(Context context) {
        this(context, null);
    }

    public BaseSoftInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSoftInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        initViews();
        getViewTreeObserver().addOnGlobalLayoutListener(SoftInputLayoutListener.create(this));
    }

    protected abstract void initViews();

    protected abstract View getContainer();

    protected abstract View getFrame();

    public abstract EditText getEditText();

    protected abstract View getBtnKeyBoard();

    /**
     * Called when the panel of the given type is shown or hidden.
     */
    protected void onPanelVisibilityChanged(int type, boolean visible) {
    }

    /**
     * Registers a panel. It starts hidden.
     */
    protected void bindKeyboard(View panel) {
        panels.add(panel);
        panel.setVisibility(GONE);
    }

    /**
     * Makes the button toggle the given panel. The button must call back onClick, so its click
     * listener is this layout.
     */
    protected void bindKeyboardButton(View button, int type, View panel) {
        buttonPanels.put(button.getId(), panel);
        buttonTypes.put(button.getId(), type);
    }

    @Override
    public void onClick(View v) {
        View panel = buttonPanels.get(v.getId());
        if (panel == null) {
            return;
        }
        if (panel.getVisibility() == VISIBLE) {
            hidePanels();
            showSoftInput();
        } else {
            hideSoftInput();
            showPanel(panel);
        }
    }

    private void showPanel(View panel) {
        View frame = getFrame();
        if (frame != null) {
            frame.setVisibility(VISIBLE);
        }
        for (int i = 0; i < buttonPanels.size(); i++) {
            View p = buttonPanels.valueAt(i);
            boolean visible = p == panel;
            if ((p.getVisibility() == VISIBLE) != visible) {
                p.setVisibility(visible ? VISIBLE : GONE);
                onPanelVisibilityChanged(buttonTypes.valueAt(i), visible);
            }
        }
    }

    /**
     * Closes every panel; the keyboard stays as it is.
     */
    public void hidePanels() {
        for (int i = 0; i < buttonPanels.size(); i++) {
            View p = buttonPanels.valueAt(i);
            if (p.getVisibility() == VISIBLE) {
                p.setVisibility(GONE);
                onPanelVisibilityChanged(buttonTypes.valueAt(i), false);
            }
        }
        for (View p : panels) {
            p.setVisibility(GONE);
        }
        View frame = getFrame();
        if (frame != null) {
            frame.setVisibility(GONE);
        }
    }

    /**
     * Closes the panels and the keyboard.
     */
    public void dismissPanels() {
        hidePanels();
        hideSoftInput();
    }

    private void showSoftInput() {
        EditText editText = getEditText();
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /**
     * The keyboard counts as shown when it covers more than a quarter of the screen. When it
     * opens, the panels close.
     */
    void onGlobalLayout() {
        View root = getRootView();
        root.getWindowVisibleDisplayFrame(visibleFrame);
        int screenHeight = root.getHeight();
        boolean shown = screenHeight > 0 && screenHeight - visibleFrame.bottom > screenHeight / 4;
        if (shown && !keyboardShown) {
            hidePanels();
        }
        keyboardShown = shown;
    }
}
