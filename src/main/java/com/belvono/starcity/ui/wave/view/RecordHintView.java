/*
 * Composite hint shown while recording: a text line and a volume meter inflated onto a dark
 * rounded background. Text and level are pushed in from outside. The raw level is logged, then
 * passed unchanged to VolumeView, which buckets it into bars.
 */
package com.belvono.starcity.ui.wave.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvono.starcity.R;
import com.belvono.starcity.util.AppLogger;

public class RecordHintView extends FrameLayout {
    private TextView hintText;
    private VolumeView volumeView;

    public RecordHintView(@NonNull Context context) {
        this(context, null);
    }

    public RecordHintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordHintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setBackground(getResources().getDrawable(R.drawable.shape_background_corner_black_50));
        inflate(context, R.layout.view_record_hint, this);

        hintText = (TextView) findViewById(R.id.text_hint);
        volumeView = (VolumeView) findViewById(R.id.volume_view);
    }

    public void setHintText(String text) {
        hintText.setText(text);
    }

    public void setVolumeLevel(int level) {
        AppLogger.logVerbose("vol", String.valueOf(level));
        // VolumeView.setVolume maps the raw level to between one and four visible bars.
        volumeView.setVolume(level);
    }
}
