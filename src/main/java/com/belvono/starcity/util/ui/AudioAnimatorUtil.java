/*
 * Holds drawable ids for audio message icons in three sizes for incoming and outgoing messages. It
 * also keeps a duration, a self-sent flag and a duration text view, all set through a private
 * constructor.
 */
package com.belvono.starcity.util.ui;

import android.widget.TextView;

import com.belvono.starcity.R;

public class AudioAnimatorUtil {

    /**
     * Order is small, middle, then full, at indexes 0 to 2. The outgoing array follows the same
     * order.
     */
    private static final int[] inResIds = {
            R.drawable.icon_message_audio_in_small,
            R.drawable.icon_message_audio_in_middle,
            R.drawable.icon_message_audio_in,
    };

    private static final int[] outResIds = {
            R.drawable.icon_message_audio_out_small,
            R.drawable.icon_message_audio_out_middle,
            R.drawable.icon_message_audio_out,
    };

    int currentDuration;
    boolean isSelf;
    TextView durationText;

    /**
     * The constructor is private, so only code inside this class can create an instance.
     */
    private AudioAnimatorUtil(int duration, boolean isMessageSelf, TextView views) {
        this.isSelf = isMessageSelf;
        this.durationText = views;
        this.currentDuration = duration;
    }
}
