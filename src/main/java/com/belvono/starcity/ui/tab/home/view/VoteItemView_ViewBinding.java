/*
 * Looks up each view that VoteItemView needs in a source view, assigns it to the matching field,
 * and clears those fields again on unbind.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class VoteItemView_ViewBinding implements Unbinder {
    private VoteItemView target;

    @UiThread
    public VoteItemView_ViewBinding(VoteItemView target) {
        // The item view itself serves as the source, since it holds the inflated layout.
        this(target, target);
    }

    @UiThread
    public VoteItemView_ViewBinding(VoteItemView target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing from the
        // layout or has another type, so all six views must exist.
        target.backgroundCover = Utils.findRequiredViewAsType(source, R.id.background_cover, "field 'backgroundCover'", SimpleDraweeView.class);
        target.articleTitle = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'articleTitle'", TextView.class);
        target.avatarFirst = Utils.findRequiredViewAsType(source, R.id.avatar_first, "field 'avatarFirst'", SimpleDraweeView.class);
        target.avatarSecond = Utils.findRequiredViewAsType(source, R.id.avatar_second, "field 'avatarSecond'", SimpleDraweeView.class);
        target.avatarThird = Utils.findRequiredViewAsType(source, R.id.avatar_third, "field 'avatarThird'", SimpleDraweeView.class);
        target.joinNumText = Utils.findRequiredViewAsType(source, R.id.join_num_text, "field 'joinNumText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoteItemView target = this.target;
        // unbind works only once: clearing target first makes a second call throw instead of
        // nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backgroundCover = null;
        target.articleTitle = null;
        target.avatarFirst = null;
        target.avatarSecond = null;
        target.avatarThird = null;
        target.joinNumText = null;
    }
}
