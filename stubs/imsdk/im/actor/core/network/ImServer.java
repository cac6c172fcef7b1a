// Part of the stand-in for the IM SDK: the IM server, in process. It signs users in with the
// access token that the app's REST login handed out (registerAccount), knows each account's name and
// avatar (registerUser), keeps conversations,
// groups and live rooms, answers requests from what they carry and pushes the updates they cause to the
// connected client of each user.
package im.actor.core.network;

import im.actor.core.api.ApiAudienceEntrance;
import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiPeer;
import im.actor.core.api.ApiServiceEx;
import im.actor.core.api.ApiServiceExChangedTitle;
import im.actor.core.api.ApiServiceExGroupCreated;
import im.actor.core.api.ApiServiceExUserLeft;
import im.actor.core.api.ApiServiceMessage;
import im.actor.core.api.ApiStreamingAudience;
import im.actor.core.api.rpc.RequestEnterStreamingWithoutRes;
import im.actor.core.api.rpc.RequestExitStreaming;
import im.actor.core.api.rpc.RequestFriendSynastry;
import im.actor.core.api.rpc.RequestGiftHits;
import im.actor.core.api.rpc.RequestReEnterStreaming;
import im.actor.core.api.rpc.RequestStreamingOnline;
import im.actor.core.api.rpc.RequestStreamingSignal;
import im.actor.core.api.rpc.RequestStreamingTalking;
import im.actor.core.api.rpc.ResponseFriendSynastryResult;
import im.actor.core.api.rpc.ResponseVoid;
import im.actor.core.api.updates.UpdateCustomWeakMessage;
import im.actor.core.api.updates.UpdateDismissUserStreamingAdmin;
import im.actor.core.api.updates.UpdateDismissUserStreamingOrator;
import im.actor.core.api.updates.UpdateGiftHits;
import im.actor.core.api.updates.UpdateKickOutOfStreaming;
import im.actor.core.api.updates.UpdateMakeUserStreamingAdmin;
import im.actor.core.api.updates.UpdateMakeUserStreamingAdminResult;
import im.actor.core.api.updates.UpdateMakeUserStreamingOrator;
import im.actor.core.api.updates.UpdateMakeUserStreamingOratorResult;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.network.parser.Request;
import im.actor.core.network.parser.Response;
import im.actor.core.network.parser.Update;
import im.actor.core.viewmodel.live.Audience;
import im.actor.core.viewmodel.live.AudienceEntrance;
import im.actor.core.viewmodel.live.LiveStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class ImServer {

    /** A connected client; the messenger of the signed-in user. */
    public interface Client {
        void onUpdate(Update update);

        /** A message for this client; peer is the conversation as the receiver sees it. */
        void onMessage(Peer peer, int senderUid, long rid, long date, ApiMessage message);

        /** State of a live room the client is in: members, speakers and the last talker. */
        void onRoomState(int streamingId, List<ApiStreamingAudience> members, List<ApiStreamingAudience> orators, int talkingUid);

        /** News of a live room the client is in (comments, gifts, entrances, followers, payloads, coins), with its state. */
        default void onRoomNews(int streamingId, List<ApiStreamingAudience> members, List<ApiStreamingAudience> orators, LiveStream news) { }

        /** The user uid is typing in the conversation peer (as the receiver sees it). */
        void onTyping(Peer peer, int uid);

        /** A group the user is a member of was made or changed. */
        default void onGroup(int gid, GroupType type, String title, int ownerUid) { }

        /** A group the user was a member of was deleted by its owner. */
        default void onGroupDeleted(int gid) { }
    }

    /** A group as the server keeps it. */
    private static final class Group {
        final GroupType type;
        final int ownerUid;
        final LinkedHashSet<Integer> members = new LinkedHashSet<>();
        String title;

        Group(GroupType type, int ownerUid, String title) {
            this.type = type;
            this.ownerUid = ownerUid;
            this.title = title;
        }
    }

    private static final ImServer INSTANCE = new ImServer();

    public static ImServer get() { return INSTANCE; }

    private final HashMap<String, Integer> tokens = new HashMap<>();
    private final HashMap<Integer, Long> accessHashes = new HashMap<>();
    private final HashMap<Integer, String[]> profiles = new HashMap<>();
    private final HashMap<Integer, Client> clients = new HashMap<>();
    private final HashMap<Integer, LinkedHashMap<Integer, ApiStreamingAudience>> rooms = new HashMap<>();
    private final HashMap<Integer, LinkedHashMap<Integer, ApiStreamingAudience>> orators = new HashMap<>();
    private final HashMap<Integer, Long> lastOnline = new HashMap<>();
    private final HashMap<Integer, Group> groups = new HashMap<>();
    private int nextGroupId = 500000;
    private final Random random = new Random();

    /** Called where the REST login hands out an access token: that token then signs in uid. */
    public synchronized void registerAccount(String token, int uid) {
        tokens.put(token, uid);
    }

    /** Called where the REST backend registers, signs in or edits an account: its name and avatar. */
    public synchronized void registerUser(int uid, String name, String avatar) {
        profiles.put(uid, new String[]{name, avatar});
    }

    /** Name and avatar of a user, null when the server has no such account. */
    public synchronized String[] profile(int uid) {
        return profiles.get(uid);
    }

    public synchronized int authByToken(String token) throws RpcException {
        Integer uid = token == null ? null : tokens.get(token);
        if (uid == null) throw new RpcException("AUTH_FAILED", 401, "Unknown access token", false);
        return uid;
    }

    public synchronized void connect(int uid, Client client) { clients.put(uid, client); }

    public synchronized void disconnect(int uid) { clients.remove(uid); }

    public synchronized long accessHash(Peer peer) {
        Long res = accessHashes.get(peer.getPeerId());
        if (res == null) {
            res = random.nextLong();
            accessHashes.put(peer.getPeerId(), res);
        }
        return res;
    }

    /** Sends an update to a user, if their client is connected. */
    public void pushUpdate(int uid, Update update) {
        Client c;
        synchronized (this) {
            c = clients.get(uid);
        }
        if (c != null) c.onUpdate(update);
    }

    /** Delivers a message sent by fromUid; returns the server date of the message. */
    public long sendMessage(int fromUid, Peer peer, long rid, ApiMessage message) {
        long date = System.currentTimeMillis();
        if (peer.getPeerType() == PeerType.PRIVATE && peer.getPeerId() != fromUid) {
            Client c;
            synchronized (this) {
                c = clients.get(peer.getPeerId());
            }
            if (c != null) c.onMessage(Peer.user(fromUid), fromUid, rid, date, message);
        } else if (peer.getPeerType() == PeerType.GROUP) {
            deliver(peer.getPeerId(), fromUid, rid, date, message, false);
        }
        return date;
    }

    /** Hands a group message to its members' clients (to the sender's own only if withSender). */
    private void deliver(int gid, int fromUid, long rid, long date, ApiMessage message, boolean withSender) {
        ArrayList<Client> targets = new ArrayList<>();
        synchronized (this) {
            Group g = groups.get(gid);
            if (g == null || !g.members.contains(fromUid)) return;
            for (int uid : g.members) {
                Client c = clients.get(uid);
                if (c != null && (withSender || uid != fromUid)) targets.add(c);
            }
        }
        for (Client c : targets) c.onMessage(Peer.group(gid), fromUid, rid, date, message);
    }

    private void service(int gid, int fromUid, String text, ApiServiceEx ex, boolean withSender) {
        long date = System.currentTimeMillis();
        deliver(gid, fromUid, random.nextLong(), date, new ApiServiceMessage(text, ex), withSender);
    }

    /** Tells the connected members of a group its state. */
    private void groupChanged(int gid) {
        ArrayList<Client> targets = new ArrayList<>();
        Group g;
        synchronized (this) {
            g = groups.get(gid);
            for (int uid : g.members) if (clients.get(uid) != null) targets.add(clients.get(uid));
        }
        for (Client c : targets) c.onGroup(gid, g.type, g.title, g.ownerUid);
    }

    /**
     * Makes a group of ownerUid and the members, as another client of the owner would; every
     * member then holds it and its dialog. Returns the group id. Test code calls it.
     */
    public int createGroup(GroupType type, int ownerUid, String title, int... memberUids) {
        int gid;
        synchronized (this) {
            gid = nextGroupId++;
            Group g = new Group(type, ownerUid, title);
            g.members.add(ownerUid);
            for (int uid : memberUids) g.members.add(uid);
            groups.put(gid, g);
        }
        groupChanged(gid);
        service(gid, ownerUid, "Group created", new ApiServiceExGroupCreated(), true);
        return gid;
    }

    private synchronized Group memberGroup(int gid, int uid) throws RpcException {
        Group g = groups.get(gid);
        if (g == null || !g.members.contains(uid)) throw new RpcException("FORBIDDEN", 403, "Not a member of group " + gid, false);
        return g;
    }

    public void editGroupTitle(int uid, int gid, String title) throws RpcException {
        Group g = memberGroup(gid, uid);
        synchronized (this) {
            g.title = title;
        }
        groupChanged(gid);
        service(gid, uid, "Title changed", new ApiServiceExChangedTitle(title), true);
    }

    /** The user leaves the group; the owner cannot (the owner deletes it). */
    public void leaveGroup(int uid, int gid) throws RpcException {
        Group g = memberGroup(gid, uid);
        if (g.ownerUid == uid) throw new RpcException("FORBIDDEN", 403, "The owner cannot leave", false);
        service(gid, uid, "User left", new ApiServiceExUserLeft(), false);
        synchronized (this) {
            g.members.remove(uid);
        }
    }

    /** The owner deletes the group for all its members. */
    public void deleteGroup(int uid, int gid) throws RpcException {
        Group g = memberGroup(gid, uid);
        if (g.ownerUid != uid) throw new RpcException("FORBIDDEN", 403, "Only the owner deletes a group", false);
        ArrayList<Client> targets = new ArrayList<>();
        synchronized (this) {
            groups.remove(gid);
            for (int m : g.members) if (m != uid && clients.get(m) != null) targets.add(clients.get(m));
        }
        for (Client c : targets) c.onGroupDeleted(gid);
    }

    /** Title of a group, null when there is none. */
    public synchronized String groupTitle(int gid) {
        Group g = groups.get(gid);
        return g == null ? null : g.title;
    }

    /** Members of a group; empty when there is none. */
    public synchronized Set<Integer> groupMembers(int gid) {
        Group g = groups.get(gid);
        return g == null ? new LinkedHashSet<>() : new LinkedHashSet<>(g.members);
    }

    /** Tells the other side of a private chat that fromUid types. */
    public void typing(int fromUid, Peer peer) {
        if (peer.getPeerType() != PeerType.PRIVATE || peer.getPeerId() == fromUid) return;
        Client c;
        synchronized (this) {
            c = clients.get(peer.getPeerId());
        }
        if (c != null) c.onTyping(Peer.user(fromUid), fromUid);
    }

    @SuppressWarnings("unchecked")
    public <T extends Response> T request(int uid, Request<T> request) throws RpcException {
        if (uid == 0) throw new RpcException("AUTH_REQUIRED", 401, "Not signed in", false);
        if (request instanceof RequestGiftHits) {
            RequestGiftHits r = (RequestGiftHits) request;
            pushUpdate(r.getDonee(), new UpdateGiftHits(new ApiPeer(1, uid), r.getDonationId(), r.getSeq(), uid,
                    r.getDonee(), r.getGiftId(), r.getHits()));
            return (T) new ResponseVoid();
        } else if (request instanceof RequestEnterStreamingWithoutRes) {
            RequestEnterStreamingWithoutRes r = (RequestEnterStreamingWithoutRes) request;
            ApiAudienceEntrance e = r.getEntrance();
            synchronized (this) {
                room(r.getStreamingId()).put(uid, e.getAudience());
                lastOnline.put(uid, System.currentTimeMillis());
            }
            // The room hears of the entrance with its prologue.
            ApiStreamingAudience a = e.getAudience();
            ArrayList<AudienceEntrance> entrances = new ArrayList<>();
            entrances.add(new AudienceEntrance(new Audience(a.getId(), a.getName(), a.getAvatarURL(), a.getGender()), e.getPrologue()));
            roomChanged(r.getStreamingId(), 0, new LiveStream(r.getStreamingId(), 0, null, null, null, null, null, null, entrances, null, null, null, null), 0);
            return (T) new ResponseVoid();
        } else if (request instanceof RequestReEnterStreaming) {
            int id = ((RequestReEnterStreaming) request).getStreamingId();
            requireMember(id, uid);
            roomChanged(id, 0);
            return (T) new ResponseVoid();
        } else if (request instanceof RequestExitStreaming) {
            int id = ((RequestExitStreaming) request).getStreamingId();
            synchronized (this) {
                room(id).remove(uid);
                speakers(id).remove(uid);
            }
            roomChanged(id, 0);
            return (T) new ResponseVoid();
        } else if (request instanceof RequestStreamingOnline) {
            requireMember(((RequestStreamingOnline) request).getStreamingId(), uid);
            synchronized (this) {
                lastOnline.put(uid, System.currentTimeMillis());
            }
            return (T) new ResponseVoid();
        } else if (request instanceof RequestStreamingTalking) {
            int id = ((RequestStreamingTalking) request).getStreamingId();
            requireMember(id, uid);
            roomChanged(id, uid);
            return (T) new ResponseVoid();
        } else if (request instanceof RequestStreamingSignal) {
            onSignal(uid, (RequestStreamingSignal) request);
            return (T) new ResponseVoid();
        } else if (request instanceof RequestFriendSynastry) {
            int peerId = ((RequestFriendSynastry) request).getPeer().getId();
            return (T) new ResponseFriendSynastryResult("synastry/" + uid + "/" + peerId);
        }
        throw new RpcException("METHOD_NOT_SUPPORTED", 400, request.getClass().getSimpleName(), false);
    }

    private void onSignal(int uid, RequestStreamingSignal r) throws RpcException {
        int id = r.getStreamingId();
        requireMember(id, uid);
        Update update;
        try {
            switch (r.getType()) {
                case UpdateKickOutOfStreaming.HEADER: update = UpdateKickOutOfStreaming.fromBytes(r.getData()); break;
                case UpdateMakeUserStreamingOrator.HEADER: update = fill(new UpdateMakeUserStreamingOrator(), r.getData()); break;
                case UpdateDismissUserStreamingOrator.HEADER: update = fill(new UpdateDismissUserStreamingOrator(), r.getData()); break;
                case UpdateMakeUserStreamingOratorResult.HEADER: update = fill(new UpdateMakeUserStreamingOratorResult(), r.getData()); break;
                case UpdateCustomWeakMessage.HEADER: update = UpdateCustomWeakMessage.fromBytes(r.getData()); break;
                case UpdateMakeUserStreamingAdminResult.HEADER: update = fill(new UpdateMakeUserStreamingAdminResult(), r.getData()); break;
                case UpdateMakeUserStreamingAdmin.HEADER: update = UpdateMakeUserStreamingAdmin.fromBytes(r.getData()); break;
                case UpdateDismissUserStreamingAdmin.HEADER: update = UpdateDismissUserStreamingAdmin.fromBytes(r.getData()); break;
                default: throw new RpcException("WRONG_SIGNAL", 400, "Unknown signal " + r.getType(), false);
            }
        } catch (IOException e) {
            throw new RpcException("WRONG_SIGNAL", 400, e.getMessage(), false);
        }
        if (update instanceof UpdateMakeUserStreamingOratorResult && ((UpdateMakeUserStreamingOratorResult) update).isAccepted()) {
            synchronized (this) {
                speakers(id).put(uid, room(id).get(uid));
            }
            roomChanged(id, 0);
        } else if (update instanceof UpdateDismissUserStreamingOrator || update instanceof UpdateKickOutOfStreaming) {
            synchronized (this) {
                speakers(id).remove(r.getDestUserId());
                if (update instanceof UpdateKickOutOfStreaming) room(id).remove(r.getDestUserId());
            }
            roomChanged(id, 0);
        }
        pushUpdate(r.getDestUserId(), update);
    }

    private static Update fill(Update update, byte[] data) throws IOException {
        im.actor.runtime.bser.Bser.parse(update, data);
        return update;
    }

    private synchronized void requireMember(int id, int uid) throws RpcException {
        if (!room(id).containsKey(uid)) throw new RpcException("NOT_IN_STREAMING", 400, "Not in room " + id, false);
    }

    private LinkedHashMap<Integer, ApiStreamingAudience> room(int id) {
        LinkedHashMap<Integer, ApiStreamingAudience> res = rooms.get(id);
        if (res == null) rooms.put(id, res = new LinkedHashMap<>());
        return res;
    }

    private LinkedHashMap<Integer, ApiStreamingAudience> speakers(int id) {
        LinkedHashMap<Integer, ApiStreamingAudience> res = orators.get(id);
        if (res == null) orators.put(id, res = new LinkedHashMap<>());
        return res;
    }

    private void roomChanged(int id, int talkingUid) {
        roomChanged(id, talkingUid, null, 0);
    }

    /** News that the backend hands on to everyone in the live room id but fromUid, who caused it. */
    public void roomNews(int id, int fromUid, LiveStream news) {
        roomChanged(id, 0, news, fromUid);
    }

    private void roomChanged(int id, int talkingUid, LiveStream news, int exceptUid) {
        ArrayList<ApiStreamingAudience> members;
        ArrayList<ApiStreamingAudience> speaking;
        ArrayList<Client> targets = new ArrayList<>();
        synchronized (this) {
            members = new ArrayList<>(room(id).values());
            speaking = new ArrayList<>(speakers(id).values());
            for (Map.Entry<Integer, Client> e : clients.entrySet()) {
                if (room(id).containsKey(e.getKey()) && e.getKey() != exceptUid) targets.add(e.getValue());
            }
        }
        for (Client c : targets) {
            if (news == null) c.onRoomState(id, members, speaking, talkingUid);
            else c.onRoomNews(id, members, speaking, news);
        }
    }
}
