package io.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Agora signalling client. There is no signalling server: clients in this process
 * reach each other through a shared in-memory hub keyed by account, so that a call placed by one
 * client arrives at another. getInstance gives a new client each time (one per signed-in account).
 * <ul>
 * <li>login2 signs the account in (onLoginSuccess); logout signs it out (onLogout 101) and
 * leaves its channels.</li>
 * <li>channelJoin / channelLeave answer onChannelJoined / onChannelLeaved, give the joiner
 * onChannelUserList and tell the other members onChannelUserJoined / onChannelUserLeaved;
 * channelQueryUserNum answers the member count.</li>
 * <li>An invitation reaches the invited account (onInviteReceived) and the inviter hears
 * onInviteReceivedByPeer, or onInviteFailed when that account is not signed in; accept, refuse
 * and end reach the other side as onInviteAcceptedByPeer, onInviteRefusedByPeer and
 * onInviteEndByPeer.</li>
 * </ul>
 * Callbacks arrive on the main thread.
 */
public class AgoraAPIOnlySignal {

    /** Logout code of a logout the user asked for. */
    private static final int LOGOUT_BY_USER = 101;
    /** onInviteFailed code when the invited account is not signed in. */
    private static final int INVITE_PEER_OFFLINE = 1;

    private static final Map<String, AgoraAPIOnlySignal> ONLINE = new HashMap<>();
    private static final Map<String, Set<AgoraAPIOnlySignal>> CHANNELS = new HashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private IAgoraAPI.ICallBack callback;
    private String account;
    private int uid;

    private AgoraAPIOnlySignal() {
    }

    public static AgoraAPIOnlySignal getInstance(Context context, String appId) {
        return new AgoraAPIOnlySignal();
    }

    public void callbackSet(IAgoraAPI.ICallBack callback) {
        this.callback = callback;
    }

    private void post(Delivery delivery) {
        main.post(() -> {
            if (callback != null) {
                delivery.deliver(callback);
            }
        });
    }

    private interface Delivery {
        void deliver(IAgoraAPI.ICallBack callback);
    }

    private static int uidOf(String account) {
        try {
            return Integer.parseInt(account);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void login2(String appId, String account, String token, int uid, String deviceID, int retryTimeInS, int retryCount) {
        synchronized (ONLINE) {
            this.account = account;
            this.uid = uid != 0 ? uid : uidOf(account);
            ONLINE.put(account, this);
        }
        final int myUid = this.uid;
        post(cb -> cb.onLoginSuccess(myUid, 0));
    }

    public void logout() {
        List<String> joined = new ArrayList<>();
        synchronized (ONLINE) {
            if (account == null) {
                return;
            }
            for (Map.Entry<String, Set<AgoraAPIOnlySignal>> entry : CHANNELS.entrySet()) {
                if (entry.getValue().contains(this)) {
                    joined.add(entry.getKey());
                }
            }
        }
        for (String channel : joined) {
            channelLeave(channel);
        }
        synchronized (ONLINE) {
            ONLINE.remove(account);
            account = null;
        }
        post(cb -> cb.onLogout(LOGOUT_BY_USER));
    }

    public int isOnline() {
        synchronized (ONLINE) {
            return account != null && ONLINE.get(account) == this ? 1 : 0;
        }
    }

    public void channelJoin(String channel) {
        List<AgoraAPIOnlySignal> others;
        synchronized (ONLINE) {
            Set<AgoraAPIOnlySignal> members = CHANNELS.get(channel);
            if (members == null) {
                members = new LinkedHashSet<>();
                CHANNELS.put(channel, members);
            }
            members.add(this);
            others = new ArrayList<>(members);
        }
        final String[] accounts = new String[others.size()];
        final int[] uids = new int[others.size()];
        for (int i = 0; i < others.size(); i++) {
            accounts[i] = others.get(i).account;
            uids[i] = others.get(i).uid;
        }
        final String me = account;
        final int myUid = uid;
        post(cb -> cb.onChannelJoined(channel));
        post(cb -> cb.onChannelUserList(accounts, uids));
        for (AgoraAPIOnlySignal other : others) {
            if (other != this) {
                other.post(cb -> cb.onChannelUserJoined(me, myUid));
            }
        }
    }

    public void channelLeave(String channel) {
        List<AgoraAPIOnlySignal> others;
        synchronized (ONLINE) {
            Set<AgoraAPIOnlySignal> members = CHANNELS.get(channel);
            if (members == null || !members.remove(this)) {
                others = null;
            } else {
                others = new ArrayList<>(members);
                if (members.isEmpty()) {
                    CHANNELS.remove(channel);
                }
            }
        }
        post(cb -> cb.onChannelLeaved(channel, 0));
        if (others != null) {
            final String me = account;
            final int myUid = uid;
            for (AgoraAPIOnlySignal other : others) {
                other.post(cb -> cb.onChannelUserLeaved(me, myUid));
            }
        }
    }

    public void channelQueryUserNum(String channel) {
        final int num;
        synchronized (ONLINE) {
            Set<AgoraAPIOnlySignal> members = CHANNELS.get(channel);
            num = members == null ? 0 : members.size();
        }
        post(cb -> cb.onChannelQueryUserNumResult(channel, 0, num));
    }

    private static AgoraAPIOnlySignal online(String account) {
        synchronized (ONLINE) {
            return ONLINE.get(account);
        }
    }

    public void channelInviteUser2(String channel, String peer, String extra) {
        AgoraAPIOnlySignal other = online(peer);
        final String me = account;
        final int myUid = uid;
        if (other == null) {
            post(cb -> cb.onInviteFailed(channel, peer, uidOf(peer), INVITE_PEER_OFFLINE, extra));
            return;
        }
        final int peerUid = other.uid;
        other.post(cb -> cb.onInviteReceived(channel, me, myUid, extra));
        post(cb -> cb.onInviteReceivedByPeer(channel, peer, peerUid));
    }

    public void channelInviteAccept(String channel, String inviter, int uid) {
        AgoraAPIOnlySignal other = online(inviter);
        final String me = account;
        final int myUid = this.uid;
        if (other != null) {
            other.post(cb -> cb.onInviteAcceptedByPeer(channel, me, myUid, ""));
        }
    }

    public void channelInviteRefuse(String channel, String inviter, int uid, String extra) {
        AgoraAPIOnlySignal other = online(inviter);
        final String me = account;
        final int myUid = this.uid;
        if (other != null) {
            other.post(cb -> cb.onInviteRefusedByPeer(channel, me, myUid, extra));
        }
    }

    public void channelInviteEnd(String channel, String peer, int uid) {
        AgoraAPIOnlySignal other = online(peer);
        final String me = account;
        final int myUid = this.uid;
        if (other != null) {
            other.post(cb -> cb.onInviteEndByPeer(channel, me, myUid, ""));
        }
        post(cb -> cb.onInviteEndByMyself(channel, peer, uid));
    }

    /** Debug switches of the signalling SDK; there is no server to switch here. */
    public void dbg(String name, String value) {
    }
}
