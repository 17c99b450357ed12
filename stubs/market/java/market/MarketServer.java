// Stand-in for the market server, for local runs and tests: answers the app's requests from market.json, on loopback only.
package market;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Serves every reply computed from the data file and the posted JSON. The API is POST with a JSON
 * object body; APKs, images and message pages are GET. Paths in the data ("/img/x.png") are
 * turned into absolute URLs on this server's base URL.
 */
public final class MarketServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern NAME = Pattern.compile("[A-Za-z0-9._-]+");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private static final String[] APP_FIELDS = {"app_id", "name", "size", "logo_url", "download_url", "version_name"};

    private final HttpServer server;
    private final ExecutorService pool;
    private final JsonObject data;
    private final List<String> events = new ArrayList<>();

    private MarketServer(HttpServer server, ExecutorService pool, JsonObject data) {
        this.server = server;
        this.pool = pool;
        this.data = data;
    }

    /** Starts on the loopback address; port 0 takes a free port. I/O errors come as UncheckedIOException. */
    public static MarketServer start(int port, File dataFile) {
        try {
            JsonObject data = JsonParser.parseString(Files.readString(dataFile.toPath())).getAsJsonObject();
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "market-stand-in");
                t.setDaemon(true);
                return t;
            });
            MarketServer market = new MarketServer(server, pool, data);
            server.createContext("/", market::handle);
            server.setExecutor(pool);
            server.start();
            return market;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The JSON text of each event posted to /v1/track, in arrival order. */
    public List<String> trackedEvents() {
        synchronized (events) {
            return List.copyOf(events);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File file = new File(args.length > 1 ? args[1] : "stubs/market/market.json");
        System.out.println(start(port, file).baseUrl());
        Thread.currentThread().join();
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (method.equals("GET")) {
                String name;
                if ((name = file(path, "/apk/", ".apk")) != null) sendApk(ex, name);
                else if ((name = file(path, "/img/", ".png")) != null) send(ex, 200, "image/png", png(name));
                else if ((name = file(path, "/page/", ".html")) != null) send(ex, 200, "text/html; charset=utf-8", page(name));
                else sendJson(ex, 404, error("not found"));
                return;
            }
            if (!method.equals("POST")) {
                sendJson(ex, 404, error("not found"));
                return;
            }
            JsonObject body;
            try {
                String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                sendJson(ex, 400, error("body is not a JSON object"));
                return;
            }
            JsonElement reply;
            switch (path) {
                case "/v1/market/recommendation/categories": reply = categories(); break;
                case "/v1/market/recommendation/apps": reply = appsOf(str(body, "category")); break;
                case "/v1/market/recommendation/appdetail": reply = detail(str(body, "app_id")); break;
                case "/v1/market/recommendation/updates": reply = updates(body.get("apps")); break;
                case "/v1/market/recommendation/search": reply = search(str(body, "keyword")); break;
                case "/v1/market/recommendation/search-by-condition":
                    reply = "app_store".equals(str(body, "condition")) ? appsOf("AppStore") : new JsonArray();
                    break;
                case "/v1/message": reply = messages(num(body.get("last_id"))); break;
                case "/v1/track": reply = track(body.get("actions")); break;
                case "/v1/feedback/types": reply = data.getAsJsonObject("feedback_types").deepCopy(); break;
                case "/v1/feedback/submit": reply = success(validFeedback(body)); break;
                case "/v1/app/update": reply = selfUpdate(num(body.get("version_code"))); break;
                default: reply = null;
            }
            if (reply == null) sendJson(ex, 404, error(path.endsWith("appdetail") ? "unknown app_id" : "not found"));
            else sendJson(ex, 200, reply);
        } catch (IOException ignored) {
            // The client went away (a paused download, for one); nothing to report.
        }
    }

    // ---- endpoints ----

    private JsonArray categories() {
        JsonArray out = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("categories")) {
            out.add(pick(c.getAsJsonObject(), "name", "category"));
        }
        return out;
    }

    private JsonArray appsOf(String category) {
        JsonArray out = new JsonArray();
        for (JsonObject app : apps()) {
            if ("all".equals(category) || (category != null && category.equals(str(app, "category")))) out.add(appInfo(app));
        }
        return out;
    }

    private JsonObject detail(String appId) {
        JsonObject app = app(appId);
        if (app == null) return null;
        JsonObject out = pick(app, "corp", "brief");
        JsonArray thumbs = new JsonArray();
        for (JsonElement t : app.getAsJsonArray("thumb")) thumbs.add(url(t.getAsString()));
        out.add("thumb", thumbs);
        return out;
    }

    /** Each posted {app_id, version_code} whose catalogue version_code is greater. */
    private JsonArray updates(JsonElement posted) {
        JsonArray out = new JsonArray();
        if (posted == null || !posted.isJsonArray()) return out;
        for (JsonElement e : posted.getAsJsonArray()) {
            if (!e.isJsonObject()) continue;
            JsonObject app = app(str(e.getAsJsonObject(), "app_id"));
            Long installed = num(e.getAsJsonObject().get("version_code"));
            if (app != null && installed != null && app.get("version_code").getAsLong() > installed) out.add(appInfo(app));
        }
        return out;
    }

    private JsonArray search(String keyword) {
        JsonArray out = new JsonArray();
        if (keyword == null || keyword.isBlank()) return out;
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        for (JsonObject app : apps()) {
            if (str(app, "name").toLowerCase(Locale.ROOT).contains(k)) out.add(appInfo(app));
        }
        return out;
    }

    /** Messages after lastId, ascending; start/end times in epoch seconds, relative to now. */
    private JsonArray messages(Long lastId) {
        long after = lastId == null ? 0 : lastId;
        long now = System.currentTimeMillis() / 1000;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("messages")) {
            if (e.getAsJsonObject().get("id").getAsLong() > after) found.add(e.getAsJsonObject());
        }
        found.sort(Comparator.comparingLong(m -> m.get("id").getAsLong()));
        JsonArray out = new JsonArray();
        for (JsonObject m : found) {
            JsonObject msg = pick(m, "id", "type", "title", "message", "url", "iconurl", "imageurl");
            msg.addProperty("starttime", now + m.get("start_offset").getAsLong());
            msg.addProperty("endtime", now + m.get("end_offset").getAsLong());
            out.add(msg);
        }
        return out;
    }

    private JsonObject track(JsonElement actions) {
        if (actions == null || !actions.isJsonArray()) return success(false);
        synchronized (events) {
            for (JsonElement e : actions.getAsJsonArray()) events.add(GSON.toJson(e));
        }
        return success(true);
    }

    private boolean validFeedback(JsonObject body) {
        String content = str(body, "content");
        String type = str(body, "feedback_type");
        String contact = str(body, "contact");
        int length = content == null ? 0 : content.trim().length();
        return length >= 5 && length <= 1000
                && type != null && data.getAsJsonObject("feedback_types").has(type)
                && contact != null && !contact.isBlank();
    }

    private JsonObject selfUpdate(Long installed) {
        JsonObject latest = data.getAsJsonObject("self_update");
        JsonObject out = new JsonObject();
        if (installed != null && installed < latest.get("version_code").getAsLong()) {
            out.addProperty("update", true);
            out.add("version_code", latest.get("version_code"));
            out.add("version_name", latest.get("version_name"));
            out.addProperty("url", url(latest.get("url").getAsString()));
            out.add("description", latest.get("description"));
        } else {
            out.addProperty("update", false);
            out.addProperty("message", "You are using the latest version.");
        }
        return out;
    }

    // ---- files ----

    /**
     * A placeholder of the configured size (a text line naming the app, then filler bytes), sent
     * in chunks with short pauses so progress and pause can be seen; "Range: bytes=N-[M]" gives 206.
     */
    private void sendApk(HttpExchange ex, String appId) throws IOException {
        JsonObject dl = data.getAsJsonObject("download");
        byte[] apk = new byte[dl.get("apk_bytes").getAsInt()];
        byte[] head = ("Placeholder APK of " + appId + " from the market stand-in.\n").getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < apk.length; i++) apk[i] = i < head.length ? head[i] : (byte) (i * 31 + appId.hashCode());
        int from = 0, to = apk.length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("ETag", "\"" + appId + "-" + apk.length + "\"");
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        if (m != null && m.matches()) {
            from = Integer.parseInt(m.group(1));
            if (!m.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(m.group(2)));
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + apk.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + apk.length);
        }
        int code = m != null && m.matches() ? 206 : 200;
        int length = to - from + 1;
        ex.sendResponseHeaders(code, length);
        OutputStream out = ex.getResponseBody();
        int chunk = dl.get("chunk_bytes").getAsInt();
        long delay = dl.get("chunk_delay_ms").getAsLong();
        for (int at = from; at <= to; at += chunk) {
            out.write(apk, at, Math.min(chunk, to + 1 - at));
            out.flush();
            if (at + chunk <= to) pause(delay);
        }
    }

    /** A 96x96 PNG of one colour taken from the name's hash. */
    static byte[] png(String name) throws IOException {
        int size = 96, rgb = name.hashCode() | 0x404040;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                z.write(0); // filter: none
                for (int x = 0; x < size; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(ihdr);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB, no interlace
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.writeInt(body.length);
        out.write(t);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }

    /** The page a push message links to. */
    private static byte[] page(String name) {
        return ("<!DOCTYPE html><html><head><title>" + name + "</title></head><body><h1>" + name
                + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    // ---- helpers ----

    private List<JsonObject> apps() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("apps")) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject app(String appId) {
        for (JsonObject app : apps()) if (str(app, "app_id").equals(appId)) return app;
        return null;
    }

    /** The AppInfoBean fields of a catalogue entry, with absolute URLs. */
    private JsonObject appInfo(JsonObject app) {
        JsonObject out = pick(app, APP_FIELDS);
        out.addProperty("logo_url", url(str(app, "logo_url")));
        out.addProperty("download_url", url(str(app, "download_url")));
        return out;
    }

    /** Copies the given keys that are present; keys ending in "url" become absolute URLs. */
    private JsonObject pick(JsonObject from, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (!from.has(k)) continue;
            out.add(k, k.endsWith("url") ? new JsonPrimitive(url(from.get(k).getAsString())) : from.get(k).deepCopy());
        }
        return out;
    }

    private String url(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) return path;
        return baseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** The name in dir + name + ext when it is a plain file name, else null. */
    private static String file(String path, String dir, String ext) {
        if (!path.startsWith(dir) || !path.endsWith(ext) || path.length() <= dir.length() + ext.length()) return null;
        String name = path.substring(dir.length(), path.length() - ext.length());
        return NAME.matcher(name).matches() ? name : null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    /** A number posted as a JSON number or a decimal string; null if absent or not a number. */
    private static Long num(JsonElement e) {
        try {
            return e != null && e.isJsonPrimitive() ? Long.parseLong(e.getAsString().trim()) : null;
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    private static JsonObject success(boolean ok) {
        JsonObject o = new JsonObject();
        o.addProperty("success", ok);
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static void sendJson(HttpExchange ex, int code, JsonElement json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }
}
