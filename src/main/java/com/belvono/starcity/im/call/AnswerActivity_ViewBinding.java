/*
 * Connects the six call buttons in an AnswerActivity's view tree (hang-up, answer, mute, hand-off,
 * gift and shrink) to its single onClick method, and removes those links again. Each button is
 * found by id with Utils.findRequiredView, which throws if the layout lacks it. Each one gets a
 * DebouncingOnClickListener that ignores rapid repeat taps and passes the tapped view to
 * target.onClick, where the id selects the action. The superclass binds the views PhoneActivity
 * declares before these listeners are attached. unbind clears this class's listeners before
 * calling the superclass and may run only once per binding.
 */
package com.belvono.starcity.im.call;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class AnswerActivity_ViewBinding extends PhoneActivity_ViewBinding {

    private AnswerActivity target;

    /**
     * Each button is kept only so that unbind can detach its listener later.
     */
    private View hangupView;
    private View answerView;
    private View muteView;
    private View handOffView;
    private View giftView;
    private View shrinkView;

    @UiThread
    public AnswerActivity_ViewBinding(AnswerActivity target) {
        // Searches the activity window's decor view, so the activity's content view must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
        // The superclass constructor binds the shared PhoneActivity views; this class adds only
        // the click handlers.
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_hangup, "method 'onClick'");
        hangupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_answer, "method 'onClick'");
        answerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_mute, "method 'onClick'");
        muteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_hand_off, "method 'onClick'");
        handOffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_gift, "method 'onClick'");
        giftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_shrink, "method 'onClick'");
        shrinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws here instead of failing later on views that are already null.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target marks the binding as spent for the check above.
        target = null;

        hangupView.setOnClickListener(null);
        hangupView = null;

        answerView.setOnClickListener(null);
        answerView = null;

        muteView.setOnClickListener(null);
        muteView = null;

        handOffView.setOnClickListener(null);
        handOffView = null;

        giftView.setOnClickListener(null);
        giftView = null;

        shrinkView.setOnClickListener(null);
        shrinkView = null;

        // The superclass releases its own bindings last, after this class has detached its
        // listeners.
        super.unbind();;
    }
}
