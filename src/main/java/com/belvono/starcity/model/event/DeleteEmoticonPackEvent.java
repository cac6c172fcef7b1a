/*
 * Wraps the emoticon pack being removed, storing the given reference as is, with no null check.
 */
package com.belvono.starcity.model.event;

import com.belvono.starcity.model.EmoticonPack;

/**
 * Emoticon pack deletion event class
 */
public class DeleteEmoticonPackEvent {
    public EmoticonPack mEmoticonPack;

    public DeleteEmoticonPackEvent(EmoticonPack emoticonPack) {
        mEmoticonPack = emoticonPack;
    }
}
