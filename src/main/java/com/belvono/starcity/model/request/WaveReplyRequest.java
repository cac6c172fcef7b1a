/*
 * Bundles a reply to a wave, with text, audio and images all passed at once to the constructor.
 * The image list is the caller's own list, not a copy.
 */
package com.belvono.starcity.model.request;

import com.belvono.starcity.model.AudioInfo;
import com.belvono.starcity.model.Image;

import java.util.List;

public class WaveReplyRequest {
    private int UserId;
    private int RequestWaveId;
    private String Content;
    private AudioInfo Audio;
    private List<Image> Imgs;

    public WaveReplyRequest(int userId, int waveId, String content, AudioInfo audioInfo, List<Image> imgs) {
        this.UserId = userId;
        this.RequestWaveId = waveId;
        this.Content = content;
        this.Audio = audioInfo;
        this.Imgs = imgs;
    }
}
