package shopserver;

import static shopserver.ShopServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The stand-in's order history (biz/order/items): the finished orders of every kind (takeaway,
 * dine-in, own delivery), newest first, each as its own board shows it, narrowed by status
 * (1 completed, 2 refunded, 3 cancelled; none: all three), kind ("from"), days ("dateline":
 * [start, end], yyyy-MM-dd) and order number ("search"), paged.
 */
class HistoryRoutes {
    private static final int PAGE = 10;
    private static final String[] LABELS = {"已完成", "已退款", "已取消"};

    static void register(ShopServer server) {
        server.route("biz/order/items", call -> {
            int status = call.integer("status", 0);
            JsonArray days = call.data.has("dateline") ? call.data.getAsJsonArray("dateline") : null;
            List<JsonObject> rows = new ArrayList<>();
            for (String from : new String[]{"waimai", "dinein", "own"}) {
                for (JsonElement e : server.state().getAsJsonArray(from + "_orders")) {
                    JsonObject o = e.getAsJsonObject();
                    int group = group(from, o);
                    String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(str(o, "dateline")) * 1000));
                    if (group > 0 && (status == 0 || status == group) && str(o, "shop_id").equals(str(call.shop, "shop_id"))
                            && (call.str("from").isEmpty() || call.str("from").equals(from))
                            && str(o, "order_id").contains(call.str("search").trim())
                            && (days == null || day.compareTo(days.get(0).getAsString()) >= 0 && day.compareTo(days.get(1).getAsString()) <= 0)) {
                        JsonObject row = "waimai".equals(from) ? OrderRoutes.view(server, o)
                                : "dinein".equals(from) ? DineInRoutes.view(server, call, o) : DispatchRoutes.view(o);
                        row.addProperty("order_status_label", LABELS[group - 1]);
                        rows.add(row);
                    }
                }
            }
            rows.sort(Comparator.comparing((JsonObject o) -> Long.parseLong(str(o, "dateline"))).reversed());
            int page = call.integer("page", 1);
            JsonArray items = new JsonArray();
            rows.subList(Math.min(rows.size(), (page - 1) * PAGE), Math.min(rows.size(), page * PAGE)).forEach(items::add);
            JsonObject data = new JsonObject();
            data.add("items", items);
            return data;
        });
    }

    /** The history status of an order (1 completed, 2 refunded, 3 cancelled), or 0 while it is open. */
    private static int group(String from, JsonObject o) {
        String status = str(o, "order_status");
        if ("-1".equals(status)) {
            return 3;
        }
        if ("dinein".equals(from)) {
            return "5".equals(status) ? 2 : "2".equals(status) && "1".equals(str(o, "pay_status")) ? 1 : 0;
        }
        return "4".equals(status) ? 1 : "5".equals(status) || "306".equals(status) ? 2 : 0;
    }
}
