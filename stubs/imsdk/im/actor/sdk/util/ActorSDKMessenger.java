// Part of the stand-in for the IM SDK: short ways to the messenger, users and groups.
package im.actor.sdk.util;

import im.actor.core.AndroidMessenger;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.ActorSDK;

public class ActorSDKMessenger {
    public static AndroidMessenger messenger() { return ActorSDK.sharedActor().getMessenger(); }

    public static int myUid() { return messenger() == null ? 0 : messenger().myUid(); }

    public static Users users() { return messenger() == null ? null : new Users(); }

    public static Groups groups() { return messenger() == null ? null : new Groups(); }

    public static class Users {
        public UserVM get(int uid) { return messenger().getUser(uid); }

        public Users getEngine() { return this; }

        public UserVM getValue(long uid) { return messenger().getUser((int) uid); }
    }

    public static class Groups {
        public GroupVM get(int gid) { return messenger().getGroup(gid); }
    }
}
