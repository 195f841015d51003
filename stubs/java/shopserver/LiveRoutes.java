package shopserver;

import static shopserver.ShopServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * The stand-in's live-session route: the shop's sessions ("live"."sessions"), newest application
 * first, ten a page, with the support phone to apply by ("live"."kefu_phone"). A session with a
 * live link gets its QR code image once, a plain pattern drawn from the link, kept by the server.
 */
class LiveRoutes {
    private static final int PAGE = 10;

    static void register(ShopServer server) {
        server.route("biz/live/index/index", call -> {
            JsonObject live = server.state().getAsJsonObject("live");
            List<JsonObject> sessions = new ArrayList<>();
            for (JsonElement session : live.getAsJsonArray("sessions")) {
                if (str(session.getAsJsonObject(), "shop_id").equals(str(call.shop, "shop_id"))) {
                    sessions.add(session.getAsJsonObject());
                }
            }
            sessions.sort(Comparator.comparingLong((JsonObject s) -> Long.parseLong(str(s, "dateline"))).reversed());
            JsonArray items = new JsonArray();
            int from = (Math.max(call.integer("page", 1), 1) - 1) * PAGE;
            for (JsonObject session : sessions.subList(Math.min(from, sessions.size()), Math.min(from + PAGE, sessions.size()))) {
                if (!session.has("qrcode_url")) {
                    session.addProperty("qrcode_url", str(session, "live_link").isEmpty() ? "" : qrCode(server, str(session, "live_link")));
                }
                JsonObject row = session.deepCopy();
                row.addProperty("logo", str(call.shop, "logo"));
                items.add(row);
            }
            call.top.add("items", items);
            call.top.add("kefu_phone", live.get("kefu_phone"));
            return null;
        });
    }

    private static String qrCode(ShopServer server, String link) {
        int cells = 21;
        int cell = 8;
        BufferedImage image = new BufferedImage(cells * cell, cells * cell, BufferedImage.TYPE_INT_RGB);
        Random bits = new Random(link.hashCode());
        for (int y = 0; y < cells; y++) {
            for (int x = 0; x < cells; x++) {
                int colour = bits.nextBoolean() ? 0x000000 : 0xFFFFFF;
                for (int i = 0; i < cell * cell; i++) {
                    image.setRGB(x * cell + i % cell, y * cell + i / cell, colour);
                }
            }
        }
        return server.store(ShopServer.png(image));
    }
}
