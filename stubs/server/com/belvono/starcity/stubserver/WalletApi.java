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
 * Stand-in for the backend's wallet: bank accounts and statements (sincoin = in-coin, soutcoin =
 * out-coin, in hundredths), exchange, the top-up list and WeChat orders (never paid by
 * themselves: see Store.TopUpCheck), gifts, red packets, force flirt and the stardust bills.
 */
final class WalletApi {

    private static final int STATUS_PENDING = 1;
    private static final int STATUS_DONE = 3;
    /** A red packet's status once collected (1 ready, 2 collected, 3 returned: model.RedPackage). */
    private static final int RED_PACKET_COLLECTED = 2;

    private WalletApi() {
    }

    static void register(StubServer s) {
        Store st = s.store;

        s.on("GET", "bank/account/mine", c -> {
            int uid = c.uid();
            String created = str(st.user(uid), "CreateTime");
            int out = balance(st.soutcoin.get(uid));
            return ok("SincoinAccount", obj("UserID", uid, "Balance", balance(st.sincoin.get(uid)), "CreateTime", created, "UpdateTime", Store.now()),
                    "SoutcoinAccount", obj("UserID", uid, "Balance", out, "CreateTime", created, "UpdateTime", Store.now(),
                            "ValueInCash", out, "WithdrawableValueInCash", st.realNames.containsKey(uid) ? out : 0),
                    "CurrencyTransferRates", obj("SoutcoinToSincoinExchangeRate", st.exchangeRate));
        });
        s.on("GET", "bank/statement/recent", c -> {
            List<JsonObject> list = st.statements.get(c.uid());
            return ok("Statements", list == null ? new ArrayList<JsonObject>() : Store.newestFirst(list));
        });
        s.on("POST", "bank/exchange", c -> {
            int uid = c.uid();
            int value = c.num("ValueToExchange");
            if (value <= 0) return error(1, "invalid amount");
            JsonObject out = st.outCoin(uid, -value, 0, 1, 0);
            if (out == null) return error(2, "余额不足");
            JsonObject in = st.inCoin(uid, Math.round(value * st.exchangeRate), 2, 0);
            return ok("SincoinBillInfo", in, "SoutcoinBillInfo", out);
        });

        // ---- top-up: an order is a pending bill; only a reported payment credits it
        s.on("POST", "product/get_list", c -> {
            int store = c.el("StoreType") == null ? 1 : c.num("StoreType");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : st.products.values()) {
                if (num(p, "StoreType") == store) list.add(p);
            }
            return ok("Products", list);
        });
        s.on("POST", "bank/topup/wechat", c -> {
            int uid = c.uid();
            JsonObject p = st.products.get(c.num("ProductID"));
            if (p == null) return error(2, "no such product");
            if (p.has("IsInStock") && !p.get("IsInStock").getAsBoolean()) return error(3, "out of stock");
            int billId = st.newId();
            JsonObject bill = obj("ID", billId, "UserID", uid, "BillType", 1, "IncomeType", 1, "Count", num(p, "ValueInSincoin"),
                    "Balance", balance(st.sincoin.get(uid)), "Status", STATUS_PENDING, "ProductID", num(p, "Id"),
                    "TopUpChannelType", 1, "WechatPayOrderID", billId, "CreateTime", Store.now(), "UpdateTime", Store.now());
            st.inBills.put(billId, bill);
            String nonce = Long.toHexString(st.random.nextLong());
            String stamp = String.valueOf(System.currentTimeMillis() / 1000);
            // AppID and PartnerID are fixed strings, and Sign is just the hex of Java's
            // String.hashCode over the prepay id, nonce and timestamp. A real WeChat Pay order
            // carries the merchant's own ids and a signature made with the merchant key, so this
            // order only has the right shape and cannot pass WeChat's signature check.
            JsonObject order = obj("AppID", "wx_app_id_placeholder", "PartnerID", "partner_placeholder", "PrepayID", "prepay-" + billId,
                    "NonceSTR", nonce, "Package", "Sign=WXPay", "Timestamp", stamp,
                    "Sign", Integer.toHexString(("prepay-" + billId + nonce + stamp).hashCode()));
            return ok("Order", order, "SincoinBillInfo", bill);
        });
        s.on("POST", "bank/topup/wechat/inquire", c -> {
            int uid = c.uid();
            JsonObject bill = st.inBills.get(c.num("SincoinBillID"));
            if (bill == null || num(bill, "UserID") != uid) return error(3, "no such bill");
            if (num(bill, "Status") == STATUS_PENDING) {
                if (!st.topUpCheck.isPaid(num(bill, "ID"))) return error(2, "unpaid");
                JsonObject credited = st.inCoin(uid, num(bill, "Count"), 1, 0, "ProductID", num(bill, "ProductID"),
                        "TopUpChannelType", 1, "WechatPayOrderID", num(bill, "ID"));
                bill.addProperty("Status", STATUS_DONE);
                bill.addProperty("Balance", num(credited, "Balance"));
                bill.addProperty("UpdateTime", Store.now());
            }
            return ok("SincoinBillInfo", bill);
        });

