/*
 * Holds two values filled by refresh(): the count of new cards and a list of global messages, each
 * from its own server request. The two requests are independent, so either may finish first or
 * fail on its own. A response that is null or has a nonzero ErrorCode leaves the earlier value in
 * place.
 */
package com.belvono.starcity.cache;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.response.GlobalMessage;
import com.belvono.starcity.model.response.GlobalMessageResponse;
import com.belvono.starcity.model.response.NewRetrogradeCardResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.functions.Action1;

/**
 * Mercury guardian cards: how many new cards the user received, and the broadcast of other users'
 * card wins. refresh() asks the server for both; the retrograde elf reads them.
 */
public class CardNotificationCache {

    private static CardNotificationCache instance;

    /**
     * Zero until a successful refresh, and reset by clearNewCardCount. A later refresh may raise
     * it again.
     */
    private int newCardCount;
    /**
     * Never null: it starts empty, and a response without GlobalMessages replaces it with an empty
     * list.
     */
    private List<GlobalMessage> globalMessages = new ArrayList<>();
    private final Random random = new Random();

    private CardNotificationCache() {
    }

    public static CardNotificationCache getInstance() {
        if (instance == null) {
            instance = new CardNotificationCache();
        }
        return instance;
    }

    /**
     * Both requests start at once. The fields change only later, when each response arrives.
     */
    public void refresh() {
        ApiClient.getService()
                .checkNewCard()
                .compose(RxSchedulers.<NewRetrogradeCardResponse>ioMainTransformer())
                .subscribe(new Action1<NewRetrogradeCardResponse>() {
                    @Override
                    public void call(NewRetrogradeCardResponse response) {
                        if (response != null && response.ErrorCode == 0) {
                            newCardCount = response.NewCardNum;
                        }
                    }
                }, new SafeErrorAction(null));
        ApiClient.getService()
                .checkGlobalMessage()
                .compose(RxSchedulers.<GlobalMessageResponse>ioMainTransformer())
                .subscribe(new Action1<GlobalMessageResponse>() {
                    @Override
                    public void call(GlobalMessageResponse response) {
                        if (response != null && response.ErrorCode == 0) {
                            globalMessages = response.GlobalMessages != null
                                    ? response.GlobalMessages : new ArrayList<GlobalMessage>();
                        }
                    }
                }, new SafeErrorAction(null));
    }

    public int getNewCardCount() {
        return newCardCount;
    }

    /**
     * The user has looked at the cards.
     */
    public void clearNewCardCount() {
        newCardCount = 0;
    }

    /**
     * Null when there is no message.
     */
    public GlobalMessage getRandomGlobalMessage() {
        if (globalMessages.isEmpty()) {
            return null;
        }
        // nextInt(size) yields 0 to size-1, so with three messages any of index 0, 1 or 2 can come
        // back, and repeated calls may return the same message.
        return globalMessages.get(random.nextInt(globalMessages.size()));
    }
}
