/*
 * Shows a tip dialog built from the black-list layout whose only wired action is the cancel
 * button, which closes it. DirectlyChatDialogFragment opens it as a child dialog when the server
 * replies with error code 2.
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

public class BlackListTipDialogFragment extends BaseDialogFragment2 {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_black_list, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Every click on the cancel button closes the dialog, and nothing else happens.
     */
    @OnClick(R.id.btn_cancel)
    public void onClick(View view) {
        dismiss();
    }
}
