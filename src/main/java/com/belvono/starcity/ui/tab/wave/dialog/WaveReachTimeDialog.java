/*
 * Dialog fragment that inflates a layout with cancel and resend buttons. Resend opens the wave
 * topic selection screen, and either button closes the dialog.
 */
package com.belvono.starcity.ui.tab.wave.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.common.BaseDialogFragment2;
import com.belvono.starcity.util.router.ActivityRouter;

public class WaveReachTimeDialog extends BaseDialogFragment2 implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_wave_reach_time, container, false);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_resend).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only resend has a case. Cancel matches nothing in the switch and goes straight to
        // dismiss below.
        switch (v.getId()) {
            case R.id.btn_resend:
                startActivity(ActivityRouter.getWaveTopicSelectIntent(getContext()));
                break;
        }

        // Runs for every click, after startActivity when resend was pressed.
        dismiss();
    }

}
