package shopserver;

import static shopserver.ShopServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The stand-in's chat routes: an order's messages and who is in its chat, sending text, photos and
 * voice clips, the shop's quick phrases, reporting messages, and the message centre's counts and
 * chat list. Messages of the shop are type "2", of the customer "1", of the rider "3", system
 * lines "0"; their content is text ("1"), an image ("2") or a voice clip ("3").
 */
class ChatRoutes {
    private static final int PAGE = 10;

    static void register(ShopServer server) {
        server.route("biz/waimai/msg/getmsgitems", call -> {
            List<JsonObject> msgs = messages(server, OrderRoutes.order(server, call));
            int limit = call.integer("limit", PAGE);
            int end = Math.max(0, msgs.size() - (call.integer("page", 1) - 1) * limit);
            return items(msgs.subList(Math.max(0, end - limit), end));
        });
        server.route("biz/waimai/msg/getmsgdetail", call -> {
            JsonObject order = OrderRoutes.order(server, call);
            JsonObject staff = new JsonObject();
            staff.addProperty("staff_id", order.has("staff") ? str(order.getAsJsonObject("staff"), "staff_id") : "0");
            staff.addProperty("face", "");
            JsonObject member = new JsonObject();
            member.addProperty("face", "");
            JsonObject persons = new JsonObject();
            persons.addProperty("kefu_mobile", str(server.state(), "kefu_mobile"));
            persons.add("staff", staff);
            persons.add("member", member);
            JsonObject data = new JsonObject();
            data.add("items", persons);
            return data;
        });
        server.route("biz/waimai/msg/sendtextmsg", call -> {
            if (call.str("content").trim().isEmpty()) {
                throw new ShopServer.Refusal("1", "请输入发送内容");
            }
            send(server, call, "1", call.str("content"));
            return null;
        });
        server.route("biz/waimai/msg/sendimgmsg", call -> {
            send(server, call, "2", upload(server, call));
            return null;
        });
        server.route("biz/waimai/msg/sendvoicemsg", call -> {
            send(server, call, "3", upload(server, call)).addProperty("voice_length", call.str("voice_length"));
            return null;
        });
        server.route("biz/waimai/phrase/items", call -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement p : server.state().getAsJsonArray("waimai_phrases")) {
                if (str(p.getAsJsonObject(), "shop_id").equals(str(call.shop, "shop_id"))) {
                    mine.add(p.getAsJsonObject());
                }
            }
            return items(mine);
        });
        server.route("biz/waimai/phrase/create", call -> {
            if (call.str("content").trim().isEmpty()) {
                throw new ShopServer.Refusal("1", "请输入常用语");
            }
            JsonArray phrases = server.state().getAsJsonArray("waimai_phrases");
            JsonObject phrase = new JsonObject();
            phrase.addProperty("phrase_id", String.valueOf(phrases.size() + 1));
            phrase.addProperty("shop_id", str(call.shop, "shop_id"));
            phrase.addProperty("content", call.str("content").trim());
            phrase.addProperty("dateline_label", now());
            phrases.add(phrase);
            call.message = "添加成功";
            return null;
        });
        server.route("magic/get_report_reason", call -> server.state().getAsJsonArray("report_reasons"));
        server.route("biz/waimai/order/order_report", call -> {
            JsonObject order = OrderRoutes.order(server, call);
            if (!server.state().getAsJsonArray("report_reasons").contains(call.data.get("title"))) {
                throw new ShopServer.Refusal("1", "请选择违规类型");
            }
            if (call.str("content").trim().isEmpty()) {
                throw new ShopServer.Refusal("1", "请描述举报的原因");
            }
            List<String> ids = new ArrayList<>();
            for (JsonObject msg : messages(server, order)) {
                ids.add(str(msg, "msg_id"));
            }
            for (String id : call.str("msg_ids").split(",")) {
                if (!ids.contains(id)) {
                    throw new ShopServer.Refusal("1", "请选择需要投诉的消息");
                }
            }
            if (!server.state().has("chat_reports")) {
                server.state().add("chat_reports", new JsonArray());
            }
            server.state().getAsJsonArray("chat_reports").add(call.data.deepCopy());
            return null;
        });
        server.route("biz/waimai/msg/getmsgcount", call -> {
            JsonObject data = new JsonObject();
            for (String type : new String[]{"odrmsg", "pijmsg", "sysmsg", "tsumsg"}) {
                int count = 0;
                for (JsonElement n : server.state().getAsJsonArray("shop_notices")) {
                    JsonObject notice = n.getAsJsonObject();
                    count += type.equals(str(notice, "type")) && str(notice, "shop_id").equals(str(call.shop, "shop_id")) ? 1 : 0;
                }
                data.addProperty(type + "_count", String.valueOf(count));
            }
            return data;
        });
        server.route("biz/waimai/msg/getchatitems", call -> {
            List<JsonObject> chats = new ArrayList<>();
            for (JsonElement o : server.state().getAsJsonArray("waimai_orders")) {
                JsonObject order = o.getAsJsonObject();
                List<JsonObject> msgs = messages(server, order);
                if (str(order, "shop_id").equals(str(call.shop, "shop_id")) && !msgs.isEmpty()) {
                    JsonObject lastMsg = msgs.get(msgs.size() - 1);
                    JsonObject chat = new JsonObject();
                    chat.addProperty("order_id", str(order, "order_id"));
                    chat.addProperty("shop_title", str(order, "contact"));
                    String kind = str(lastMsg.getAsJsonObject("content"), "msg_type");
                    chat.addProperty("content_format", "2".equals(kind) ? "[图片]" : "3".equals(kind) ? "[语音]"
                            : str(lastMsg.getAsJsonObject("content"), "content"));
                    chat.addProperty("dateline_label", str(lastMsg, "dateline_label"));
                    chat.addProperty("shop_logo", str(lastMsg, "headimg"));
                    chat.addProperty("msg_id", str(lastMsg, "msg_id"));
                    chats.add(chat);
                }
            }
            chats.sort((a, b) -> b.get("msg_id").getAsInt() - a.get("msg_id").getAsInt());
            int page = call.integer("page", 1);
            return items(chats.subList(Math.min(chats.size(), (page - 1) * PAGE), Math.min(chats.size(), page * PAGE)));
        });
    }

    /** The order's messages, oldest first. */
    private static List<JsonObject> messages(ShopServer server, JsonObject order) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement m : server.state().getAsJsonArray("waimai_msgs")) {
            if (str(m.getAsJsonObject(), "order_id").equals(str(order, "order_id"))) {
                found.add(m.getAsJsonObject());
            }
        }
        return found;
    }

    /** Adds a message of the shop to the order's chat; its content. */
    private static JsonObject send(ShopServer server, ShopServer.Call call, String kind, String content) {
        JsonObject order = OrderRoutes.order(server, call);
        JsonArray msgs = server.state().getAsJsonArray("waimai_msgs");
        JsonObject msg = new JsonObject();
        msg.addProperty("msg_id", String.valueOf(msgs.size() + 1));
        msg.addProperty("order_id", str(order, "order_id"));
        msg.addProperty("type", "2");
        msg.addProperty("dateline_label", now());
        msg.addProperty("headimg", str(call.shop, "logo"));
        JsonObject body = new JsonObject();
        body.addProperty("msg_type", kind);
        body.addProperty("content", content);
        msg.add("content", body);
        msgs.add(msg);
        return body;
    }

    /** The one uploaded file, kept; its address. */
    private static String upload(ShopServer server, ShopServer.Call call) {
        if (call.files.isEmpty()) {
            throw new ShopServer.Refusal("1", "请选择文件");
        }
        return server.store(call.files.values().iterator().next());
    }

    private static JsonObject items(List<JsonObject> rows) {
        JsonArray items = new JsonArray();
        rows.forEach(items::add);
        JsonObject data = new JsonObject();
        data.add("items", items);
        return data;
    }

    private static String now() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
