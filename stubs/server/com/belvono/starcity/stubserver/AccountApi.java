/*
 * Registers the account, profile, start-up, search and other routes on a StubServer. Each handler
 * reads the request through its context, reads or changes the shared Store, and answers with JSON
 * built by Store's ok, error and obj helpers. Verification codes tie the flows together: sendCode
 * picks a random four-digit code, prints it and keeps it by trimmed phone. Register,
 * reset_password and reset_phonenum must then find that code through codeMatches before they act,
 * and they remove it on success. Sign-in goes through Store.signIn, and routes that need a user
 * take the id from c.uid().
 */
package com.belvono.starcity.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.Period;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.belvono.starcity.stubserver.Store.error;
import static com.belvono.starcity.stubserver.Store.num;
import static com.belvono.starcity.stubserver.Store.obj;
import static com.belvono.starcity.stubserver.Store.ok;
import static com.belvono.starcity.stubserver.Store.str;

/**
 * Stand-in for the backend's account, profile, start-up, ad, upload-token and search endpoints
 * (accounts/*, me/*, resident/*, startup*, ad/recent, common/*, search/, destiny/, feedback,
 * report, level, agora, chat push).
 */
final class AccountApi {

    /**
     * Each vendor is the stem of its open-id keys in st.openIds ("qq:<open id>") and, through
     * vendorField, of its request and user fields; vendorOf tries them in this order by route
     * suffix.
     */
    private static final String[] VENDORS = {"wechat", "weibo", "qq"};

    private AccountApi() {
    }

