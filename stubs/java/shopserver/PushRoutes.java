package shopserver;


/** The stand-in's push routes: binding the device's push id to the shop. */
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
    }
}
