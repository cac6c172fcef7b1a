/*
 * Process-wide holder of the current active MomentWave and one listener. updateWave stores the
 * wave, or null when it is invalid, and ignores an equal repeat. Unless initialising, it then
 * sends the listener onChange, followed by a countdown notice with the end time on the SystemClock
 * uptime scale, or 0.
 */
package com.belvono.starcity.ui.tab.wave.manager;

import android.os.SystemClock;
import android.text.TextUtils;

import com.belvono.starcity.model.MomentWave;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

/**
 * {@link MomentWave} 状态统一管理
 */
public class WaveManager {

    /**
     * Created lazily on the first getInstance call, with no locking.
     */
    private static WaveManager instance = null;

    private MomentWave currentWave = null;

    private WaveChangeListener listener;


    public static WaveManager getInstance() {
        if (instance == null) {
            instance = new WaveManager();
        }

        return instance;
    }

    public void clearWaveById(int waveId) {
        // Clears only when the id matches the current wave; any other id does nothing.
        if (currentWave != null && currentWave.getId() == waveId) {
            setWave(null);
        }
    }

    public void setWave(MomentWave wave) {
        updateWave(wave, false);
    }

    public void updateWave(MomentWave wave, boolean isInit) {
        // 不允许传入无效电波数据
        if (wave == null || !wave.isActive()) {
            // Null or inactive input clears the wave and still notifies, even when it was already
            // null.
            currentWave = null;
        } else {
            // 重复数据不刷新
            if (wave.equals(currentWave)) {
                // An equal wave returns before any callback, so the countdown is not recalculated
                // either.
                return;
            }

            currentWave = wave;
        }

        if (listener != null) {
            // An initial load skips onChange but still gets the countdown notice.
            if (!isInit) {
                listener.onChange(currentWave);
            }

            notifyWaveEnd();
        }
    }

    /**
     * 通知电波倒计时
     */
    private void notifyWaveEnd() {
        if (currentWave != null && currentWave.isActive()) {
            String validTo = currentWave.getValidTo();
            if (!TextUtils.isEmpty(validTo)) {
                DateTime nowTime = DateTime.now();
                DateTime waveEndTime = new DateTime(validTo);
                // minutesBetween truncates. A wave ending 4 min 59 s away counts as 4 and
                // triggers; one 30 s away counts as 0 and does not.
                int minutes = Minutes.minutesBetween(nowTime, waveEndTime).getMinutes();
                if (minutes > 0 && minutes <= 4) {
                    if (listener != null) {
                        // Turns the wall-clock time left into an uptime deadline: 180000 ms left
                        // at uptime 5000000 gives 5180000, a value Handler.postAtTime accepts.
                        listener.onWaveEnd(SystemClock.uptimeMillis() + waveEndTime.getMillis() - nowTime.getMillis());
                    }

                    return;
                }
            }
        }

        if (listener != null) {
            // 0 signals no countdown: no wave or end time, under a minute left or already past, or
            // five or more minutes away.
            listener.onWaveEnd(0);
        }

    }

    /**
     * Set change listener
     */
    public void setListener(WaveChangeListener changeListener) {
        // Only one listener is held. A new one replaces the old, and null turns off all callbacks.
        listener = changeListener;
    }

    public void clearListener() {
        listener = null;
    }



}
