/*
 * Positive-button handler for the discard-edit dialog. It holds the activity passed to create, and
 * on click DialogHelper.finishActivity finishes that activity with a slide-out exit animation.
 */
package com.belvono.starcity.util.ui;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishActivityClickListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    private FinishActivityClickListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * Creates a new instance for each dialog, because each one holds its own activity.
     */
    public static DialogInterface.OnClickListener create(Activity activity) {
        return createInstance(activity);
    }

    private static DialogInterface.OnClickListener createInstance(Activity activity) {
        return new FinishActivityClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DialogHelper.finishActivity(activity, dialogInterface, which);
    }
}
