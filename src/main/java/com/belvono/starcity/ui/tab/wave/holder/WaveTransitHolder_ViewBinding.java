/*
 * ButterKnife binding for WaveTransitHolder. The constructor finds each view by id, assigns it to
 * the holder's field, and wires the share and full-transit buttons to onClick through debounced
 * listeners. unbind reverses all of this and can run only once.
 */
package com.belvono.starcity.ui.tab.wave.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.ui.common.transit.PlanetView;

public class WaveTransitHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private WaveTransitHolder target;

    /**
     * Button views kept so unbind can remove their listeners after the holder's fields are
     * cleared.
     */
    private View btnFullTransitView;
    private View btnShareView;

    @UiThread
    public WaveTransitHolder_ViewBinding(final WaveTransitHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted text names the field in that error.
        target.mTransitImageBackground = Utils.findRequiredViewAsType(source, R.id.bg_transit_image, "field 'mTransitImageBackground'", SimpleDraweeView.class);
        target.planetView = Utils.findRequiredViewAsType(source, R.id.planet_view, "field 'planetView'", PlanetView.class);
        target.planetTitle = Utils.findRequiredViewAsType(source, R.id.planet_title, "field 'planetTitle'", TextView.class);
        target.planetDesc = Utils.findRequiredViewAsType(source, R.id.planet_desc, "field 'planetDesc'", TextView.class);
        // This view is both a field and a click target, so it is found once, then cast for the
        // field.
        View view = Utils.findRequiredView(source, R.id.btn_full_transit, "field 'btnFullTransit' and method 'onClick'");
        target.btnFullTransit = Utils.castView(view, R.id.btn_full_transit, "field 'btnFullTransit'", TextView.class);
        btnFullTransitView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two
        // shares.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.aspectText = Utils.findRequiredViewAsType(source, R.id.aspect_text, "field 'aspectText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClick'");
        target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", TextView.class);
        btnShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.transitTopDesc = Utils.findRequiredViewAsType(source, R.id.transit_top_desc, "field 'transitTopDesc'", TextView.class);
        target.shareFrame = Utils.findRequiredViewAsType(source, R.id.share_frame, "field 'shareFrame'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaveTransitHolder t = target;
        // Calling unbind a second time throws instead of clearing again.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so the binding counts as spent.
        target = null;

        t.mTransitImageBackground = null;
        t.planetView = null;
        t.planetTitle = null;
        t.planetDesc = null;
        t.btnFullTransit = null;
        t.aspectText = null;
        t.btnShare = null;
        t.transitTopDesc = null;
        t.shareFrame = null;

        // Removing the listeners drops the anonymous classes' references to the holder.
        btnFullTransitView.setOnClickListener(null);
        btnFullTransitView = null;
        btnShareView.setOnClickListener(null);
        btnShareView = null;
    }
}
