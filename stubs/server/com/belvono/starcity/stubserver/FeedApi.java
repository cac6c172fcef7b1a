/*
 * Registers content routes on the StubServer as lambdas that read and change the shared Store:
 * moments, comments, replies, likes kept as "type:refer:uid" strings, vote choices keyed
 * "uid:voteId", and per-user notices. Most list routes go through moments(), which walks the
 * moments newest first and keeps those the viewer can see, that pass the route's filter and whose
 * author hasn't blocked the viewer, then pages them with feedPage or Store.page. Likes, comments
 * and replies also send the target's owner a notice. Horoscope data is derived from a seed of
 * today's epoch day times 31 plus the user id.
 */
package com.belvono.starcity.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static com.belvono.starcity.stubserver.Store.error;
import static com.belvono.starcity.stubserver.Store.num;
import static com.belvono.starcity.stubserver.Store.obj;
import static com.belvono.starcity.stubserver.Store.ok;
import static com.belvono.starcity.stubserver.Store.str;

/**
 * Stand-in for the backend's content endpoints: feeds, moments, comments, replies, likes, topics,
 * votes, notices, the home brief and the retrograde elf.
 */
final class FeedApi {

    private static final int LIKE_MOMENT = 2;
    private static final int LIKE_COMMENT = 3;
    private static final int LIKE_REPLY = 4;

    private FeedApi() {
    }

