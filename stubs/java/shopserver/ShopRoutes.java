package shopserver;

import static shopserver.ShopServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.util.Random;

/**
 * The stand-in's shop routes: the shop's info and settings, its albums and self-pickup places, its
 * password and its account.
 */
class ShopRoutes {
    private static final Random RANDOM = new Random();
    /** The seven segments of a digit: x, y, width, height in a 12 by 24 box. */
    private static final int[][] SEGMENTS = {{0, 0, 12, 3}, {9, 0, 3, 12}, {9, 12, 3, 12}, {0, 21, 12, 3},
            {0, 12, 3, 12}, {0, 0, 3, 12}, {0, 10, 12, 3}};
    private static final String[] DIGITS = {"1111110", "0110000", "1101101", "1111001", "0110011", "1011011",
            "1011111", "1110000", "1111111", "1111011"};

    static void register(ShopServer server) {
        server.openRoute("magic/imgcode", call -> {
            String code = String.valueOf(1000 + RANDOM.nextInt(9000));
            server.state().addProperty("img_code", code);
            JsonObject data = new JsonObject();
            data.addProperty("img", server.store(picture(code)));
            return data;
        });
        server.route("biz/shop/shop/edit", call -> {
            require(call, "title", "phone", "cate_id", "online_pay", "yuyue_day");
            for (String key : new String[]{"title", "phone", "cate_id", "online_pay", "is_daofu", "yuyue_day",
                    "delcare", "is_ziti", "zero_ziti"}) {
                call.shop.addProperty(key, call.str(key));
            }
            if (call.files.containsKey("logo")) {
                call.shop.addProperty("logo", server.store(call.files.get("logo")));
            }
            call.message = "保存成功";
            return null;
        });
        server.route("biz/shop/shop/peitime", call -> {
            call.shop.add("yy_peitime", call.data.getAsJsonArray("yy_peitime"));
            return null;
        });
        server.route("biz/shop/shop/hours", call -> {
            require(call, "yy_week", "yy_stime", "yy_ltime");
            for (String key : new String[]{"yy_week", "yy_stime", "yy_ltime"}) {
                call.shop.addProperty(key, call.str(key));
            }
            return null;
        });
        server.route("biz/shop/shop/updatepasswd", call -> {
            JsonObject codes = server.state().getAsJsonObject("sms_codes");
            String code = call.str("sms_code");
            if (codes == null || !(code.equals(str(codes, str(call.shop, "mobile")))
                    || code.equals(str(codes, str(call.shop, "phone"))))) {
                throw new ShopServer.Refusal("1", "验证码错误");
            }
            require(call, "new_passwd");
            call.shop.addProperty("passwd", call.str("new_passwd"));
            call.message = "修改成功";
            return null;
        });
        server.route("biz/shop/info/info", call -> {
            JsonObject data = new JsonObject();
            for (String key : new String[]{"verify", "info", "is_push", "my_bank"}) {
                data.add(key, call.shop.get(key));
            }
            data.addProperty("url", server.url() + "page/push");
            data.add("bank_list", server.state().get("bank_list"));
            return data;
        });
        server.route("bizshop/info/dianzhu", call -> {
            require(call, "id_name", "id_number");
            if (!call.files.containsKey("id_photo") || !call.files.containsKey("shop_photo")) {
                throw new ShopServer.Refusal("1", "请将信息补充完整");
            }
            JsonObject verify = call.shop.getAsJsonObject("verify");
            verify.addProperty("id_name", call.str("id_name"));
            verify.addProperty("id_number", call.str("id_number"));
            verify.addProperty("id_photo", server.store(call.files.get("id_photo")));
            verify.addProperty("shop_photo", server.store(call.files.get("shop_photo")));
            call.message = "提交成功";
            return null;
        });
        server.route("biz/shop/info/bulletin", call -> {
            call.shop.addProperty("info", call.str("info"));
            return null;
        });
        server.route("biz/shop/info/bank", call -> {
            require(call, "bank_name", "account_name", "account_number");
            call.shop.add("my_bank", call.data);
            return null;
        });
        server.route("biz/shop/album/items", call -> {
            JsonObject data = new JsonObject();
            data.add("photo_list", album(call));
            return data;
        });
        server.route("biz/shop/album/upload", call -> {
            if (!call.files.containsKey("photo")) {
                throw new ShopServer.Refusal("1", "请选择图片");
            }
            album(call).add(server.store(call.files.get("photo")));
            return null;
        });
        server.route("biz/waimai/addr/items", call -> {
            JsonArray items = new JsonArray();
            for (JsonElement addr : server.state().getAsJsonArray("ziti_addrs")) {
                if (str(addr.getAsJsonObject(), "shop_id").equals(str(call.shop, "shop_id"))) {
                    items.add(addr);
                }
            }
            call.top.add("items", items);
            return null;
        });
        server.route("biz/waimai/addr/create", call -> {
            int next = 1;
            for (JsonElement addr : server.state().getAsJsonArray("ziti_addrs")) {
                next = Math.max(next, Integer.parseInt(str(addr.getAsJsonObject(), "addr_id")) + 1);
            }
            JsonObject addr = new JsonObject();
            addr.addProperty("addr_id", String.valueOf(next));
            addr.addProperty("shop_id", str(call.shop, "shop_id"));
            server.state().getAsJsonArray("ziti_addrs").add(fillAddress(call, addr));
            call.message = "添加成功";
            return null;
        });
        server.route("biz/waimai/addr/edit", call -> {
            fillAddress(call, address(server, call));
            call.message = "修改成功";
            return null;
        });
        server.route("biz/waimai/addr/del", call -> {
            server.state().getAsJsonArray("ziti_addrs").remove(address(server, call));
            call.message = "删除成功";
            return null;
        });
        server.route("magic/cancellation", call -> {
            server.state().getAsJsonArray("shops").remove(call.shop);
            call.message = "账号已注销";
            return null;
        });
    }

