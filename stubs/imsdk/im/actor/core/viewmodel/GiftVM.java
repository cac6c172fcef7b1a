// Part of the stand-in for the IM SDK: gift hits of one conversation.
package im.actor.core.viewmodel;

import im.actor.runtime.mvvm.ValueModel;

public class GiftVM {
    private final int id;
    private final ValueModel<UserGift> userGiftValueModel;

    public GiftVM(int id) {
        this.id = id;
        this.userGiftValueModel = new ValueModel<>("gift." + id + ".hits", null);
    }

    public int getId() { return id; }

    public ValueModel<UserGift> getUserGiftValueModel() { return userGiftValueModel; }
}
