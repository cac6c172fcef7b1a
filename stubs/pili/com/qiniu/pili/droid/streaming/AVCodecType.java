package com.qiniu.pili.droid.streaming;

/**
 * Stand-in for the Qiniu PLDroidMediaStreaming codec choice.
 */
public enum AVCodecType {
    SW_AUDIO_CODEC,
    HW_AUDIO_CODEC
}
