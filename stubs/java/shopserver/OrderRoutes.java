package shopserver;

import static shopserver.ShopServer.money;
import static shopserver.ShopServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * The stand-in's takeaway order routes: the board's tabs and counts, the reservations, an order's
 * detail, the actions that move an order on (accept, prepare, meal ready, deliver, cancel,
 * refunds, reminders), pickup codes and reviews; the dashboard's figures of today (the orders not
 * cancelled). The seed's times are given relative to the server's start ("-600": ten minutes ago).
 */
class OrderRoutes {
    private static final int PAGE = 10;

    static void register(ShopServer server) {
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement order : orders(server)) {
            ShopServer.relative(order.getAsJsonObject(), "dateline", now);
            ShopServer.relative(order.getAsJsonObject(), "pei_time", now);
            if (order.getAsJsonObject().has("refund_info")) {
                ShopServer.relative(order.getAsJsonObject().getAsJsonObject("refund_info"), "dateline", now);
            }
        }
        server.route("biz/shop/shop/info", call -> {
            String today = time(String.valueOf(System.currentTimeMillis() / 1000), "yyyy-MM-dd");
            double amount = 0;
            int count = 0;
            for (JsonObject o : select(server, call, o -> !"-1".equals(str(o, "order_status"))
                    && time(str(o, "dateline"), "yyyy-MM-dd").equals(today))) {
                amount += total(o);
                count++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("today_amount", money(amount));
            data.addProperty("today_order", String.valueOf(count));
            for (String key : new String[]{"have_dinein", "have_live", "dine_intro_link", "wxapp_appid",
                    "qiang_order_url", "qiang_bills_url", "qiang_product_url"}) {
                data.add(key, call.shop.get(key));
            }
            return data;
        });
        server.route("biz/waimai/order/items", call -> {
            int tab = tab(call.integer("status", 1));
            List<JsonObject> rows = select(server, call, o -> inTab(o, tab));
            JsonObject data = page(server, rows, call.integer("page", 1), true);
            JsonObject counts = new JsonObject();
            String[] keys = {"wait_jiedan", "wait_pei", "wait_ziti", "cui", "refund", "chucan"};
            for (int i = 0; i < keys.length; i++) {
                int t = i + 1;
                counts.addProperty(keys[i], String.valueOf(select(server, call, o -> inTab(o, t)).size()));
            }
            counts.addProperty("yuding", String.valueOf(select(server, call, o -> isReservation(o) && open(o)).size()));
            data.add("count_obj", counts);
            return data;
        });
        server.route("biz/waimai/order/yuding", call -> {
            String status = call.str("status");
            String date = call.str("date");
            return page(server, select(server, call, o -> isReservation(o)
                    && (status.isEmpty() || status.equals(str(o, "order_status")))
                    && (date.isEmpty() || date.equals(day(str(o, "pei_time"))))), call.integer("page", 1), true);
        });
        server.route("biz/waimai/order/getNewOrders", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("neworders", String.valueOf(select(server, call, o -> inTab(o, 1)).size()));
            return data;
        });
        server.route("biz/waimai/order/detail", call -> view(server, order(server, call)));
        server.route("biz/waimai/app/config", call -> {
            JsonObject data = new JsonObject();
            JsonArray refuse = new JsonArray();
            refuse.add("商品已售完");
            refuse.add("店铺太忙");
            data.add("refuse", refuse);
            return data;
        });
        action(server, "biz/waimai/order/jiedan", "接单成功", o -> "1".equals(str(o, "order_status")), (o, call) -> {
            o.addProperty("order_status", "2");
        });
        action(server, "biz/waimai/order/apply_delivery", "已开始备餐", o -> preparing(o) && "-1".equals(str(o, "chucan_status")),
                (o, call) -> o.addProperty("chucan_status", "0"));
        action(server, "biz/waimai/order/chucan", "出餐成功", OrderRoutes::preparing,
                (o, call) -> o.addProperty("chucan_status", "1"));
        action(server, "biz/waimai/order/pei", "开始配送", o -> inTab(o, 2) && "2".equals(str(o, "order_status")), (o, call) -> {
            o.addProperty("order_status", "3");
            o.addProperty("pei_type", "0");
            JsonObject staff = new JsonObject();
            staff.addProperty("staff_id", "shop");
            staff.addProperty("name", str(call.shop, "title"));
            staff.addProperty("mobile", str(call.shop, "phone"));
            o.add("staff", staff);
        });
        action(server, "biz/waimai/order/delivered", "已送达", o -> "3".equals(str(o, "order_status")),
                (o, call) -> o.addProperty("order_status", "4"));
        action(server, "biz/waimai/order/cancel", "弃单成功", o -> "1".equals(str(o, "order_status"))
                || "2".equals(str(o, "order_status")), (o, call) -> {
            require(call, "reason", "请选择弃单原因");
            o.addProperty("order_status", "-1");
            o.addProperty("cancel_reason", call.str("reason"));
        });
        action(server, "biz/waimai/order/refund", "已同意退款", o -> "1".equals(str(o, "refund_status")), (o, call) -> {
            o.addProperty("refund_status", "2");
            o.addProperty("order_status", "5");
            o.addProperty("refund_reply", call.str("reply").isEmpty() ? call.str("back") : call.str("reply"));
        });
        action(server, "biz/waimai/order/refund_refused", "已拒绝退款", o -> "1".equals(str(o, "refund_status")), (o, call) -> {
            require(call, "reply", "请输入拒绝原因");
            o.addProperty("refund_status", "3");
            o.addProperty("refund_reply", call.str("reply"));
        });
        action(server, "biz/waimai/order/part_refund", "退款成功", o -> inTab(o, 5), (o, call) -> {
            JsonObject product = null;
            for (JsonObject p : products(o)) {
                if (str(p, "pid").equals(call.str("pid"))) {
                    product = p;
                }
            }
            int num = call.integer("num", 0);
            if (product == null || "1".equals(str(product, "refund_status"))) {
                throw new ShopServer.Refusal("1", "该商品不能退款");
            }
            int refunded = number(product, "refund_number") + num;
            if (num <= 0 || refunded > number(product, "product_number")) {
                throw new ShopServer.Refusal("1", "退款数量不正确");
            }
            product.addProperty("refund_number", String.valueOf(refunded));
            if (refunded == number(product, "product_number")) {
                product.addProperty("refund_status", "1");
            }
        });
        action(server, "biz/waimai/order/reply_cui", "回复成功", o -> inTab(o, 4), (o, call) -> {
            require(call, "reply", "请输入回复内容");
            o.addProperty("cui_reply", call.str("reply"));
        });
        server.route("biz/quan/get", call -> {
            for (JsonObject o : select(server, call, o -> inTab(o, 3))) {
                if (str(o, "code").equals(call.str("code")) && !call.str("code").isEmpty()) {
                    o.addProperty("order_status", "4");
                    JsonObject data = new JsonObject();
                    data.addProperty("msg", "核销成功");
                    data.addProperty("title", "自提订单 #" + str(o, "day_num"));
                    data.addProperty("code", str(o, "code"));
                    data.addProperty("money", money(total(o)));
                    data.addProperty("order_id", str(o, "order_id"));
                    return data;
                }
            }
            throw new ShopServer.Refusal("1", "核销码无效");
        });
        server.route("biz/waimai/comment/items", call -> {
            List<JsonObject> comments = new ArrayList<>();
            for (JsonElement c : server.state().getAsJsonArray("waimai_comments")) {
                comments.add(c.getAsJsonObject());
            }
            return page(server, comments, call.integer("page", 1), false);
        });
        server.route("biz/waimai/comment/detail", call -> comment(server, call).deepCopy());
        server.route("biz/waimai/comment/reply", call -> {
            JsonObject comment = comment(server, call);
            require(call, "reply", "请输入回复内容");
            comment.addProperty("reply", call.str("reply"));
            call.message = "回复成功";
            return null;
        });
    }

    /** An action on one order, refused unless the order is in a state that allows it; no data in the answer. */
    private static void action(ShopServer server, String api, String message, Predicate<JsonObject> allowed, ShopServer.Change change) {
        server.action(api, message, call -> order(server, call), allowed, change);
    }

    private static void require(ShopServer.Call call, String key, String message) {
        if (call.str(key).trim().isEmpty()) {
            throw new ShopServer.Refusal("1", message);
        }
    }

    private static JsonArray orders(ShopServer server) {
        return server.state().getAsJsonArray("waimai_orders");
    }

    /** The shop's takeaway order that the call names. */
    static JsonObject order(ShopServer server, ShopServer.Call call) {
        for (JsonElement o : orders(server)) {
            JsonObject order = o.getAsJsonObject();
            if (str(order, "order_id").equals(call.str("order_id")) && str(order, "shop_id").equals(str(call.shop, "shop_id"))) {
                return order;
            }
        }
        throw new ShopServer.Refusal("1", "订单不存在");
    }

    private static JsonObject comment(ShopServer server, ShopServer.Call call) {
        for (JsonElement c : server.state().getAsJsonArray("waimai_comments")) {
            if (str(c.getAsJsonObject(), "comment_id").equals(call.str("comment_id"))) {
                return c.getAsJsonObject();
            }
        }
        throw new ShopServer.Refusal("1", "评论不存在");
    }

    private static List<JsonObject> select(ShopServer server, ShopServer.Call call, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement o : orders(server)) {
            JsonObject order = o.getAsJsonObject();
            if (str(order, "shop_id").equals(str(call.shop, "shop_id")) && filter.test(order)) {
                found.add(order);
            }
        }
        return found;
    }

    /** One page of the rows; orders are shown as the app reads them. */
    private static JsonObject page(ShopServer server, List<JsonObject> rows, int page, boolean orders) {
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE; i >= 0 && i < rows.size() && i < page * PAGE; i++) {
            items.add(orders ? view(server, rows.get(i)) : rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return data;
    }

    /** The board's tab numbers; the list types 18..24 stand for them too. */
    private static int tab(int status) {
        switch (status) {
            case 18: return 1;
            case 19: return 2;
            case 20: return 3;
            case 21: return 4;
            case 22: return 5;
            case 24: return 6;
            default: return status;
        }
    }

    private static boolean open(JsonObject o) {
        String status = str(o, "order_status");
        return "1".equals(status) || "2".equals(status) || "3".equals(status);
    }

    private static boolean preparing(JsonObject o) {
        return "2".equals(str(o, "order_status")) && !"1".equals(str(o, "chucan_status"));
    }

    private static boolean pickup(JsonObject o) {
        return "3".equals(str(o, "pei_type"));
    }

    private static boolean isReservation(JsonObject o) {
        return !"0".equals(str(o, "pei_time"));
    }

    /** 1 new, 2 to deliver, 3 to be picked up, 4 reminded, 5 refund asked, 6 meal to prepare. */
    private static boolean inTab(JsonObject o, int tab) {
        String status = str(o, "order_status");
        boolean ready = "2".equals(status) && "1".equals(str(o, "chucan_status"));
        switch (tab) {
            case 1: return "1".equals(status);
            case 2: return (ready && !pickup(o)) || "3".equals(status);
            case 3: return ready && pickup(o);
            case 4: return open(o) && number(o, "cui_count") > 0 && str(o, "cui_reply").isEmpty();
            case 5: return "1".equals(str(o, "refund_status"));
            case 6: return preparing(o);
            default: return false;
        }
    }

    private static String label(JsonObject o) {
        switch (str(o, "order_status")) {
            case "1": return "待接单";
            case "2": return "-1".equals(str(o, "chucan_status")) ? "已接单" : "0".equals(str(o, "chucan_status")) ? "备餐中"
                    : pickup(o) ? "待自提" : "待配送";
            case "3": return "配送中";
            case "4": return "已完成";
            case "5": return "已退款";
            default: return "已取消";
        }
    }

    private static JsonObject buttons(JsonObject o, boolean replied) {
        JsonObject show = new JsonObject();
        String status = str(o, "order_status");
        if ("1".equals(status)) {
            show.addProperty("jiedan", "1");
            show.addProperty("cancel", "1");
        } else if (preparing(o)) {
            show.addProperty("-1".equals(str(o, "chucan_status")) ? "makeProduct" : "chucan", "1");
            show.addProperty("cancel", "1");
        } else if (inTab(o, 3)) {
            show.addProperty("setSpend", "1");
        } else if ("2".equals(status) && o.has("delivery_order")) {
            show.addProperty("thirdcancel", "1");
            show.addProperty("thirdlog", "1");
        } else if ("2".equals(status)) {
            show.addProperty("setpei", "1");
            show.addProperty("thirdpei", "1");
        } else if ("3".equals(status)) {
            show.addProperty("delivered", "1");
        } else if ("4".equals(status) && o.has("comment_id")) {
            show.addProperty(replied ? "seeComment" : "replyComment", "1");
        }
        if (inTab(o, 4)) {
            show.addProperty("replyCui", "1");
        }
        if (inTab(o, 5)) {
            show.addProperty("agree", "1");
            show.addProperty("refuse", "1");
        }
        return show;
    }

    private static List<JsonObject> products(JsonObject o) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement basket : o.getAsJsonArray("products")) {
            for (JsonElement p : basket.getAsJsonObject().getAsJsonArray("product")) {
                all.add(p.getAsJsonObject());
            }
        }
        return all;
    }

    private static double goods(JsonObject o) {
        double sum = 0;
        for (JsonObject p : products(o)) {
            sum += Double.parseDouble(str(p, "product_price")) * number(p, "product_number");
        }
        return sum;
    }

    private static double total(JsonObject o) {
        return goods(o) + Double.parseDouble(str(o, "package_price")) + Double.parseDouble(str(o, "freight"));
    }

    static JsonObject line(String title, double price) {
        JsonObject line = new JsonObject();
        line.addProperty("title", title);
        line.addProperty("price", money(price));
        return line;
    }

    /** The order as the app reads it (a list row, or the detail): its stored fields and what follows from them. */
    static JsonObject view(ShopServer server, JsonObject o) {
        JsonObject view = o.deepCopy();
        view.addProperty("from", "waimai");
        view.addProperty("order_status_label", label(o));
        boolean replied = false;
        for (JsonElement c : server.state().getAsJsonArray("waimai_comments")) {
            replied |= str(c.getAsJsonObject(), "comment_id").equals(str(o, "comment_id")) && c.getAsJsonObject().has("reply");
        }
        view.add("show_btn", buttons(o, replied));
        view.addProperty("pei_time_label", isReservation(o) ? "预计 " + time(str(o, "pei_time"), "MM-dd HH:mm") + " 送达" : "立即送达");
        for (JsonObject p : products(view)) {
            p.addProperty("product_prices", str(p, "product_price"));
            p.addProperty("product_oldprices", str(p, "product_price"));
            for (String key : new String[]{"huodong_id", "huangou_id", "refund_number", "refund_status"}) {
                if (!p.has(key)) {
                    p.addProperty(key, "0");
                }
            }
            if (!p.has("part_refund")) {
                p.addProperty("part_refund", inTab(o, 5) ? "1" : "0");
            }
        }
        double fee = Math.round(goods(o) * 10) / 100.0;
        view.addProperty("amount", money(total(o)));
        view.addProperty("yuji_price", money(total(o) - fee));
        JsonArray infos = new JsonArray();
        JsonArray paid = new JsonArray();
        paid.add(line("商品金额", goods(o)));
        paid.add(line("餐盒费", Double.parseDouble(str(o, "package_price"))));
        paid.add(line("配送费", Double.parseDouble(str(o, "freight"))));
        JsonArray taken = new JsonArray();
        taken.add(line("平台服务费", -fee));
        infos.add(paid);
        infos.add(taken);
        view.add("infos", infos);
        view.add("yuji_info", infos);
        view.add("youhui", new JsonArray());
        view.addProperty("true_mobile", str(o, "mobile"));
        view.addProperty("shop_title", "示例小馆");
        view.addProperty("log_link", server.url() + "page/order_log_" + str(o, "order_id"));
        if (!view.has("staff")) {
            JsonObject none = new JsonObject();
            none.addProperty("staff_id", "0");
            view.add("staff", none);
        }
        if (o.has("comment_id")) {
            JsonObject comment = new JsonObject();
            comment.addProperty("comment_id", str(o, "comment_id"));
            view.add("comment_info", comment);
        }
        return view;
    }

    private static int number(JsonObject o, String key) {
        String value = str(o, key);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private static String time(String seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
    }

    private static String day(String seconds) {
        return time(seconds, "yyyy-MM-dd");
    }
}
