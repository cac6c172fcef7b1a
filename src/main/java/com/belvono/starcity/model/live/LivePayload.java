/*
 * Exposes a live payload's fields through getters only: a streaming id, an update type, close and
 * mute flags, a question, top-three ids, a background and a description. No constructor or setter
 * assigns them, so an instance made with new holds 0, false and null.
 */
package com.belvono.starcity.model.live;

import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.LiveQuestion;

import java.util.List;

/**
 * 用于接受直播实体的 payload 字段
 */
public class LivePayload {

    /**
     * Six type codes, 1 to 6, each named after one payload field (TYPE_MIC_MUTE beside LiveIsMute,
     * for example); nothing in this class compares them with UpdateType.
     */
    public static final int TYPE_BACKGROUND = 1;

    public static final int TYPE_DESCRIPTION = 2;

    public static final int TYPE_QUESTION = 3;

    public static final int TYPE_LIVE_CLOSE = 4;

    public static final int TYPE_TOP_THREE = 5;

    public static final int TYPE_MIC_MUTE = 6;

    private int StreamingId;

    private boolean LiveIsClosed;

    private LiveQuestion Question;

    private boolean LiveIsMute;

    private List<Integer> TopThree;

    private Image Background;

    private String Description;

    private int UpdateType;

    public int getStreamingId() {
        return StreamingId;
    }

    public int getUpdateType() {
        return UpdateType;
    }

    public LiveQuestion getQuestion() {
        return Question;
    }

    public Image getBackground() {
        return Background;
    }

    public String getDescription() {
        return Description;
    }

    public boolean isLiveIsClosed() {
        return LiveIsClosed;
    }

    public List<Integer> getTopThree() {
        return TopThree;
    }

    public boolean isLiveIsMute() {
        return LiveIsMute;
    }
}
