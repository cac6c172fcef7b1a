/*
 * TemplateWebActivity variant with its own layout that adds a button to reload the live synastry
 * page; the button is hidden unless the launching intent allows a change.
 */
package com.belvono.starcity.ui.web.template;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.belvono.starcity.R;

public class LiveSynastryWebActivity extends TemplateWebActivity {

    @Override
    protected void setLayout() {
        // Runs from the base onCreate before binding, so the button is found with findViewById.
        setContentView(R.layout.activity_template_web_live_synastry);

        Intent intent = getIntent();
        if (intent != null) {
            boolean hasChange = intent.getBooleanExtra("intent_synastry_has_change", false);
            // A missing extra counts as false, so the button is hidden by default.
            if (!hasChange) {
                findViewById(R.id.btn_random_synastry).setVisibility(View.GONE);
            }
        }

    }

    @OnClick(R.id.btn_random_synastry)
    public void onSynastryClick() {
        loadSynastryLive();
    }
}
