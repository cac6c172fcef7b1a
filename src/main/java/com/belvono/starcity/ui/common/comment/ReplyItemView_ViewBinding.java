/*
 * Binds ReplyItemView's three view fields by id from a source view, failing if a view is missing
 * or of the wrong type, and sends avatar clicks to the view's onClick. unbind clears the fields
 * and the click listener and may run once only.
 */
package com.belvono.starcity.ui.common.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class ReplyItemView_ViewBinding implements Unbinder {
    private ReplyItemView target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View residentAvatarView;

    @UiThread
    public ReplyItemView_ViewBinding(ReplyItemView target) {
        // The view itself serves as the source to search for its child views.
        this(target, target);
    }

    @UiThread
    public ReplyItemView_ViewBinding(final ReplyItemView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.resident_avatar, "field 'mResidentAvatar' and method 'onClick'");
        target.mResidentAvatar = Utils.castView(view, R.id.resident_avatar, "field 'mResidentAvatar'", SimpleDraweeView.class);
        residentAvatarView = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mResidentName = Utils.findRequiredViewAsType(source, R.id.resident_name, "field 'mResidentName'", TextView.class);
        target.mReplyContent = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'mReplyContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReplyItemView target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mResidentAvatar = null;
        target.mResidentName = null;
        target.mReplyContent = null;

        // Removing the listener means the avatar view no longer holds a reference back to the row.
        residentAvatarView.setOnClickListener(null);
        residentAvatarView = null;
    }
}