    /**
     * Whether a number that was sent a code less than a minute ago must first pass the image code,
     * or a given image code is not the one last shown.
     */
    static boolean needsImageCode(ShopServer server, ShopServer.Call call) {
        if (!server.state().has("sms_sent")) {
            server.state().add("sms_sent", new JsonObject());
        }
        JsonObject sent = server.state().getAsJsonObject("sms_sent");
        String mobile = call.str("mobile");
        long now = System.currentTimeMillis();
        if (!call.str("img_code").isEmpty()) {
            JsonElement shown = server.state().remove("img_code");
            if (shown == null || !shown.getAsString().equals(call.str("img_code"))) {
                return true;
            }
        } else if (sent.has(mobile) && now - sent.get(mobile).getAsLong() < 60_000) {
            return true;
        }
        sent.addProperty(mobile, now);
        return false;
    }

    /** The shop's album of the call's type: 1 its environment, 2 its products. */
    private static JsonArray album(ShopServer.Call call) {
        JsonObject albums = call.shop.getAsJsonObject("albums");
        if (!albums.has(call.str("type"))) {
            throw new ShopServer.Refusal("1", "相册不存在");
        }
        return albums.getAsJsonArray(call.str("type"));
    }

    /** The shop's self-pickup place of the call's addr_id. */
    private static JsonObject address(ShopServer server, ShopServer.Call call) {
        for (JsonElement addr : server.state().getAsJsonArray("ziti_addrs")) {
            JsonObject place = addr.getAsJsonObject();
            if (str(place, "addr_id").equals(call.str("addr_id"))
                    && str(place, "shop_id").equals(str(call.shop, "shop_id"))) {
                return place;
            }
        }
        throw new ShopServer.Refusal("1", "地址不存在");
    }

    private static JsonObject fillAddress(ShopServer.Call call, JsonObject addr) {
        require(call, "contact", "house", "addr", "lng", "lat");
        for (String key : new String[]{"contact", "mobile", "house", "addr", "lng", "lat"}) {
            addr.addProperty(key, call.str(key));
        }
        return addr;
    }

    private static void require(ShopServer.Call call, String... keys) {
        for (String key : keys) {
            if (call.str(key).isEmpty()) {
                throw new ShopServer.Refusal("1", "请将信息补充完整");
            }
        }
    }

    /** The code drawn as seven-segment digits, as a PNG. */
    private static byte[] picture(String code) {
        BufferedImage image = new BufferedImage(96, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 40; y++) {
                image.setRGB(x, y, 0xFFFFFF);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            String on = DIGITS[code.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if (on.charAt(s) == '1') {
                    int[] r = SEGMENTS[s];
                    for (int x = 0; x < r[2]; x++) {
                        for (int y = 0; y < r[3]; y++) {
                            image.setRGB(12 + i * 20 + r[0] + x, 8 + r[1] + y, 0x1A237E);
                        }
                    }
                }
            }
        }
        return ShopServer.png(image);
    }
}
