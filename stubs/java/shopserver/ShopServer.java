package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Stand-in for the shop's server (which can't be had here): plain HTTP on loopback, answering
 * POST/GET api.php the way the app's callers expect: the route in "API", its parameters as one
 * JSON string in "data", the answer as {"error","message","data"}. Its state lives in memory,
 * seeded from stubs/shop-data.json; each route works on that state. Calls other than the open
 * ones must carry the token that login issued (header TOKEN), else they get error "101".
 */
public class ShopServer {
    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final JsonObject state;
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    /** One route's work: its answer's data (null when it has none). */
    public interface Route {
        JsonElement handle(Call call);
    }

    /** An answer other than "0": the app shows the message. */
    public static class Refusal extends RuntimeException {
        final String code;

        public Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its parameters, the shop of its session and the message of its answer. */
    public static class Call {
        public final JsonObject data;
        /** The uploaded files by part name. */
        public final Map<String, byte[]> files;
        public JsonObject shop;
        public String message = "";
        /** The request's headers (the app sends TOKEN and REGISTRATION_ID). */
        public com.sun.net.httpserver.Headers headers;
        /** What the answer carries beside error, message and data, for the routes read whole. */
        public final JsonObject top = new JsonObject();

        Call(JsonObject data, Map<String, byte[]> files) {
            this.data = data;
            this.files = files;
        }

        public String str(String key) {
            return ShopServer.str(data, key);
        }

        public int integer(String key, int fallback) {
            String value = str(key);
            return value.isEmpty() ? fallback : Integer.parseInt(value);
        }
    }

    public ShopServer() throws IOException {
        this("stubs/shop-data.json");
    }

    public ShopServer(String seedFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(seedFile), StandardCharsets.UTF_8)) {
            state = JsonParser.parseReader(reader).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/api.php", this::api);
        http.createContext("/page/", this::page);
        http.createContext("/upload/", this::upload);
        // the seed products' photo: a plain square
        uploads.put("seed.jpg", png(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)));
        AccountRoutes.register(this);
        PushRoutes.register(this);
        ShopRoutes.register(this);
        ProductRoutes.register(this);
        OrderRoutes.register(this);
        PrintRoutes.register(this);
        DineInRoutes.register(this);
        ChatRoutes.register(this);
        DispatchRoutes.register(this);
        HistoryRoutes.register(this);
        LiveRoutes.register(this);
        http.start();
    }

    /** The address the app's server setting points at, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The server's state: what a test looks into and sets up. */
    public JsonObject state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    void route(String api, Route route) {
        routes.put(api, route);
    }

    /** What an action does to its order. */
    interface Change {
        void apply(JsonObject order, Call call);
    }

    /** An action on the order that find gives, refused unless its state allows it; no data in the answer. */
    void action(String api, String message, Function<Call, JsonObject> find, Predicate<JsonObject> allowed, Change change) {
        route(api, call -> {
            JsonObject order = find.apply(call);
            if (!allowed.test(order)) {
                throw new Refusal("1", "订单状态已变化，请刷新");
            }
            change.apply(order, call);
            call.message = message;
            return null;
        });
    }

    /** The value as text: "" where the object or the value is missing. */
    static String str(JsonObject o, String key) {
        JsonElement value = o == null ? null : o.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** A seed time given relative to the server's start ("-600": ten minutes ago) made absolute. */
    static void relative(JsonObject object, String key, long now) {
        String value = str(object, key);
        if (value.startsWith("-") || value.startsWith("+")) {
            object.addProperty(key, String.valueOf(now + Long.parseLong(value.replace("+", ""))));
        }
    }

    /** The image as the bytes of a PNG file. */
    static byte[] png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A route that needs no login. */
    void openRoute(String api, Route route) {
        routes.put(api, route);
        open.add(api);
    }

    String startSession(JsonObject shop) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, shop.get("shop_id").getAsString());
        return token;
    }

    JsonObject shop(String shopId) {
        for (JsonElement shop : state.getAsJsonArray("shops")) {
            if (shop.getAsJsonObject().get("shop_id").getAsString().equals(shopId)) {
                return shop.getAsJsonObject();
            }
        }
        return null;
    }

    private void api(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), fields);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, fields, files);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), fields);
        }
        String api = fields.getOrDefault("API", "").replaceFirst("^/", "");
        String raw = fields.get("data");
        JsonObject data = raw == null || raw.isEmpty() || raw.equals("null")
                ? new JsonObject() : JsonParser.parseString(raw).getAsJsonObject();
        JsonObject answer = new JsonObject();
        Call call = new Call(data, files);
        call.headers = exchange.getRequestHeaders();
        JsonElement result = JsonNull.INSTANCE;
        String error = "0";
        synchronized (this) {
            try {
                Route route = routes.get(api);
                if (route == null) {
                    throw new Refusal("404", "未知接口 " + api);
                }
                if (!open.contains(api)) {
                    String shopId = sessions.get(exchange.getRequestHeaders().getFirst("TOKEN"));
                    if (shopId == null) {
                        throw new Refusal("101", "请重新登录");
                    }
                    call.shop = shop(shopId);
                }
                JsonElement handled = route.handle(call);
                if (handled != null) {
                    result = handled;
                }
            } catch (Refusal refusal) {
                error = refusal.code;
                call.message = refusal.getMessage();
            }
        }
        answer.addProperty("error", error);
        answer.addProperty("message", call.message);
        answer.add("data", result);
        call.top.entrySet().forEach(entry -> answer.add(entry.getKey(), entry.getValue()));
        send(exchange, "application/json", GSON.toJson(answer));
    }

    /** Keeps an uploaded file and gives the address it is served at. */
    public String store(byte[] file) {
        String name = uploads.size() + 1 + ".jpg";
        uploads.put(name, file);
        return url() + "upload/" + name;
    }

    private void upload(HttpExchange exchange) throws IOException {
        byte[] file = uploads.get(exchange.getRequestURI().getPath().substring("/upload/".length()));
        exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (file != null) {
                out.write(file);
            }
        }
    }

    /** The web pages the app opens: a titled page per name. */
    private void page(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/page/".length());
        send(exchange, "text/html", "<html><head><title>" + name + "</title></head><body><h1>" + name
                + "</h1></body></html>");
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> fields) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
