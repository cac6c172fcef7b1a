// Part of the stand-in for the IM SDK: a user as the UI binds it.
package im.actor.core.viewmodel;

import im.actor.core.viewmodel.generics.BooleanValueModel;
import im.actor.core.viewmodel.generics.StringValueModel;

public class UserVM {
    private final int id;
    private final long accessHash;
    private final StringValueModel name;
    private final StringValueModel avatar;
    private final BooleanValueModel isOnline;

    public UserVM(int id, long accessHash, String name, String avatar) {
        this.id = id;
        this.accessHash = accessHash;
        this.name = new StringValueModel("user." + id + ".name", name);
        this.avatar = new StringValueModel("user." + id + ".avatar", avatar);
        this.isOnline = new BooleanValueModel("user." + id + ".online", false);
    }

    public int getId() { return id; }

    public long getAccessHash() { return accessHash; }

    public StringValueModel getName() { return name; }

    public StringValueModel getAvatar() { return avatar; }

    public BooleanValueModel getIsOnline() { return isOnline; }
}
