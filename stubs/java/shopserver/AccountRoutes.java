package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

/** The stand-in's account routes: the agreements, SMS codes, login, registration, the shop. */
class AccountRoutes {
    private static final Random RANDOM = new Random();

    static void register(ShopServer server) {
        server.openRoute("magic/get_protocol", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("protocol", server.url() + "page/protocol");
            data.addProperty("privacy_protocol", server.url() + "page/privacy_protocol");
            data.addProperty("privacy_policy", server.url() + "page/privacy_policy");
            return data;
        });
        server.openRoute("magic/sendsms", call -> {
            if (ShopRoutes.needsImageCode(server, call)) {
                JsonObject data = new JsonObject();
                data.addProperty("sms_code", "1");
                return data;
            }
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            smsCodes(server).addProperty(call.str("mobile"), code);
            call.message = "验证码已发送";
            JsonObject data = new JsonObject();
            data.addProperty("sms_code", "0");
            return data;
        });
        server.openRoute("biz/account/login", call -> {
            JsonObject shop = byMobile(server, call.str("mobile"));
            if (shop == null || !shop.get("passwd").getAsString().equals(call.str("passwd"))) {
                throw new ShopServer.Refusal("1", "账号或密码错误");
            }
            JsonObject data = new JsonObject();
            data.addProperty("token", server.startSession(shop));
            data.addProperty("shop_id", shop.get("shop_id").getAsString());
            call.message = "登录成功";
            return data;
        });
        server.openRoute("biz/account/register", call -> {
            checkSmsCode(server, call);
            if (byMobile(server, call.str("mobile")) != null) {
                throw new ShopServer.Refusal("1", "该手机号已注册");
            }
            JsonObject shop = new JsonObject();
            shop.addProperty("shop_id", String.valueOf(server.state().getAsJsonArray("shops").size() + 1));
            shop.addProperty("mobile", call.str("mobile"));
            shop.addProperty("passwd", call.str("passwd"));
            shop.addProperty("is_verify", "0");
            server.state().getAsJsonArray("shops").add(shop);
            call.message = "注册成功";
            return null;
        });
        server.openRoute("biz/account/forget_passwd", call -> {
            checkSmsCode(server, call);
            JsonObject shop = byMobile(server, call.str("mobile"));
            if (shop == null) {
                throw new ShopServer.Refusal("1", "该手机号未注册");
            }
            shop.addProperty("passwd", call.str("passwd"));
            call.message = "密码已重置";
            return null;
        });
        server.route("biz/shop/shop/index", call -> {
            JsonObject shop = call.shop.deepCopy();
            shop.remove("passwd");
            return shop;
        });
    }

    private static JsonObject smsCodes(ShopServer server) {
        if (!server.state().has("sms_codes")) {
            server.state().add("sms_codes", new JsonObject());
        }
        return server.state().getAsJsonObject("sms_codes");
    }

    private static void checkSmsCode(ShopServer server, ShopServer.Call call) {
        JsonElement code = smsCodes(server).get(call.str("mobile"));
        if (code == null || !code.getAsString().equals(call.str("sms_code"))) {
            throw new ShopServer.Refusal("1", "验证码错误");
        }
    }

    private static JsonObject byMobile(ShopServer server, String mobile) {
        for (JsonElement shop : server.state().getAsJsonArray("shops")) {
            if (shop.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return shop.getAsJsonObject();
            }
        }
        return null;
    }
}
