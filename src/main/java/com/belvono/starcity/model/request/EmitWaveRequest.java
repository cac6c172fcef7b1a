/*
 * Holds a post's content with an optional location, topic text, audio clip and image list, all
 * passed to one constructor; only the topic text can be replaced afterwards.
 */
package com.belvono.starcity.model.request;

import com.belvono.starcity.model.AudioInfo;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.MomentLocation;

import java.util.List;

public class EmitWaveRequest {

    private String Content;
    private MomentLocation Location;
    private String TopicDescription;
    private AudioInfo Audio;
    private List<Image> Imgs;  // image

    public EmitWaveRequest(String content, MomentLocation location, String topicDescription,
                           AudioInfo audio, List<Image> imgs) {
        this.Content = content;
        this.Location = location;
        this.TopicDescription = topicDescription;
        this.Audio = audio;
        this.Imgs = imgs;
    }

    /**
     * Overwrites the topic given at construction, so the last value set is the one the object
     * holds.
     */
    public void setTopicDescription(String content) {
        TopicDescription = content;
    }
}
