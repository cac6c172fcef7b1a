/*
 * Butter Knife binding for GIftShowItemView: the constructor finds the four child views by id in
 * the source view and assigns them to the target's fields, failing when one is missing or has the
 * wrong type, and unbind clears them again.
 */
package com.belvono.starcity.im.gift.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class GIftShowItemView_ViewBinding implements Unbinder {
    private GIftShowItemView target;

    @UiThread
    public GIftShowItemView_ViewBinding(GIftShowItemView target) {
        // The view itself serves as the source, because its layout is inflated into it.
        this(target, target);
    }

    @UiThread
    public GIftShowItemView_ViewBinding(GIftShowItemView target, View source) {
        this.target = target;

        target.giftDonatorName = Utils.findRequiredViewAsType(source, R.id.gift_donator_name, "field 'giftDonatorName'", TextView.class);
        target.giftName = Utils.findRequiredViewAsType(source, R.id.gift_name, "field 'giftName'", TextView.class);
        target.giftImage = Utils.findRequiredViewAsType(source, R.id.gift_image, "field 'giftImage'", SimpleDraweeView.class);
        target.giftHitCount = Utils.findRequiredViewAsType(source, R.id.gift_hit_count, "field 'giftHitCount'", TextView.class);
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        GIftShowItemView target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.giftDonatorName = null;
        target.giftName = null;
        target.giftImage = null;
        target.giftHitCount = null;
    }
}
