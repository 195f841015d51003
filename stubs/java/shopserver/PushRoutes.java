package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The stand-in's push routes: binding the device's push id to the shop, the waiting new orders. */
class PushRoutes {
    static void register(ShopServer server) {
        server.route("biz/bind/bind", call -> {
            String id = call.headers.getFirst("REGISTRATION_ID");
            if (id == null || id.isEmpty()) {
                throw new ShopServer.Refusal("1", "缺少设备号");
            }
            call.shop.addProperty("register_id", id);
            call.message = "绑定成功";
            return null;
        });
        // the takeaway orders that wait to be accepted
        server.route("biz/waimai/order/getNewOrders", call -> {
            int count = 0;
            if (server.state().has("orders")) {
                for (JsonElement order : server.state().getAsJsonArray("orders")) {
                    JsonObject o = order.getAsJsonObject();
                    if ("new".equals(text(o, "status")) && "waimai".equals(text(o, "from"))) {
                        count++;
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("neworders", String.valueOf(count));
            return data;
        });
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
