package com.belvono.starcity.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.belvono.starcity.stubserver.Store.error;
import static com.belvono.starcity.stubserver.Store.num;
import static com.belvono.starcity.stubserver.Store.obj;
import static com.belvono.starcity.stubserver.Store.ok;
import static com.belvono.starcity.stubserver.Store.str;

/**
 * Stand-in for the backend's relation endpoints (follow, block, relation lists, paid direct chat)
 * and light waves (request_wave/*, reply_wave/*).
 */
final class SocialApi {

    private static final int WAVE_ACTIVE = 1;
    private static final int WAVE_INACTIVE = 2;
    private static final int WAVE_DELETED = 3;
    private static final int MAX_REPLIES = 3;

    private SocialApi() {
    }

    static void register(StubServer s) {
        Store st = s.store;

        // ---- follow and block
        s.on("POST", "relation/follow", c -> follow(st, c.uid(), c.num("TargetUserID"), c.str("Message")));
        s.on("POST", "relation/unfollow", c -> {
            int uid = c.uid();
            if (!st.followSet(uid).remove(c.num("TargetUserID"))) return error(1, "not following");
            return ok("NewFriendMade", false);
        });
        s.on("POST", "relation/black_user", c -> {
            int uid = c.uid();
            int target = c.num("TargetUserID");
            st.user(target);
            if (target == uid || !st.blockSet(uid).add(target)) return error(1, "already blocked");
            st.followSet(uid).remove(target);
            st.followSet(target).remove(uid);
            return ok();
        });
        s.on("POST", "relation/unblack_user", c -> {
            if (!st.blockSet(c.uid()).remove(c.num("TargetUserID"))) return error(1, "not blocked");
            return ok();
        });
        s.on("POST", "relation/make_friends", c -> {
            int uid = c.uid();
            int target = c.num("TargetUserID");
            JsonObject wave = st.waves.get(c.num("WaveID"));
            if (wave == null || !involves(st, wave, uid, target)) return error(1, "no wave between you");
            if (st.isBlocked(target, uid)) return error(3, "操作失败，你已被对方拉黑");
            boolean wasFriend = st.isFriend(uid, target);
            st.followSet(uid).add(target);
            st.followSet(target).add(uid);
            return ok("NewFriendMade", !wasFriend);
        });
        s.on("POST", "relation/check_follower", c -> ok("IsYourFollower", st.isFollowing(c.num("TargetUserID"), c.uid())));
        s.on("POST", "relation/get_followee", c -> relationList(st, c, "FolloweeList", new ArrayList<>(st.followSet(c.num("TargetUserID")))));
        s.on("POST", "relation/get_follower", c -> relationList(st, c, "FollowerList", st.followers(c.num("TargetUserID"))));
        s.on("POST", "relation/get_friends", c -> relationList(st, c, "FriendList", st.friends(c.num("TargetUserID"))));
        s.on("POST", "relation/chart_user/{uid}", c -> {
            c.uid();
            st.user(c.param("uid"));
            return ok();
        });

        // ---- paid direct chat (stardust)
        s.on("POST", "relation/dc_bill", c -> {
            int uid = c.uid();
            int target = c.num("TargetUserID");
            st.user(target);
            if (st.isBlocked(target, uid)) return error(1, "你已被对方拉黑");
            int price = st.price("DirectlyChat");
            JsonObject bill = st.stardust(uid, -price, 0, 3);
            if (bill == null) {
                return error(4, "星尘余额不足");
            }
            String expire = Store.inDays(1);
            st.dcRecords.add(obj("SenderID", uid, "ReceiverID", target, "ExpireTime", expire, "BillID", num(bill, "BillID")));
            return ok("Bill", obj("BillID", num(bill, "BillID"), "UserID", uid, "BillType", 2, "ExpenseType", 3,
                    "Count", price, "Balance", num(bill, "Balance"), "VerifiedByUser", true,
                    "DirectlyChatSeq", st.dcRecords.size(), "CreateTime", str(bill, "CreateTime")));
        });
        s.on("POST", "relation/dc_bill_verify", c -> {
            int uid = c.uid();
            for (JsonObject r : st.dcRecords) {
                if (num(r, "BillID") == c.num("BillID") && num(r, "SenderID") == uid && num(r, "ReceiverID") == c.num("TargetUserID")) {
                    return ok();
                }
            }
            return error(1, "no such bill");
        });

        // ---- light waves
        s.on("POST", "request_wave/create", c -> {
            int uid = c.uid();
            String content = c.str("Content");
            if ((content == null || content.trim().isEmpty()) && c.el("Audio") == null) return error(1, "empty wave");
            for (JsonObject w : st.waves.values()) {
                if (num(w, "UserId") == uid && num(w, "Status") == WAVE_ACTIVE) w.addProperty("Status", WAVE_INACTIVE);
            }
            JsonObject w = obj("Id", st.newId(), "UserId", uid, "Status", WAVE_ACTIVE, "Content", content,
                    "TopicName", c.str("TopicDescription"), "Location", c.el("Location"), "Audio", c.el("Audio"),
                    "Imgs", c.el("Imgs"), "ReplyNum", 0, "UnreadReplyNum", 0, "CreateTime", Store.now(),
                    "UpdateTime", Store.now(), "ValidFrom", Store.now(), "ValidTo", Store.inDays(1));
            for (JsonObject t : st.topics.values()) {
                if (str(t, "Name").equals(c.str("TopicDescription"))) w.addProperty("TopicId", num(t, "Id"));
            }
            st.waves.put(num(w, "Id"), w);
            return ok("RequestWaveData", waveView(st, w, uid));
        });
        s.on("POST", "request_wave/filter", c -> {
            int uid = c.uid();
            int gender = c.num("Gender");
            int horoscope = c.el("Horoscope") == null ? -1 : c.num("Horoscope");
            String area = c.str("AreaName");
            int topic = c.num("TopicId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject w : Store.newestFirst(st.waves.values())) {
                int owner = num(w, "UserId");
                JsonObject u = st.user(owner);
                if (owner == uid || num(w, "Status") != WAVE_ACTIVE || st.isBlocked(owner, uid) || st.isBlocked(uid, owner)) continue;
                if (gender != 0 && num(u, "Gender") != gender) continue;
                if (horoscope >= 0 && num(u, "Horoscope") != horoscope) continue;
                if (topic != 0 && num(w, "TopicId") != topic) continue;
                if (area != null && !area.isEmpty() && (!u.has("Coordinate") || !area.equals(str(u.getAsJsonObject("Coordinate"), "AreaName")))) continue;
                list.add(obj("Wave", waveView(st, w, uid)));
            }
            if (topic == 0) list.addAll(Math.min(1, list.size()), FeedApi.waveVotes(st, uid)); // the wave tab's votes, after the newest wave
            return Store.page(ok(), "EntityList", list, c.num("Start"), c.num("Limit"));
        });
        s.on("POST", "request_wave/list", c -> {
            int uid = c.uid();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject w : Store.newestFirst(st.waves.values())) {
                if (num(w, "UserId") == uid && num(w, "Status") != WAVE_DELETED) list.add(obj("Wave", waveView(st, w, uid)));
            }
            return Store.page(ok(), "EntityList", list, c.num("Start"), c.num("Limit"));
        });
        s.on("GET", "request_wave/get_active", c -> {
            int uid = c.uid();
            for (JsonObject w : st.waves.values()) {
                if (num(w, "UserId") == uid && num(w, "Status") == WAVE_ACTIVE) {
                    return ok("RequestWaveInfo", waveView(st, w, uid), "ReplyNum", num(w, "ReplyNum"), "UnreadReplyNum", num(w, "UnreadReplyNum"));
                }
            }
            return ok("ReplyNum", 0, "UnreadReplyNum", 0);
        });
        s.on("POST", "request_wave/detail", c -> {
            int uid = c.uid();
            JsonObject w = st.waves.get(c.num("WaveId"));
            if (w == null || num(w, "Status") == WAVE_DELETED) return error(1, "no such wave");
            boolean owner = num(w, "UserId") == uid;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : st.waveReplies.values()) {
                if (num(r, "RequestWaveId") == num(w, "Id") && (owner || num(r, "UserId") == uid)) list.add(replyView(st, r));
            }
            JsonObject res = Store.page(ok("Apply", waveView(st, w, uid)), "Replies", list, c.num("Start"), c.num("Limit"));
            res.remove("Total");
            return res;
        });
        s.on("POST", "request_wave/inactive", c -> setWaveStatus(st, c.uid(), c.num("Id"), WAVE_INACTIVE));
        s.on("POST", "request_wave/delete", c -> setWaveStatus(st, c.uid(), c.num("Id"), WAVE_DELETED));
        s.on("POST", "request_wave/reactive", c -> {
            int uid = c.uid();
            JsonObject w = st.waves.get(c.num("RequestWaveId"));
            if (w == null || num(w, "UserId") != uid || num(w, "Status") == WAVE_DELETED) return error(1, "no such wave");
            for (JsonObject other : st.waves.values()) {
                if (num(other, "UserId") == uid && num(other, "Status") == WAVE_ACTIVE) other.addProperty("Status", WAVE_INACTIVE);
            }
            w.addProperty("Status", WAVE_ACTIVE);
            w.addProperty("ValidFrom", Store.now());
            w.addProperty("ValidTo", Store.inDays(1));
            return ok("RequestWaveInfo", waveView(st, w, uid));
        });
        s.on("POST", "request_wave/read", c -> {
            JsonObject w = st.waves.get(c.num("Id"));
            if (w == null || num(w, "UserId") != c.uid()) return error(1, "no such wave");
            w.addProperty("UnreadReplyNum", 0);
            return ok();
        });
        s.on("POST", "reply_wave/create", c -> {
            int uid = c.uid();
            JsonObject w = st.waves.get(c.num("RequestWaveId"));
            if (w == null || num(w, "Status") != WAVE_ACTIVE) return error(3, "回复失败");
            int owner = num(w, "UserId");
            if (st.isBlocked(owner, uid)) return error(1, "回复失败，你已被对方拉黑");
            int mine = 0;
            for (JsonObject r : st.waveReplies.values()) {
                if (num(r, "RequestWaveId") == num(w, "Id") && num(r, "UserId") == uid) mine++;
            }
            if (owner != uid && mine >= MAX_REPLIES) return error(2, "回复失败，超过最大回复数");
            JsonObject r = obj("Id", st.newId(), "UserId", uid, "RequestWaveId", num(w, "Id"), "Content", c.str("Content"),
                    "Audio", c.el("Audio"), "Imgs", c.el("Imgs"), "Status", WAVE_ACTIVE, "CreateTime", Store.now());
            st.waveReplies.put(num(r, "Id"), r);
            w.addProperty("ReplyNum", num(w, "ReplyNum") + 1);
            if (owner != uid) w.addProperty("UnreadReplyNum", num(w, "UnreadReplyNum") + 1);
            return ok("ReplyWave", replyView(st, r));
        });
    }

    // ------------------------------------------------------------------ helpers

    static JsonObject follow(Store st, int uid, int target, String message) {
        st.user(target);
        if (target == uid) return error(1, "cannot follow yourself");
        if (st.isBlocked(target, uid)) return error(3, "操作失败，你已被对方拉黑");
        if (st.isBlocked(uid, target)) return error(4, "操作失败，对方已被你加入黑名单");
        if (!st.followSet(uid).add(target)) return error(2, "已经喜欢过,请勿重复操作");
        st.notice(target, uid, 4, uid, "Message", message);
        return ok("NewFriendMade", st.isFriend(uid, target));
    }

    private static JsonObject relationList(Store st, StubServer.Call c, String name, List<Integer> ids) {
        int viewer = c.uid();
        JsonObject res = Store.page(new JsonObject(), name, st.userViews(ids, viewer), c.num("Start"), c.num("Limit"));
        res.remove("Total");
        return res;
    }

    private static boolean involves(Store st, JsonObject wave, int a, int b) {
        int owner = num(wave, "UserId");
        int other = owner == a ? b : owner == b ? a : 0;
        if (other == 0) return false;
        for (JsonObject r : st.waveReplies.values()) {
            if (num(r, "RequestWaveId") == num(wave, "Id") && num(r, "UserId") == other) return true;
        }
        return false;
    }

    private static JsonObject setWaveStatus(Store st, int uid, int id, int status) {
        JsonObject w = st.waves.get(id);
        if (w == null || num(w, "UserId") != uid || num(w, "Status") == WAVE_DELETED) return error(1, "no such wave");
        w.addProperty("Status", status);
        w.addProperty("UpdateTime", Store.now());
        return ok("RequestWaveInfo", waveView(st, w, uid));
    }

    private static JsonObject waveView(Store st, JsonObject w, int viewer) {
        JsonObject v = w.deepCopy();
        int owner = num(w, "UserId");
        v.add("UserInfo", Store.tree(st.brief(owner)));
        v.addProperty("IsFriend", st.isFriend(owner, viewer));
        v.getAsJsonObject("UserInfo").addProperty("IsFriend", st.isFriend(owner, viewer));
        if (owner != viewer) v.remove("UnreadReplyNum");
        return v;
    }

    private static JsonObject replyView(Store st, JsonObject r) {
        JsonObject v = r.deepCopy();
        v.add("UserInfo", Store.tree(st.brief(num(r, "UserId"))));
        JsonObject wave = st.waves.get(num(r, "RequestWaveId"));
        v.addProperty("IsFriend", wave != null && st.isFriend(num(r, "UserId"), num(wave, "UserId")));
        return v;
    }
}