    static void register(StubServer s) {
        Store st = s.store;

        // ---- feeds
        s.on("GET", "feed/follow_feed", c -> {
            int uid = c.uid();
            Set<Integer> authors = new LinkedHashSet<>(st.followSet(uid));
            authors.add(uid);
            List<JsonObject> list = moments(st, uid, m -> authors.contains(num(m, "UserId")));
            if (!list.isEmpty()) st.feedSeen.put(uid, Math.max(lastSeenOf(st, uid), num(list.get(0).getAsJsonObject("Moment"), "Id")));
            return feedPage(list, c.query.get("start"));
        });
        s.on("GET", "feed/friends_feed", c -> {
            int uid = c.uid();
            List<Integer> friends = st.friends(uid);
            return feedPage(moments(st, uid, m -> friends.contains(num(m, "UserId"))), c.query.get("start"));
        });
        s.on("GET", "feed/personal_feed", c -> {
            int author = c.queryInt("user_id");
            st.user(author);
            return feedPage(moments(st, c.uidOrZero(), m -> num(m, "UserId") == author), c.query.get("start"));
        });
        s.on("GET", "feed/vote_moment_feed", c -> {
            int option = c.queryInt("article_id");
            return feedPage(moments(st, c.uidOrZero(), m -> num(m, "VoteOptionId") == option), c.query.get("start"));
        });
        s.on("GET", "feed/follow_feed_check", c -> {
            int uid = c.uid();
            boolean fresh = false;
            for (JsonObject m : st.moments.values()) {
                if (num(m, "Id") > lastSeenOf(st, uid) && st.isFollowing(uid, num(m, "UserId")) && st.canSee(m, uid)) fresh = true;
            }
            return obj("HaveNewFeed", fresh);
        });
        s.on("GET", "data/hotpage", c -> {
            int viewer = c.uidOrZero();
            List<JsonObject> list = moments(st, viewer, m -> num(m, "OpenLevel") <= 1);
            list.sort((a, b) -> heat(b.getAsJsonObject("Moment")) - heat(a.getAsJsonObject("Moment")));
            return Store.page(ok(), "EntityList", list, c.queryInt("start"), 0);
        });
        s.on("POST", "moment/nearest", c -> {
            double lat = c.body.has("GeoLat") ? c.body.get("GeoLat").getAsDouble() : 0;
            double lon = c.body.has("GeoLon") ? c.body.get("GeoLon").getAsDouble() : 0;
            List<JsonObject> list = moments(st, c.uidOrZero(), m -> num(m, "OpenLevel") <= 1 && m.has("Location") && m.get("Location").isJsonObject());
            list.sort((a, b) -> Double.compare(distance(a, lat, lon), distance(b, lat, lon)));
            for (JsonObject e : list) {
                e.getAsJsonObject("Moment").addProperty("Distance", String.format("%.1fkm", distance(e, lat, lon)));
            }
            JsonObject res = Store.page(new JsonObject(), "EntityList", list, c.num("start"), 0);
            return res;
        });

        // ---- moments
        s.on("GET", "moment/{moment_id}", c -> {
            int viewer = c.uidOrZero();
            JsonObject m = st.moments.get(c.param("moment_id"));
            if (m == null || !st.canSee(m, viewer)) return error(1, "该内容已被删除");
            JsonObject res = ok("Moment", st.momentView(m, viewer));
            List<JsonObject> cs = new ArrayList<>();
            for (JsonObject cm : st.commentsOf(num(m, "Id"))) cs.add(st.commentView(cm));
            Store.page(res, "Comments", cs, 0, 0);
            res.remove("Total");
            return res;
        });
        s.on("POST", "moment/create", c -> {
            int uid = c.uid();
            String content = c.str("Content");
            if ((content == null || content.trim().isEmpty()) && c.el("Imgs") == null) return error(1, "empty moment");
            JsonObject m = publish(st, uid, c.body);
            return ok("MomentData", st.momentView(m, uid));
        });
        s.on("GET", "moment/get_bg_imgs", c -> {
            c.uid();
            List<String> urls = new ArrayList<>();
            for (JsonObject bg : st.liveBackgrounds) urls.add(str(bg, "URL"));
            return obj("BGImgURLs", urls);
        });
        s.on("POST", "vote/create", c -> {
            int uid = c.uid();
            JsonObject option = voteOption(st, c.num("VoteOptionId"));
            if (option == null) return error(1, "no such vote option");
            if (st.voteChoices.containsKey(uid + ":" + num(option, "ArticleId"))) return error(2, "already voted");
            JsonObject req = c.body.deepCopy();
            req.addProperty("Type", 3);
            req.addProperty("ArticleId", num(option, "ArticleId"));
            req.addProperty("VoteOptionOrder", num(option, "VoteOptionOrder"));
            req.addProperty("VoteOptionTitle", str(option, "Title"));
            st.voteChoices.put(uid + ":" + num(option, "ArticleId"), num(option, "Id"));
            publish(st, uid, req);
            return ok();
        });
        s.on("POST", "vote/make", c -> {
            int uid = c.uid();
            JsonObject option = voteOption(st, c.num("VoteOptionId"));
            if (option == null) return error(1, "no such vote option");
            int voteId = num(option, "ArticleId");
            if (st.voteChoices.containsKey(uid + ":" + voteId)) return error(2, "already voted");
            st.voteChoices.put(uid + ":" + voteId, num(option, "Id"));
            if (c.str("Content") != null && !c.str("Content").trim().isEmpty()) {
                JsonObject req = c.body.deepCopy();
                req.addProperty("Type", 3);
                req.addProperty("ArticleId", voteId);
                publish(st, uid, req);
            }
            return ok("VoteInWave", voteView(st, voteId, uid));
        });
        s.on("GET", "vote/option/report", c -> ok("Vote", voteView(st, c.queryInt("article_id"), c.uidOrZero())));
        s.on("GET", "common/share_tpl/{versionId}", c -> {
            JsonElement template = st.shareTemplates.get(c.params.get("versionId"));
            return template == null ? error(1, "no such share template") : ok("ShareTemplate", template);
        });
        s.on("GET", "vote/{vote_id}/{vender}", c -> {
            int voteId = c.param("vote_id");
            List<JsonObject> list = moments(st, c.uidOrZero(), m -> num(m, "ArticleId") == voteId);
            if ("hot".equals(c.params.get("vender"))) {
                list.sort((a, b) -> heat(b.getAsJsonObject("Moment")) - heat(a.getAsJsonObject("Moment")));
            }
            return Store.page(ok(), "EntityList", list, c.queryInt("start"), 0);
        });
        s.on("POST", "resident/vote_moments", c -> {
            int resident = c.num("ResidentID");
            List<JsonObject> list = moments(st, c.uidOrZero(), m -> num(m, "UserId") == resident && num(m, "VoteOptionId") > 0);
            return Store.page(ok(), "EntityList", list, c.num("Start"), c.num("Limit"));
        });

        // ---- likes
        s.on("POST", "like/create", c -> {
            int uid = c.uid();
            int type = c.num("Type");
            int refer = c.num("ReferId");
            JsonObject target = likeTarget(st, type, refer, uid);
            if (target == null) return error(1, "该内容已被删除");
            if (!st.likes.add(type + ":" + refer + ":" + uid)) return error(2, "已经喜欢过");
            JsonObject like = obj("Id", st.newId(), "Type", type, "UserId", uid, "ReferId", refer, "UserInfo", st.brief(uid), "CreateTime", Store.now());
            if (type == LIKE_MOMENT) like.add("ReferMomentInfo", target);
            if (type == LIKE_COMMENT) like.add("ReferCommentInfo", target);
            st.notice(num(target, "UserId"), uid, 3, refer, "FromLike", like,
                    "ToMoment", type == LIKE_MOMENT ? target : null, "ToComment", type == LIKE_COMMENT ? target : null,
                    "ToReply", type == LIKE_REPLY ? target : null, "Message", "喜欢了你的内容");
            return ok();
        });
        s.on("POST", "like/delete", c -> {
            int uid = c.uid();
            if (!st.likes.remove(c.num("Type") + ":" + c.num("ReferId") + ":" + uid)) return error(1, "not liked");
            return ok();
        });

        // ---- comments and replies
        s.on("GET", "comment/list", c -> {
            int refer = c.queryInt("refer_id");
            int type = c.query.containsKey("type") ? c.queryInt("type") : 2;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject cm : st.comments.values()) {
                int target = type == 2 ? num(cm, "ReferMomentId") : num(cm, "ReferArticleId");
                if (num(cm, "Type") == type && target == refer) list.add(st.commentView(cm));
            }
            return Store.page(ok(), "Comments", list, c.queryInt("start"), 0);
        });
        s.on("GET", "comment/{comment_id}", c -> {
            JsonObject cm = st.comments.get(c.param("comment_id"));
            if (cm == null) return error(1, "该评论已被删除");
            List<JsonObject> rs = new ArrayList<>();
            for (JsonObject r : st.repliesOf(num(cm, "Id"))) rs.add(st.replyView(r));
            JsonObject res = Store.page(ok("Comment", st.commentView(cm)), "Replies", rs, 0, 0);
            res.remove("Total");
            return res;
        });
        s.on("GET", "reply/list", c -> {
            int commentId = c.queryInt("comment_id");
            if (!st.comments.containsKey(commentId)) return error(1, "该评论已被删除");
            List<JsonObject> rs = new ArrayList<>();
            for (JsonObject r : st.repliesOf(commentId)) rs.add(st.replyView(r));
            return Store.page(ok(), "Replies", rs, c.queryInt("start"), 0);
        });
        s.on("POST", "comment/create", c -> {
            int uid = c.uid();
            String content = c.str("Content");
            if (content == null || content.trim().isEmpty()) return error(2, "empty comment");
            int momentId = c.num("ReferMomentId");
            JsonObject m = st.moments.get(momentId);
            if (m == null || !st.canSee(m, uid)) return error(1, "该内容已被删除");
            if (st.isBlocked(num(m, "UserId"), uid)) return error(4, "你已被对方拉黑");
            JsonObject cm = obj("Id", st.newId(), "Type", 2, "ReferMomentId", momentId, "UserId", uid,
                    "Content", content, "CreateTime", Store.now());
            st.comments.put(num(cm, "Id"), cm);
            JsonObject view = st.commentView(cm);
            st.notice(num(m, "UserId"), uid, 1, num(cm, "Id"), "FromComment", view, "ToMoment", st.momentView(m, uid), "Message", content);
            return ok("Comment", view);
        });
        s.on("POST", "reply/create", c -> {
            int uid = c.uid();
            String content = c.str("Content");
            if (content == null || content.trim().isEmpty()) return error(1, "empty reply");
            JsonObject cm = st.comments.get(c.num("ReferCommentId"));
            if (cm == null) return error(2, "该评论已被删除");
            JsonObject toReply = null;
            if (c.num("Type") == 2) {
                toReply = st.replies.get(c.num("ReferReplyId"));
                if (toReply == null) return error(3, "该回复已被删除");
            }
            int referUser = toReply != null ? num(toReply, "UserId") : c.num("ReferUserId") != 0 ? c.num("ReferUserId") : num(cm, "UserId");
            if (st.isBlocked(referUser, uid) || st.isBlocked(num(cm, "UserId"), uid)) return error(5, "你已被对方拉黑");
            JsonObject r = obj("Id", st.newId(), "Type", toReply != null ? 2 : 1, "ReferMomentId", num(cm, "ReferMomentId"),
                    "ReferArticleId", num(cm, "ReferArticleId"), "ReferCommentId", num(cm, "Id"),
                    "ReferReplyId", toReply == null ? 0 : num(toReply, "Id"), "UserId", uid, "ReferUserId", referUser,
                    "Content", content, "CreateTime", Store.now());
            st.replies.put(num(r, "Id"), r);
            JsonObject view = st.replyView(r);
            st.notice(referUser, uid, 2, num(r, "Id"), "FromReply", view, "ToComment", st.commentView(cm),
                    "ToReply", toReply == null ? null : st.replyView(toReply), "Message", content);
            return ok("Reply", view);
        });
        s.on("POST", "{vender}/delete", c -> {
            int uid = c.uid();
            int id = c.num("Id");
            String kind = c.params.get("vender");
            if ("moment".equals(kind)) {
                JsonObject m = st.moments.get(id);
                if (m == null || num(m, "UserId") != uid || num(m, "Status") != 1) return error(1, "cannot delete");
                m.addProperty("Status", 2);
            } else if ("comment".equals(kind)) {
                JsonObject cm = st.comments.get(id);
                JsonObject m = cm == null ? null : st.moments.get(num(cm, "ReferMomentId"));
                if (cm == null || (num(cm, "UserId") != uid && (m == null || num(m, "UserId") != uid))) return error(1, "cannot delete");
                st.comments.remove(id);
                st.replies.values().removeIf(r -> num(r, "ReferCommentId") == id);
            } else if ("reply".equals(kind)) {
                JsonObject r = st.replies.get(id);
                if (r == null || num(r, "UserId") != uid) return error(1, "cannot delete");
                st.replies.remove(id);
            } else {
                throw new StubServer.HttpError(404, "cannot delete " + kind);
            }
            return ok();
        });

