package shopserver;

import static shopserver.ShopServer.money;
import static shopserver.ShopServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The stand-in's dispatch routes: the courier services (accounts, quotes by distance, placing and
 * cancelling a takeaway order with them), the shop's own delivery orders and their actions, the
 * shop's address book and the quick remarks of a new delivery order. Seed times are relative to
 * the server's start ("-600": ten minutes ago).
 */
class DispatchRoutes {
    private static final int PAGE = 10;

    static void register(ShopServer server) {
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement o : array(server, "own_orders")) {
            ShopServer.relative(o.getAsJsonObject(), "dateline", now);
            for (JsonElement log : o.getAsJsonObject().getAsJsonArray("logs")) {
                ShopServer.relative(log.getAsJsonObject(), "dateline", now);
            }
            if (o.getAsJsonObject().has("refund_info")) {
                ShopServer.relative(o.getAsJsonObject().getAsJsonObject("refund_info"), "dateline", now);
            }
        }
        // The quotes given out, by their id: the order and the courier they are for.
        Map<String, JsonObject> quotes = new HashMap<>();

        server.route("biz/waimai/thirdpaotui/getBindList", call -> {
            JsonObject data = new JsonObject();
            data.add("items", array(server, "couriers"));
            return data;
        });
        server.route("biz/waimai/thirdpaotui/detail", call -> {
            JsonObject order = OrderRoutes.order(server, call);
            JsonObject info = new JsonObject();
            info.addProperty("order_id", str(order, "order_id"));
            JsonObject sender = null;
            for (JsonObject addr : mine(server, call, "shop_addrs", a -> true)) {
                sender = sender == null ? addr : sender;
            }
            info.addProperty("fa_username", sender == null ? str(call.shop, "title") : str(sender, "contact"));
            info.addProperty("fa_mobile", sender == null ? str(call.shop, "phone") : str(sender, "mobile"));
            info.addProperty("fa_addr", sender == null ? str(call.shop, "addr") : str(sender, "addr") + str(sender, "house"));
            info.addProperty("fa_lat", str(sender, "lat"));
            info.addProperty("fa_lng", str(sender, "lng"));
            info.addProperty("shou_username", str(order, "contact"));
            info.addProperty("shou_mobile", str(order, "mobile"));
            info.addProperty("shou_addr", str(order, "addr") + str(order, "house"));
            info.addProperty("shou_lat", str(order, "lat"));
            info.addProperty("shou_lng", str(order, "lng"));
            info.addProperty("remark", str(order, "intro"));
            info.add("type", new JsonArray());
            JsonObject data = new JsonObject();
            data.add("order", info);
            data.add("price", quote(server, quotes, info));
            return data;
        });
        server.route("biz/waimai/thirdpaotui/price", call -> quote(server, quotes, call.data));
        server.route("biz/waimai/thirdpaotui/place", call -> {
            JsonObject order = OrderRoutes.order(server, call);
            if (!"2".equals(str(order, "order_status")) || !"1".equals(str(order, "chucan_status"))
                    || "3".equals(str(order, "pei_type")) || order.has("delivery_order")) {
                throw new ShopServer.Refusal("1", "订单状态已变化，请刷新");
            }
            JsonArray types = call.data.has("type") ? call.data.getAsJsonArray("type") : new JsonArray();
            if (types.size() == 0) {
                throw new ShopServer.Refusal("1", "请至少选择一个第三方");
            }
            List<String> ids = new ArrayList<>();
            for (JsonElement type : types) {
                JsonObject quote = quotes.get(str(type.getAsJsonObject(), "id"));
                if (quote == null || !str(quote, "order_id").equals(str(order, "order_id"))
                        || !str(quote, "code").equals(str(type.getAsJsonObject(), "type")) || !"1".equals(str(quote, "can_use"))) {
                    throw new ShopServer.Refusal("1", "报价已失效，请重新选择");
                }
                ids.add(str(type.getAsJsonObject(), "id"));
            }
            order.addProperty("delivery_order", String.join(",", ids));
            order.add("third_types", types);
            order.addProperty("thirdlog_url", "page/thirdlog_" + str(order, "order_id"));
            call.message = "发单成功";
            return null;
        });
        server.route("biz/waimai/thirdpaotui/reason", call -> {
            OrderRoutes.order(server, call);
            JsonObject data = new JsonObject();
            data.add("reason_list", array(server, "dispatch_cancel_reasons"));
            return data;
        });
        server.route("biz/waimai/thirdpaotui/cancel", call -> {
            JsonObject order = OrderRoutes.order(server, call);
            if (!order.has("delivery_order")) {
                throw new ShopServer.Refusal("1", "订单状态已变化，请刷新");
            }
            boolean known = false;
            for (JsonElement reason : array(server, "dispatch_cancel_reasons")) {
                known |= str(reason.getAsJsonObject(), "code").equals(call.str("code"));
            }
            if (!str(order, "delivery_order").isEmpty() && !known) {
                throw new ShopServer.Refusal("1", "请选择取消原因");
            }
            order.remove("delivery_order");
            order.remove("third_types");
            order.remove("thirdlog_url");
            order.addProperty("third_cancel_code", call.str("code"));
            call.message = "取消发单成功";
            return null;
        });

