/*
 * Extends the base binding, so the cancel and send buttons are bound first. It then injects six
 * required views into EmitWaveActivity's fields and wires the topic row to onSelectTopicClick()
 * through a debouncing listener. unbind() nulls those fields, detaches the listener, and then
 * delegates to the base unbind().
 */
package com.belvono.starcity.ui.wave.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.wave.view.LightWaveLayout;
import com.belvono.starcity.ui.wave.view.RecordHintView;

public class EmitWaveActivity_ViewBinding extends BaseWaveActivity_ViewBinding {
    private EmitWaveActivity target;

    private View waveTopicView;

    @UiThread
    public EmitWaveActivity_ViewBinding(EmitWaveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EmitWaveActivity_ViewBinding(final EmitWaveActivity target, View source) {
        // The super call must run first because it binds the shared buttons from the same source
        // view. It also stores its own reference to the target.
        super(target, source);

        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or the view is not of the given
        // class, so an incomplete layout fails at bind time.
        target.mLightWaveLayout = Utils.findRequiredViewAsType(source, R.id.light_wave_layout, "field 'mLightWaveLayout'", LightWaveLayout.class);
        target.mPhotosView = Utils.findRequiredViewAsType(source, R.id.photo_recycler_view, "field 'mPhotosView'", RecyclerView.class);
        target.mRecordLayout = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'mRecordLayout'", FrameLayout.class);
        target.mRecordHintView = Utils.findRequiredViewAsType(source, R.id.record_hint_view, "field 'mRecordHintView'", RecordHintView.class);
        target.mWaveEditText = Utils.findRequiredViewAsType(source, R.id.et_wave, "field 'mWaveEditText'", EditText.class);
        target.mWaveTopicText = Utils.findRequiredViewAsType(source, R.id.wave_topic_text, "field 'mWaveTopicText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.wave_topic, "method 'onSelectTopicClick'");
        waveTopicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectTopicClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is taken so the field can be cleared before the views are nulled, which
        // makes a second call fail at the null check.
        EmitWaveActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLightWaveLayout = null;
        target.mPhotosView = null;
        target.mRecordLayout = null;
        target.mRecordHintView = null;
        target.mWaveEditText = null;
        target.mWaveTopicText = null;

        waveTopicView.setOnClickListener(null);
        waveTopicView = null;

        // The base unbind() runs last to detach the cancel and send listeners; it keeps its own
        // target reference and its own already-cleared check.
        super.unbind();
    }
}
