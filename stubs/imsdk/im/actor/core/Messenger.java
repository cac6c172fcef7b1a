// Part of the stand-in for the IM SDK: the messenger. It signs in to the (in-process) IM server,
// keeps users, groups, dialogs, conversations, typing and counters in value models and display
// lists, sends messages and hands server updates to the modules.
package im.actor.core;

import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiStreamingAudience;
import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.api.updates.UpdateAppStatusUpdate;
import im.actor.core.api.updates.UpdateCustomWeakMessage;
import im.actor.core.api.updates.UpdateDismissUserStreamingAdmin;
import im.actor.core.api.updates.UpdateDismissUserStreamingOrator;
import im.actor.core.api.updates.UpdateGiftHits;
import im.actor.core.api.updates.UpdateKickOutOfStreaming;
import im.actor.core.api.updates.UpdateLevelUp;
import im.actor.core.api.updates.UpdateMakeUserStreamingAdmin;
import im.actor.core.api.updates.UpdateMakeUserStreamingAdminResult;
import im.actor.core.api.updates.UpdateMakeUserStreamingOrator;
import im.actor.core.api.updates.UpdateMakeUserStreamingOratorResult;
import im.actor.core.entity.Dialog;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerSearchType;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.gift.GiftUpdateProcessor;
import im.actor.core.modules.live.LiveSignalActor;
import im.actor.core.modules.live.LiveStreamUpdateActor;
import im.actor.core.network.ImServer;
import im.actor.core.network.RpcException;
import im.actor.core.network.parser.Update;
import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.core.viewmodel.ConversationVM;
import im.actor.core.viewmodel.GlobalStateVM;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.LevelUpCallback;
import im.actor.core.viewmodel.UserVM;
import im.actor.core.viewmodel.generics.BooleanValueModel;
import im.actor.core.viewmodel.live.Audience;
import im.actor.core.viewmodel.live.LiveSignal;
import im.actor.core.viewmodel.live.LiveStream;
import im.actor.core.viewmodel.live.Ripple;
import im.actor.runtime.Runtime;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.ListEngineRecord;
import im.actor.runtime.storage.MemoryListStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class Messenger implements ImServer.Client {
    protected final ModuleContext modules;
    private final GlobalStateVM globalState = new GlobalStateVM();
    private final MemoryListStorage dialogStorage = new MemoryListStorage();
    private final HashMap<Peer, ArrayList<Message>> conversations = new HashMap<>();
    private final HashMap<Peer, BindedDisplayList<Message>> messageLists = new HashMap<>();
    private final HashMap<Peer, ConversationVM> conversationVMs = new HashMap<>();
    private final HashMap<Peer, Dialog> dialogs = new HashMap<>();
    private final BindedDisplayList<Dialog> dialogList = new BindedDisplayList<>();
    private final HashMap<Integer, UserVM> users = new HashMap<>();
    private final HashMap<Integer, GroupVM> groups = new HashMap<>();
    private final HashMap<Integer, BooleanValueModel> typing = new HashMap<>();
    private final HashMap<Integer, BooleanValueModel> groupTyping = new HashMap<>();
    private static final long TYPING_TIMEOUT = 5000;
    private static final java.util.Timer TYPING_TIMER = new java.util.Timer("typing", true);
    private final java.util.concurrent.ConcurrentHashMap<Integer, Long> typingSince = new java.util.concurrent.ConcurrentHashMap<>();
    private final Random random = new Random();
    private final GiftUpdateProcessor giftUpdateProcessor;
    private final ActorRef liveSignalActor;
    private final ActorRef liveUpdateActor;
    private Peer openConversation;
    private LevelUpCallback levelUpCallback;
    private int myUid;
    private long lastRoomSeq;

    public Messenger() {
        // The module actors of a messenger this one replaces (after a kick-out) stop, so that
        // this messenger's modules start their own.
        im.actor.runtime.actors.ActorSystem.system().stopUnder("actor/gift/");
        im.actor.runtime.actors.ActorSystem.system().stopUnder("actor/live/");
        modules = ModuleContext.create(this);
        giftUpdateProcessor = new GiftUpdateProcessor(modules);
        liveSignalActor = LiveSignalActor.get(modules);
        liveUpdateActor = LiveStreamUpdateActor.get(modules);
    }

    //region Auth and connection

    public int myUid() { return myUid; }

    public boolean isLoggedIn() { return myUid != 0; }

    public GlobalStateVM getGlobalState() { return globalState; }

    /** Signs in with the access token of the REST login. */
    public Command<Boolean> doStartAccessTokenAuth(final String accessToken) {
        return callback -> {
            try {
                int uid = ImServer.get().authByToken(accessToken);
                myUid = uid;
                ImServer.get().connect(uid, this);
                globalState.getIsConnected().change(true);
                callback.onResult(true);
            } catch (RpcException e) {
                callback.onError(e);
            }
        };
    }

    /** The in-process server is always reachable: a check connects; signing in is a step of its own. */
    public void forceConnectionCheck() {
        if (myUid != 0) ImServer.get().connect(myUid, this);
        globalState.getIsConnecting().change(false);
        globalState.getIsConnected().change(true);
    }

    public void onActivityOpen() {
        forceConnectionCheck();
    }

    public void onActivityClosed() {
    }

    public void onConversationOpen(Peer peer) {
        openConversation = peer;
        markRead(peer);
    }

    public void onConversationClosed(Peer peer) {
        if (peer.equals(openConversation)) openConversation = null;
    }

    //endregion

    //region Users and groups

    public synchronized UserVM getUser(int uid) { return users.get(uid); }

    public synchronized GroupVM getGroup(int gid) { return groups.get(gid); }

    /** Adds users the server named but the messenger does not hold yet. */
    public Promise<Void> loadMissingUsers(List<ApiUserOutPeer> peers) {
        synchronized (this) {
            for (ApiUserOutPeer p : peers) {
                if (!users.containsKey(p.getUid())) users.put(p.getUid(), user(p.getUid(), p.getAccessHash()));
            }
        }
        return Promise.success(Void.INSTANCE);
    }

    /** A user with the name and avatar the server knows (the id as name for an account it does not know). */
    private static UserVM user(int uid, long accessHash) {
        String[] profile = ImServer.get().profile(uid);
        return profile == null ? new UserVM(uid, accessHash, "" + uid, null) : new UserVM(uid, accessHash, profile[0], profile[1]);
    }

    public synchronized BooleanValueModel getTyping(int uid) {
        BooleanValueModel res = typing.get(uid);
        if (res == null) typing.put(uid, res = new BooleanValueModel("typing." + uid, false));
        return res;
    }

    public synchronized BooleanValueModel getGroupTyping(int gid) {
        BooleanValueModel res = groupTyping.get(gid);
        if (res == null) groupTyping.put(gid, res = new BooleanValueModel("group_typing." + gid, false));
        return res;
    }

    //endregion

    //region Conversations and dialogs

    public synchronized ConversationVM getConversationVM(Peer peer) {
        ConversationVM res = conversationVMs.get(peer);
        if (res == null) conversationVMs.put(peer, res = new ConversationVM(peer));
        return res;
    }

    /** Messages of a conversation, newest first. */
    public synchronized BindedDisplayList<Message> getMessageDisplayList(Peer peer) {
        BindedDisplayList<Message> res = messageLists.get(peer);
        if (res == null) {
            messageLists.put(peer, res = new BindedDisplayList<>());
            res.setItems(conversation(peer));
        }
        return res;
    }

    /** Dialogs, latest first. */
    public BindedDisplayList<Dialog> getDialogsDisplayList() { return dialogList; }

    public MemoryListStorage getDialogStorage() { return dialogStorage; }

    private ArrayList<Message> conversation(Peer peer) {
        ArrayList<Message> res = conversations.get(peer);
        if (res == null) conversations.put(peer, res = new ArrayList<>());
        return res;
    }

    /** Puts a message into its conversation (replacing one with the same rid) and its dialog. */
    protected void onMessage(Peer peer, Message message, boolean incoming) {
        BindedDisplayList<Message> list;
        ArrayList<Message> copy;
        synchronized (this) {
            ArrayList<Message> conv = conversation(peer);
            boolean replaced = false;
            for (int i = 0; i < conv.size(); i++) {
                if (conv.get(i).getRid() == message.getRid()) {
                    conv.set(i, message);
                    replaced = true;
                }
            }
            if (!replaced) conv.add(0, message);
            Collections.sort(conv, (a, b) -> Long.compare(b.getSortDate(), a.getSortDate()));
            Dialog old = dialogs.get(peer);
            int unread = old == null ? 0 : old.getUnreadCount();
            if (incoming && !replaced && !peer.equals(openConversation)) unread++;
            dialogs.put(peer, new Dialog(peer, message.getSortDate(), title(peer), unread, message.getRid(),
                    message.getSenderId(), message.getDate(), message.getMessageState(), text(message.getContent()), message.getContent()));
            list = messageLists.get(peer);
            copy = new ArrayList<>(conv);
        }
        if (list != null) list.setItems(copy);
        dialogsChanged();
    }

    /** Puts a message's new reactions into its conversation and display list. */
    public void changeReactions(Peer peer, long rid, List<String> reactions) {
        BindedDisplayList<Message> list;
        ArrayList<Message> copy;
        synchronized (this) {
            ArrayList<Message> conv = conversation(peer);
            for (int i = 0; i < conv.size(); i++) {
                if (conv.get(i).getRid() == rid) conv.set(i, conv.get(i).changeReactions(reactions));
            }
            list = messageLists.get(peer);
            copy = new ArrayList<>(conv);
        }
        if (list != null) list.setItems(copy);
    }

    private synchronized String title(Peer peer) {
        if (peer.getPeerType() == PeerType.GROUP) {
            GroupVM g = groups.get(peer.getPeerId());
            return g == null ? "" : g.getName().get();
        }
        UserVM u = users.get(peer.getPeerId());
        if (u == null) {
            users.put(peer.getPeerId(), u = user(peer.getPeerId(), ImServer.get().accessHash(peer)));
        }
        return u.getName().get();
    }

    private static String text(AbsContent content) {
        return content instanceof TextContent ? ((TextContent) content).getText() : "";
    }

    private void markRead(Peer peer) {
        synchronized (this) {
            Dialog d = dialogs.get(peer);
            if (d == null || d.getUnreadCount() == 0) return;
            dialogs.put(peer, new Dialog(peer, d.getSortDate(), d.getDialogTitle(), 0, d.getRid(), d.getSenderId(),
                    d.getDate(), d.getStatus(), d.getText(), d.getContent()));
        }
        dialogsChanged();
    }

    private void dialogsChanged() {
        ArrayList<Dialog> all;
        int counter = 0;
        synchronized (this) {
            all = new ArrayList<>(dialogs.values());
            for (Dialog d : all) counter += d.getUnreadCount();
        }
        Collections.sort(all, (a, b) -> Long.compare(b.getSortDate(), a.getSortDate()));
        for (Dialog d : all) {
            dialogStorage.updateOrAdd(new ListEngineRecord(d.getPeer().getUnuqueId(), d.getSortDate(), d.getDialogTitle(), d.toByteArray()));
        }
        dialogList.setItems(all);
        globalState.getGlobalCounter().change(counter);
    }

    public Command<Void> deleteChat(final Peer peer) {
        return callback -> {
            synchronized (Messenger.this) {
                conversations.remove(peer);
                dialogs.remove(peer);
            }
            dialogStorage.delete(peer.getUnuqueId());
            BindedDisplayList<Message> list = messageLists.get(peer);
            if (list != null) list.setItems(new ArrayList<>());
            dialogsChanged();
            callback.onResult(Void.INSTANCE);
        };
    }

    /** The owner deletes the group on the server for all; then it and its chat go from here. */
    public Command<Void> deleteGroup(int gid) {
        return callback -> {
            try {
                ImServer.get().deleteGroup(myUid, gid);
            } catch (RpcException e) {
                callback.onError(e);
                return;
            }
            dropGroup(gid, callback);
        };
    }

    /** Leaves the group on the server (the others keep it); then it and its chat go from here. */
    public Command<Void> leaveAndDeleteGroup(int gid) {
        return callback -> {
            try {
                ImServer.get().leaveGroup(myUid, gid);
            } catch (RpcException e) {
                callback.onError(e);
                return;
            }
            dropGroup(gid, callback);
        };
    }

    private void dropGroup(int gid, CommandCallback<Void> callback) {
        synchronized (this) {
            groups.remove(gid);
        }
        deleteChat(Peer.group(gid)).start(callback);
    }

    /** Renames the group on the server; the members' group and dialog titles follow. */
    public Command<Void> editGroupTitle(int gid, String title) {
        return callback -> {
            try {
                ImServer.get().editGroupTitle(myUid, gid, title);
                callback.onResult(Void.INSTANCE);
            } catch (RpcException e) {
                callback.onError(e);
            }
        };
    }

    @Override
    public void onGroup(int gid, GroupType type, String title, int ownerUid) {
        Peer peer = Peer.group(gid);
        GroupVM g;
        synchronized (this) {
            g = groups.get(gid);
            if (g == null) groups.put(gid, g = new GroupVM(gid, type, title, ownerUid == myUid));
            Dialog d = dialogs.get(peer);
            if (d != null) {
                dialogs.put(peer, new Dialog(peer, d.getSortDate(), title, d.getUnreadCount(), d.getRid(), d.getSenderId(),
                        d.getDate(), d.getStatus(), d.getText(), d.getContent()));
            }
        }
        g.getName().change(title);
        dialogsChanged();
    }

    @Override
    public void onGroupDeleted(int gid) {
        dropGroup(gid, new CommandCallback<Void>() {
            @Override
            public void onResult(Void res) { }

            @Override
            public void onError(Exception e) { }
        });
    }

    //endregion

    //region Sending

    /** Sends a content: it shows at once as pending, then as sent (or error) with the server date. */
    public long sendContent(Peer peer, AbsContent content) {
        long rid = random.nextLong();
        long now = Runtime.getCurrentTime();
        onMessage(peer, new Message(rid, now, now, myUid, MessageState.PENDING, content), false);
        ApiMessage api = content.getContentContainer().getMessage();
        MessageState state = MessageState.SENT;
        long date = now;
        if (myUid == 0) {
            state = MessageState.ERROR;
        } else {
            date = ImServer.get().sendMessage(myUid, peer, rid, api);
        }
        onMessage(peer, new Message(rid, now, date, myUid, state, content), false);
        return rid;
    }

    public void sendMessage(Peer peer, String text) {
        sendContent(peer, TextContent.create(text, null, null));
    }

    @Override
    public void onMessage(Peer peer, int senderUid, long rid, long date, ApiMessage message) {
        onMessage(peer, new Message(rid, date, date, senderUid, MessageState.SENT, AbsContent.fromMessage(message)), true);
    }

    //endregion

    //region Updates

    @Override
    public void onUpdate(Update update) {
        if (giftUpdateProcessor.process(update, Runtime.getCurrentTime())) return;
        if (update instanceof UpdateLevelUp) {
            UpdateLevelUp u = (UpdateLevelUp) update;
            if (levelUpCallback != null) levelUpCallback.onLevelUp(u.getLevel(), u.getCongratulations(), u.getPayload());
        } else if (update instanceof UpdateAppStatusUpdate) {
            Runtime.getLifecycleRuntime().updateAppStatus(((UpdateAppStatusUpdate) update).getPayload());
        } else if (update instanceof UpdateCustomWeakMessage) {
            UpdateCustomWeakMessage u = (UpdateCustomWeakMessage) update;
            liveUpdateActor.send(new LiveStreamUpdateActor.LiveCustomMessage(u.getId(), u.getType(), u.getPayload()));
        } else if (update instanceof UpdateKickOutOfStreaming) {
            UpdateKickOutOfStreaming u = (UpdateKickOutOfStreaming) update;
            signal(0, u.getStreamingId(), u.getStreamingAudience(), false);
        } else if (update instanceof UpdateMakeUserStreamingOrator) {
            UpdateMakeUserStreamingOrator u = (UpdateMakeUserStreamingOrator) update;
            signal(1, u.getStreamingId(), u.getStreamingAudience(), false);
        } else if (update instanceof UpdateMakeUserStreamingOratorResult) {
            UpdateMakeUserStreamingOratorResult u = (UpdateMakeUserStreamingOratorResult) update;
            signal(3, u.getStreamingId(), u.getStreamingAudience(), u.isAccepted());
        } else if (update instanceof UpdateMakeUserStreamingAdminResult) {
            UpdateMakeUserStreamingAdminResult u = (UpdateMakeUserStreamingAdminResult) update;
            signal(3, u.getStreamingId(), u.getStreamingAudience(), u.isAccepted());
        } else if (update instanceof UpdateMakeUserStreamingAdmin) {
            UpdateMakeUserStreamingAdmin u = (UpdateMakeUserStreamingAdmin) update;
            signal(4, u.getStreamingId(), u.getStreamingAudience(), false);
        } else if (update instanceof UpdateDismissUserStreamingAdmin) {
            UpdateDismissUserStreamingAdmin u = (UpdateDismissUserStreamingAdmin) update;
            signal(6, u.getStreamingId(), u.getStreamingAudience(), false);
        } else if (update instanceof UpdateDismissUserStreamingOrator) {
            UpdateDismissUserStreamingOrator u = (UpdateDismissUserStreamingOrator) update;
            signal(2, u.getStreamingId(), u.getStreamingAudience(), false);
        }
    }

    private void signal(int type, int streamingId, ApiStreamingAudience a, boolean accept) {
        liveSignalActor.send(new LiveSignalActor.LiveSignalMessage(new LiveSignal(type, streamingId, audience(a), accept)));
    }

    private static Audience audience(ApiStreamingAudience a) {
        return a == null ? null : new Audience(a.getId(), a.getName(), a.getAvatarURL(), a.getGender());
    }

    @Override
    public void onRoomState(int streamingId, List<ApiStreamingAudience> members, List<ApiStreamingAudience> orators, int talkingUid) {
        onRoom(streamingId, members, orators, talkingUid, new LiveStream());
    }

    @Override
    public void onRoomNews(int streamingId, List<ApiStreamingAudience> members, List<ApiStreamingAudience> orators, LiveStream news) {
        onRoom(streamingId, members, orators, 0, news);
    }

    /** Seqs of room batches only grow, also for two batches within one millisecond. */
    private synchronized long nextRoomSeq() {
        return lastRoomSeq = Math.max(Runtime.getCurrentTime(), lastRoomSeq + 1);
    }

    private static <T> List<T> copy(List<T> list) {
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private void onRoom(int streamingId, List<ApiStreamingAudience> members, List<ApiStreamingAudience> orators, int talkingUid, LiveStream news) {
        ArrayList<Audience> box = new ArrayList<>();
        for (ApiStreamingAudience a : members) box.add(audience(a));
        ArrayList<Audience> speakers = new ArrayList<>();
        for (ApiStreamingAudience a : orators) speakers.add(audience(a));
        ArrayList<Ripple> ripples = new ArrayList<>();
        long now = Runtime.getCurrentTime();
        if (talkingUid != 0) ripples.add(new Ripple(talkingUid, now, now));
        liveUpdateActor.send(new LiveStreamUpdateActor.LiveStreamUpdate(new LiveStream(streamingId, nextRoomSeq(), members.size(),
                copy(news.getComments()), box, speakers, copy(news.getSystemInfo()), copy(news.getGiftsList()), copy(news.getEntrances()), ripples,
                copy(news.getPayloads()), copy(news.getFollowers()), news.getSoutcoin())));
    }

    /** The user types in a chat: the other side sees it for a few seconds. */
    public void onTyping(Peer peer) {
        if (myUid != 0) ImServer.get().typing(myUid, peer);
    }

    @Override
    public void onTyping(Peer peer, final int uid) {
        final BooleanValueModel model = getTyping(uid);
        final long at = System.currentTimeMillis();
        typingSince.put(uid, at);
        model.change(true);
        TYPING_TIMER.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                // A later typing event keeps the model on.
                if (typingSince.get(uid) == at) model.change(false);
            }
        }, TYPING_TIMEOUT);
    }

    public void subscribeToUserLevelUp(LevelUpCallback callback) { levelUpCallback = callback; }

    public void unSubscribeToUserLevelUp() { levelUpCallback = null; }

    //endregion

    //region Live rooms (wrappers of the app's live module)

    public Command<Void> exitStreaming(int id) { return MessengerExitStreamingCommand.of(this, id); }

    public void exitStreaming(int id, CommandCallback<Void> callback) {
        modules.getLiveModule().exitStreaming(id).then(MessengerExitStreamingSuccessConsumer.of(callback)).failure(MessengerExitStreamingErrorConsumer.of(callback));
    }

    public Command<Void> reEnterStreaming(int id) { return MessengerReEnterStreamingCommand.of(this, id); }

    public void reEnterStreaming(int id, CommandCallback<Void> callback) {
        modules.getLiveModule().reEnterStreaming(id).then(MessengerReEnterStreamingSuccessConsumer.of(callback)).failure(MessengerReEnterStreamingErrorConsumer.of(callback));
    }

    public Command<Void> streamingOnline(final int id) {
        return callback -> modules.getLiveModule().streamingOnline(id).then(callback::onResult).failure(callback::onError);
    }

    public Command<Void> streamingTalking(final int id) {
        return callback -> modules.getLiveModule().streamingTalking(id).then(callback::onResult).failure(callback::onError);
    }

    /** Callers pass (room, target user, type); the live module takes (room, type, target user). */
    public Command<Void> streamingSignal(final int roomId, final int uid, final int type, final byte[] data) {
        return callback -> modules.getLiveModule().streamingSignal(roomId, type, uid, data).then(callback::onResult).failure(callback::onError);
    }

    //endregion

    //region Calls made through the app's command classes

    public void addReaction(Peer peer, long rid, String code, CommandCallback<Void> callback) {
        modules.getMessagesModule().addReaction(peer, rid, code).then(callback::onResult).failure(callback::onError);
    }

    public void removeReaction(Peer peer, long rid, String code, CommandCallback<Void> callback) {
        modules.getMessagesModule().removeReaction(peer, rid, code).then(callback::onResult).failure(callback::onError);
    }

    public Command<Void> addReaction(Peer peer, long rid, String code) { return MessengerAddReactionCommand.of(this, peer, rid, code); }

    public Command<Void> removeReaction(Peer peer, long rid, String code) { return MessengerRemoveReactionCommand.of(this, peer, rid, code); }

    public Command<Void> editMyName(String name) { return MessengerEditMyNameCommand.of(this, name); }

    public void editMyName(String name, CommandCallback<Void> callback) {
        UserVM me = getUser(myUid);
        // The new name only changes the local user model, and success is reported at once with
        // nothing sent to a server; the SDK's editMyName sends the change to its server.
        if (me != null) me.getName().change(name);
        Promise.success(Void.INSTANCE).then(MessengerEditMyNameSuccessConsumer.of(callback)).failure(MessengerEditMyNameErrorConsumer.of(callback));
    }

    public Command<Void> editMyNick(String nick) { return MessengerEditMyNickCommand.of(this, nick); }

    public void editMyNick(String nick, CommandCallback<Void> callback) {
        // The nick is ignored and success is reported at once; the SDK's editMyNick sends the new
        // nick to its server.
        Promise.success(Void.INSTANCE).then(MessengerEditMyNickSuccessConsumer.of(callback)).failure(MessengerEditMyNickErrorConsumer.of(callback));
    }

    public Command<Void> editMyAbout(String about) { return MessengerEditMyAboutCommand.of(this, about); }

    public void editMyAbout(String about, CommandCallback<Void> callback) {
        // The text is ignored and success is reported at once; the SDK's editMyAbout sends it to
        // its server.
        Promise.success(Void.INSTANCE).then(MessengerEditMyAboutSuccessConsumer.of(callback)).failure(MessengerEditMyAboutErrorConsumer.of(callback));
    }

    public Command<Void> unfavoriteChat(Peer peer) { return MessengerUnfavoriteChatCommand.of(this, peer); }

    public void unfavoriteChat(Peer peer, CommandCallback<Void> callback) {
        // Nothing changes for the chat and success is reported at once; the SDK's unfavoriteChat
        // asks its server to drop the chat from favourites.
        Promise.success(Void.INSTANCE).then(MessengerUnfavoriteChatSuccessConsumer.of(callback)).failure(MessengerUnfavoriteChatErrorConsumer.of(callback));
    }

    public void findTextMessages(Peer peer, String query, CommandCallback<List<Message>> callback) {
        ArrayList<Message> res = new ArrayList<>();
        synchronized (this) {
            for (Message m : conversation(peer)) {
                if (m.getContent() instanceof TextContent && ((TextContent) m.getContent()).getText().contains(query)) res.add(m);
            }
        }
        callback.onResult(res);
    }

    public Command<List<Message>> findTextMessages(Peer peer, String query) { return MessengerFindTextMessagesCommand.of(this, peer, query); }

    /**
     * The callback always gets an empty list, whatever the chat holds; the SDK's document search
     * returns the chat's documents.
     */
    public void findAllDocs(Peer peer, CommandCallback<List<Message>> callback) { callback.onResult(new ArrayList<>()); }

    public void findAllLinks(Peer peer, CommandCallback<List<Message>> callback) { findByType(peer, im.actor.core.entity.content.LinkContent.class, callback); }

    public void findAllPhotos(Peer peer, CommandCallback<List<Message>> callback) { findByType(peer, im.actor.core.entity.content.PhotoContent.class, callback); }

    private void findByType(Peer peer, Class<?> type, CommandCallback<List<Message>> callback) {
        ArrayList<Message> res = new ArrayList<>();
        synchronized (this) {
            for (Message m : conversation(peer)) if (type.isInstance(m.getContent())) res.add(m);
        }
        callback.onResult(res);
    }

    public void findPeersByQuery(String query, CommandCallback<List<Peer>> callback) {
        ArrayList<Peer> res = new ArrayList<>();
        synchronized (this) {
            for (UserVM u : users.values()) if (u.getName().get() != null && u.getName().get().contains(query)) res.add(Peer.user(u.getId()));
            for (GroupVM g : groups.values()) if (g.getName().get() != null && g.getName().get().contains(query)) res.add(Peer.group(g.getId()));
        }
        callback.onResult(res);
    }

    public void findPeersByType(PeerSearchType type, CommandCallback<List<Peer>> callback) {
        ArrayList<Peer> res = new ArrayList<>();
        synchronized (this) {
            if (type == PeerSearchType.GROUPS) for (GroupVM g : groups.values()) res.add(Peer.group(g.getId()));
            else for (UserVM u : users.values()) res.add(Peer.user(u.getId()));
        }
        callback.onResult(res);
    }

    public static void onExitStreamingSuccess(CommandCallback<Void> callback, Void v) { callback.onResult(v); }

    public static void onReEnterStreamingSuccess(CommandCallback<Void> callback, Void v) { callback.onResult(v); }

    public static void onEditMyNameSuccess(CommandCallback<Void> callback, Void v) { callback.onResult(v); }

    public static void onEditMyNickSuccess(CommandCallback<Void> callback, Void v) { callback.onResult(v); }

    public static void onEditMyAboutSuccess(CommandCallback<Void> callback, Void v) { callback.onResult(v); }

    public static void onUnfavoriteChatSuccess(CommandCallback<Void> callback, Void v) { callback.onResult(v); }

    public static void onExitStreamingError(CommandCallback<Void> callback, Exception e) { callback.onError(e); }

    public static void onReEnterStreamingError(CommandCallback<Void> callback, Exception e) { callback.onError(e); }

    public static void onEditMyNameError(CommandCallback<Void> callback, Exception e) { callback.onError(e); }

    public static void onEditMyNickError(CommandCallback<Void> callback, Exception e) { callback.onError(e); }

    public static void onEditMyAboutError(CommandCallback<Void> callback, Exception e) { callback.onError(e); }

    public static void onUnfavoriteChatError(CommandCallback<Void> callback, Exception e) { callback.onError(e); }

    //endregion

}