        server.route("biz/other/order/items", call -> {
            int status = call.integer("status", 1);
            List<JsonObject> rows = mine(server, call, "own_orders", o -> group(o) == status);
            JsonArray items = new JsonArray();
            for (JsonObject o : page(rows, call.integer("page", 1))) {
                items.add(view(o));
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            return data;
        });
        server.route("biz/other/order/detail", call -> view(own(server, call)));
        server.route("biz/other/order/create", call -> {
            JsonObject sender = address(server, call, call.str("fa_addr_id"), "请选择发货人");
            JsonObject receiver = address(server, call, call.str("shou_addr_id"), "请选择收货人");
            if (amount(call.str("pei_amount")) <= 0) {
                throw new ShopServer.Refusal("1", "请输入配送费");
            }
            JsonArray orders = array(server, "own_orders");
            int id = 0;
            for (JsonElement o : orders) {
                id = Math.max(id, Integer.parseInt(str(o.getAsJsonObject(), "order_id")));
            }
            JsonObject order = new JsonObject();
            order.addProperty("order_id", String.valueOf(id + 1));
            order.addProperty("shop_id", str(call.shop, "shop_id"));
            order.addProperty("day_num", String.valueOf(orders.size() + 1));
            order.addProperty("order_status", "2");
            for (String key : new String[]{"contact", "mobile", "addr", "house", "lat", "lng"}) {
                order.addProperty(key, str(receiver, key));
            }
            order.add("sender", sender.deepCopy());
            order.addProperty("pei_amount", money(amount(call.str("pei_amount"))));
            order.addProperty("tip", money(amount(call.str("tip"))));
            order.addProperty("intro", call.str("intro"));
            order.addProperty("online_pay", "1");
            order.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
            order.add("logs", new JsonArray());
            log(order, "商家发单");
            orders.add(order);
            call.message = "发单成功";
            return null;
        });
        ownAction(server, "biz/other/order/cancel", "订单已取消", DispatchRoutes::open, (o, call) -> {
            o.addProperty("order_status", "-1");
            log(o, "商家取消订单");
        });
        ownAction(server, "biz/other/order/addtip", "小费已追加", DispatchRoutes::open, (o, call) -> {
            double tip = amount(call.str("tip"));
            if (tip <= 0) {
                throw new ShopServer.Refusal("1", "请输入小费");
            }
            o.addProperty("tip", money(amount(str(o, "tip")) + tip));
            log(o, "商家追加小费" + money(tip) + "元");
        });
        ownAction(server, "biz/other/order/refund", "已同意退款", o -> "296".equals(str(o, "order_status")), (o, call) -> {
            o.addProperty("order_status", "306");
            log(o, "商家同意退款");
        });
        ownAction(server, "biz/other/order/refund_refused", "已拒绝退款", o -> "296".equals(str(o, "order_status")), (o, call) -> {
            if (call.str("reply").trim().isEmpty()) {
                throw new ShopServer.Refusal("1", "请输入拒绝原因");
            }
            o.addProperty("order_status", "304");
            o.addProperty("refund_reply", call.str("reply"));
            log(o, "商家拒绝退款：" + call.str("reply"));
        });
        server.route("biz/other/order/intro", call -> {
            call.top.add("items", array(server, "order_marks"));
            return null;
        });

        server.route("biz/shop/addr/items", call -> {
            JsonArray items = new JsonArray();
            for (JsonObject addr : page(mine(server, call, "shop_addrs", a -> true), call.integer("page", 1))) {
                items.add(addr);
            }
            call.top.add("items", items);
            return null;
        });
        server.route("biz/shop/addr/create", call -> {
            int id = 0;
            for (JsonElement addr : array(server, "shop_addrs")) {
                id = Math.max(id, Integer.parseInt(str(addr.getAsJsonObject(), "addr_id")));
            }
            JsonObject addr = fillAddress(call, new JsonObject());
            addr.addProperty("addr_id", String.valueOf(id + 1));
            addr.addProperty("shop_id", str(call.shop, "shop_id"));
            array(server, "shop_addrs").add(addr);
            call.message = "添加成功";
            return null;
        });
        server.route("biz/shop/addr/edit", call -> {
            fillAddress(call, address(server, call, call.str("addr_id"), "地址不存在"));
            call.message = "修改成功";
            return null;
        });
        server.route("biz/shop/addr/del", call -> {
            array(server, "shop_addrs").remove(address(server, call, call.str("addr_id"), "地址不存在"));
            call.message = "删除成功";
            return null;
        });
    }

    /** An action on one of the shop's own orders, refused unless the order's state allows it. */
    private static void ownAction(ShopServer server, String api, String message, Predicate<JsonObject> allowed, ShopServer.Change change) {
        server.action(api, message, call -> own(server, call), allowed, change);
    }

