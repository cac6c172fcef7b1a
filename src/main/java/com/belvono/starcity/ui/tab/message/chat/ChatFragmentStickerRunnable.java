/*
 * Defers sending a sticker: the Sticker passed to create is held and given to
 * ChatFragment.sendSticker when run executes.
 */
package com.belvono.starcity.ui.tab.message.chat;

import im.actor.core.entity.Sticker;

/**
 * Invokes {@link ChatFragment#sendSticker} with the given {@link Sticker}.
 */
final class ChatFragmentStickerRunnable implements Runnable {

    private final ChatFragment fragment;
    /**
     * Held by reference, so run passes the very Sticker object given at creation, including any
     * changes made to it in between.
     */
    private final Sticker sticker;

    private ChatFragmentStickerRunnable(final ChatFragment fragment,
                                        final Sticker sticker) {
        this.fragment = fragment;
        this.sticker = sticker;
    }

    public static Runnable create(final ChatFragment fragment,
                                  final Sticker sticker) {
        return new ChatFragmentStickerRunnable(fragment, sticker);
    }

    private static Runnable createInternal(final ChatFragment fragment,
                                           final Sticker sticker) {
        return new ChatFragmentStickerRunnable(fragment, sticker);
    }

    @Override
    public void run() {
        fragment.sendSticker(sticker);
    }

}
