/*
 * Shows an audience member and gifts, given either as a full list or as old and new lists.
 */
package com.belvono.starcity.ui.live.contract;

import im.actor.core.viewmodel.LiveGift;
import im.actor.core.viewmodel.live.Audience;

import java.util.List;

public interface LiveGiftView {

    boolean getCanHitJoin();

    void showAudience(Audience audience);

    void showGifts(List<LiveGift> gifts);

    void showGiftChanges(List<LiveGift> oldGifts, List<LiveGift> newGifts);

}