    /** The couriers' quotes for the route between the sender and the receiver of the info; bound couriers only. */
    private static JsonArray quote(ShopServer server, Map<String, JsonObject> quotes, JsonObject info) {
        double km = distance(amount(str(info, "fa_lat")), amount(str(info, "fa_lng")),
                amount(str(info, "shou_lat")), amount(str(info, "shou_lng")));
        JsonArray prices = new JsonArray();
        for (JsonElement c : array(server, "couriers")) {
            JsonObject courier = c.getAsJsonObject();
            if (!"1".equals(str(courier, "is_bind"))) {
                continue;
            }
            boolean usable = km <= amount(str(courier, "max_km"));
            String id = str(courier, "code") + "-" + str(info, "order_id") + "-" + (quotes.size() + 1);
            JsonObject price = new JsonObject();
            price.addProperty("can_use", usable ? "1" : "0");
            price.addProperty("price", money(amount(str(courier, "base")) + amount(str(courier, "per_km")) * km));
            price.addProperty("coupon_fee", "0");
            price.addProperty("distance", String.format(Locale.US, "%.1fkm", km));
            price.addProperty("desc", usable ? "" : "超出配送范围");
            price.addProperty("orderNumber", id);
            JsonObject issued = price.deepCopy();
            issued.addProperty("order_id", str(info, "order_id"));
            issued.addProperty("code", str(courier, "code"));
            quotes.put(id, issued);
            JsonObject row = new JsonObject();
            for (String key : new String[]{"name", "logo", "code"}) {
                row.addProperty(key, str(courier, key));
            }
            row.add("price_data", price);
            prices.add(row);
        }
        return prices;
    }

    /** Kilometres between two points, on a sphere. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The order as the lists and the detail read it. */
    static JsonObject view(JsonObject o) {
        JsonObject view = o.deepCopy();
        view.addProperty("from", "own");
        view.addProperty("order_status_label", label(str(o, "order_status")));
        view.addProperty("pei_time_label", "立即送达");
        JsonObject buttons = new JsonObject();
        if (open(o)) {
            buttons.addProperty("cancel", "1");
            buttons.addProperty("addtip", "1");
        } else if ("296".equals(str(o, "order_status"))) {
            buttons.addProperty("agree", "1");
            buttons.addProperty("refuse", "1");
        }
        view.add("show_btn", buttons);
        if (!view.has("staff")) {
            view.add("staff", new JsonObject());
        }
        return view;
    }

    private static String label(String status) {
        switch (status) {
            case "1": return "待接单";
            case "2": return "待配送";
            case "3": return "配送中";
            case "4": return "已完成";
            case "296": return "退款中";
            case "304": return "已拒绝退款";
            case "306": return "已退款";
            default: return "已取消";
        }
    }

    /** The list (1 awaiting acceptance, 2 awaiting delivery, 3 completed) the order shows in. */
    private static int group(JsonObject o) {
        switch (str(o, "order_status")) {
            case "1":
            case "296": return 1;
            case "2":
            case "3":
            case "304": return 2;
            default: return 3;
        }
    }

    private static boolean open(JsonObject o) {
        return "1".equals(str(o, "order_status")) || "2".equals(str(o, "order_status"));
    }

    private static void log(JsonObject order, String text) {
        JsonObject log = new JsonObject();
        log.addProperty("log", text);
        log.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
        order.getAsJsonArray("logs").add(log);
    }

    private static JsonObject own(ShopServer server, ShopServer.Call call) {
        for (JsonObject order : mine(server, call, "own_orders", o -> str(o, "order_id").equals(call.str("order_id")))) {
            return order;
        }
        throw new ShopServer.Refusal("1", "订单不存在");
    }

    private static JsonObject address(ShopServer server, ShopServer.Call call, String id, String missing) {
        for (JsonObject addr : mine(server, call, "shop_addrs", a -> str(a, "addr_id").equals(id))) {
            return addr;
        }
        throw new ShopServer.Refusal("1", missing);
    }

    private static JsonObject fillAddress(ShopServer.Call call, JsonObject addr) {
        for (String key : new String[]{"contact", "mobile", "house", "addr", "lng", "lat"}) {
            if (call.str(key).isEmpty()) {
                throw new ShopServer.Refusal("1", "请将信息补充完整");
            }
            addr.addProperty(key, call.str(key));
        }
        return addr;
    }

    /** The entries of the seed's list that belong to the call's shop and pass the filter. */
    private static List<JsonObject> mine(ShopServer server, ShopServer.Call call, String key, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : array(server, key)) {
            JsonObject entry = e.getAsJsonObject();
            if (str(entry, "shop_id").equals(str(call.shop, "shop_id")) && filter.test(entry)) {
                found.add(entry);
            }
        }
        return found;
    }

    private static List<JsonObject> page(List<JsonObject> rows, int page) {
        return rows.subList(Math.min(rows.size(), Math.max(0, page - 1) * PAGE), Math.min(rows.size(), Math.max(0, page) * PAGE));
    }

    private static JsonArray array(ShopServer server, String key) {
        return server.state().getAsJsonArray(key);
    }

    private static double amount(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
