/*
 * Binds SquarePlanetView's eight fields by id under a source view, and unbind nulls them. Three of
 * the fields are plain View lookups with no type check.
 */
package com.belvono.starcity.ui.transit.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class SquarePlanetView_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    private SquarePlanetView target;

    @UiThread
    public SquarePlanetView_ViewBinding(SquarePlanetView target) {
        // The view is its own lookup root.
        this(target, target);
    }

    @UiThread
    public SquarePlanetView_ViewBinding(SquarePlanetView target, View source) {
        this.target = target;

        // Throws at once if an id is missing or the view has the wrong type, naming the field in
        // the message.
        target.planetImage = Utils.findRequiredViewAsType(source, R.id.planet_image, "field 'planetImage'", ImageView.class);
        target.planetName = Utils.findRequiredViewAsType(source, R.id.planet_name, "field 'planetName'", TextView.class);
        target.planetProgressText = Utils.findRequiredViewAsType(source, R.id.planet_progress_text, "field 'planetProgressText'", TextView.class);
        target.planetProgress = Utils.findRequiredViewAsType(source, R.id.planet_progress, "field 'planetProgress'", ProgressBar.class);
        target.planetTitle = Utils.findRequiredViewAsType(source, R.id.planet_title, "field 'planetTitle'", TextView.class);
        // The divider and placeholder fields are declared as View, so no cast is needed and any
        // view type is accepted.
        target.horizontalDivider = Utils.findRequiredView(source, R.id.horizontal_divider, "field 'horizontalDivider'");
        target.verticalDivider = Utils.findRequiredView(source, R.id.vertical_divider, "field 'verticalDivider'");
        target.placeHolderText = Utils.findRequiredView(source, R.id.placeholder_text, "field 'placeHolderText'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SquarePlanetView target = this.target;
        // Throws on a second unbind instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every field drops the references to the child views, so later access through
        // these fields fails with a NullPointerException.
        target.planetImage = null;
        target.planetName = null;
        target.planetProgressText = null;
        target.planetProgress = null;
        target.planetTitle = null;
        target.horizontalDivider = null;
        target.verticalDivider = null;
        target.placeHolderText = null;
    }
}
