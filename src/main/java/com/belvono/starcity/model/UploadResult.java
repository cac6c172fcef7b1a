/*
 * Result of one upload, either an image or an audio path. Each constructor sets one of them and
 * leaves the other null.
 */
package com.belvono.starcity.model;

public class UploadResult {

    private Image image;
    private String audioPath;

    public UploadResult(Image image) {
        this.image = image;
    }

    public UploadResult(String audioPath) {
        this.audioPath = audioPath;
    }

    public Image getImage() {
        return image;
    }

    public String getAudioPath() {
        return audioPath;
    }
}
