/*
 * A link movement method that calls a ClickableSpan's onClick only when the finger lifts over a
 * link within 500 ms of touching down on one; a longer hold selects the link's text but triggers
 * nothing. Touches off links, and events other than down and up, fall through to the platform's
 * link and scroll handling. getInstance lazily creates one instance, so every TextView using it
 * shares a single lastClickTime.
 */
package com.belvono.starcity.ui.common.span;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class DebouncedLinkMovementMethod extends LinkMovementMethod {

    /**
     * Window in milliseconds: a press at 1000 released at 1300 fires the link, while one released
     * at 1600 only leaves it selected.
     */
    private static final long DOUBLE_CLICK_INTERVAL = 500;

    private static DebouncedLinkMovementMethod instance;

    private long lastClickTime;

    public static DebouncedLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new DebouncedLinkMovementMethod();
        }

        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        boolean handled = false;

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns view coordinates into layout coordinates: a touch at x 120 with 16 px of left
            // padding and scrollX 40 looks up the character at x 144.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    if (System.currentTimeMillis() - lastClickTime < DOUBLE_CLICK_INTERVAL) {
                        link[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                    lastClickTime = System.currentTimeMillis();
                }
                handled = true;
            } else {
                // A down event off any link is reported handled without reaching the superclass;
                // only the matching up event is passed to LinkMovementMethod.
                if (action == MotionEvent.ACTION_DOWN) {
                    handled = true;
                } else {
                    handled = super.onTouchEvent(widget, buffer, event);
                }
            }
        } else {
            handled = Touch.onTouchEvent(widget, buffer, event);
        }

        return handled;
    }
}