    /**
     * All handlers close over st, so every route sees one shared set of users, phones, codes and
     * claims.
     */
    static void register(StubServer s) {
        Store st = s.store;

        // ---- verify codes (the SMS gateway is this server: the code is printed and kept)
        s.on("POST", "accounts/register_verify_code", c -> sendCode(st, c.str("CountryCode"), c.str("PhoneNumber"), false));
        // The voice route is handled exactly like the SMS one, so either call replaces any code
        // still kept for that phone.
        s.on("POST", "accounts/register_voice_verify_code", c -> sendCode(st, c.str("CountryCode"), c.str("PhoneNumber"), false));
        // Reset codes go only to registered numbers (mustExist true); register codes go only to
        // unregistered ones.
        s.on("POST", "accounts/reset_password_verify_code", c -> sendCode(st, c.str("CountryCode"), c.str("PhoneNumber"), true));
        // The code goes to the new number, which must not be registered yet.
        s.on("POST", "accounts/reset_phonenum_verify_code", c -> {
            c.uid();
            return sendCode(st, c.str("CountryCode"), c.str("NewPhoneNumber"), false);
        });
        // Checks the code and the password shape without removing the code, so the same code still
        // works for a later register call.
        s.on("POST", "accounts/check_vcode_pwd", c -> {
            if (!codeMatches(st, c.str("PhoneNumber"), c.str("VerifyCode"))) return error(1, "验证码错误");
            if (!passwordOk(c.str("Password"))) return error(2, "密码格式错误");
            return ok();
        });

        // ---- register, login, password
        s.on("POST", "accounts/register", c -> {
            // Refusals come in this order: wrong code (1), password not 6 to 20 characters (2),
            // phone already registered or any given open id already bound (3); nothing is stored
            // until all checks pass.
            String phone = c.str("PhoneNumber");
            if (!codeMatches(st, phone, c.str("VerifyCode"))) return error(1, "验证码错误");
            if (!passwordOk(c.str("Password"))) return error(2, "密码格式错误");
            if (st.phones.containsKey(Store.phoneKey(c.str("CountryCode"), phone))) return error(3, "该手机号码已注册");
            for (String v : VENDORS) {
                String openId = c.str(vendorField(v) + "ID");
                if (openId != null && st.openIds.containsKey(v + ":" + openId)) return error(3, "该账号已注册");
            }
            // The stored user derives Horoscope and Age from DateOfBirth (-1 and 0 when it can't
            // be parsed) and uses the avatar URL for the thumbnail too.
            JsonObject u = obj("Name", c.str("Name"), "AvatarURL", c.str("AvatarUrl"), "ThumbURL", c.str("AvatarUrl"),
                    "Gender", c.num("Gender"), "DateOfBirth", c.str("DateOfBirth"),
                    "Horoscope", sign(c.str("DateOfBirth")), "Age", age(c.str("DateOfBirth")),
                    "PhoneNumber", phone, "CountryCode", c.str("CountryCode"), "InfoCompleted", c.bool("InfoCompleted"),
                    "BirthCoordinate", obj("AreaName", c.str("AreaOfBirth"), "SubAreaName", c.str("SubAreaOfBirth"),
                            "GeoLat", c.el("GeoLatOfBirth"), "GeoLon", c.el("GeoLonOfBirth")),
                    "Coordinate", obj("AreaName", c.str("AreaName"), "SubAreaName", c.str("SubAreaName"),
                            "GeoLat", c.el("GeoLat"), "GeoLon", c.el("GeoLon")));
            int id = st.createUser(u);
            st.passwords.put(id, c.str("Password"));
            st.phones.put(Store.phoneKey(c.str("CountryCode"), phone), id);
            // Only non-empty open ids are bound, each with its vendor's display name copied onto
            // the user.
            for (String v : VENDORS) {
                String openId = c.str(vendorField(v) + "ID");
                if (openId != null && !openId.isEmpty()) {
                    st.openIds.put(v + ":" + openId, id);
                    st.user(id).addProperty(vendorField(v) + "Name", c.str(vendorField(v) + "Name"));
                }
            }
            // Removing the code makes it single-use, so a replayed register call fails with error
            // 1.
            st.verifyCodes.remove(phone);
            st.signIn(id);
            return ok("UserInfo", st.selfView(id));
        });
        s.on("POST", "accounts/login", c -> {
            // An unknown number gives 2 before the password is looked at; passwords are stored and
            // compared as given.
            Integer id = st.phones.get(Store.phoneKey(c.str("CountryCode"), c.str("PhoneNumber")));
            if (id == null) return error(2, "该手机号码未注册");
            if (!st.passwords.get(id).equals(c.str("Password"))) return error(1, "手机号或密码错误");
            st.signIn(id);
            return ok("UserInfo", st.selfView(id));
        });
        s.on("POST", "accounts/reset_password", c -> {
            Integer id = st.phones.get(Store.phoneKey(c.str("CountryCode"), c.str("PhoneNumber")));
            // The code is checked before the account lookup, so a wrong code answers 1 even for an
            // unregistered number.
            if (!codeMatches(st, c.str("PhoneNumber"), c.str("VerifyCode"))) return error(1, "验证码错误");
            if (id == null) return error(2, "该手机号码未注册");
            if (!passwordOk(c.str("NewPassword"))) return error(3, "密码格式错误");
            st.passwords.put(id, c.str("NewPassword"));
            st.verifyCodes.remove(c.str("PhoneNumber"));
            st.signIn(id);
            return ok("UserInfo", st.selfView(id));
        });
        s.on("POST", "accounts/reset_phonenum", c -> {
            // Refusals come in this order: wrong code for the new number (1), wrong current
            // password (2), new number already registered (3).
            int uid = c.uid();
            String phone = c.str("NewPhoneNumber");
            if (!codeMatches(st, phone, c.str("VerifyCode"))) return error(1, "验证码错误");
            if (!st.passwords.get(uid).equals(c.str("Password"))) return error(2, "密码错误");
            String key = Store.phoneKey(c.str("CountryCode"), phone);
            if (st.phones.containsKey(key)) return error(3, "该手机号码已注册");
            JsonObject u = st.user(uid);
            // The old number's key is dropped first, so that number can be registered again; the
            // session is left as it is.
            st.phones.remove(Store.phoneKey(str(u, "CountryCode"), str(u, "PhoneNumber")));
            st.phones.put(key, uid);
            u.addProperty("PhoneNumber", phone);
            u.addProperty("CountryCode", c.str("CountryCode"));
            st.verifyCodes.remove(phone);
            return ok("UserInfo", st.selfView(uid));
        });

        // ---- WeChat's OAuth host (reached through the setting starcity.wechat.api.url): the code that the
        // WeChat stand-in handed out becomes an access token and an open id, and the user info names them
        s.on("GET", "wechat/sns/oauth2/access_token", c -> {
            // Stands in for WeChat's token exchange: code "abc" gives token "wxtoken-abc" and open
            // id "wxopenid-abc", so both can be checked later without storing anything.
            String code = c.query.get("code");
            if (code == null || code.isEmpty()) return error(40029, "invalid code");
            JsonObject o = new JsonObject();
            o.addProperty("access_token", "wxtoken-" + code);
            o.addProperty("openid", "wxopenid-" + code);
            return o;
        });
        s.on("GET", "wechat/sns/userinfo", c -> {
            String openId = c.query.get("openid");
            // The pair is valid only when both came from one code: the open id's text after
            // "wxopenid-" must follow "wxtoken-" in the token, as with "wxopenid-abc" and
            // "wxtoken-abc".
            if (openId == null || !("wxtoken-" + openId.substring("wxopenid-".length())).equals(c.query.get("access_token"))) {
                return error(40003, "invalid openid");
            }
            JsonObject o = new JsonObject();
            o.addProperty("openid", openId);
            // The union id repeats the open id, and the nickname ends with the open id's last four
            // characters.
            o.addProperty("unionid", openId);
            o.addProperty("nickname", "微信用户" + openId.substring(openId.length() - 4));
            o.addProperty("sex", 0);
            return o;
        });

        // ---- open id: "login_with_<vendor>" signs in; any other name binds to the signed-in user
        s.on("POST", "accounts/{vender}", c -> {
            // The vendor comes from the route's suffix, so "login_with_qq" reads QQUserID. A route
            // starting with "login" signs in the id's owner (3 if there is none); any other route
            // binds the id to the signed-in user.
            String route = c.params.get("vender");
            String vendor = vendorOf(route);
            if (vendor == null) throw new StubServer.HttpError(404, "unknown account route: " + route);
            String openId = c.str(vendorField(vendor) + "ID");
            if (openId == null || openId.isEmpty()) return error(2, "missing open id");
            Integer owner = st.openIds.get(vendor + ":" + openId);
            if (route.startsWith("login")) {
                if (owner == null) return error(3, "not registered");
                st.signIn(owner);
                return ok("UserInfo", st.selfView(owner));
            }
            int uid = c.uid();
            // owner is unboxed here, so ids compare by value. Rebinding an id the user already
            // holds just rewrites the name, and other ids of the same vendor that the user holds
            // stay bound.
            if (owner != null && owner != uid) return error(1, "该账号已绑定其他用户");
            st.openIds.put(vendor + ":" + openId, uid);
            st.user(uid).addProperty(vendorField(vendor) + "Name", c.str(vendorField(vendor) + "Name"));
            return ok("UserInfo", st.selfView(uid));
        });
        s.on("DELETE", "accounts/{vender}", c -> {
            int uid = c.uid();
            String vendor = vendorOf(c.params.get("vender"));
            if (vendor == null) throw new StubServer.HttpError(404, "unknown account route");
            if (!st.boundTo(vendor, uid)) return error(1, "not bound");
            // Removes every open id of this vendor bound to the user, not just one.
            st.openIds.entrySet().removeIf(e -> e.getKey().startsWith(vendor + ":") && e.getValue() == uid);
            st.user(uid).remove(vendorField(vendor) + "Name");
            return ok("UserInfo", st.selfView(uid));
        });

        s.on("GET", "accounts/friends", c -> Store.tree(st.userViews(st.friends(c.uid()), c.uid())));
        s.on("GET", "accounts/real_name/retrive", c -> {
            JsonObject info = st.realNames.get(c.uid());
            return info == null ? error(2, "real name needed") : ok("RealNameInfo", info);
        });
        s.on("POST", "accounts/real_name/identify", c -> {
            int uid = c.uid();
            // Verification happens once per user; later calls answer 2.
            if (st.realNames.containsKey(uid)) return error(2, "already verified");
            String cert = c.str("CertNO");
            String name = c.str("RealName");
            // Only the shape of the number is checked: 17 digits, then a digit or X in either
            // case; a blank name also fails.
            if (name == null || name.trim().isEmpty() || cert == null || !cert.matches("\\d{17}[\\dXx]")) {
                return error(1, "verification failed");
            }
            JsonObject info = obj("ID", st.newId(), "CertNO", cert, "RealName", name, "IsValid", true,
                    "CreateTime", Store.now(), "UpdateTime", Store.now());
            st.realNames.put(uid, info);
            return ok("RealNameInfo", info);
        });

        // ---- me
        s.on("GET", "me/info", c -> ok("UserInfo", st.selfView(c.uid())));
        // An absent DateOfBirth is stored as JSON null with Horoscope -1. InfoCompleted is written
        // as sent, so it can go back to false here, unlike in info_update.
        s.on("POST", "me/info_complete", c -> {
            JsonObject u = c.me();
            u.addProperty("DateOfBirth", c.str("DateOfBirth"));
            u.addProperty("Horoscope", sign(c.str("DateOfBirth")));
            u.addProperty("InfoCompleted", c.bool("InfoCompleted"));
            return ok("UserInfo", st.selfView(c.uid()));
        });
        s.on("POST", "me/info_update", c -> {
            JsonObject u = c.me();
            // Only these fields are copied, only when the request has them, and as raw JSON.
            for (String f : new String[]{"ThumbURL", "AvatarURL", "BirthCoordinate", "Coordinate", "DateOfBirth", "Name", "SelfDescription", "Album"}) {
                if (c.el(f) != null) u.add(f, c.el(f));
            }
            // Horoscope and Age are recomputed only when a new DateOfBirth came in.
            if (c.el("DateOfBirth") != null) {
                u.addProperty("Horoscope", sign(c.str("DateOfBirth")));
                u.addProperty("Age", age(c.str("DateOfBirth")));
            }
            // InfoCompleted can only be turned on here, never off.
            if (c.bool("InfoCompleted")) u.addProperty("InfoCompleted", true);
            st.toIm(c.uid());
            return ok("UserInfo", st.selfView(c.uid()));
        });
        s.on("POST", "me/geo_info_update", c -> {
            JsonObject u = c.me();
            // Keeps the stored coordinate's area names and replaces only latitude and longitude; a
            // missing value becomes JSON null, since Gson stores a null element as JsonNull.
            JsonObject coord = u.has("Coordinate") && u.get("Coordinate").isJsonObject() ? u.getAsJsonObject("Coordinate") : new JsonObject();
            coord.add("GeoLat", c.el("GeoLat"));
            coord.add("GeoLon", c.el("GeoLon"));
            u.add("Coordinate", coord);
            return ok();
        });
        s.on("POST", "me/alter_notice_preview", c -> {
            c.me().addProperty("HideNoticePreview", c.bool("HideNoticePreview"));
            return ok();
        });
        s.on("POST", "me/alter_chat_mode", c -> {
            int mode = c.num("DesiredChatMode");
            if (mode != 0 && mode != 1) return error(2, "unknown chat mode");
            c.me().addProperty("ChatMode", mode);
            return ok();
        });
        s.on("GET", "me/get_chat_info", c -> {
            int uid = c.uid();
            List<JsonObject> asSender = new ArrayList<>();
            List<JsonObject> asReceiver = new ArrayList<>();
            for (JsonObject r : st.dcRecords) {
                // Records whose ExpireTime sorts before the current time string are dropped. A
                // record is listed under AsSender for its sender and under AsReceiver for its
                // receiver.
                if (str(r, "ExpireTime").compareTo(Store.now()) < 0) continue;
                if (num(r, "SenderID") == uid) asSender.add(obj("UserID", num(r, "ReceiverID"), "ExpireTime", str(r, "ExpireTime")));
                if (num(r, "ReceiverID") == uid) asReceiver.add(obj("UserID", num(r, "SenderID"), "ExpireTime", str(r, "ExpireTime")));
            }
            return ok("DCRecords", obj("AsSender", asSender, "AsReceiver", asReceiver), "FriendIDs", st.friends(uid));
        });
        s.on("GET", "me/claim_checkin_bill", c -> dailyAward(st, c.uid(), "checkin", "CheckInStardust"));
        s.on("GET", "me/claim_share_bill", c -> dailyAward(st, c.uid(), "share", "ShareStardust"));
        s.on("POST", "level/update", c -> {
            int uid = c.uid();
            int key = c.num("UpdateKey");
            if (key != 4 && key != 5) return error(1, "unknown update key");
            // st.claims.add is false for a key already present, and the key holds today's date, so
            // each of keys 4 and 5 counts once per user per day.
            if (!st.claims.add("level:" + uid + ":" + key + ":" + Store.today())) return error(2, "already counted today");
            JsonObject u = st.user(uid);
            u.addProperty("LevelPoint", num(u, "LevelPoint") + 1);
            return ok();
        });

        // ---- residents
        s.on("GET", "resident/{user_id}", c -> {
            // Lists the user's vote moments that the viewer may see, newest first; all of them are
            // counted but at most three are returned. A viewer of 0 from uidOrZero gets no
            // composite.
            int id = c.param("user_id");
            int viewer = c.uidOrZero();
            List<JsonObject> votes = new ArrayList<>();
            for (JsonObject m : Store.newestFirst(st.moments.values())) {
                if (num(m, "UserId") == id && num(m, "VoteOptionId") > 0 && st.canSee(m, viewer)) votes.add(st.momentView(m, viewer));
            }
            JsonObject info = st.userView(id, viewer);
            if (viewer != 0 && viewer != id) {
                // the composite aspect of the two suns, by the distance of their signs (aspect ids as AstrologyConstants)
                int signs = Math.floorMod(num(st.user(id), "Horoscope") - num(st.user(viewer), "Horoscope"), 12);
                // signs is how many signs the user's sun lies past the viewer's, 0 to 11, and the
                // table is indexed by the shorter way round, 0 to 6. User 4 and viewer 0 give
                // signs 4, index min(4, 8) = 4, aspect 6. User 0 and viewer 11 give floorMod(-11,
                // 12) = 1, index 1, aspect 0. DescDetail shows the unfolded count.
                int aspect = new int[]{0, 0, 3, 5, 6, 6, 10}[Math.min(signs, 12 - signs)];
                info.add("MainComposite", obj("Aspect", obj("ID", aspect, "PX", 0, "PY", 0),
                        "Desc", "你们的太阳相位", "DescDetail", "两个太阳相距" + signs + "个星座"));
            }
            return ok("ResidentInfo", info, "PublishedVoteMomentNum", votes.size(),
                    "RecentVoteMoment", votes.subList(0, Math.min(3, votes.size())));
        });
        s.on("POST", "resident/batch_info", c -> {
            List<Integer> ids = new ArrayList<>();
            JsonElement list = c.el("ResidentIds");
            // Missing ResidentIds yields an empty list; the reply is built with obj, not ok.
            if (list != null) for (JsonElement e : list.getAsJsonArray()) ids.add(e.getAsInt());
            return obj("ResidentInfoList", st.userViews(ids, c.uidOrZero()));
        });

        // ---- start-up, ads, upload tokens
        s.on("GET", "startup/auth_check", c -> {
            int uid = c.uidOrZero();
            // No session gives AuthStatus 1; otherwise the request's own token is echoed with
            // fresh times and a 30-day expiry.
            if (uid == 0) return ok("AuthStatus", 1);
            return ok("AuthStatus", 0, "FormerTokenBuildRet", obj("AccessToken", c.token, "UserID", uid,
                    "CreateTime", Store.now(), "UpdateTime", Store.now(), "ExpireAt", Store.inDays(30)));
        });
        s.on("GET", "startup", c -> {
            // Copies so the per-request fields never land in the stored start-up object; the same
            // holds for st.latest below.
            JsonObject res = st.startup.deepCopy();
            res.addProperty("RegisterNums", st.users.size());
            res.add("CurrencyTransferRates", obj("SoutcoinToSincoinExchangeRate", st.exchangeRate));
            // the client names its version in its user agent: ".. com.belvono.starcity/2.0.9 .."
            Matcher m = Pattern.compile("com\\.belvono\\.starcity/(\\S+)").matcher(c.userAgent == null ? "" : c.userAgent);
            JsonObject suggest = st.latest.deepCopy();
            // The version is the run of non-space characters after "com.belvono.starcity/", such
            // as "2.0.9". If none is found the suggestion is "N/A", the latest version gives "L",
            // and any other version keeps st.latest's own suggestion.
            String version = m.find() ? m.group(1) : null;
            if (version == null) {
                suggest.addProperty("UpdateSuggest", "N/A");
            } else if (version.equals(str(suggest, "Version"))) {
                suggest.addProperty("UpdateSuggest", "L");
                suggest.addProperty("SuggestText", "已是最新版本");
            }
            res.add("VersionUpdateSuggest", suggest);
            // ErrorCode is set by hand because this reply is not built with ok.
            res.addProperty("ErrorCode", 0);
            return res;
        });
        s.on("POST", "ad/recent", c -> {
            int w = c.num("ScreenWidth");
            int h = c.num("ScreenHeight");
            String now = Store.now();
            List<JsonObject> ads = new ArrayList<>();
            for (JsonObject ad : st.ads) {
                // An ad runs when it is enabled and inside its window. A missing StartTime or
                // EndTime leaves that side open, and both bounds are inclusive string comparisons
                // with the current time.
                boolean running = ad.get("Enabled").getAsBoolean()
                        && (str(ad, "StartTime") == null || str(ad, "StartTime").compareTo(now) <= 0)
                        && (str(ad, "EndTime") == null || str(ad, "EndTime").compareTo(now) >= 0);
                if (!running) continue;
                // Copied so the size query is not added to the stored URL on every request; a 1080
                // by 1920 screen turns "a.jpg" into "a.jpg?w=1080&h=1920".
                JsonObject a = ad.deepCopy();
                JsonObject img = a.getAsJsonObject("Image");
                // the picture is scaled to the screen it is asked for
                img.addProperty("URL", str(img, "URL") + "?w=" + w + "&h=" + h);
                img.addProperty("Width", w);
                img.addProperty("Height", h);
                ads.add(a);
            }
            return ok("Ads", ads);
        });
        // the registration wizard uploads its avatar before the account (and its session) exists
        s.on("GET", "common/qiniutoken", c -> uploadToken(st, c.uidOrZero(), "media"));
        // Live tokens, unlike media ones, need a signed-in user.
        s.on("GET", "common/live_token", c -> uploadToken(st, c.uid(), "live"));

        // ---- people
        s.on("POST", "search/", c -> {
            int viewer = c.uid();
            // A blank query finds nobody. Otherwise a user matches by exact id text or by a
            // case-insensitive name substring, and the searcher is left out; for example, "12"
            // finds user 12 and any name containing "12".
            String q = c.str("Query") == null ? "" : c.str("Query").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject u : st.users.values()) {
                int id = num(u, "Id");
                String name = str(u, "Name");
                if (!q.isEmpty() && id != viewer && (String.valueOf(id).equals(q) || (name != null && name.toLowerCase(Locale.ROOT).contains(q)))) {
                    found.add(st.userView(id, viewer));
                }
            }
            // Store.page cuts the result by the request's Start and Limit.
            return Store.page(ok(), "Users", found, c.num("Start"), c.num("Limit"));
        });
        StubServer.Handler destiny = c -> {
            int viewer = c.uid();
            int gender = c.num("Gender");
            // An absent Horoscope becomes -1, meaning any sign, because 0 is a real sign. Gender 0
            // and age bounds of 0 also mean no filter, and the age bounds are inclusive.
            int horoscope = c.el("Horoscope") == null ? -1 : c.num("Horoscope");
            int older = c.num("AgeOlderThan");
            int younger = c.num("AgeYoungerThan");
            String area = c.str("AreaName");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject u : st.users.values()) {
                int id = num(u, "Id");
                int age = num(u, "Age");
                // Skips the searcher and any user that isBlocked reports for the pair.
                if (id == viewer || st.isBlocked(id, viewer)) continue;
                if (gender != 0 && num(u, "Gender") != gender) continue;
                if (horoscope >= 0 && num(u, "Horoscope") != horoscope) continue;
                if (older > 0 && age < older) continue;
                if (younger > 0 && age > younger) continue;
                // An area filter drops users with no Coordinate or with another AreaName.
                if (area != null && !area.isEmpty() && (!u.has("Coordinate") || !area.equals(str(u.getAsJsonObject("Coordinate"), "AreaName")))) continue;
                found.add(st.userView(id, viewer));
            }
            JsonObject res = Store.page(new JsonObject(), "Data", found, c.num("Start"), 0);
            // The page is sent without its Total field.
            res.remove("Total");
            return res;
        };
        // Both routes share one handler, so they filter alike.
        s.on("POST", "destiny/", destiny);
        s.on("POST", "destiny/active_user/", destiny);

        // ---- feedback, reports, calls
        s.on("POST", "feedback/create", c -> {
            String text = c.str("Text");
            // Either non-blank text or a Pics field is needed.
            if ((text == null || text.trim().isEmpty()) && c.el("Pics") == null) return error(1, "empty feedback");
            st.feedbacks.add(obj("UserId", c.uid(), "Text", text, "Pics", c.el("Pics"), "Type", c.num("Type"), "CreateTime", Store.now()));
            return ok();
        });
        s.on("POST", "report/create", c -> {
            // The whole request body is stored as a copy, with the reporter's id added.
            JsonObject r = c.body.deepCopy();
            r.addProperty("ReporterId", c.uid());
            st.reports.add(r);
            return ok();
        });
        s.on("POST", "report/missing_im_users", c -> {
            c.uid();
            JsonElement ids = c.el("UserIds");
            // Ids come as strings and a non-numeric one counts as missing, so ["3", "x"] with user
            // 3 known answers error 1 with "1 unknown users".
            int missing = 0;
            if (ids != null) {
                for (JsonElement e : ids.getAsJsonArray()) {
                    try {
                        if (!st.users.containsKey(Integer.parseInt(e.getAsString()))) missing++;
                    } catch (NumberFormatException ex) {
                        missing++;
                    }
                }
            }
            return missing == 0 ? ok() : error(1, missing + " unknown users");
        });
        s.on("POST", "chat/send_call_push/", c -> {
            c.uid();
            JsonElement callees = c.el("Callees");
            // No push is sent: the route only checks that there is at least one callee and stops
            // at the first unknown one (2).
            if (callees == null || callees.getAsJsonArray().size() == 0) return error(1, "no callee");
            for (JsonElement e : callees.getAsJsonArray()) {
                if (!st.users.containsKey(e.getAsInt())) return error(2, "unknown callee " + e.getAsInt());
            }
            return ok();
        });
        // Agora keys: the RTC service is a stand-in too; a key names the user and the channel
        s.on("POST", "agora/generate_signal_key", c -> ok("Key", "signal-" + c.uid() + "-" + Long.toHexString(st.random.nextLong())));
        // Keys are the user id or the channel name with a random hex suffix; no channel name gives
        // error 1.
        s.on("POST", "agora/generate_media_channel_key", c -> {
            String channel = c.str("ChannelName");
            if (channel == null || channel.isEmpty()) return error(1, "missing channel");
            return ok("Key", "media-" + channel + "-" + c.uid() + "-" + Long.toHexString(st.random.nextLong()));
        });
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject sendCode(Store st, String countryCode, String phone, boolean mustExist) {
        // The phone must be 5 to 15 digits once trimmed; the country code is not checked and is
        // only used in the registration lookup.
        if (phone == null || !phone.trim().matches("\\d{5,15}")) return error(2, "invalid phone number");
        boolean exists = st.phones.containsKey(Store.phoneKey(countryCode, phone));
        // exists must equal mustExist, so a register code for a known number or a reset code for
        // an unknown one answers 1 with the matching message.
        if (exists != mustExist) return error(1, exists ? "该手机号码已注册" : "该手机号码未注册");
        // %04d pads to four digits, so 42 becomes "0042". The code is kept by trimmed phone
        // without the country code and replaces any earlier one.
        String code = String.format(Locale.ROOT, "%04d", st.random.nextInt(10000));
        st.verifyCodes.put(phone.trim(), code);
        System.out.println("[stub server] SMS to " + (countryCode == null ? "" : countryCode) + " " + phone + ": verify code " + code);
        return ok();
    }

    private static boolean codeMatches(Store st, String phone, String code) {
        // The phone is trimmed as in sendCode, but the code is compared exactly; a null phone or
        // code never matches.
        return phone != null && code != null && code.equals(st.verifyCodes.get(phone.trim()));
    }

    private static boolean passwordOk(String password) {
        // Any 6 to 20 characters pass, with no rule on what they are.
        return password != null && password.length() >= 6 && password.length() <= 20;
    }

    private static String vendorOf(String route) {
        for (String v : VENDORS) {
            // The first vendor whose name ends the route wins, so "bind_weibo" gives "weibo"; no
            // match gives null, which callers answer with 404.
            if (route.endsWith(v)) return v;
        }
        return null;
    }

    /** Prefix of the request and user fields for a vendor: QQUserID, WechatUserName, ... */
    private static String vendorField(String vendor) {
        // Any value other than qq and wechat falls to WeiboUser.
        return "qq".equals(vendor) ? "QQUser" : "wechat".equals(vendor) ? "WechatUser" : "WeiboUser";
    }

    private static JsonObject dailyAward(Store st, int uid, String kind, String price) {
        // The claim key, such as "checkin:7:<today>", lets each kind be claimed once per user per
        // day; the amount is the stored price under the given name.
        if (!st.claims.add(kind + ":" + uid + ":" + Store.today())) return error(1, "already claimed today");
        JsonObject bill = st.stardust(uid, st.price(price), 1, 0);
        // The bill reply copies id, count, balance and time from the stardust bill, with BillType
        // fixed at 1.
        return ok("Bill", obj("BillID", num(bill, "BillID"), "UserID", uid, "BillType", 1, "Count", num(bill, "Count"),
                "Balance", num(bill, "Balance"), "VerifiedByUser", true, "CreateTime", str(bill, "CreateTime")));
    }

    /** A token in Qiniu's form (access key : sign : url-safe base64 of the put policy). */
    private static JsonObject uploadToken(Store st, int uid, String bucket) {
        // The policy expires one hour from now in epoch seconds and names the bucket and the user
        // id ("0" with no session). It is encoded as url-safe base64 with padding, and the middle
        // part is random hex rather than a signature. Each token is kept in st.uploadTokens.
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        String policy = obj("scope", bucket, "deadline", deadline, "endUser", String.valueOf(uid)).toString();
        String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        String token = "stub-" + uid + ":" + Long.toHexString(st.random.nextLong()) + ":" + encoded;
        st.uploadTokens.add(token);
        return obj("Token", token, "Bucket", bucket);
    }

    /** Sun sign, 0 = Aries .. 11 = Pisces, of an ISO birth date; -1 if it can't be read. */
    static int sign(String dateOfBirth) {
        // month * 100 + day makes dates comparable as numbers: month 8, day 15 gives 815, which is
        // at least starts[4] = 723 but below 823, so sign 4; 1225 is past 1222 and gives 9. Values
        // below 321 are handled first: below 120 gives 9, below 219 gives 10, and the rest give
        // 11. Parsing needs a full date-time with an offset, and month and day are read in that
        // offset; anything else gives -1.
        try {
            OffsetDateTime d = OffsetDateTime.parse(dateOfBirth);
            int md = d.getMonthValue() * 100 + d.getDayOfMonth();
            int[] starts = {321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222};
            if (md < 120) return 9;
            if (md < 219) return 10;
            if (md < 321) return 11;
            int sign = 0;
            for (int i = 0; i < starts.length; i++) {
                if (md >= starts[i]) sign = i;
            }
            return sign;
        } catch (Exception e) {
            return -1;
        }
    }

    static int age(String dateOfBirth) {
        try {
            // Counts whole years from the birth date, read in its own offset, to Store.today(). A
            // birthday not yet reached this year does not count, and an unparsable date gives 0.
            return Period.between(OffsetDateTime.parse(dateOfBirth).toLocalDate(), Store.today()).getYears();
        } catch (Exception e) {
            return 0;
        }
    }
}
