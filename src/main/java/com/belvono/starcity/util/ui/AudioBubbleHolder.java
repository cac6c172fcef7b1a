/*
 * Holds one audio message bubble's size, outgoing flag and duration text view, all set together by
 * the private constructor, next to two static tables of three drawable resources each, for
 * outgoing and incoming bubbles, ordered small, middle, full.
 */
package com.belvono.starcity.util.ui;

import android.widget.TextView;

import com.belvono.starcity.R;

public class AudioBubbleHolder {
    private static final int[] outIcons = new int[] {
            R.drawable.icon_message_audio_out_small,
            R.drawable.icon_message_audio_out_middle,
            R.drawable.icon_message_audio_out
    };
    private static final int[] inIcons = new int[] {
            R.drawable.icon_message_audio_in_small,
            R.drawable.icon_message_audio_in_middle,
            R.drawable.icon_message_audio_in
    };
    int size;
    boolean outgoing;
    TextView durationView;
    private AudioBubbleHolder(int size, boolean outgoing, TextView durationView) {
        this.outgoing = outgoing;
        this.durationView = durationView;
        this.size = size;
    }
}
