package com.belvono.starcity.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import im.actor.core.network.ImServer;
import im.actor.core.viewmodel.LiveGift;
import im.actor.core.viewmodel.live.Audience;
import im.actor.core.viewmodel.live.AudienceComment;
import im.actor.core.viewmodel.live.LiveStream;

import java.time.Duration;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import static com.belvono.starcity.stubserver.Store.error;
import static com.belvono.starcity.stubserver.Store.num;
import static com.belvono.starcity.stubserver.Store.obj;
import static com.belvono.starcity.stubserver.Store.ok;
import static com.belvono.starcity.stubserver.Store.str;

/**
 * Stand-in for the backend's live voice rooms (live/*), planets (planet/*) and emoticon packs
 * (emotion/*). What changes a room (comments, gifts, follows of the host, background, question,
 * the host's mic, the close) is handed on to the room through the IM server.
 */
final class LiveApi {

    private static final int LIVE_OPEN = 1;
    private static final int LIVE_CLOSE = 2;
    private static final int HOST_LEVEL = 5;

    private LiveApi() {
    }

    static void register(StubServer s) {
        Store st = s.store;

        // ---- planets
        s.on("GET", "planet/status", c -> {
            Integer status = st.planetStatus.get(c.uid());
            return ok("PlanetStatus", status == null ? 1 : status);
        });
        s.on("POST", "planet/push/switch", c -> {
            int uid = c.uid();
            int planet = c.num("PlanetID");
            st.user(planet);
            if (!st.planetReminders.containsKey(planet)) st.planetReminders.put(planet, new LinkedHashSet<>());
            if (c.bool("Switch")) st.planetReminders.get(planet).add(uid);
            else st.planetReminders.get(planet).remove(uid);
            return ok();
        });
        s.on("POST", "planet/followed/switch_list", c -> {
            int uid = c.uid();
            List<JsonObject> list = new ArrayList<>();
            for (int anchor : st.followSet(uid)) list.add(st.planetView(anchor, uid));
            return Store.page(ok(), "Planets", list, c.num("Start"), c.num("Limit"));
        });
        s.on("POST", "planet/followed/state_list", c -> {
            int uid = c.uid();
            List<JsonObject> list = new ArrayList<>();
            int diff = 0;
            for (int anchor : st.followSet(uid)) {
                JsonObject live = st.liveOf(anchor);
                if (live == null) continue;
                list.add(st.planetView(anchor, uid));
                if (num(live, "Id") > c.num("LastSeen")) diff++;
            }
            JsonObject res = Store.page(ok(), "Planets", list, c.num("Start"), c.num("Limit"));
            res.addProperty("DiffCount", diff);
            return res;
        });

        // ---- rooms
        s.on("GET", "live/query/sys_imgs", c -> obj("Backgrounds", st.liveBackgrounds));
        s.on("GET", "live/question/get", c -> {
            c.uid();
            List<JsonObject> qs = new ArrayList<>(st.questions);
            Collections.shuffle(qs, st.random);
            return ok("Questions", qs.subList(0, Math.min(3, qs.size())));
        });
        s.on("POST", "live/create", c -> {
            int uid = c.uid();
            JsonObject me = st.user(uid);
            Integer status = st.planetStatus.get(uid);
            if (status != null && status != 1) return error(4, status == 2 ? "black hole" : "planet disabled");
            if (me.has("IsMuted") && me.get("IsMuted").getAsBoolean()) return error(2, "muted");
            if (num(me, "LevelPoint") < HOST_LEVEL) return error(3, "去升级解锁开启星球特权");
            JsonObject old = st.liveOf(uid);
            if (old != null) old.addProperty("Status", LIVE_CLOSE);
            JsonObject question = st.questionById(c.num("QuestionID"));
            if (question == null && c.str("Question") != null) {
                question = obj("Id", st.newId(), "UserID", uid, "Content", c.str("Question"), "Type", 2, "Status", 1, "CreateTime", Store.now());
                st.questions.add(question);
            }
            JsonElement bg = c.el("Background");
            JsonObject live = st.openLive(uid, question, null, bg == null ? null : bg.getAsJsonObject());
            return liveAnswer(st, live, uid);
        });
        s.on("POST", "live/close", c -> {
            JsonObject live = anchored(st, c.num("Id"), c.uid());
            live.addProperty("Status", LIVE_CLOSE);
            live.addProperty("UpdateTime", Store.now());
            live.addProperty("Duration", Duration.between(OffsetDateTime.parse(str(live, "CreateTime")), OffsetDateTime.now()).getSeconds());
            tell(live, c.uid(), null, null, null, payload(live, 4, "LiveIsClosed", new JsonPrimitive(true)), null);
            return liveAnswer(st, live, c.uid());
        });
        s.on("GET", "live/query/byplanet/{planetId}", c -> {
            int planet = c.param("planetId");
            JsonObject live = st.liveOf(planet);
            if (live == null) return error(1, "planet is not live");
            return liveAnswer(st, live, c.uidOrZero());
        });
        s.on("GET", "live/query/{id}", c -> liveAnswer(st, st.live(c.param("id")), c.uidOrZero()));
        s.on("POST", "live/query/random", c -> {
            int uid = c.uid();
            List<JsonObject> open = new ArrayList<>();
            for (JsonObject l : st.lives.values()) {
                int anchor = num(l, "UserID");
                if (num(l, "Status") == LIVE_OPEN && anchor != c.num("CurrentAnchorID") && anchor != uid && !st.isBlocked(anchor, uid)) open.add(l);
            }
            if (open.isEmpty()) return error(1, "no other live");
            return ok("LiveID", num(open.get(st.random.nextInt(open.size())), "Id"));
        });
        s.on("POST", "live/join", c -> {
            int uid = c.uid();
            JsonObject live = st.live(c.num("LiveID"));
            if (num(live, "Status") != LIVE_OPEN) return error(1, "live closed");
            if (st.isBlocked(num(live, "UserID"), uid)) return error(3, "你已被拉黑");
            if (Store.hasUser(kicked(live), uid)) return error(4, "kicked out of this live");
            JsonArray members = live.getAsJsonArray("Members");
            if (!Store.hasUser(members, uid) && num(live, "UserID") != uid) members.add(uid);
            String answer = c.str("Answer");
            if (answer != null && !answer.trim().isEmpty() && num(live, "QuestionID") != 0) {
                st.answers.add(obj("Id", st.newId(), "LiveID", num(live, "Id"), "UserID", uid, "QuestionID", num(live, "QuestionID"),
                        "Content", answer, "CreateTime", Store.now(), "UpdateTime", Store.now()));
            }
            return liveAnswer(st, live, uid);
        });
        s.on("POST", "live/leave", c -> {
            int uid = c.uid();
            JsonObject live = st.live(c.num("LiveID"));
            // UserID names someone else when a host or moderator kicks them out.
            int user = c.num("UserID") == 0 ? uid : c.num("UserID");
            if (user != uid && !canManage(live, uid)) return error(1, "not allowed");
            Store.removeUser(live.getAsJsonArray("Members"), user);
            Store.removeUser(live.getAsJsonArray("MicConn"), user);
            if (user != uid) kicked(live).add(user);
            return liveAnswer(st, live, uid);
        });
        s.on("POST", "live/manager/set", c -> {
            JsonObject live = anchored(st, c.num("LiveID"), c.uid());
            if (!Store.hasUser(live.getAsJsonArray("Manager"), c.num("UserID"))) live.getAsJsonArray("Manager").add(c.num("UserID"));
            return liveAnswer(st, live, c.uid());
        });
        s.on("POST", "live/manager/cancle", c -> {
            JsonObject live = anchored(st, c.num("LiveID"), c.uid());
            Store.removeUser(live.getAsJsonArray("Manager"), c.num("UserID"));
            return liveAnswer(st, live, c.uid());
        });
        s.on("POST", "live/mic/apply", c -> {
            // The host or a moderator invites UserID, a member of the live, to the mic.
            JsonObject live = st.live(c.num("LiveID"));
            if (!canManage(live, c.uid())) return error(1, "not allowed");
            if (!Store.hasUser(live.getAsJsonArray("Members"), c.num("UserID"))) return error(2, "not in the live");
            return ok();
        });
        s.on("POST", "live/mic/join", c -> {
            int uid = c.uid();
            JsonObject live = st.live(c.num("LiveID"));
            int user = c.num("UserID");
            if (user != uid && !canManage(live, uid)) return error(1, "not allowed");
            if (!Store.hasUser(live.getAsJsonArray("Members"), user)) return error(2, "not in the live");
            if (!Store.hasUser(live.getAsJsonArray("MicConn"), user)) live.getAsJsonArray("MicConn").add(user);
            return liveAnswer(st, live, uid);
        });
        s.on("POST", "live/mic/leave", c -> {
            int uid = c.uid();
            JsonObject live = st.live(c.num("LiveID"));
            int user = c.num("UserID");
            if (user != uid && !canManage(live, uid)) return error(1, "not allowed");
            Store.removeUser(live.getAsJsonArray("MicConn"), user);
            return liveAnswer(st, live, uid);
        });
        s.on("POST", "live/mic/status", c -> {
            JsonObject live = anchored(st, c.num("LiveID"), c.uid());
            live.addProperty("MicIsMuted", c.bool("MuteSwitch"));
            tell(live, c.uid(), null, null, null, payload(live, 6, "LiveIsMute", new JsonPrimitive(c.bool("MuteSwitch"))), null);
            return ok("Planets", new JsonArray(), "NextStart", 0, "IsLastPage", true);
        });
        s.on("POST", "live/user/info", c -> {
            int uid = c.uid();
            JsonObject live = st.live(c.num("LiveID"));
            return ok("UserSelf", inLive(st, live, uid, uid), "UserBeViewed", inLive(st, live, c.num("UserID"), uid));
        });
        s.on("POST", "live/user/follow", c -> {
            JsonObject res = SocialApi.follow(st, c.uid(), c.num("UserID"), null);
            JsonObject live = st.lives.get(c.num("LiveID"));
            if (num(res, "ErrorCode") == 0 && live != null && num(live, "UserID") == c.num("UserID")) {
                tell(live, c.uid(), null, null, Collections.singletonList(audience(st, c.uid())), null, null);
            }
            return res;
        });
        s.on("POST", "live/user/{path}", c -> {
            String action = c.params.get("path");
            if (!"mute".equals(action) && !"unmute".equals(action)) throw new StubServer.HttpError(404, "unknown live user action");
            JsonObject live = st.live(c.num("LiveID"));
            if (!canManage(live, c.uid())) return error(1, "not allowed");
            JsonArray muted = muted(live);
            Store.removeUser(muted, c.num("UserID"));
            if ("mute".equals(action)) muted.add(c.num("UserID"));
            return ok();
        });
        s.on("POST", "live/query/ranking", c -> {
            JsonObject res = ok("UserList", st.topDonors(st.live(c.num("LiveID")).get("Id").getAsInt(), 100));
            res.addProperty("NextStart", 0);
            res.addProperty("IsLastPage", true);
            return res;
        });
        s.on("POST", "live/random_synastry", c -> {
            // the host with one of the room's members, a different one on each call
            JsonObject live = st.live(c.num("LiveID"));
            c.uid();
            List<Integer> members = st.ids(live.getAsJsonArray("Members"));
            int host = num(live, "UserID");
            members.remove((Integer) host);
            List<JsonObject> list = new ArrayList<>();
            if (!members.isEmpty()) {
                int other = members.get(st.newId() % members.size());
                int distance = Math.floorMod(num(st.user(host), "Horoscope") - num(st.user(other), "Horoscope"), 12);
                list.add(obj("UserA", st.brief(host), "UserB", st.brief(other),
                        "JointMark", String.valueOf(distance % 4 == 0 ? 90 : distance % 2 == 0 ? 75 : 60)));
            }
            return ok("SimpleCompositInfoList", list);
        });
        s.on("POST", "live/answer/get", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : st.answers) {
                if (num(a, "QuestionID") == c.num("QuestionID")) {
                    JsonObject v = a.deepCopy();
                    v.add("Author", Store.tree(st.brief(num(a, "UserID"))));
                    list.add(v);
                }
            }
            return ok("Answers", list);
        });
        s.on("POST", "live/question/replace", c -> {
            JsonObject live = anchored(st, c.num("LiveID"), c.uid());
            JsonObject q = st.questionById(c.num("QuestionID"));
            if (q == null) {
                if (c.str("Content") == null) return error(1, "no question");
                q = obj("Id", st.newId(), "UserID", c.uid(), "Content", c.str("Content"), "Type", 2, "Status", 1, "CreateTime", Store.now());
                st.questions.add(q);
            }
            live.addProperty("QuestionID", num(q, "Id"));
            live.add("Question", q);
            tell(live, c.uid(), null, null, null, payload(live, 3, "Question", q), null);
            return liveAnswer(st, live, c.uid());
        });
        s.on("POST", "live/comment", c -> {
            int uid = c.uid();
            JsonObject live = st.live(c.num("LiveID"));
            if (num(live, "Status") != LIVE_OPEN) return error(1, "live closed");
            if (Store.hasUser(muted(live), uid)) return error(2, "你已被禁言");
            if (st.isBlocked(num(live, "UserID"), uid)) return error(3, "你已被拉黑");
            if (!live.has("Comments")) live.add("Comments", new JsonArray());
            live.getAsJsonArray("Comments").add(obj("UserID", uid, "Content", c.str("Content"), "CreateTime", Store.now()));
            tell(live, uid, Collections.singletonList(new AudienceComment(audience(st, uid), c.str("Content"))), null, null, null, null);
            return liveAnswer(st, live, uid);
        });
        s.on("POST", "live/gift/send", c -> {
            int uid = c.uid();
            JsonObject live = st.live(c.num("LiveID"));
            if (num(live, "Status") != LIVE_OPEN) return error(1, "live closed");
            int before = WalletApi.balance(st.sincoin.get(uid));
            JsonObject res = WalletApi.sendGift(st, uid, c.num("DoneeID"), c.num("GiftId"), c.str("DonationId"), c.num("Hits"));
            if (num(res, "ErrorCode") == 0) {
                int spent = before - WalletApi.balance(st.sincoin.get(uid));
                live.addProperty("CoinCount", num(live, "CoinCount") + spent);
                Map<Integer, Integer> donations = st.liveDonations.get(num(live, "Id"));
                if (donations == null) st.liveDonations.put(num(live, "Id"), donations = new HashMap<>());
                donations.put(uid, (donations.containsKey(uid) ? donations.get(uid) : 0) + spent);
                JsonArray topThree = new JsonArray();
                for (JsonObject u : st.topDonors(num(live, "Id"), 3)) topThree.add(num(u, "Id"));
                tell(live, uid, null, Collections.singletonList(new LiveGift(c.str("DonationId"), audience(st, uid), audience(st, c.num("DoneeID")),
                        c.num("GiftId"), c.num("Hits"))), null, payload(live, 5, "TopThree", topThree), (long) num(live, "CoinCount"));
                res.add("PlanetLive", st.liveView(live, uid));
            }
            return res;
        });
        s.on("POST", "live/background/replace", c -> {
            JsonObject live = anchored(st, c.num("LiveID"), c.uid());
            live.add("Background", c.el("Background"));
            tell(live, c.uid(), null, null, null, payload(live, 1, "Background", c.el("Background")), null);
            return liveAnswer(st, live, c.uid());
        });
        s.on("GET", "live/stream/url/", c -> {
            JsonObject live = st.liveOf(c.uid());
            if (live == null) return error(1, "no live");
            JsonObject v = st.liveView(live, c.uid());
            return ok("Data", obj("StreamKey", str(live, "StreamKey"), "RtmpPublishUrl", str(v, "PushStreamURL"),
                    "RtmpPlayUrl", str(v, "RtmpPlayURL"), "HlsPlayUrl", str(v, "HlsPlayURL")));
        });

        // ---- emoticons
        s.on("GET", "emotion/group/user", c -> packList(st, st.userPacks, c.uid()));
        s.on("GET", "emotion/group/user/history", c -> packList(st, st.packHistory, c.uid()));
        s.on("GET", "emotion/collected/user", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (int id : set(st.collected, c.uid())) list.add(st.emoticons.get(id));
            return ok("CollectedEmotion", list);
        });
        s.on("POST", "emotion/group", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : st.packs.values()) list.add(packView(st, p));
            return Store.page(ok(), "GroupDatas", list, c.num("Start"), c.num("Limit"));
        });
        s.on("GET", "emotion/image/{id}", c -> {
            JsonObject e = st.emoticons.get(c.param("id"));
            return e == null ? error(1, "no such emoticon") : ok("ImageData", e);
        });
        s.on("POST", "emotion/image/hash", c -> {
            String hash = c.str("HashString");
            for (JsonObject e : st.emoticons.values()) {
                if (hash != null && hash.equals(str(e, "Hash"))) return ok("ImageId", num(e, "Id"));
            }
            return ok("ImageId", 0);
        });
        s.on("POST", "emotion/group/images", c -> {
            JsonObject p = st.packs.get(c.num("GroupId"));
            return p == null ? error(1, "no such pack") : ok("Data", packView(st, p));
        });
        s.on("POST", "emotion/group/download", c -> {
            int uid = c.uid();
            JsonObject p = st.packs.get(c.num("GroupId"));
            if (p == null) return error(1, "no such pack");
            set(st.userPacks, uid).add(num(p, "GroupId"));
            set(st.packHistory, uid).add(num(p, "GroupId"));
            return ok("Data", packView(st, p));
        });
        s.on("POST", "emotion/group/remove", c -> {
            if (!set(st.userPacks, c.uid()).remove(c.num("GroupId"))) return error(1, "pack not added");
            return ok();
        });
        s.on("POST", "emotion/collected/user/add", c -> {
            int uid = c.uid();
            JsonObject e = st.emoticons.get(c.num("ImageId"));
            if (e == null) {
                JsonElement url = c.el("Url");
                if (url == null || !url.isJsonObject()) return error(1, "no such emoticon");
                int id = st.newId();
                e = obj("Id", id, "Url", url, "CoverUrl", url, "Hash", c.str("HashString"), "GroupId", 0);
                st.emoticons.put(id, e);
            }
            if (!set(st.collected, uid).add(num(e, "Id"))) return error(2, "already collected");
            return ok("ImageData", e);
        });
        s.on("POST", "emotion/collected/user/delete", c -> {
            LinkedHashSet<Integer> mine = set(st.collected, c.uid());
            JsonElement ids = c.el("ImageIds");
            if (ids == null) return error(1, "no ids");
            for (JsonElement id : ids.getAsJsonArray()) mine.remove(id.getAsInt());
            return ok();
        });
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject liveAnswer(Store st, JsonObject live, int viewer) {
        return ok("PlanetLive", st.liveView(live, viewer), "FollowedAnchor", viewer != 0 && st.isFollowing(viewer, num(live, "UserID")));
    }

    /** Hands news of the live on to everyone else in its IM room. */
    private static void tell(JsonObject live, int fromUid, List<AudienceComment> comments, List<LiveGift> gifts, List<Audience> followers,
                             String payload, Long coins) {
        int id = num(live, "Id");
        ImServer.get().roomNews(id, fromUid, new LiveStream(id, 0, null, comments, null, null, null, gifts, null, null,
                payload == null ? null : Collections.singletonList(payload), followers, coins));
    }

    /** A room payload as the app reads it (model.live.LivePayload). */
    private static String payload(JsonObject live, int type, String key, JsonElement value) {
        JsonObject p = obj("StreamingId", num(live, "Id"), "UpdateType", type);
        p.add(key, value);
        return p.toString();
    }

    private static Audience audience(Store st, int uid) {
        JsonObject u = st.user(uid);
        return new Audience(uid, str(u, "Name"), str(u, "AvatarURL"), num(u, "Gender"));
    }

    /** The live, if the caller is its anchor. */
    private static JsonObject anchored(Store st, int liveId, int uid) {
        JsonObject live = st.live(liveId);
        if (num(live, "UserID") != uid) throw new StubServer.HttpError(403, "only the anchor may do this");
        return live;
    }

    private static boolean canManage(JsonObject live, int uid) {
        return num(live, "UserID") == uid || Store.hasUser(live.getAsJsonArray("Manager"), uid);
    }

    private static JsonArray kicked(JsonObject live) {
        if (!live.has("Kicked")) live.add("Kicked", new JsonArray());
        return live.getAsJsonArray("Kicked");
    }

    private static JsonArray muted(JsonObject live) {
        if (!live.has("Muted")) live.add("Muted", new JsonArray());
        return live.getAsJsonArray("Muted");
    }

    private static JsonObject inLive(Store st, JsonObject live, int uid, int viewer) {
        JsonObject u = st.userView(uid, viewer);
        u.addProperty("IsManager", Store.hasUser(live.getAsJsonArray("Manager"), uid));
        u.addProperty("IsMutedInLive", Store.hasUser(muted(live), uid));
        Map<Integer, Integer> d = st.liveDonations.get(num(live, "Id"));
        u.addProperty("Contribute", d != null && d.containsKey(uid) ? d.get(uid) : 0);
        return u;
    }

    private static LinkedHashSet<Integer> set(Map<Integer, LinkedHashSet<Integer>> map, int uid) {
        LinkedHashSet<Integer> s = map.get(uid);
        if (s == null) map.put(uid, s = new LinkedHashSet<>());
        return s;
    }

    private static JsonObject packList(Store st, Map<Integer, LinkedHashSet<Integer>> map, int uid) {
        List<JsonObject> list = new ArrayList<>();
        for (int id : set(map, uid)) list.add(packView(st, st.packs.get(id)));
        return ok("GroupDatas", list, "Total", list.size());
    }

    /** A pack with its zip, which the server builds from the pack's images. */
    private static JsonObject packView(Store st, JsonObject p) {
        JsonObject v = p.deepCopy();
        v.addProperty("ZipUrl", "{site}packs/" + num(p, "GroupId") + ".zip");
        return v;
    }
}
