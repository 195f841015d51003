package shopserver;

import static shopserver.ShopServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The stand-in's printer routes: the Bluetooth printer each of the shop's devices has bound
 * ("bound_printers"), the new-order print settings, and the shop's cloud printers
 * ("cloud_printers"), each keeping in "printed" the order of every copy it printed.
 */
class PrintRoutes {
    private static final String[] SETTINGS = {"alone_print", "follow_print"};

    static void register(ShopServer server) {
        server.route("biz/printer/bluetooth_bind", call -> {
            if (call.str("bluetooth_mac").isEmpty() || call.str("device_name").isEmpty()) {
                throw new ShopServer.Refusal("1", "请选择打印机");
            }
            JsonArray bound = server.state().getAsJsonArray("bound_printers");
            bound.remove(find(bound, call, "device_name"));
            JsonObject printer = new JsonObject();
            printer.addProperty("shop_id", str(call.shop, "shop_id"));
            for (String key : new String[]{"device_name", "bluetooth_name", "bluetooth_mac"}) {
                printer.addProperty(key, call.str(key));
            }
            bound.add(printer);
            call.message = "绑定成功";
            return binding(server, call);
        });
        server.route("biz/printer/order_notice_setting", call -> {
            for (String key : SETTINGS) {
                if (call.data.has(key)) {
                    if (!call.str(key).matches("[01]")) {
                        throw new ShopServer.Refusal("1", "设置有误");
                    }
                    call.shop.addProperty(key, call.str(key));
                }
            }
            return binding(server, call);
        });
        server.route("biz/printer/items", call -> {
            JsonArray items = new JsonArray();
            for (JsonElement p : server.state().getAsJsonArray("cloud_printers")) {
                if (str(p.getAsJsonObject(), "shop_id").equals(str(call.shop, "shop_id"))) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"plat_id", "title", "status"}) {
                        item.add(key, p.getAsJsonObject().get(key));
                    }
                    items.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            return data;
        });
        server.route("biz/printer/printorder", call -> {
            JsonObject printer = find(server.state().getAsJsonArray("cloud_printers"), call, "plat_id");
            if (printer == null) {
                throw new ShopServer.Refusal("1", "打印机不存在");
            }
            if (!"1".equals(str(printer, "status"))) {
                throw new ShopServer.Refusal("1", "打印机未开启");
            }
            if (order(server, call) == null) {
                throw new ShopServer.Refusal("1", "订单不存在");
            }
            int copies = call.integer("num", 1);
            if (copies < 1) {
                throw new ShopServer.Refusal("1", "打印份数有误");
            }
            for (int i = 0; i < copies; i++) {
                printer.getAsJsonArray("printed").add(call.str("order_id"));
            }
            call.message = "已发送到云打印机";
            return null;
        });
    }

    /** The printers bound on the shop's other devices, and the print settings. */
    private static JsonObject binding(ShopServer server, ShopServer.Call call) {
        JsonArray records = new JsonArray();
        for (JsonElement p : server.state().getAsJsonArray("bound_printers")) {
            JsonObject printer = p.getAsJsonObject();
            if (str(printer, "shop_id").equals(str(call.shop, "shop_id"))
                    && !str(printer, "device_name").equals(call.str("device_name"))) {
                records.add(printer);
            }
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        for (String key : SETTINGS) {
            data.addProperty(key, call.shop.has(key) ? str(call.shop, key) : "0");
        }
        return data;
    }

    /** The shop's entry whose key has the call's value, or null. */
    private static JsonObject find(JsonArray list, ShopServer.Call call, String key) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "shop_id").equals(str(call.shop, "shop_id")) && str(o, key).equals(call.str(key))) {
                return o;
            }
        }
        return null;
    }

    /** The shop's order of any kind (the state's "…orders" lists). */
    private static JsonObject order(ShopServer server, ShopServer.Call call) {
        for (Map.Entry<String, JsonElement> list : server.state().entrySet()) {
            if (list.getKey().endsWith("orders") && list.getValue().isJsonArray()) {
                JsonObject order = find(list.getValue().getAsJsonArray(), call, "order_id");
                if (order != null) {
                    return order;
                }
            }
        }
        return null;
    }
}
