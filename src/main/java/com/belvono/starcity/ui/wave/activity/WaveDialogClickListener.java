/*
 * Forwards a dialog item click to BaseWaveActivity.onImageOptionClicked, passing the value fixed
 * at creation together with the dialog and the clicked item index.
 */
package com.belvono.starcity.ui.wave.activity;

import android.content.DialogInterface;

final class WaveDialogClickListener implements DialogInterface.OnClickListener {

    private final BaseWaveActivity activity;
    /**
     * Fixed when the listener is created; this is a different value from the onClick parameter
     * with the same name.
     */
    private final int which;

    private WaveDialogClickListener(BaseWaveActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    public static DialogInterface.OnClickListener create(BaseWaveActivity activity, int which) {
        return new WaveDialogClickListener(activity, which);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // this.which is the creation value; the bare which is the index the dialog reported.
        activity.onImageOptionClicked(this.which, dialog, which);
    }
}
