package com.belvono.starcity.ui.tab.wave.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvono.starcity.R;
import com.belvono.starcity.model.MomentWave;
import com.belvono.starcity.util.router.ActivityRouter;

/**
 * Entry row for the current wave on the main screen. Without an active wave a click opens the
 * topic picker to emit one. With an active wave it shows the topic, the content and the unread
 * reply count; a click marks the replies read through the listener and opens the wave detail.
 */
public class WaveStateLayout extends FrameLayout implements View.OnClickListener {

    public interface WaveStateReadListener {
        void markRead(int waveId);
    }

    private TextView mStateTitle;
    private TextView mStateDesc;
    private TextView mUnreadCount;

    private MomentWave wave;
    private int unread;
    private WaveStateReadListener listener;

    public WaveStateLayout(@NonNull Context context) {
        this(context, null);
    }

    public WaveStateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveStateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_wave_state_layout, this);
        mStateTitle = (TextView) findViewById(R.id.wave_state_title);
        mStateDesc = (TextView) findViewById(R.id.wave_state_desc);
        mUnreadCount = (TextView) findViewById(R.id.wave_unread_count);
        setOnClickListener(this);
    }

    public void setOnLightClickListener(WaveStateReadListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the state without an active wave.
     */
    public void initState() {
        wave = null;
        unread = 0;
        mStateTitle.setText("发射电波");
        mStateDesc.setText("选择一个话题，让附近的人听到你");
        mUnreadCount.setVisibility(GONE);
    }

    /**
     * A null or no longer active wave goes back to the initial state. The unread count is kept.
     */
    public void setWave(MomentWave wave) {
        if (wave == null || !wave.isActive()) {
            initState();
            return;
        }
        this.wave = wave;
        String topic = wave.getTopicName();
        mStateTitle.setText(TextUtils.isEmpty(topic) ? "电波发射中" : "#" + topic);
        mStateDesc.setText(wave.getContent());
        showUnread();
    }

    public void setWaveWithUnread(MomentWave wave, int unread) {
        setWave(wave);
        if (this.wave != null) {
            this.unread = unread;
            showUnread();
        }
    }

    public void clearUnread() {
        unread = 0;
        showUnread();
    }

    public MomentWave getWave() {
        return wave;
    }

    private void showUnread() {
        if (unread > 0) {
            // Counts above 99 are capped, as on the tab badge.
            mUnreadCount.setText(unread > 99 ? "99+" : String.valueOf(unread));
            mUnreadCount.setVisibility(VISIBLE);
        } else {
            mUnreadCount.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        if (wave == null) {
            if (!ActivityRouter.showMutedTipsIfMuted(context)) {
                context.startActivity(ActivityRouter.getWaveTopicSelectIntent(context));
            }
            return;
        }
        if (unread > 0 && listener != null) {
            listener.markRead(wave.getId());
        }
        context.startActivity(ActivityRouter.getWaveDetailIntent(context, wave.getId()));
    }
}
