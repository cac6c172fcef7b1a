/*
 * Gift-list callback for GiftCache that hands each loaded list, unchanged, to its GiftControlView
 * through setGifts; the raw List type means element types are not checked here.
 */
package com.belvono.starcity.im.gift.view;

import com.belvono.starcity.cache.GiftCache;

import java.util.List;

final class GiftControlListListener implements GiftCache.GiftListCallback {

    private final GiftControlView control;

    private GiftControlListListener(GiftControlView control) {
        this.control = control;
    }

    public static GiftCache.GiftListCallback create(GiftControlView control) {
        return new GiftControlListListener(control);
    }

    @Override
    public void onGiftsLoaded(List gifts) {
        control.setGifts(gifts);
    }

}
