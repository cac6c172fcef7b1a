package com.belvono.starcity.cache;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.model.GiftInfo;
import com.belvono.starcity.model.GiftList;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The gift list of the server, loaded once (MainActivity fetches it at start) and looked up by id
 * for gift bubbles, gift banners and the gift panel.
 */
public class GiftCache {

    private static GiftCache instance = null;

    private List<GiftInfo> gifts;
    private boolean loading;
    private final List<GiftListCallback> pending = new ArrayList<>();

    public interface GiftListCallback {
        void onGiftsLoaded(List gifts);
    }

    private GiftCache() {
    }

    public static GiftCache getInstance() {
        if (instance == null) {
            instance = new GiftCache();
        }
        return instance;
    }

    public void fetchGifts() {
        if (loading) {
            return;
        }
        loading = true;
        ApiClient.getService()
                .getGiftList()
                .compose(RxSchedulers.<GiftList>ioMainTransformer())
                .subscribe(new Action1<GiftList>() {
                    @Override
                    public void call(GiftList response) {
                        onGiftListLoaded(response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        onGiftListLoaded(null);
                    }
                });
    }

    /**
     * Hands the cached gifts to the callback, or loads them first when none are cached.
     */
    public void requestGifts(GiftListCallback callback) {
        if (gifts != null) {
            callback.onGiftsLoaded(gifts);
            return;
        }
        pending.add(callback);
        fetchGifts();
    }

    void onGiftListLoaded(GiftList response) {
        loading = false;
        if (response != null && response.isSuccessful() && response.getGiftList() != null) {
            gifts = new ArrayList<>(response.getGiftList());
        }
        List<GiftListCallback> callbacks = new ArrayList<>(pending);
        pending.clear();
        for (GiftListCallback callback : callbacks) {
            callback.onGiftsLoaded(gifts);
        }
    }

    /**
     * @return the gift with this id, or null when the list is not loaded or has no such gift.
     */
    public GiftInfo getGiftById(int giftId) {
        if (gifts != null) {
            for (GiftInfo gift : gifts) {
                if (gift.getId() == giftId) {
                    return gift;
                }
            }
        }
        return null;
    }
}
