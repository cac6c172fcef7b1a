/*
 * Dialog fragment that shows the top-up success layout. Tapping anywhere on its root view goes
 * through DismissClickListener to dismissDialog, which closes the dialog.
 */
package com.belvono.starcity.ui.payment.withdraw;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.common.BaseDialogFragment;

public class TopUpSuccessDialog extends BaseDialogFragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_dialog_topup_success, container, false);

        // The whole root view is the close target; the layout has no separate button here.
        view.setOnClickListener(DismissClickListener.create(this));
        return view;
    }

    /**
     * The view parameter is unused; it only matches the listener's call.
     */
    void dismissDialog(View v) {
        dismiss();
    }
}
