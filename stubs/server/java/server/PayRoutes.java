// Part of the stand-in backend (see StubServer): the goods of the coin account (gold recharge
// packs, member cards, silver coin packs, exclusive group renewals), prices, orders, coin payment,
// the purchased list and gifts from it, and WeChat Pay's unified order as a billing stand-in that never pays.
// Each user's coins start at 0; only a paid recharge would add gold coins, and none can be paid
// here (WeChat and Alipay stand-ins answer unpaid), so gold comes only from a test's own call.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class PayRoutes {

    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    private final StubServer server;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** Every order by id. */
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final AtomicLong nextOrderNo = new AtomicLong(1);

    PayRoutes(StubServer server) {
        this.server = server;
        server.route("POST", "app/v1/recharge/list_recharge_gold", call -> StubServer.ok(seed("goldRecharges")));
        server.route("POST", "app/v1/member_card/list_member_card", call -> StubServer.ok(seed("memberCards")));
        server.route("GET", "app/v1/silver_coin/list", call -> StubServer.ok(seed("silverCoins")));
        server.route("GET", "app/v1/group_team/exclusive", call -> StubServer.ok(seed("groupTeams")));
        server.route("POST", "app/v1/price/search_goods_price", this::searchGoodsPrice);
        server.route("POST", "app/v1/payment/create_order", this::createOrder);
        server.route("POST", "app/v1/payment/pay", this::coinPay);
        server.route("GET", "app/v1/payment/purchased_types", call -> StubServer.ok(purchasedTypes()));
        server.route("GET", "app/v1/payment/list_purchased", this::listPurchased);
        server.route("POST", "app/v1/payment/give_friend", this::giveFriend);
        server.route("POST", "pay/unifiedorder", this::wxUnifiedOrder);
    }

    // ---- for the other areas ----

    /** Whether the user bought the content or column; a bought column counts for its contents. */
    public boolean hasBought(String uid, String resourceType, int id) {
        Account account = accounts.get(uid);
        if (account == null) {
            return false;
        }
        for (Purchase purchase : account.purchases) {
            if (purchase.goodsType.equals(resourceType) && purchase.goodsId == id) {
                return true;
            }
            if ("CONTENT".equals(resourceType) && "SPECIAL_COLUMN".equals(purchase.goodsType)
                    && columnHolds(purchase.goodsId, id)) {
                return true;
            }
        }
        return false;
    }

    public int goldCoins(String uid) {
        Account account = accounts.get(uid);
        return account == null ? 0 : account.goldCoins;
    }

    public int silverCoins(String uid) {
        Account account = accounts.get(uid);
        return account == null ? 0 : account.silverCoins;
    }

    /** When the user's membership ends (ms since epoch), 0 when the user has none. */
    public long memberInvalidTime(String uid) {
        Account account = accounts.get(uid);
        return account == null ? 0 : account.memberInvalidTime;
    }

    /** When the user's exclusive group membership ends (ms since epoch), 0 when the user never had one. */
    public long groupInvalidTime(String uid) {
        Account account = accounts.get(uid);
        return account == null ? 0 : account.groupInvalidTime;
    }

    /** For tests only (no route reaches it): gives the user gold coins, as a paid recharge would. */
    public void addGoldCoinsForTest(String uid, int coins) {
        Account account = account(uid);
        synchronized (account) {
            account.goldCoins += coins;
        }
    }

    // ---- goods and prices ----

    private List<JsonObject> seed(String key) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : server.data.getAsJsonArray(key)) {
            items.add(item.getAsJsonObject());
        }
        return items;
    }

    /** The seed object of a good, or null: contents and columns from the content area. */
    private JsonObject goods(String goodsType, int id) {
        String key;
        switch (goodsType) {
            case "CONTENT":
                return server.content.content(id);
            case "SPECIAL_COLUMN":
                return server.content.column(id);
            case "GOLD_COIN":
                key = "goldRecharges";
                break;
            case "MEMBER_CARD":
                key = "memberCards";
                break;
            case "SILVER_COIN":
                key = "silverCoins";
                break;
            case "GROUP_TEAM":
                key = "groupTeams";
                break;
            default:
                return null;
        }
        for (JsonObject item : seed(key)) {
            if (item.get("id").getAsInt() == id) {
                return item;
            }
        }
        return null;
    }

    private JsonObject goodsOrRefuse(String goodsType, int id) {
        JsonObject goods = goodsType == null ? null : goods(goodsType, id);
        if (goods == null) {
            throw new StubServer.Refused("GOODS_NOT_FOUND", "商品不存在");
        }
        return goods;
    }

    /** The good's price in the coin type ("RMB" is androidRmb, in fen), or null when not sold so. */
    private static Integer price(JsonObject goods, String coinType) {
        JsonElement price = goods.get("price");
        if (price == null || !price.isJsonObject()) {
            return null;
        }
        String field = "RMB".equals(coinType) ? "androidRmb" : "GOLD_COIN".equals(coinType) ? "goldCoin"
                : "SILVER_COIN".equals(coinType) ? "silverCoin" : null;
        JsonElement value = field == null ? null : price.getAsJsonObject().get(field);
        return value == null || value.isJsonNull() ? null : value.getAsInt();
    }

    private Object searchGoodsPrice(Call call) {
        JsonObject req = call.body().getAsJsonObject();
        JsonObject goods = goodsOrRefuse(string(req, "goodsType"), req.get("goodsId").getAsInt());
        return StubServer.ok(goods.get("price"));
    }

    // ---- orders and coin payment ----

    private Object createOrder(Call call) {
        User user = call.user();
        JsonObject req = call.body().getAsJsonObject();
        String goodsType = string(req, "goodsType");
        int goodsId = req.get("goodsId").getAsInt();
        int num = req.get("num").getAsInt();
        int unitPrice = req.get("unitPrice").getAsInt();
        String coinType = string(req, "coinType");
        JsonObject goods = goodsOrRefuse(goodsType, goodsId);
        Integer price = price(goods, coinType);
        if (price == null) {
            throw new StubServer.Refused("PAY_TYPE_ERROR", "该商品不支持此支付方式");
        }
        if (price != unitPrice) {
            throw new StubServer.Refused("PRICE_CHANGED", "商品价格已变动，请刷新后重试");
        }
        if (num < 1) {
            throw new StubServer.Refused("NUM_ERROR", "购买数量有误");
        }
        Order order = new Order();
        order.id = String.format("WC%d%06d", System.currentTimeMillis(), nextOrderNo.getAndIncrement());
        order.uid = user.uid;
        order.goodsType = goodsType;
        order.goodsId = goodsId;
        order.num = num;
        order.unitPrice = unitPrice;
        order.coinType = coinType;
        orders.put(order.id, order);
        return StubServer.ok(order.id);
    }

    /** Pays an order from the coin balance; refuses when the user has too few coins. */
    private Object coinPay(Call call) {
        User user = call.user();
        JsonObject req = call.body().getAsJsonObject();
        Order order = orders.get(string(req, "orderId"));
        if (order == null || !order.uid.equals(user.uid)) {
            throw new StubServer.Refused("ORDER_NOT_FOUND", "订单不存在");
        }
        String coinType = string(req, "coinType");
        if (!order.coinType.equals(coinType) || "RMB".equals(coinType)) {
            throw new StubServer.Refused("PAY_TYPE_ERROR", "该订单不能用此方式支付");
        }
        int amount = order.unitPrice * order.num;
        if (req.get("amount").getAsInt() != amount) {
            throw new StubServer.Refused("AMOUNT_ERROR", "支付金额与订单不符");
        }
        Account account = account(user.uid);
        synchronized (account) {
            if (order.paid) {
                throw new StubServer.Refused("ORDER_PAID", "订单已支付");
            }
            boolean gold = "GOLD_COIN".equals(coinType);
            int balance = gold ? account.goldCoins : account.silverCoins;
            if (balance < amount) {
                throw new StubServer.Refused("COIN_NOT_ENOUGH", gold ? "金币余额不足，请先充值" : "银币余额不足，请先充值");
            }
            if (gold) {
                account.goldCoins -= amount;
            } else {
                account.silverCoins -= amount;
            }
            order.paid = true;
            deliver(account, order);
        }
        return StubServer.ok(null);
    }

    /** What a paid order buys, recorded on the account. */
    private void deliver(Account account, Order order) {
        JsonObject goods = goods(order.goodsType, order.goodsId);
        long now = System.currentTimeMillis();
        switch (order.goodsType) {
            case "GOLD_COIN":
                account.goldCoins += goods.get("goldCoin").getAsInt() * order.num;
                break;
            case "SILVER_COIN":
                account.silverCoins += goods.get("silverCoin").getAsInt() * order.num;
                break;
            case "MEMBER_CARD":
                account.memberInvalidTime = Math.max(now, account.memberInvalidTime)
                        + goods.get("memberDays").getAsInt() * order.num * DAY;
                break;
            case "GROUP_TEAM":
                int days = goods.get("appendDays").getAsInt();
                account.groupInvalidTime = days < 0 || account.groupInvalidTime == Long.MAX_VALUE ? Long.MAX_VALUE
                        : Math.max(now, account.groupInvalidTime) + days * order.num * DAY;
                break;
            default:
                break;
        }
        Purchase purchase = new Purchase();
        purchase.goodsType = order.goodsType;
        purchase.goodsId = order.goodsId;
        purchase.goodsCount = order.num;
        purchase.payAmount = order.unitPrice * order.num;
        purchase.coinType = order.coinType;
        account.purchases.add(0, purchase);
    }

    // ---- the purchased list ----

    private static JsonObject purchasedTypes() {
        JsonObject types = new JsonObject();
        types.add("goodsTypes", types(new Object[][]{{null, "文章课程", "CONTENT"}, {null, "专栏", "SPECIAL_COLUMN"},
                {null, "金币", "GOLD_COIN"}, {null, "会员卡", "MEMBER_CARD"}, {null, "银币", "SILVER_COIN"},
                {null, "专属群组", "GROUP_TEAM"}}));
        types.add("payTypes", types(new Object[][]{{1, "金币支付", "GOLD_COIN"}, {2, "银币支付", "SILVER_COIN"},
                {3, "人民币支付", "RMB"}}));
        return types;
    }

    private static JsonArray types(Object[][] rows) {
        JsonArray array = new JsonArray();
        for (Object[] row : rows) {
            JsonObject type = new JsonObject();
            type.addProperty("id", (Integer) row[0]);
            type.addProperty("name", (String) row[1]);
            type.addProperty("type", (String) row[2]);
            array.add(type);
        }
        return array;
    }

    /**
     * One page of the user's purchases, newest first, as ResourceInfo objects; goodsType and
     * payType (or payTypeId) filter, absent or "ALL" for all.
     */
    private Object listPurchased(Call call) {
        User user = call.user();
        String goodsType = filter(call.query("goodsType"));
        String payType = filter(call.query("payType"));
        if (payType == null && call.query("payTypeId") != null) {
            for (JsonElement type : purchasedTypes().getAsJsonArray("payTypes")) {
                if (type.getAsJsonObject().get("id").getAsString().equals(call.query("payTypeId"))) {
                    payType = type.getAsJsonObject().get("type").getAsString();
                }
            }
        }
        List<JsonObject> items = new ArrayList<>();
        for (Purchase purchase : account(user.uid).purchases) {
            if ((goodsType == null || goodsType.equals(purchase.goodsType))
                    && (payType == null || payType.equals(purchase.coinType))) {
                items.add(resourceInfo(purchase));
            }
        }
        return StubServer.ok(StubServer.page(items, intQuery(call, "pageNo", 1), intQuery(call, "pageSize", 20)));
    }

    private JsonObject resourceInfo(Purchase purchase) {
        JsonObject info = new JsonObject();
        JsonObject goods = goods(purchase.goodsType, purchase.goodsId);
        goods = goods == null ? null : goods.deepCopy();
        String field;
        switch (purchase.goodsType) {
            case "CONTENT":
                field = "content";
                break;
            case "SPECIAL_COLUMN":
                field = "column";
                break;
            case "GOLD_COIN":
                field = "recharge";
                break;
            case "SILVER_COIN":
                field = "silverCoin";
                break;
            case "MEMBER_CARD":
                field = "memberCard";
                break;
            default:
                field = "groupTeam";
                break;
        }
        if (goods != null && goods.has("needBuy")) {
            goods.addProperty("needBuy", false);
        }
        info.add(field, goods);
        info.addProperty("resourceType", purchase.goodsType);
        info.addProperty("goodsCount", purchase.goodsCount);
        JsonObject pay = new JsonObject();
        pay.addProperty("payAmount", purchase.payAmount);
        pay.addProperty("coinType", purchase.coinType);
        info.add("pay", pay);
        return info;
    }

    /**
     * Gives one copy of a purchase bought several times to the user of the phone number; the giver
     * keeps at least one, and the gift is worth one copy's share of what was paid.
     */
    private Object giveFriend(Call call) {
        User user = call.user();
        JsonObject req = call.body().getAsJsonObject();
        String goodsType = string(req, "goodsType");
        int goodsId = req.get("goodsId").getAsInt();
        User friend = server.usersByPhone.get(string(req, "phone"));
        if (friend == null) {
            throw new StubServer.Refused("USER_NOT_FOUND", "该手机号尚未注册");
        }
        if (friend.uid.equals(user.uid)) {
            throw new StubServer.Refused("GIVE_SELF", "不能赠送给自己");
        }
        Account account = account(user.uid);
        synchronized (account) {
            for (Purchase purchase : account.purchases) {
                if (purchase.goodsType.equals(goodsType) && purchase.goodsId == goodsId && purchase.goodsCount > 1) {
                    Purchase gift = new Purchase();
                    gift.goodsType = goodsType;
                    gift.goodsId = goodsId;
                    gift.goodsCount = 1;
                    gift.payAmount = purchase.payAmount / purchase.goodsCount;
                    gift.coinType = purchase.coinType;
                    purchase.goodsCount--;
                    purchase.payAmount -= gift.payAmount;
                    account(friend.uid).purchases.add(0, gift);
                    return StubServer.ok(true);
                }
            }
        }
        throw new StubServer.Refused("NO_SPARE_COPY", "没有可赠送的份数");
    }

    // ---- WeChat Pay ----

    /**
     * WeChat Pay's unified order, standing in for api.mch.weixin.qq.com: it places no order and
     * never answers a prepay id, so nothing can be paid; the app shows err_code_des as a failure.
     */
    private Object wxUnifiedOrder(Call call) {
        JsonElement body = call.body();
        // Only out_trade_no is read. WeChat Pay's unified order takes an XML body and checks its
        // sign, appid, mch_id and its other required fields. This stub takes the body as JSON and
        // checks none of them.
        String outTradeNo = body.isJsonObject() ? string(body.getAsJsonObject(), "out_trade_no") : null;
        JsonObject res = new JsonObject();
        res.addProperty("return_code", "SUCCESS");
        res.addProperty("return_msg", "OK");
        res.addProperty("result_code", "FAIL");
        if (outTradeNo == null || !orders.containsKey(outTradeNo)) {
            res.addProperty("err_code", "ORDERNOTEXIST");
            res.addProperty("err_code_des", "订单不存在");
        } else {
            res.addProperty("err_code", "NOAUTH");
            res.addProperty("err_code_des", "当前环境不支持微信支付，订单未支付");
        }
        // StubServer's handle writes this object out as JSON through Gson. WeChat Pay answers its
        // unified order in signed XML, but this stub adds no sign.
        return res;
    }

    // ---- helpers ----

    private Account account(String uid) {
        return accounts.computeIfAbsent(uid, k -> new Account());
    }

    /** Whether the column's outline ("outlines": [{"title", "contents": [ids]}]) holds the content. */
    private boolean columnHolds(int columnId, int contentId) {
        JsonObject column = server.content.column(columnId);
        JsonElement outlines = column == null ? null : column.get("outlines");
        if (outlines == null || !outlines.isJsonArray()) {
            return false;
        }
        for (JsonElement outline : outlines.getAsJsonArray()) {
            for (JsonElement id : outline.getAsJsonObject().getAsJsonArray("contents")) {
                if (id.getAsInt() == contentId) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String filter(String value) {
        return value == null || value.isEmpty() || "ALL".equals(value) ? null : value;
    }

    private static int intQuery(Call call, String name, int orElse) {
        String value = call.query(name);
        return value == null ? orElse : Integer.parseInt(value);
    }

    private static class Account {
        int goldCoins;
        int silverCoins;
        long memberInvalidTime;
        /** When the exclusive group membership ends; Long.MAX_VALUE for a permanent one. */
        long groupInvalidTime;
        /** Newest first. */
        final List<Purchase> purchases = new CopyOnWriteArrayList<>();
    }

    private static class Order {
        String id;
        String uid;
        String goodsType;
        int goodsId;
        int num;
        int unitPrice;
        String coinType;
        boolean paid;
    }

    private static class Purchase {
        String goodsType;
        int goodsId;
        int goodsCount;
        int payAmount;
        String coinType;
    }
}