        // ---- gifts: each request pays for the hits not yet paid under its DonationId
        s.on("GET", "gift/list", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : st.gifts.values()) {
                if (g.get("IsOnline").getAsBoolean()) list.add(g);
            }
            return ok("GiftList", list);
        });
        s.on("POST", "gift/send", c -> {
            int uid = c.uid();
            JsonObject res = sendGift(st, uid, c.num("Donee"), c.num("GiftId"), c.str("DonationId"), c.num("Hits"));
            return res;
        });

        // ---- red packets
        s.on("POST", "red_packet/send", c -> {
            int uid = c.uid();
            int to = c.num("ToUserID");
            int value = c.num("ValueInSincoin");
            if (!st.users.containsKey(to) || to == uid || value <= 0) return error(3, "invalid red packet");
            if (st.isBlocked(to, uid)) return error(3, "你已被对方拉黑");
            int id = st.newId();
            JsonObject bill = st.inCoin(uid, -value, 0, 2, "RedPacketID", id);
            if (bill == null) return error(2, "余额不足");
            JsonObject p = obj("ID", id, "FromUserID", uid, "ToUserID", to, "ValueInSincoin", value, "ValueInSoutcoin", value,
                    "Wish", c.str("Wish"), "Type", c.num("Type"), "Status", STATUS_PENDING, "FromUserSincoinBillID", num(bill, "ID"),
                    "FromUserSincoinBill", bill, "CreateTime", Store.now(), "UpdateTime", Store.now());
            st.redPackets.put(id, p);
            return ok("RedPacketInfo", p);
        });
        s.on("POST", "red_packet/check_status", c -> {
            int uid = c.uid();
            JsonObject p = st.redPackets.get(c.num("RedPacketID"));
            if (p == null || (num(p, "FromUserID") != uid && num(p, "ToUserID") != uid)) return error(1, "no such red packet");
            return ok("RedPacketInfo", p);
        });
        s.on("POST", "red_packet/collect", c -> {
            int uid = c.uid();
            JsonObject p = st.redPackets.get(c.num("RedPacketID"));
            if (p == null || num(p, "ToUserID") != uid) return error(1, "not your red packet");
            if (num(p, "Status") != STATUS_PENDING) return error(2, "already collected");
            JsonObject bill = st.outCoin(uid, num(p, "ValueInSoutcoin"), 1, 0, num(p, "FromUserID"), "RedPacketID", num(p, "ID"));
            p.addProperty("Status", RED_PACKET_COLLECTED);
            p.addProperty("ToUserSoutcoinBillID", num(bill, "ID"));
            p.add("ToUserSoutcoinBill", bill);
            p.addProperty("UpdateTime", Store.now());
            return ok("RedPacketInfo", p);
        });

        // ---- force flirt: a paid direct chat with sincoin
        s.on("POST", "bank/force_flirt/", c -> {
            int uid = c.uid();
            int to = c.num("ToUserID");
            st.user(to);
            if (st.isBlocked(to, uid)) return error(2, "你已被对方拉黑");
            int price = st.price("ForceFlirt");
            JsonObject bill = st.inCoin(uid, -price, 0, 3);
            if (bill == null) return error(3, "余额不足");
            st.outCoin(to, price, 3, 0, uid);
            String expire = Store.inDays(1);
            st.dcRecords.add(obj("SenderID", uid, "ReceiverID", to, "ExpireTime", expire, "BillID", num(bill, "ID")));
            return ok("DCRecord", obj("UserID", to, "ExpireTime", expire), "SincoinBill", bill);
        });

        // ---- stardust bills: the first call quotes, the verify call pays
        s.on("POST", "scoin/synastry", c -> quote(st, c.uid(), "synastry:" + c.uid() + ":" + c.num("ToUserId"), "Synastry",
                st.isFriend(c.uid(), c.num("ToUserId"))));
        s.on("POST", "scoin/synastry_verify", c -> pay(st, c.uid(), c.num("BillID"), "synastry:" + c.uid() + ":" + c.num("ToUserId"), "Synastry"));
        s.on("POST", "scoin/search_by_area", c -> {
            JsonObject res = quote(st, c.uid(), null, "MatchSearch", false);
            // the match search's quote tells too little stardust by code 3 (MatchingPresenter)
            if (num(res, "ErrorCode") == 4) res.addProperty("ErrorCode", 3);
            return res;
        });
        s.on("POST", "scoin/search_by_area_verify", c -> pay(st, c.uid(), c.num("BillID"), null, "MatchSearch"));
    }

    static int balance(Integer value) {
        return value == null ? 0 : value;
    }

    static JsonObject sendGift(Store st, int uid, int donee, int giftId, String donationId, int hits) {
        JsonObject gift = st.gifts.get(giftId);
        if (gift == null || !gift.get("IsOnline").getAsBoolean()) return error(1, "no such gift");
        if (!st.users.containsKey(donee) || donee == uid) return error(3, "invalid receiver");
        String key = uid + ":" + donationId;
        Integer paid = st.donationHits.get(key);
        int newHits = Math.max(0, hits - (paid == null ? 0 : paid));
        if (newHits == 0) return error(4, "hit already paid");
        int cost = num(gift, "Cost") * newHits;
        JsonObject bill = st.inCoin(uid, -cost, 0, 1, "GiftID", giftId);
        if (bill == null) return error(2, "余额不足");
        st.donationHits.put(key, hits);
        st.outCoin(donee, cost, 2, 0, uid, "GiftID", giftId);
        return ok("SincoinBillInfo", bill);
    }

    private static JsonObject quote(Store st, int uid, String claim, String price, boolean free) {
        if (free || (claim != null && st.claims.contains(claim))) return ok("NeedSpendScoin", false);
        int count = st.price(price);
        int balance = num(st.user(uid), "SCBalance");
        int billId = st.newId();
        JsonObject bill = obj("BillID", billId, "UserID", uid, "BillType", 2, "Count", count, "Balance", balance,
                "VerifiedByUser", false, "CreateTime", Store.now());
        st.stardustBills.put(billId, bill);
        JsonObject res = balance < count ? error(4, "星尘余额不足") : ok();
        res.add("Bill", bill);
        res.addProperty("NeedSpendScoin", true);
        return res;
    }

    private static JsonObject pay(Store st, int uid, int billId, String claim, String price) {
        JsonObject quoted = st.stardustBills.get(billId);
        if (quoted == null || num(quoted, "UserID") != uid || quoted.get("VerifiedByUser").getAsBoolean()) return error(1, "no such bill");
        JsonObject bill = st.stardust(uid, -st.price(price), 0, 2);
        if (bill == null) return error(4, "星尘余额不足");
        quoted.addProperty("VerifiedByUser", true);
        if (claim != null) st.claims.add(claim);
        return ok("Bill", bill, "NeedSpendScoin", false);
    }
}
