/*
 * Event object that carries one LiveGift, set once in the constructor and exposed read-only.
 */
package com.belvono.starcity.model;

import im.actor.core.viewmodel.LiveGift;

public class LiveGiftEvent {

    private LiveGift gift;

    public LiveGiftEvent(LiveGift gift) {
        this.gift = gift;
    }

    public LiveGift getGift() {
        return gift;
    }

}
