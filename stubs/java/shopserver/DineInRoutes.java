package shopserver;

import static shopserver.ShopServer.money;
import static shopserver.ShopServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Predicate;

/**
 * The stand-in's dine-in order routes: the board's three tabs (1 to accept, 2 to be paid, 3 paid),
 * an order's detail, and accepting, confirming payment and cancelling, each moving the order on.
 * The seed (key dinein_orders) gives times relative to the server's start ("-600": ten minutes ago).
 */
class DineInRoutes {
    private static final int PAGE = 10;

    static void register(ShopServer server) {
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement o : orders(server)) {
            ShopServer.relative(o.getAsJsonObject(), "dateline", now);
        }
        server.route("biz/dinein/order/items", call -> {
            int tab = call.integer("status", 1);
            int page = call.integer("page", 1);
            JsonArray items = new JsonArray();
            int index = 0;
            for (JsonElement o : orders(server)) {
                JsonObject order = o.getAsJsonObject();
                if (ours(order, call) && tab(order) == tab && index++ >= (page - 1) * PAGE && items.size() < PAGE) {
                    items.add(view(server, call, order));
                }
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            return data;
        });
        server.route("biz/dinein/order/detail", call -> view(server, call, order(server, call)));
        action(server, "biz/dinein/order/jiedan", "接单成功", o -> tab(o) == 1, (o, call) -> o.addProperty("order_status", "2"));
        action(server, "biz/dinein/order/setpay", "已确认支付", o -> tab(o) == 2, (o, call) -> {
            o.addProperty("pay_status", "1");
            o.addProperty("online_pay", "0");
        });
        action(server, "biz/dinein/order/cancel", "订单已取消", o -> tab(o) == 1 || tab(o) == 2,
                (o, call) -> o.addProperty("order_status", "-1"));
    }

    /** An action on one order, refused unless its tab allows it; no data in the answer. */
    private static void action(ShopServer server, String api, String message, Predicate<JsonObject> allowed, ShopServer.Change change) {
        server.action(api, message, call -> order(server, call), allowed, change);
    }

    private static JsonArray orders(ShopServer server) {
        return server.state().getAsJsonArray("dinein_orders");
    }

    private static boolean ours(JsonObject order, ShopServer.Call call) {
        return str(order, "shop_id").equals(str(call.shop, "shop_id"));
    }

    private static JsonObject order(ShopServer server, ShopServer.Call call) {
        for (JsonElement o : orders(server)) {
            if (ours(o.getAsJsonObject(), call) && str(o.getAsJsonObject(), "order_id").equals(call.str("order_id"))) {
                return o.getAsJsonObject();
            }
        }
        throw new ShopServer.Refusal("1", "订单不存在");
    }

    /** 1 new, 2 accepted and not paid, 3 accepted and paid; 0 cancelled. */
    private static int tab(JsonObject o) {
        switch (str(o, "order_status")) {
            case "1": return 1;
            case "2": return "1".equals(str(o, "pay_status")) ? 3 : 2;
            default: return 0;
        }
    }

    /** The order as the app reads it (a row of the board, or the detail). */
    static JsonObject view(ShopServer server, ShopServer.Call call, JsonObject o) {
        JsonObject view = o.deepCopy();
        int tab = tab(o);
        view.addProperty("from", "dinein");
        view.addProperty("order_status_label", "5".equals(str(o, "order_status")) ? "已退款"
                : new String[]{"已取消", "待接单", "待支付", "已支付"}[tab]);
        JsonObject buttons = new JsonObject();
        if (tab == 1 || tab == 2) {
            buttons.addProperty(tab == 1 ? "jie" : "pay", "1");
            buttons.addProperty("cancel", "1");
        }
        view.add("show_btn", buttons);
        double goods = 0;
        for (JsonElement basket : o.getAsJsonArray("products")) {
            for (JsonElement p : basket.getAsJsonObject().getAsJsonArray("product")) {
                goods += Double.parseDouble(str(p.getAsJsonObject(), "product_price"))
                        * Integer.parseInt(str(p.getAsJsonObject(), "product_number"));
            }
        }
        double fee = Math.round(goods * 5) / 100.0;
        view.addProperty("amount", money(goods));
        view.addProperty("yuji_price", money(goods - fee));
        JsonArray paid = new JsonArray();
        paid.add(OrderRoutes.line("商品金额", goods));
        JsonArray taken = new JsonArray();
        taken.add(OrderRoutes.line("平台服务费", -fee));
        JsonArray income = new JsonArray();
        income.add(paid);
        income.add(taken);
        view.add("yuji_info", income);
        view.addProperty("shop_title", str(call.shop, "title"));
        view.addProperty("log_link", server.url() + "page/dinein_log_" + str(o, "order_id"));
        return view;
    }
}
