package com.belvono.starcity.stubserver;

import im.actor.core.network.ImServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the REST backend's storage: the in-memory state of the stub server, filled from the
 * seed file and changed only by what the app sends. Entities are kept as JSON objects with the
 * field names of the app's model classes (User, Moment, Comment, ...).
 */
public class Store {

    /** Answers whether a WeChat top-up bill was paid; the stand-in default says no. */
    public interface TopUpCheck {
        boolean isPaid(int sincoinBillId);
    }

    static final Gson GSON = new Gson();
    static final int PAGE = 20;

    final StubServer server;
    TopUpCheck topUpCheck = billId -> false;
    private int nextId = 5000;
    private int nextUserId = 100100;
    final Random random = new Random();

    // accounts
    final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    final Map<Integer, String> passwords = new HashMap<>();
    final Map<String, Integer> phones = new HashMap<>();
    final Map<String, Integer> openIds = new HashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, String> verifyCodes = new HashMap<>();
    final Set<String> uploadTokens = new HashSet<>();
    final Map<Integer, JsonObject> realNames = new HashMap<>();
    final List<JsonObject> feedbacks = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();

    // relations
    final Map<Integer, Set<Integer>> follows = new HashMap<>();
    final Map<Integer, Set<Integer>> blocks = new HashMap<>();

    // content
    final Map<Integer, JsonObject> moments = new LinkedHashMap<>();
    final Map<Integer, JsonObject> comments = new LinkedHashMap<>();
    final Map<Integer, JsonObject> replies = new LinkedHashMap<>();
    final Set<String> likes = new HashSet<>();
    final Map<Integer, List<JsonObject>> notices = new HashMap<>();
    final Map<Integer, JsonObject> topics = new LinkedHashMap<>();
    final List<JsonObject> articles = new ArrayList<>();
    final List<JsonObject> ads = new ArrayList<>();
    /** Mercury retrograde periods, {start, end} as ISO dates (seed MercuryRetrogrades). */
    final List<String[]> mercuryRetrogrades = new ArrayList<>();
    final Map<String, Integer> adPings = new HashMap<>();
    final Map<Integer, Integer> feedSeen = new HashMap<>();
    final Map<String, Integer> voteChoices = new HashMap<>();
    final Map<Integer, JsonObject> waves = new LinkedHashMap<>();
    final Map<Integer, JsonObject> waveReplies = new LinkedHashMap<>();

    // wallet
    final Map<Integer, Integer> sincoin = new HashMap<>();
    final Map<Integer, Integer> soutcoin = new HashMap<>();
    final Map<Integer, List<JsonObject>> statements = new HashMap<>();
    final Map<Integer, JsonObject> inBills = new HashMap<>();
    final Map<Integer, JsonObject> stardustBills = new HashMap<>();
    final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    final Map<Integer, JsonObject> gifts = new LinkedHashMap<>();
    final Map<Integer, JsonObject> redPackets = new HashMap<>();
    final Map<String, Integer> donationHits = new HashMap<>();
    final List<JsonObject> dcRecords = new ArrayList<>();
    final Set<String> claims = new HashSet<>();
    JsonObject prices = new JsonObject();
    float exchangeRate = 1f;

    // live and emoticons
    final Map<Integer, JsonObject> lives = new LinkedHashMap<>();
    final Map<Integer, Integer> planetStatus = new HashMap<>();
    final Map<Integer, Set<Integer>> planetReminders = new HashMap<>();
    final Map<Integer, Map<Integer, Integer>> liveDonations = new HashMap<>();
    final List<JsonObject> questions = new ArrayList<>();
    final List<JsonObject> answers = new ArrayList<>();
    final List<JsonObject> liveBackgrounds = new ArrayList<>();
    final Map<Integer, JsonObject> packs = new LinkedHashMap<>();
    final Map<Integer, JsonObject> emoticons = new LinkedHashMap<>();
    final Map<Integer, LinkedHashSet<Integer>> userPacks = new HashMap<>();
    final Map<Integer, LinkedHashSet<Integer>> packHistory = new HashMap<>();
    final Map<Integer, LinkedHashSet<Integer>> collected = new HashMap<>();
    JsonObject startup = new JsonObject();
    JsonObject latest = new JsonObject();
    /** Composite share picture templates by version id (common/share_tpl). */
    JsonObject shareTemplates = new JsonObject();

    Store(StubServer server) {
        this.server = server;
        loadSeed(readSeed());
    }

