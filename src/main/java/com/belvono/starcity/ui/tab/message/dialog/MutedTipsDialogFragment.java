/*
 * Shows a muted-state tip dialog from its own layout. The cancel button is its only wired action
 * and just closes it.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.common.BaseDialogFragment2;

public class MutedTipsDialogFragment extends BaseDialogFragment2 {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_muted_tips, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Every cancel click dismisses the dialog, and nothing else is done.
     */
    @OnClick(R.id.btn_cancel)
    public void onClick(View view) {
        dismiss();
    }
}
