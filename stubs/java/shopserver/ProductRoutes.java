package shopserver;

import static shopserver.ShopServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The stand-in's product routes: the takeaway ("waimai") and dine-in ("dinein") menus of the state's
 * "menu", their categories and sub-categories, products, specs and attributes. Routes under
 * biz/dinein/ work on the dine-in menu, the others on the takeaway menu.
 */
class ProductRoutes {
    private static final int PAGE_SIZE = 20;

    static void register(ShopServer server) {
        for (String mode : new String[]{"biz/product/", "biz/dinein/"}) {
            String productPrefix = mode.equals("biz/product/") ? "biz/product/product/" : "biz/dinein/product/";
            server.route(productPrefix + "get_product_cate", call -> productCates(server, menu(server, mode)));
            server.route(productPrefix + "items", call -> items(server, menu(server, mode), call));
            server.route(productPrefix + "detail", call -> detail(server, menu(server, mode), call.str("product_id")));
            server.route(productPrefix + "create", call -> save(server, menu(server, mode), call, null));
            server.route(productPrefix + "edit", call -> save(server, menu(server, mode), call, product(server, call.str("product_id"))));
            server.route(productPrefix + "batch_status", call -> {
                String status = call.str("status");
                if (!status.equals("0") && !status.equals("1")) {
                    throw new ShopServer.Refusal("1", "状态不正确");
                }
                products(server, call, "product_ids").forEach(p -> p.addProperty("is_onsale", status));
                call.message = "操作成功";
                return null;
            });
            server.route(productPrefix + "batch_stock", call -> {
                int stock = call.integer("stock", -1);
                if (stock < 0) {
                    throw new ShopServer.Refusal("1", "请输入库存数");
                }
                products(server, call, "product_ids").forEach(p -> setStock(p, String.valueOf(stock)));
                call.message = "操作成功";
                return null;
            });
            server.route(mode + "cate/items", call -> cateItems(menu(server, mode)));
            server.route(mode + "cate/create", call -> saveCate(server, menu(server, mode), call, null));
            server.route(mode + "cate/edit", call -> saveCate(server, menu(server, mode), call, cate(menu(server, mode), call.str("cate_id"))));
            server.route(mode + "cate/delete", call -> deleteCates(menu(server, mode), call, call.str("cate_id")));
            server.route(mode + "cate/sort", call -> {
                JsonArray ids = call.data.has("cate_ids") ? call.data.getAsJsonArray("cate_ids") : new JsonArray();
                for (int i = 0; i < ids.size(); i++) {
                    cate(menu(server, mode), ids.get(i).getAsString()).addProperty("orderby", String.valueOf(i + 1));
                }
                call.message = "排序成功";
                return null;
            });
        }
        ShopServer.Route sellOut = call -> {
            products(server, call, "ids").forEach(p -> setStock(p, "0"));
            call.message = "操作成功";
            return null;
        };
        server.route("biz/waimai/product/product/reset", sellOut);
        server.route("biz/dinein/product/batch_reset", sellOut);
        server.route("biz/product/product/sort", call -> {
            List<JsonObject> products = products(server, call, "product_ids");
            for (int i = 0; i < products.size(); i++) {
                products.get(i).addProperty("orderby", String.valueOf(i + 1));
            }
            call.message = "排序成功";
            return null;
        });
        server.route("biz/product/product/delete", call -> {
            for (JsonObject p : products(server, call, "product_ids")) {
                for (String mode : new String[]{"waimai", "dinein"}) {
                    server.state().getAsJsonObject("menu").getAsJsonObject(mode).getAsJsonArray("products").remove(p);
                }
            }
            call.message = "删除成功";
            return null;
        });
        server.route("biz/product/product/upload_product_img", call -> {
            byte[] photo = call.files.get("photo");
            if (photo == null) {
                throw new ShopServer.Refusal("1", "请选择图片");
            }
            String url = server.store(photo);
            JsonObject data = new JsonObject();
            data.addProperty("img", url);
            data.addProperty("photo", url.substring(server.url().length()));
            return data;
        });
        server.route("biz/common/get_unit_and_stetime", call -> {
            JsonObject menu = server.state().getAsJsonObject("menu");
            JsonObject items = new JsonObject();
            for (String key : new String[]{"unit", "chucan_time", "settime"}) {
                items.add(key, menu.get(key).deepCopy());
            }
            call.top.add("items", items);
            JsonObject data = new JsonObject();
            data.add("items", items);
            return data;
        });
        server.route("biz/waimai/product/cate/all", call -> {
            JsonArray items = new JsonArray();
            for (JsonObject cate : sorted(menu(server, "biz/product/").getAsJsonArray("cates"))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"cate_id", "title", "orderby"}) {
                    row.add(key, cate.get(key));
                }
                items.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            return data;
        });
        server.route("biz/waimai/product/cate/delete",
                call -> deleteCates(menu(server, "biz/product/"), call, call.str("cate_id").split(",")));
        server.route("biz/waimai/product/product/spec/create", call -> saveSpec(server, call,
                product(server, call.str("product_id")), new JsonObject()));
        server.route("biz/waimai/product/product/spec/update", call -> {
            for (JsonElement p : menu(server, "biz/product/").getAsJsonArray("products")) {
                for (JsonElement spec : p.getAsJsonObject().getAsJsonArray("spec_data")) {
                    if (spec.getAsJsonObject().get("spec_id").getAsString().equals(call.str("spec_id"))) {
                        return saveSpec(server, call, p.getAsJsonObject(), spec.getAsJsonObject());
                    }
                }
            }
            throw new ShopServer.Refusal("1", "规格不存在");
        });
    }

    private static JsonObject menu(ShopServer server, String mode) {
        return server.state().getAsJsonObject("menu").getAsJsonObject(mode.startsWith("biz/dinein/") ? "dinein" : "waimai");
    }

    private static String nextId(ShopServer server) {
        JsonObject menu = server.state().getAsJsonObject("menu");
        int id = menu.get("next_id").getAsInt();
        menu.addProperty("next_id", id + 1);
        return String.valueOf(id);
    }

    private static List<JsonObject> sorted(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsJsonObject()));
        list.sort(Comparator.comparingInt(o -> parse(str(o, "orderby"))));
        return list;
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The product of either menu, or a refusal. */
    private static JsonObject product(ShopServer server, String productId) {
        for (String mode : new String[]{"waimai", "dinein"}) {
            for (JsonElement p : server.state().getAsJsonObject("menu").getAsJsonObject(mode).getAsJsonArray("products")) {
                if (str(p.getAsJsonObject(), "product_id").equals(productId)) {
                    return p.getAsJsonObject();
                }
            }
        }
        throw new ShopServer.Refusal("1", "商品不存在");
    }

    /** The products of the list parameter; at least one. */
    private static List<JsonObject> products(ShopServer server, ShopServer.Call call, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (call.data.has(key)) {
            call.data.getAsJsonArray(key).forEach(id -> list.add(product(server, id.getAsString())));
        }
        if (list.isEmpty()) {
            throw new ShopServer.Refusal("1", "请选择商品");
        }
        return list;
    }

    private static void setStock(JsonObject product, String stock) {
        product.addProperty("sale_sku", stock);
        product.getAsJsonArray("spec_data").forEach(spec -> spec.getAsJsonObject().addProperty("sale_sku", stock));
    }

    /** A product as the lists show it. */
    private static JsonObject row(ShopServer server, JsonObject p) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"product_id", "title", "unit", "price", "package_price", "sale_sku",
                "max_sku", "sales", "is_onsale", "is_hot", "is_must", "is_tuijian", "is_reset", "is_dandian",
                "orderby", "chucan_time", "chucan_time_label", "reset_time_format"}) {
            row.addProperty(key, str(p, key));
        }
        // a list row's photo is the address; the detail gives the stored path in photo, the address in photo_img
        row.addProperty("photo_img", str(p, "photo").isEmpty() ? "" : server.url() + str(p, "photo"));
        row.add("photo", row.get("photo_img"));
        return row;
    }

    private static JsonArray rows(ShopServer server, JsonObject menu, String cateId) {
        JsonArray rows = new JsonArray();
        for (JsonObject p : sorted(menu.getAsJsonArray("products"))) {
            if (p.getAsJsonArray("cate_id").contains(new JsonPrimitive(cateId))) {
                rows.add(row(server, p));
            }
        }
        return rows;
    }

    private static JsonObject items(JsonArray items) {
        JsonObject data = new JsonObject();
        data.add("items", items);
        return data;
    }

    private static JsonObject productCates(ShopServer server, JsonObject menu) {
        JsonArray items = new JsonArray();
        for (JsonObject cate : sorted(menu.getAsJsonArray("cates"))) {
            JsonObject item = new JsonObject();
            item.add("cate_id", cate.get("cate_id"));
            item.add("title", cate.get("title"));
            item.add("product", rows(server, menu, str(cate, "cate_id")));
            JsonArray childrens = new JsonArray();
            for (JsonElement sub : cate.getAsJsonArray("childrens")) {
                JsonObject child = sub.getAsJsonObject().deepCopy();
                child.add("product", rows(server, menu, str(child, "cate_id")));
                childrens.add(child);
            }
            item.add("childrens", childrens);
            items.add(item);
        }
        return items(items);
    }

    private static JsonObject items(ShopServer server, JsonObject menu, ShopServer.Call call) {
        String title = call.str("title");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : sorted(menu.getAsJsonArray("products"))) {
            if (str(p, "title").contains(title)) {
                found.add(p);
            }
        }
        int from = (Math.max(call.integer("page", 1), 1) - 1) * PAGE_SIZE;
        JsonArray rows = new JsonArray();
        found.stream().skip(from).limit(PAGE_SIZE).forEach(p -> rows.add(row(server, p)));
        return items(rows);
    }

    private static JsonObject detail(ShopServer server, JsonObject menu, String productId) {
        JsonObject p = product(server, productId);
        JsonObject detail = row(server, p);
        detail.addProperty("photo", str(p, "photo"));
        detail.addProperty("reset_time", str(p, "reset_time"));
        JsonArray cates = new JsonArray();
        for (JsonElement id : p.getAsJsonArray("cate_id")) {
            for (JsonElement cate : menu.getAsJsonArray("cates")) {
                JsonObject top = cate.getAsJsonObject();
                if (str(top, "cate_id").equals(id.getAsString())) {
                    JsonObject row = new JsonObject();
                    row.add("cate_id", top.get("cate_id"));
                    row.addProperty("parent_id", "0");
                    row.add("title", top.get("title"));
                    cates.add(row);
                }
                for (JsonElement sub : top.getAsJsonArray("childrens")) {
                    if (str(sub.getAsJsonObject(), "cate_id").equals(id.getAsString())) {
                        cates.add(sub.deepCopy());
                    }
                }
            }
        }
        detail.add("cate_data", cates);
        // a product of one spec has none listed: the editor then edits the product's own price and stock
        if (p.getAsJsonArray("spec_data").size() > 0) {
            detail.add("spec_data", p.get("spec_data").deepCopy());
        }
        detail.add("specification", p.get("specification").deepCopy());
        return detail;
    }

    /** Creates (product null) or edits a product from the editor's fields. */
    private static JsonObject save(ShopServer server, JsonObject menu, ShopServer.Call call, JsonObject product) {
        JsonArray specs = call.data.has("spec") ? call.data.getAsJsonArray("spec") : new JsonArray();
        if (call.str("title").isEmpty()) {
            throw new ShopServer.Refusal("1", "请输入商品名称");
        }
        if (call.str("price").isEmpty() && specs.size() == 0) {
            throw new ShopServer.Refusal("1", "请输入商品价格");
        }
        JsonArray cateIds = call.data.has("cate_id") ? call.data.getAsJsonArray("cate_id") : new JsonArray();
        if (cateIds.size() == 0) {
            throw new ShopServer.Refusal("1", "请选择分类");
        }
        for (JsonElement id : cateIds) {
            cate(menu, id.getAsString());
        }
        for (JsonElement spec : specs) {
            JsonObject s = spec.getAsJsonObject();
            if (str(s, "spec_name").isEmpty() || str(s, "price").isEmpty()) {
                throw new ShopServer.Refusal("1", "请将规格填写完整");
            }
            if (str(s, "spec_id").isEmpty()) {
                s.addProperty("spec_id", nextId(server));
            }
        }
        if (product == null) {
            product = new JsonObject();
            product.addProperty("product_id", nextId(server));
            product.addProperty("is_onsale", "1");
            product.addProperty("sales", "0");
            menu.getAsJsonArray("products").add(product);
            call.message = "添加成功";
        } else {
            call.message = "修改成功";
        }
        for (String key : new String[]{"title", "unit", "photo", "orderby", "chucan_time", "price", "package_price",
                "sale_sku", "max_sku", "is_hot", "is_must", "is_tuijian", "is_reset", "is_dandian"}) {
            product.addProperty(key, call.str(key));
        }
        if (specs.size() > 0) {
            // a product of several specs lists its lowest price and all its stock
            String price = null;
            int stock = 0;
            for (JsonElement spec : specs) {
                JsonObject s = spec.getAsJsonObject();
                if (price == null || Double.parseDouble(str(s, "price")) < Double.parseDouble(price)) {
                    price = str(s, "price");
                }
                stock += parse(str(s, "sale_sku"));
            }
            product.addProperty("price", price);
            product.addProperty("sale_sku", String.valueOf(stock));
        }
        product.addProperty("chucan_time_label", "");
        for (JsonElement time : server.state().getAsJsonObject("menu").getAsJsonArray("chucan_time")) {
            if (str(time.getAsJsonObject(), "time").equals(call.str("chucan_time"))) {
                product.add("chucan_time_label", time.getAsJsonObject().get("label"));
            }
        }
        String reset = call.str("is_reset").equals("1") ? call.str("reset_time") : "";
        product.addProperty("reset_time", reset);
        product.addProperty("reset_time_format", reset.isEmpty() ? "" : "每天" + reset + "置满");
        product.add("cate_id", cateIds);
        product.add("spec_data", specs);
        product.add("specification", call.data.has("specification") ? call.data.getAsJsonArray("specification") : new JsonArray());
        JsonObject data = new JsonObject();
        data.add("product_id", product.get("product_id"));
        return data;
    }

    private static JsonObject saveSpec(ShopServer server, ShopServer.Call call, JsonObject product, JsonObject spec) {
        if (call.str("spec_name").isEmpty() || call.str("price").isEmpty()) {
            throw new ShopServer.Refusal("1", "请将规格填写完整");
        }
        if (!spec.has("spec_id")) {
            spec.addProperty("spec_id", nextId(server));
            product.getAsJsonArray("spec_data").add(spec);
        }
        for (String key : new String[]{"spec_name", "price", "package_price"}) {
            spec.addProperty(key, call.str(key));
        }
        String stock = call.str("sale_type").equals("1") ? call.str("sale_sku") : "9999";
        spec.addProperty("sale_sku", stock);
        spec.addProperty("max_sku", stock);
        return null;
    }

    /** The category or sub-category of the menu, or a refusal. */
    private static JsonObject cate(JsonObject menu, String cateId) {
        for (JsonElement cate : menu.getAsJsonArray("cates")) {
            if (str(cate.getAsJsonObject(), "cate_id").equals(cateId)) {
                return cate.getAsJsonObject();
            }
            for (JsonElement sub : cate.getAsJsonObject().getAsJsonArray("childrens")) {
                if (str(sub.getAsJsonObject(), "cate_id").equals(cateId)) {
                    return sub.getAsJsonObject();
                }
            }
        }
        throw new ShopServer.Refusal("1", "分类不存在");
    }

    private static JsonObject cateItems(JsonObject menu) {
        JsonArray items = new JsonArray();
        sorted(menu.getAsJsonArray("cates")).forEach(items::add);
        return items(items);
    }

    private static boolean hasProducts(JsonObject menu, String cateId) {
        for (JsonElement p : menu.getAsJsonArray("products")) {
            if (p.getAsJsonObject().getAsJsonArray("cate_id").contains(new JsonPrimitive(cateId))) {
                return true;
            }
        }
        return false;
    }

    /** Creates (cate null) or edits a category: its title, order, when it shows, its sub-categories. */
    private static JsonObject saveCate(ShopServer server, JsonObject menu, ShopServer.Call call, JsonObject cate) {
        if (call.str("title").isEmpty()) {
            throw new ShopServer.Refusal("1", "请输入分类名称");
        }
        String showType = call.str("show_type").isEmpty() ? "0" : call.str("show_type");
        JsonArray times = call.data.has("time") ? call.data.getAsJsonArray("time") : new JsonArray();
        for (JsonElement time : times) {
            if (str(time.getAsJsonObject(), "stime").isEmpty() || str(time.getAsJsonObject(), "ltime").isEmpty()) {
                throw new ShopServer.Refusal("1", "请选择时间段");
            }
        }
        if (cate == null) {
            cate = new JsonObject();
            cate.addProperty("cate_id", nextId(server));
            cate.add("childrens", new JsonArray());
            menu.getAsJsonArray("cates").add(cate);
        }
        String cateId = str(cate, "cate_id");
        cate.addProperty("title", call.str("title"));
        cate.addProperty("orderby", call.str("orderby"));
        cate.addProperty("show_type", showType);
        cate.add("settime", showType.equals("1") ? times : new JsonArray());
        if (call.data.has("childrens")) {
            JsonArray childrens = new JsonArray();
            List<String> kept = new ArrayList<>();
            for (JsonElement sent : call.data.getAsJsonArray("childrens")) {
                String id = str(sent.getAsJsonObject(), "cate_id");
                kept.add(id);
                JsonObject child = new JsonObject();
                child.addProperty("cate_id", id.isEmpty() || id.equals("0") ? nextId(server) : id);
                child.addProperty("parent_id", cateId);
                child.addProperty("title", str(sent.getAsJsonObject(), "title"));
                childrens.add(child);
            }
            for (JsonElement old : cate.getAsJsonArray("childrens")) {
                String id = str(old.getAsJsonObject(), "cate_id");
                if (!kept.contains(id) && hasProducts(menu, id)) {
                    throw new ShopServer.Refusal("1", "子分类下还有商品，不能删除");
                }
            }
            cate.add("childrens", childrens);
        }
        call.message = "保存成功";
        JsonObject data = new JsonObject();
        data.addProperty("cate_id", cateId);
        return data;
    }

    private static JsonObject deleteCates(JsonObject menu, ShopServer.Call call, String... cateIds) {
        List<JsonObject> cates = new ArrayList<>();
        for (String cateId : cateIds) {
            JsonObject cate = cate(menu, cateId);
            List<String> ids = new ArrayList<>();
            ids.add(cateId);
            if (cate.has("childrens")) {
                cate.getAsJsonArray("childrens").forEach(sub -> ids.add(str(sub.getAsJsonObject(), "cate_id")));
            }
            for (String id : ids) {
                if (hasProducts(menu, id)) {
                    throw new ShopServer.Refusal("1", "分类下还有商品，不能删除");
                }
            }
            cates.add(cate);
        }
        for (JsonObject cate : cates) {
            if (!menu.getAsJsonArray("cates").remove(cate)) {
                menu.getAsJsonArray("cates").forEach(top -> top.getAsJsonObject().getAsJsonArray("childrens").remove(cate));
            }
        }
        call.message = "删除成功";
        return null;
    }
}