    // ------------------------------------------------------------------ seed

    /**
     * The seed file: system property starcity.stub.seed, else stubs/server/seed.json from the
     * project root or from a module folder below it, else seed.json beside this class on the class path.
     */
    static JsonObject readSeed() {
        String[] paths = {System.getProperty("starcity.stub.seed"), "stubs/server/seed.json", "../stubs/server/seed.json"};
        try {
            for (String path : paths) {
                if (path != null && new File(path).isFile()) {
                    return new JsonParser().parse(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                }
            }
            InputStream in = Store.class.getResourceAsStream("seed.json");
            if (in != null) {
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return new JsonParser().parse(reader).getAsJsonObject();
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the stub server seed", e);
        }
        throw new IllegalStateException("stub server seed not found (set -Dstarcity.stub.seed=path/to/seed.json)");
    }

    private void loadSeed(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("Users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            int id = u.get("Id").getAsInt();
            passwords.put(id, u.remove("Password").getAsString());
            sincoin.put(id, intOf(u.remove("Sincoin")));
            soutcoin.put(id, intOf(u.remove("Soutcoin")));
            JsonElement fol = u.remove("Follows");
            JsonElement planet = u.remove("PlanetStatus");
            users.put(id, u);
            phones.put(phoneKey(str(u, "CountryCode"), str(u, "PhoneNumber")), id);
            if (fol != null) {
                for (JsonElement f : fol.getAsJsonArray()) followSet(id).add(f.getAsInt());
            }
            planetStatus.put(id, planet == null ? 1 : planet.getAsInt());
            nextUserId = Math.max(nextUserId, id + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("Topics")) {
            JsonObject t = e.getAsJsonObject();
            topics.put(t.get("Id").getAsInt(), t);
        }
        for (JsonElement e : seed.getAsJsonArray("Articles")) articles.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("Ads")) ads.add(e.getAsJsonObject());
        if (seed.has("MercuryRetrogrades")) {
            for (JsonElement e : seed.getAsJsonArray("MercuryRetrogrades")) {
                mercuryRetrogrades.add(new String[]{e.getAsJsonArray().get(0).getAsString(), e.getAsJsonArray().get(1).getAsString()});
            }
        }
        for (JsonElement e : seed.getAsJsonArray("Gifts")) {
            JsonObject g = e.getAsJsonObject();
            gifts.put(g.get("Id").getAsInt(), g);
        }
        for (JsonElement e : seed.getAsJsonArray("Products")) {
            JsonObject p = e.getAsJsonObject();
            products.put(p.get("Id").getAsInt(), p);
        }
        for (JsonElement e : seed.getAsJsonArray("EmoticonPacks")) {
            JsonObject p = e.getAsJsonObject();
            int groupId = p.get("GroupId").getAsInt();
            packs.put(groupId, p);
            for (JsonElement i : p.getAsJsonArray("ImageData")) {
                JsonObject img = i.getAsJsonObject();
                img.addProperty("GroupId", groupId);
                emoticons.put(img.get("Id").getAsInt(), img);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("Questions")) questions.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("LiveBackgrounds")) liveBackgrounds.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("Lives")) {
            JsonObject l = e.getAsJsonObject();
            openLive(l.get("UserID").getAsInt(), questionById(intOf(l.get("QuestionID"))), str(l, "Description"), liveBackgrounds.isEmpty() ? null : liveBackgrounds.get(0));
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("Files").entrySet()) {
            server.files.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
        }
        prices = seed.getAsJsonObject("Prices");
        exchangeRate = seed.get("ExchangeRate").getAsFloat();
        startup = seed.getAsJsonObject("StartUp");
        latest = seed.getAsJsonObject("Latest");
        shareTemplates = seed.getAsJsonObject("ShareTemplates");
    }

    // ------------------------------------------------------------------ JSON helpers

    static JsonElement tree(Object value) {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof JsonElement) return (JsonElement) value;
        if (value instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object o : (Collection<?>) value) a.add(tree(o));
            return a;
        }
        return GSON.toJsonTree(value);
    }

    /** obj("Key", value, "Key2", value2, ...) */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], tree(kv[i + 1]));
        }
        return o;
    }

    static JsonObject ok() {
        return obj("ErrorCode", 0, "Message", "ok");
    }

    static JsonObject ok(Object... kv) {
        JsonObject o = obj(kv);
        o.addProperty("ErrorCode", 0);
        o.addProperty("Message", "ok");
        return o;
    }

    static JsonObject error(int code, String message) {
        return obj("ErrorCode", code, "Message", message);
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String name) {
        return o == null ? 0 : intOf(o.get(name));
    }

    static int intOf(JsonElement e) {
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** The app reads its dates in Shanghai time, so the server's clock and "today" are Shanghai's too. */
    static final ZoneId SHANGHAI = ZoneId.of("Asia/Shanghai");

    static String now() {
        return OffsetDateTime.now(SHANGHAI).truncatedTo(ChronoUnit.SECONDS).toString();
    }

    static LocalDate today() {
        return LocalDate.now(SHANGHAI);
    }

    static String inDays(int days) {
        return OffsetDateTime.now(SHANGHAI).plusDays(days).truncatedTo(ChronoUnit.SECONDS).toString();
    }

    int newId() {
        return ++nextId;
    }

    /**
     * One page of a list: sets the list under name, NextStart, IsLastPage and Total on res.
     */
    static JsonObject page(JsonObject res, String name, List<? extends JsonElement> all, int start, int limit) {
        if (limit <= 0) limit = PAGE;
        start = Math.max(0, Math.min(start, all.size()));
        int end = Math.min(all.size(), start + limit);
        JsonArray list = new JsonArray();
        for (JsonElement e : all.subList(start, end)) list.add(e);
        res.add(name, list);
        res.addProperty("NextStart", end);
        res.addProperty("IsLastPage", end >= all.size());
        res.addProperty("Total", all.size());
        return res;
    }

    static <T> List<T> newestFirst(Collection<T> values) {
        List<T> list = new ArrayList<>(values);
        Collections.reverse(list);
        return list;
    }

    // ------------------------------------------------------------------ users

    static String phoneKey(String countryCode, String phone) {
        String cc = countryCode == null ? "" : countryCode.replace("+", "").trim();
        return (cc.isEmpty() ? "86" : cc) + "|" + (phone == null ? "" : phone.trim());
    }

    JsonObject user(int id) {
        JsonObject u = users.get(id);
        if (u == null) throw new StubServer.HttpError(404, "no such user: " + id);
        return u;
    }

    int createUser(JsonObject fields) {
        int id = nextUserId++;
        JsonObject u = fields.deepCopy();
        u.addProperty("Id", id);
        u.addProperty("OpenID", String.valueOf(id));
        u.addProperty("CreateTime", now());
        u.addProperty("LevelPoint", 1);
        u.addProperty("ChatMode", 1);
        u.addProperty("SCBalance", prices.has("NewUserStardust") ? prices.get("NewUserStardust").getAsInt() : 0);
        users.put(id, u);
        sincoin.put(id, 0);
        soutcoin.put(id, 0);
        planetStatus.put(id, 1);
        return id;
    }

    /** Issues a new session token for the user. */
    String signIn(int uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, uid);
        // The IM stand-in server signs in with the same token (one backend behind both).
        ImServer.get().registerAccount(token, uid);
        toIm(uid);
        user(uid).addProperty("AccessToken", token);
        user(uid).addProperty("LastSeen", String.valueOf(System.currentTimeMillis() / 1000));
        return token;
    }

    /** Tells the IM stand-in the user's name and avatar (one backend behind both). */
    void toIm(int uid) {
        JsonObject u = user(uid);
        String avatar = str(u, "AvatarURL");
        ImServer.get().registerUser(uid, str(u, "Name"), avatar == null ? null : avatar.replace("{site}", server.getSiteUrl()));
    }

    Set<Integer> followSet(int uid) {
        Set<Integer> s = follows.get(uid);
        if (s == null) follows.put(uid, s = new LinkedHashSet<>());
        return s;
    }

    Set<Integer> blockSet(int uid) {
        Set<Integer> s = blocks.get(uid);
        if (s == null) blocks.put(uid, s = new LinkedHashSet<>());
        return s;
    }

    boolean isFollowing(int a, int b) {
        return followSet(a).contains(b);
    }

    boolean isFriend(int a, int b) {
        return isFollowing(a, b) && isFollowing(b, a);
    }

    boolean isBlocked(int blocker, int target) {
        return blockSet(blocker).contains(target);
    }

    List<Integer> followers(int uid) {
        List<Integer> list = new ArrayList<>();
        for (Map.Entry<Integer, Set<Integer>> e : follows.entrySet()) {
            if (e.getValue().contains(uid)) list.add(e.getKey());
        }
        return list;
    }

    List<Integer> friends(int uid) {
        List<Integer> list = new ArrayList<>();
        for (int other : followSet(uid)) {
            if (isFollowing(other, uid)) list.add(other);
        }
        return list;
    }

    /** A user as another user (viewer, 0 for nobody) sees them. */
    JsonObject userView(int id, int viewer) {
        JsonObject u = user(id).deepCopy();
        u.remove("AccessToken");
        u.addProperty("FolloweeNum", followSet(id).size());
        u.addProperty("FollowerNum", followers(id).size());
        u.addProperty("FriendNum", friends(id).size());
        u.addProperty("IsFollowed", viewer != 0 && isFollowing(viewer, id));
        u.addProperty("IsFriend", viewer != 0 && isFriend(viewer, id));
        u.addProperty("InBlackList", viewer != 0 && isBlocked(viewer, id));
        JsonObject live = liveOf(id);
        u.addProperty("IsLiving", live != null);
        u.addProperty("LiveID", live == null ? 0 : num(live, "Id"));
        if (viewer != id) {
            u.remove("PhoneNumber");
            u.remove("SCBalance");
        } else {
            u.addProperty("IsQQBound", boundTo("qq", id));
            u.addProperty("IsWechatBound", boundTo("wechat", id));
            u.addProperty("IsWeiboBound", boundTo("weibo", id));
        }
        return u;
    }

    /** The signed-in user's own record, with the session token. */
    JsonObject selfView(int id) {
        JsonObject u = userView(id, id);
        u.add("AccessToken", user(id).get("AccessToken"));
        return u;
    }

    /** Small user form embedded in moments, comments and lists. */
    JsonObject brief(int id) {
        JsonObject u = users.get(id);
        if (u == null) return null;
        return obj("Id", id, "Name", str(u, "Name"), "AvatarURL", str(u, "AvatarURL"), "ThumbURL", str(u, "ThumbURL"),
                "Gender", num(u, "Gender"), "Horoscope", num(u, "Horoscope"), "LevelPoint", num(u, "LevelPoint"),
                "Coordinate", u.get("Coordinate"), "DateOfBirth", str(u, "DateOfBirth"));
    }

    boolean boundTo(String vendor, int uid) {
        for (Map.Entry<String, Integer> e : openIds.entrySet()) {
            if (e.getKey().startsWith(vendor + ":") && e.getValue() == uid) return true;
        }
        return false;
    }

    List<JsonObject> userViews(Collection<Integer> ids, int viewer) {
        List<JsonObject> list = new ArrayList<>();
        for (int id : ids) {
            if (users.containsKey(id)) list.add(userView(id, viewer));
        }
        return list;
    }

    void notice(int toUser, int fromUser, int type, int referId, Object... kv) {
        if (toUser == fromUser || !users.containsKey(toUser)) return;
        JsonObject n = obj(kv);
        n.addProperty("Id", newId());
        n.addProperty("IsRead", false);
        n.addProperty("Type", type);
        n.addProperty("ReferId", referId);
        n.addProperty("UserId", fromUser);
        n.addProperty("CreateTime", now());
        List<JsonObject> list = notices.get(toUser);
        if (list == null) notices.put(toUser, list = new ArrayList<>());
        list.add(n);
    }

    // ------------------------------------------------------------------ moments

    boolean canSee(JsonObject moment, int viewer) {
        if (num(moment, "Status") != 1) return false;
        int owner = num(moment, "UserId");
        int level = num(moment, "OpenLevel");
        if (viewer == owner || level <= 1) return true;
        return level == 2 && isFriend(owner, viewer);
    }

    int likeCount(int type, int referId) {
        int n = 0;
        String prefix = type + ":" + referId + ":";
        for (String like : likes) {
            if (like.startsWith(prefix)) n++;
        }
        return n;
    }

    List<JsonObject> commentsOf(int momentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments.values()) {
            if (num(c, "ReferMomentId") == momentId && num(c, "Type") == 2) list.add(c);
        }
        return list;
    }

    List<JsonObject> repliesOf(int commentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : replies.values()) {
            if (num(r, "ReferCommentId") == commentId) list.add(r);
        }
        return list;
    }

    JsonObject momentView(JsonObject m, int viewer) {
        JsonObject v = m.deepCopy();
        int id = num(m, "Id");
        v.add("UserInfo", tree(brief(num(m, "UserId"))));
        v.addProperty("LikeNum", likeCount(2, id));
        v.addProperty("CommentNum", commentsOf(id).size());
        List<JsonObject> recent = new ArrayList<>();
        List<JsonObject> all = newestFirst(commentsOf(id));
        for (JsonObject c : all.subList(0, Math.min(3, all.size()))) recent.add(commentView(c));
        v.add("Comments", tree(recent));
        return v;
    }

    JsonObject commentView(JsonObject c) {
        JsonObject v = c.deepCopy();
        int id = num(c, "Id");
        v.add("UserInfo", tree(brief(num(c, "UserId"))));
        v.addProperty("LikeNum", likeCount(3, id));
        List<JsonObject> rs = repliesOf(id);
        v.addProperty("ReplyNum", rs.size());
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject r : rs.subList(0, Math.min(3, rs.size()))) views.add(replyView(r));
        v.add("Replies", tree(views));
        return v;
    }

    JsonObject replyView(JsonObject r) {
        JsonObject v = r.deepCopy();
        v.add("UserInfo", tree(brief(num(r, "UserId"))));
        v.add("ReferUserInfo", tree(brief(num(r, "ReferUserId"))));
        return v;
    }

    JsonObject momentEntity(JsonObject m, int viewer) {
        return obj("Moment", momentView(m, viewer));
    }

    // ------------------------------------------------------------------ wallet

    /**
     * Moves sincoin (in-coin) for a user and records an InCoinBill. Negative count spends.
     * Returns the bill, or null when the balance is too small.
     */
    JsonObject inCoin(int uid, int count, int incomeType, int expenseType, Object... extra) {
        int balance = sincoin.containsKey(uid) ? sincoin.get(uid) : 0;
        if (balance + count < 0) return null;
        sincoin.put(uid, balance + count);
        JsonObject bill = obj(extra);
        bill.addProperty("ID", newId());
        bill.addProperty("UserID", uid);
        bill.addProperty("BillType", count >= 0 ? 1 : 2);
        bill.addProperty("IncomeType", incomeType);
        bill.addProperty("ExpenseType", expenseType);
        bill.addProperty("Count", Math.abs(count));
        bill.addProperty("Balance", balance + count);
        bill.addProperty("Status", 3);
        bill.addProperty("CreateTime", now());
        bill.addProperty("UpdateTime", now());
        statement(uid, obj("SincoinBill", bill, "CreateTime", now()));
        return bill;
    }

    /** Moves soutcoin (out-coin) and records an OutCoinBill; null when the balance is too small. */
    JsonObject outCoin(int uid, int count, int incomeType, int expenseType, int donor, Object... extra) {
        int balance = soutcoin.containsKey(uid) ? soutcoin.get(uid) : 0;
        if (balance + count < 0) return null;
        soutcoin.put(uid, balance + count);
        JsonObject bill = obj(extra);
        bill.addProperty("ID", newId());
        bill.addProperty("UserID", uid);
        bill.addProperty("BillType", count >= 0 ? 1 : 2);
        bill.addProperty("IncomeType", incomeType);
        bill.addProperty("ExpenseType", expenseType);
        bill.addProperty("Count", Math.abs(count));
        bill.addProperty("Balance", balance + count);
        bill.addProperty("Status", 3);
        bill.addProperty("CreateTime", now());
        statement(uid, obj("SoutcoinBill", bill, "CreateTime", now(), "DonnerInfo", donor == 0 ? null : brief(donor)));
        return bill;
    }

    private void statement(int uid, JsonObject entry) {
        List<JsonObject> list = statements.get(uid);
        if (list == null) statements.put(uid, list = new ArrayList<>());
        list.add(entry);
    }

    /** Stardust (User.SCBalance): a StardustBill, or null when the balance is too small. */
    JsonObject stardust(int uid, int count, int incomeType, int expenseType) {
        JsonObject u = user(uid);
        int balance = num(u, "SCBalance");
        if (balance + count < 0) return null;
        u.addProperty("SCBalance", balance + count);
        JsonObject bill = obj("BillID", newId(), "UserID", uid, "BillType", count >= 0 ? 1 : 2, "IncomeType", incomeType,
                "ExpenseType", expenseType, "Count", Math.abs(count), "Balance", balance + count,
                "VerifiedByUser", true, "CreateTime", now());
        stardustBills.put(num(bill, "BillID"), bill);
        return bill;
    }

    int price(String name) {
        return prices.has(name) ? prices.get(name).getAsInt() : 0;
    }

    // ------------------------------------------------------------------ live

    JsonObject liveOf(int anchor) {
        for (JsonObject l : lives.values()) {
            if (num(l, "UserID") == anchor && num(l, "Status") == 1) return l;
        }
        return null;
    }

    JsonObject questionById(int id) {
        for (JsonObject q : questions) {
            if (num(q, "Id") == id) return q;
        }
        return null;
    }

    JsonObject openLive(int anchor, JsonObject question, String description, JsonObject background) {
        int id = newId();
        JsonObject l = obj("Id", id, "UserID", anchor, "PlanetID", anchor, "Status", 1,
                "QuestionID", question == null ? 0 : num(question, "Id"), "Question", question,
                "Description", description, "Background", background, "CreateTime", now(), "UpdateTime", now(),
                "StreamKey", "live-" + id, "Members", new JsonArray(), "MicConn", new JsonArray(), "Manager", new JsonArray(),
                "MicIsMuted", false, "CoinCount", 0, "BlackHole", false, "SystemNotice", "");
        lives.put(id, l);
        return l;
    }

    JsonObject live(int id) {
        JsonObject l = lives.get(id);
        if (l == null) throw new StubServer.HttpError(404, "no such live: " + id);
        return l;
    }

    static boolean hasUser(JsonArray list, int uid) {
        for (JsonElement e : list) {
            if (e.getAsInt() == uid) return true;
        }
        return false;
    }

    static void removeUser(JsonArray list, int uid) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getAsInt() == uid) list.remove(i);
        }
    }

    List<Integer> ids(JsonArray list) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : list) out.add(e.getAsInt());
        return out;
    }

    /** PlanetLiveInfo as the app reads it: member id lists become user lists. */
    JsonObject liveView(JsonObject l, int viewer) {
        JsonObject v = l.deepCopy();
        int anchor = num(l, "UserID");
        v.add("AnchorInfo", tree(brief(anchor)));
        v.getAsJsonObject("AnchorInfo").addProperty("IsFollowed", viewer != 0 && isFollowing(viewer, anchor));
        List<JsonObject> members = new ArrayList<>();
        for (int uid : ids(l.getAsJsonArray("Members"))) members.add(brief(uid));
        v.add("Members", tree(members));
        List<JsonObject> mic = new ArrayList<>();
        for (int uid : ids(l.getAsJsonArray("MicConn"))) mic.add(brief(uid));
        v.add("MicConn", tree(mic));
        List<JsonObject> managers = new ArrayList<>();
        for (int uid : ids(l.getAsJsonArray("Manager"))) managers.add(brief(uid));
        v.add("Manager", tree(managers));
        v.addProperty("AudienceCount", members.size());
        v.add("TopThree", tree(topDonors(num(l, "Id"), 3)));
        String stream = server.getSiteUrl() + "live/" + str(l, "StreamKey");
        v.addProperty("PushStreamURL", stream.replace("http", "rtmp"));
        v.addProperty("RtmpPlayURL", stream.replace("http", "rtmp"));
        v.addProperty("HlsPlayURL", stream + ".m3u8");
        return v;
    }

    List<JsonObject> topDonors(int liveId, int limit) {
        Map<Integer, Integer> d = liveDonations.get(liveId);
        List<JsonObject> list = new ArrayList<>();
        if (d == null) return list;
        List<Map.Entry<Integer, Integer>> entries = new ArrayList<>(d.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        for (Map.Entry<Integer, Integer> e : entries.subList(0, Math.min(limit, entries.size()))) {
            JsonObject u = brief(e.getKey());
            u.addProperty("Contribute", e.getValue());
            list.add(u);
        }
        return list;
    }

    JsonObject planetView(int anchor, int viewer) {
        JsonObject live = liveOf(anchor);
        int last = 0;
        for (JsonObject l : lives.values()) {
            if (num(l, "UserID") == anchor) last = num(l, "Id");
        }
        Set<Integer> reminders = planetReminders.get(anchor);
        return obj("UserID", anchor, "AnchorInfo", brief(anchor), "Status", planetStatus.containsKey(anchor) ? planetStatus.get(anchor) : 1,
                "Living", live != null, "Live", live == null ? null : liveView(live, viewer), "LastLiveID", last,
                "OpenRemind", reminders != null && reminders.contains(viewer), "CreateTime", str(user(anchor), "CreateTime"));
    }
}
