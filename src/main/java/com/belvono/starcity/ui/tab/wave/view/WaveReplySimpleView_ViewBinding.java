/*
 * Connects WaveReplySimpleView's four child fields to views looked up by id in a source view. It
 * also routes clicks on the image view to the view's OnClick method through a debouncing listener.
 * unbind reverses this: it drops the target, nulls the fields and removes the listener, and a
 * second call throws.
 */
package com.belvono.starcity.ui.tab.wave.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.ui.wave.view.LightWaveLayout;

public class WaveReplySimpleView_ViewBinding implements Unbinder {
    private WaveReplySimpleView target;

    /**
     * Holds the image view so that unbind can remove the click listener set on it.
     */
    private View viewReplyImage;

    @UiThread
    public WaveReplySimpleView_ViewBinding(WaveReplySimpleView target) {
        // Passing the view as its own source means the children are looked up inside the view
        // itself.
        this(target, target);
    }

    @UiThread
    public WaveReplySimpleView_ViewBinding(final WaveReplySimpleView target, View source) {
        this.target = target;

        View view;
        target.replyName = Utils.findRequiredViewAsType(source, R.id.reply_name, "field 'replyName'", TextView.class);
        target.audioLayout = Utils.findRequiredViewAsType(source, R.id.audio_layout, "field 'audioLayout'", LightWaveLayout.class);
        target.replyContent = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'replyContent'", TextView.class);
        // The image is fetched as a plain View because it serves both a field and a click handler.
        // castView then checks its type, and the description string names both uses for the error
        // message.
        view = Utils.findRequiredView(source, R.id.reply_image, "field 'replyImage' and method 'OnClick'");
        target.replyImage = Utils.castView(view, R.id.reply_image, "field 'replyImage'", SimpleDraweeView.class);
        viewReplyImage = view;
        // The debouncing listener collapses clicks that arrive in quick succession into a single
        // OnClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WaveReplySimpleView target = this.target;
        // Because target is cleared just below, this check makes any second unbind fail instead of
        // silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.replyName = null;
        target.audioLayout = null;
        target.replyContent = null;
        target.replyImage = null;

        // Removing the listener releases the anonymous listener, which holds a reference to the
        // target view.
        viewReplyImage.setOnClickListener(null);
        viewReplyImage = null;
    }
}
