/*
 * Shows a one-button tip dialog that takes no arguments and reports nothing back; its confirm
 * button just closes it.
 */
package com.belvono.starcity.ui.splash.regist.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.common.BaseDialogFragment2;

public class BasicInfoDialogFragment extends BaseDialogFragment2 {

    public static BasicInfoDialogFragment newInstance() {
        return new BasicInfoDialogFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_basic_info, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        // Dismissing with state loss allowed avoids an IllegalStateException if the click arrives
        // after the host has saved its state.
        this.dismissAllowingStateLoss();
    }
}