        // ---- topics and transit lists
        s.on("GET", "topic/list", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (int id : st.topics.keySet()) list.add(obj("Topic", topicView(st, id)));
            return Store.page(ok(), "EntityList", list, c.queryInt("start"), 0);
        });
        s.on("GET", "topic/hot", c -> {
            int topic = c.queryInt("topic_id");
            List<JsonObject> list = moments(st, c.uidOrZero(), m -> num(m, "TopicId") == topic);
            list.sort((a, b) -> heat(b.getAsJsonObject("Moment")) - heat(a.getAsJsonObject("Moment")));
            return Store.page(ok(), "EntityList", list, c.queryInt("start"), 0);
        });
        s.on("GET", "topic/recent", c -> {
            int topic = c.queryInt("topic_id");
            return Store.page(ok(), "EntityList", moments(st, c.uidOrZero(), m -> num(m, "TopicId") == topic), c.queryInt("start"), 0);
        });
        s.on("GET", "topic/{topic_id}", c -> {
            int id = c.param("topic_id");
            if (!st.topics.containsKey(id)) throw new StubServer.HttpError(404, "no such topic");
            return ok("Topic", topicView(st, id));
        });
        s.on("GET", "transit/hot", c -> {
            int transit = c.queryInt("transit_id");
            List<JsonObject> list = moments(st, c.uidOrZero(), m -> num(m, "TransitId") == transit);
            list.sort((a, b) -> heat(b.getAsJsonObject("Moment")) - heat(a.getAsJsonObject("Moment")));
            return Store.page(ok(), "EntityList", list, c.queryInt("start"), 0);
        });
        s.on("GET", "transit/{transitId}/aspect_info", c -> {
            if (c.param("transitId") != 1) throw new StubServer.HttpError(404, "no such transit aspect");
            return dailyAspect((int) (Store.today().toEpochDay() * 31 + c.uid()));
        });
        s.on("GET", "transit/recent", c -> {
            int transit = c.queryInt("transit_id");
            return Store.page(ok(), "EntityList", moments(st, c.uidOrZero(), m -> num(m, "TransitId") == transit), c.queryInt("start"), 0);
        });

        // ---- notices
        s.on("GET", "notice/{type}/list", c -> {
            int uid = c.uid();
            boolean follow = "follow".equals(c.params.get("type"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject n : Store.newestFirst(noticesOf(st, uid))) {
                if ((num(n, "Type") == 4) == follow) {
                    JsonObject v = n.deepCopy();
                    if (follow) v.add("FromFollower", st.userView(num(n, "UserId"), uid));
                    list.add(v);
                }
            }
            return Store.page(ok(), "Notices", list, c.queryInt("start"), 0);
        });
        s.on("POST", "notice/mark_read", c -> {
            for (JsonObject n : noticesOf(st, c.uid())) {
                if (num(n, "Id") == c.num("NoticeID")) {
                    n.addProperty("IsRead", true);
                    return ok();
                }
            }
            return error(1, "no such notice");
        });
        s.on("POST", "notice/mark_all_read", c -> {
            for (JsonObject n : noticesOf(st, c.uid())) {
                if (num(n, "Type") != 4) n.addProperty("IsRead", true);
            }
            return ok();
        });
        s.on("GET", "notice/content/check", c -> {
            int unread = 0;
            for (JsonObject n : noticesOf(st, c.uid())) {
                if (num(n, "Type") != 4 && !n.get("IsRead").getAsBoolean()) unread++;
            }
            return obj("Num", unread, "HaveNew", unread > 0);
        });

        // ---- home brief: seed articles and votes, people of the user's sign, a daily luck
        s.on("GET", "brief", c -> {
            int uid = c.uid();
            JsonObject me = st.user(uid);
            List<JsonObject> articles = new ArrayList<>();
            List<JsonObject> voteList = new ArrayList<>();
            for (JsonObject a : st.articles) {
                if (a.has("Vote")) {
                    voteList.add(obj("Vote", voteView(st, num(a.getAsJsonObject("Vote"), "Id"), uid)));
                } else {
                    articles.add(a);
                }
            }
            List<Integer> destiny = destiny(st, uid);
            int sign = num(me, "Horoscope");
            int seed = (int) (Store.today().toEpochDay() * 31 + uid);
            String[][] colours = {{"E53935", "红色"}, {"FDD835", "黄色"}, {"43A047", "绿色"}, {"1E88E5", "蓝色"}, {"8E24AA", "紫色"}};
            String[] directions = {"东", "南", "西", "北", "东南", "西北"};
            String[] colour = colours[Math.floorMod(seed, colours.length)];
            // a plain daily transit: one aspect of the sign's ruler, and 7-day love/wealth curves from the day
            String[] planets = {"太阳", "月亮", "水星", "金星", "火星", "木星", "土星"};
            int px = Math.floorMod(seed, planets.length);
            JsonObject aspect = dailyAspect(seed);
            List<JsonObject> planetList = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                planetList.add(obj("PID", (px + i) % planets.length, "Keyword", planets[(px + i) % planets.length], "IsGood", i % 2 == 0,
                        "Desc", planets[(px + i) % planets.length] + "在第" + (i + 1) + "宫", "House", i + 1, "StartDay", 1, "TotalDay", 7));
            }
            JsonObject luck = obj("LuckyNumber", Math.floorMod(seed, 9) + 1, "LuckyDirection", directions[Math.floorMod(seed, directions.length)],
                    "LuckyColor", obj("Hex", colour[0], "Cname", colour[1]), "Motto", obj("Chinese", "顺势而为", "English", "Go with the flow"));
            JsonObject transit = obj("MainAspect", aspect, "AspectList", java.util.Collections.singletonList(aspect),
                    "PlanetList", planetList, "Luck", luck, "LoveFortune", fortune(seed, "爱情运势"), "WealthFortune", fortune(seed / 3, "财富运势"));
            return ok("Transit", transit, "Articles", articles, "Votes", voteList, "CurrentSign", sign,
                    "DestinyRec", obj("TTL", 3600, "Basis", "同元素星座", "BasisHighlight", "同元素",
                            "DestinyList", st.userViews(destiny, uid)),
                    "Luck", luck,
                    "WechatSynastryNums", countClaims(st, "synastry:" + uid + ":"));
        });

        // ---- collections the app opens by id (the home tab's "more"): seed articles, seed votes, today's star matches
        s.on("GET", "collection/{id}", c -> {
            int uid = c.uidOrZero(), id = c.param("id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : st.articles) {
                if (id == 2002 && !a.has("Vote")) list.add(a);
                if (id == 2003 && a.has("Vote")) list.add(obj("Vote", voteView(st, num(a.getAsJsonObject("Vote"), "Id"), uid)));
            }
            if (id == 2004) {
                for (JsonObject u : st.userViews(destiny(st, uid), uid)) list.add(obj("User", u));
            }
            int type = id == 2002 ? 1 : id == 2003 ? 8 : id == 2004 ? 7 : 0;
            if (type == 0) throw new StubServer.HttpError(404, "no such collection");
            return Store.page(ok("CollectionType", type, "Name", type == 1 ? "星座文章" : type == 8 ? "电波表态局" : "星缘"),
                    "EntityList", list, c.queryInt("start"), 0);
        });

        // ---- Mercury retrograde from the schedule; no guardian cards or global messages are sent here
        s.on("GET", "horo/mercury_retrograde", c -> mercuryRetrograde(st, c.uid()));
        // ---- the fate page's natal chart: the user's stored birth data and sun sign (no chart is computed)
        s.on("GET", "horo/natal_chart", c -> {
            JsonObject u = st.user(c.uid());
            return ok("Name", str(u, "Name"), "Horoscope", num(u, "Horoscope"), "DateOfBirth", str(u, "DateOfBirth"),
                    "BirthCoordinate", u.get("BirthCoordinate"));
        });
        // the simple composite with another user: a mark by the distance of the two sun signs, as live/random_synastry
        s.on("GET", "horo/s_composite_chart/{id}/", c -> {
            int signs = Math.floorMod(num(st.user(c.param("id")), "Horoscope") - num(st.user(c.uid()), "Horoscope"), 12);
            return ok("SimpleComposite", obj("JointMark", String.valueOf(signs % 4 == 0 ? 90 : signs % 2 == 0 ? 75 : 60),
                    "Telepathys", java.util.Collections.singletonList(obj("Name", "太阳", "Num", signs, "Desc", "两个太阳相距" + signs + "个星座"))));
        });
        s.on("GET", "retrograde/mercury/check_new_card", c -> ok("NewCardNum", 0, "TotalCardNum", 0));
        s.on("GET", "retrograde/mercury/global_msg", c -> ok("GlobalMessages", new ArrayList<>()));

        // ---- retrograde elf: feeding it spends stardust
        s.on("POST", "retrograde/mercury/feed_wizard", c -> {
            JsonObject bill = st.stardust(c.uid(), -st.price("FeedElf"), 0, 4);
            return bill == null ? error(2, "星尘余额不足") : ok("Bill", bill);
        });
    }

    /** The main aspect of a user's daily transit (ID 1), from the day seed. */
    private static JsonObject dailyAspect(int seed) {
        String[] planets = {"太阳", "月亮", "水星", "金星", "火星", "木星", "土星"};
        int px = Math.floorMod(seed, planets.length), py = Math.floorMod(seed / 7 + 1, planets.length);
        return obj("ID", 1, "Aspect", obj("ID", Math.floorMod(seed, 5), "PX", px, "PY", py),
                "Title", planets[px] + "与" + planets[py] + "相位", "ShortDesc", "今日星象", "Desc", "行运" + planets[px] + "影响你的" + planets[py],
                "StartDay", 1, "TotalDay", 3, "AffectPeopleNum", 100 + Math.floorMod(seed, 900));
    }

    /** Star matches: the other users of the user's element (signs four apart) who don't block the user. */
    private static List<Integer> destiny(Store st, int uid) {
        List<Integer> destiny = new ArrayList<>();
        int sign = num(st.user(uid), "Horoscope");
        for (JsonObject u : st.users.values()) {
            int id = num(u, "Id");
            if (id != uid && (num(u, "Horoscope") - sign + 12) % 4 == 0 && !st.isBlocked(id, uid)) destiny.add(id);
        }
        return destiny;
    }

    /** The retrograde of the schedule that holds today, or InProgress false. */
    private static JsonObject mercuryRetrograde(Store st, int uid) {
        LocalDate today = Store.today();
        for (String[] period : st.mercuryRetrogrades) {
            LocalDate start = LocalDate.parse(period[0]), end = LocalDate.parse(period[1]);
            if (today.isBefore(start) || today.isAfter(end)) continue;
            int sign = num(st.user(uid), "Horoscope");
            float total = end.toEpochDay() - start.toEpochDay() + 1;
            return obj("InProgress", true, "Key", "mercury-" + period[0], "Sign", sign, "PlanetStatus", "逆行",
                    "ForShadeStart", start.minusDays(14) + "T00:00:00+08:00",
                    "RetrogradeStart", period[0] + "T00:00:00+08:00", "RetrogradeEnd", period[1] + "T23:59:59+08:00",
                    "AffectStrength", (today.toEpochDay() - start.toEpochDay() + 1) / total, "SignPosition", "第" + (sign + 1) + "宫",
                    "TodayHint", "水逆第" + (today.toEpochDay() - start.toEpochDay() + 1) + "天", "Dialogs", java.util.Arrays.asList("水逆来了", "喂喂我吧"),
                    "SunAffect", obj("Sign", sign, "House", 3, "PlanetIdx", 2, "Keyword", "沟通", "Hint", "说话前多想一想"),
                    "AscAffect", obj("Sign", sign, "House", 9, "PlanetIdx", 2, "Keyword", "出行", "Hint", "出门检查行李"));
        }
        return obj("InProgress", false);
    }

    /** Seven days of a fortune curve from a day seed. */
    private static JsonObject fortune(int seed, String desc) {
        List<JsonObject> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // values 0..5; today (i == 3) brings a turning point (AffectType 3, IsStart) with its hint
            days.add(obj("Value", 1 + Math.floorMod(seed * 7 + i * 13, 40) / 10f, "BaseLineTime", Store.today().plusDays(i - 3) + "T00:00:00+08:00",
                    "FortuneHintList", i != 3 ? new ArrayList<>() : java.util.Collections.singletonList(obj("HintType", 1,
                            "AffectType", 3, "IsStart", true, "Title", desc + "转折", "Hint", "宜主动", "Desc", desc + "今日转强",
                            "StartDay", 1, "TotalDay", 2))));
        }
        return obj("Desc", desc, "FortuneList", days);
    }

    // ------------------------------------------------------------------ helpers

    private static int lastSeenOf(Store st, int uid) {
        Integer id = st.feedSeen.get(uid);
        return id == null ? 0 : id;
    }

    /** Visible moments that match, newest first, as feed entities. */
    static List<JsonObject> moments(Store st, int viewer, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : Store.newestFirst(st.moments.values())) {
            if (st.canSee(m, viewer) && filter.test(m) && !st.isBlocked(num(m, "UserId"), viewer)) list.add(st.momentEntity(m, viewer));
        }
        return list;
    }

    /** FeedResponse: a String cursor, no ErrorCode. */
    private static JsonObject feedPage(List<JsonObject> list, String start) {
        int from = 0;
        try {
            from = start == null || start.isEmpty() ? 0 : Integer.parseInt(start);
        } catch (NumberFormatException ignored) {
        }
        JsonObject res = Store.page(new JsonObject(), "EntityList", list, from, 0);
        res.addProperty("NextStart", String.valueOf(res.get("NextStart").getAsInt()));
        res.remove("Total");
        return res;
    }

    private static int heat(JsonObject momentView) {
        return num(momentView, "LikeNum") + 2 * num(momentView, "CommentNum");
    }

    private static double distance(JsonObject entity, double lat, double lon) {
        JsonObject loc = entity.getAsJsonObject("Moment").getAsJsonObject("Location");
        double dLat = Math.toRadians(loc.get("Latitude").getAsDouble() - lat);
        double dLon = Math.toRadians(loc.get("Longitude").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
        return 6371 * Math.sqrt(dLat * dLat + dLon * dLon);
    }

    static JsonObject publish(Store st, int uid, JsonObject req) {
        JsonObject m = new JsonObject();
        int id = st.newId();
        m.addProperty("Id", id);
        m.addProperty("UserId", uid);
        m.addProperty("Status", 1);
        m.addProperty("Type", req.has("Type") ? req.get("Type").getAsInt() : 1);
        m.addProperty("OpenLevel", req.has("OpenLevel") && req.get("OpenLevel").getAsInt() > 0 ? req.get("OpenLevel").getAsInt() : 1);
        for (String f : new String[]{"Content", "Imgs", "Location", "TopicId", "TransitId", "ArticleId", "VoteOptionId",
                "VoteOptionOrder", "VoteOptionTitle", "ReferUrl"}) {
            JsonElement e = req.get(f);
            if (e != null && !e.isJsonNull()) m.add(f, e);
        }
        JsonObject topic = st.topics.get(num(m, "TopicId"));
        if (topic != null) m.addProperty("TopicName", str(topic, "Name"));
        // a vote post carries its vote's title, which the vote rows show
        for (JsonObject a : st.articles) {
            if (a.has("Vote") && num(a.getAsJsonObject("Vote"), "Id") == num(m, "ArticleId")) {
                m.addProperty("ArticleTitle", str(a.getAsJsonObject("Vote"), "Title"));
            }
        }
        m.addProperty("CreateTime", Store.now());
        st.moments.put(id, m);
        return m;
    }

    private static JsonObject likeTarget(Store st, int type, int refer, int viewer) {
        if (type == LIKE_MOMENT) {
            JsonObject m = st.moments.get(refer);
            return m != null && st.canSee(m, viewer) ? st.momentView(m, viewer) : null;
        }
        if (type == LIKE_COMMENT) {
            JsonObject cm = st.comments.get(refer);
            return cm == null ? null : st.commentView(cm);
        }
        if (type == LIKE_REPLY) {
            JsonObject r = st.replies.get(refer);
            return r == null ? null : st.replyView(r);
        }
        return null;
    }

    private static List<JsonObject> noticesOf(Store st, int uid) {
        List<JsonObject> list = st.notices.get(uid);
        return list == null ? new ArrayList<>() : list;
    }

    private static JsonObject topicView(Store st, int id) {
        JsonObject t = st.topics.get(id);
        Set<Integer> members = new LinkedHashSet<>();
        for (JsonObject m : st.moments.values()) {
            if (num(m, "TopicId") == id && num(m, "Status") == 1) members.add(num(m, "UserId"));
        }
        List<String> attendees = new ArrayList<>();
        for (int uid : members) attendees.add(str(st.user(uid), "AvatarURL"));
        return obj("TopicInfo", obj("Id", id, "Name", str(t, "Name"), "ImageURL", str(t, "ImageURL"), "MemberNum", members.size()),
                "Attendees", attendees);
    }

    private static JsonObject voteOption(Store st, int optionId) {
        for (JsonObject a : st.articles) {
            if (!a.has("Vote")) continue;
            JsonObject vote = a.getAsJsonObject("Vote");
            for (JsonElement o : vote.getAsJsonArray("VoteOptions")) {
                if (num(o.getAsJsonObject(), "Id") == optionId) {
                    JsonObject opt = o.getAsJsonObject().deepCopy();
                    opt.addProperty("ArticleId", num(vote, "Id"));
                    return opt;
                }
            }
        }
        return null;
    }

    /** The seed votes as wave-feed entries (VoteInWave), with this user's choice. */
    static List<JsonObject> waveVotes(Store st, int uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : st.articles) {
            if (a.has("Vote")) list.add(obj("VoteInWave", voteView(st, num(a.getAsJsonObject("Vote"), "Id"), uid)));
        }
        return list;
    }

    /** WaveVote: the seed vote with this user's choice and the counts of all choices. */
    private static JsonObject voteView(Store st, int voteId, int uid) {
        JsonObject vote = null;
        for (JsonObject a : st.articles) {
            if (a.has("Vote") && num(a.getAsJsonObject("Vote"), "Id") == voteId) vote = a.getAsJsonObject("Vote").deepCopy();
        }
        if (vote == null) throw new StubServer.HttpError(404, "no such vote");
        int total = 0;
        List<Integer> counts = new ArrayList<>();
        for (JsonElement o : vote.getAsJsonArray("VoteOptions")) {
            int n = 0;
            for (Map.Entry<String, Integer> e : st.voteChoices.entrySet()) {
                if (e.getKey().endsWith(":" + voteId) && e.getValue() == num(o.getAsJsonObject(), "Id")) n++;
            }
            o.getAsJsonObject().addProperty("Count", n);
            o.getAsJsonObject().addProperty("ArticleId", voteId);
            counts.add(n);
            total += n;
        }
        Integer selected = st.voteChoices.get(uid + ":" + voteId);
        vote.addProperty("IsVoted", selected != null);
        vote.addProperty("SelectedId", selected == null ? 0 : selected);
        vote.addProperty("OptionAPercent", total == 0 || counts.isEmpty() ? 0f : counts.get(0) * 1f / total);
        vote.addProperty("OptionBPercent", total == 0 || counts.size() < 2 ? 0f : counts.get(1) * 1f / total);
        // per option (A = order 1, B = order 2): the sign whose voters chose it most, and that sign's share for it
        List<JsonObject> horo = new ArrayList<>();
        for (JsonElement o : vote.getAsJsonArray("VoteOptions")) {
            int option = num(o.getAsJsonObject(), "Id"), order = num(o.getAsJsonObject(), "VoteOptionOrder");
            int[] voters = new int[12], chose = new int[12];
            for (Map.Entry<String, Integer> e : st.voteChoices.entrySet()) {
                if (!e.getKey().endsWith(":" + voteId)) continue;
                int sign = num(st.user(Integer.parseInt(e.getKey().split(":")[0])), "Horoscope");
                voters[sign]++;
                if (e.getValue() == option) chose[sign]++;
            }
            int best = -1;
            for (int sign = 0; sign < 12; sign++) {
                if (chose[sign] > 0 && (best < 0 || chose[sign] * voters[best] > chose[best] * voters[sign])) best = sign;
            }
            if (best >= 0 && (order == 1 || order == 2)) {
                horo.add(obj("Horoscope", best, "Option", order == 1 ? "A" : "B", "Percent", chose[best] * 1f / voters[best]));
            }
        }
        vote.add("HoroOfOptionPercent", Store.tree(horo));
        return vote;
    }

    private static int countClaims(Store st, String prefix) {
        int n = 0;
        for (String k : st.claims) {
            if (k.startsWith(prefix)) n++;
        }
        return n;
    }
}
