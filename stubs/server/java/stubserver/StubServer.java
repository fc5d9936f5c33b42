/*
 * Stand-in for the app's outside servers (book API, news feed, ad platform, images, pages and
 * downloads), which can't be had here. One small HTTP server on 127.0.0.1:80 computes every answer
 * from stubs/server/data.json; stubs/hosts points the hosts the app names at it.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class StubServer {
    private static final String KEY = "stubserver.instance";
    private static final String CONFIGS_KEY = "stubserver.adConfigs";
    private static final int PAGE_SIZE = 10;
    private static final String COVER_BASE = "http://api.books.example/img/cover/";

    private final JSONObject data;

    private StubServer(JSONObject data) {
        this.data = data;
    }

    /** Starts the server once for this JVM (class loaders included); a running one is kept. */
    public static synchronized void start() throws Exception {
        if (System.getProperties().get(KEY) != null) {
            return;
        }
        System.setProperty("java.awt.headless", "true");
        String json = new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), StandardCharsets.UTF_8);
        StubServer stub = new StubServer(new JSONObject(json));
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (BindException e) {
            throw new IllegalStateException("port 80 is taken", e);
        }
        server.createContext("/", stub::handle);
        server.start();
        System.getProperties().put(KEY, server);
    }

    public static synchronized void stop() {
        Object server = System.getProperties().remove(KEY);
        if (server != null) {
            ((HttpServer) server).stop(0);
        }
    }

    /** Makes the ad platform answer these configs (a JSON array) instead of the data file's; null restores them. */
    public static void setAdConfigs(String json) {
        if (json == null) {
            System.clearProperty(CONFIGS_KEY);
        } else {
            System.setProperty(CONFIGS_KEY, json);
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in server on 127.0.0.1:80");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            Object body = route(path, query);
            if (body == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (body instanceof byte[]) {
                send(exchange, 200, path.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive", (byte[]) body);
            } else {
                String type = path.endsWith(".html") && path.startsWith("/page/") ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
                send(exchange, 200, type, body.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object route(String path, Map<String, String> q) throws Exception {
        switch (path) {
            case "/book/index.htm":
                return envelope(index(q));
            case "/book/recommend.htm":
                return envelope(toArray(top(filterChannel(q, b -> true)), 0, intOf(q, "count", 10)));
            case "/book/getList.htm":
                return envelope(list(q));
            case "/book/search.htm":
                return envelope(search(q));
            case "/book/bookChapter.htm":
                return envelope(chapters(q));
            case "/book/bookContent.htm":
                JSONObject content = content(q);
                return content == null ? null : envelope(content);
            case "/doc/static/news_adv.html":
            case "/doc/news_adv.htm":
                return new JSONObject().put("RC", 1).put("data", data.optJSONArray("news"));
            case "/adplat/config.htm":
                String configs = System.getProperty(CONFIGS_KEY);
                return new JSONObject().put("rc", 1).put("data", configs != null ? new JSONArray(configs) : data.optJSONArray("adConfigs"));
            case "/adplat/ads.htm":
                JSONArray ads = data.optJSONObject("ads").optJSONArray(q.getOrDefault("code", ""));
                return new JSONObject().put("rc", 1).put("data", ads == null ? new JSONArray() : ads);
        }
        if (path.startsWith("/img/cover/") || path.startsWith("/img/ad/")) {
            return png(path, path.startsWith("/img/cover/") ? 120 : 720, path.startsWith("/img/cover/") ? 160 : 300);
        }
        if (path.startsWith("/page/") && path.endsWith(".html")) {
            String name = path.substring(6, path.length() - 5);
            return "<html><head><title>" + name + "</title></head><body><h1>" + name
                    + "</h1><a href=\"http://cdn-ads.example/download/reader_plus.apk\">下载</a></body></html>";
        }
        if (path.startsWith("/download/") && path.endsWith(".apk")) {
            String apk = data.optJSONObject("downloads").optString(path.substring(10, path.length() - 4), null);
            return apk == null ? null : Files.readAllBytes(new File(apk).toPath());
        }
        return null;
    }

    private static JSONObject envelope(Object payload) throws Exception {
        return new JSONObject().put("rc", 1).put("msg", 0).put("data", payload);
    }

    private List<JSONObject> books() {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = data.optJSONArray("books");
        for (int i = 0; i < all.length(); i++) {
            list.add(all.optJSONObject(i));
        }
        return list;
    }

    private List<JSONObject> filterChannel(Map<String, String> q, Predicate<JSONObject> rule) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject book : books()) {
            if ((!q.containsKey("channel") || book.optInt("channel") == Integer.parseInt(q.get("channel"))) && rule.test(book)) {
                list.add(book);
            }
        }
        return list;
    }

    /** "top" order: hot descending, then bookId ascending. */
    private static List<JSONObject> top(List<JSONObject> list) {
        list.sort(Comparator.comparingInt((JSONObject b) -> -b.optInt("hot")).thenComparingInt(b -> b.optInt("bookId")));
        return list;
    }

    private static List<JSONObject> latest(List<JSONObject> list) {
        list.sort(Comparator.comparing((JSONObject b) -> b.optString("updated")).reversed());
        return list;
    }

    private JSONObject index(Map<String, String> q) throws Exception {
        List<JSONObject> all = top(filterChannel(q, b -> true));
        return new JSONObject()
                .put("hotRec", toArray(all, 0, 4))
                .put("like", toArray(all, 4, 6))
                .put("quality", toArray(top(filterChannel(q, b -> b.optBoolean("free"))), 0, 4))
                .put("finBooks", toArray(latest(filterChannel(q, b -> b.optInt("progress") == 1)), 0, 4));
    }

    private JSONArray list(Map<String, String> q) throws Exception {
        List<JSONObject> books;
        switch (intOf(q, "type", 0)) {
            case 1:
                books = top(filterChannel(q, b -> true));
                break;
            case 5:
                books = latest(filterChannel(q, b -> b.optInt("progress") == 1));
                break;
            case 6:
                books = top(filterChannel(q, b -> b.optInt("progress") == 2));
                break;
            case 7:
                String cate = q.getOrDefault("firstCate", "");
                books = top(filterChannel(q, b -> b.optString("firstCate").equals(cate)));
                break;
            default:
                books = new ArrayList<>();
        }
        return page(books, intOf(q, "page", 1));
    }

    private JSONArray search(Map<String, String> q) throws Exception {
        String keyword = q.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
        if (keyword.isEmpty()) {
            return new JSONArray();
        }
        List<JSONObject> hits = top(filterChannel(new HashMap<>(), b -> {
            for (String key : new String[]{"name", "author", "firstCate", "secondCate", "description", "keyword"}) {
                if (b.optString(key).toLowerCase(Locale.ROOT).contains(keyword)) {
                    return true;
                }
            }
            return false;
        }));
        return page(hits, intOf(q, "page", 1));
    }

    private JSONObject find(Map<String, String> q) {
        for (JSONObject book : books()) {
            if (String.valueOf(book.optInt("bookId")).equals(q.get("bookId"))) {
                return book;
            }
        }
        return null;
    }

    private JSONArray chapters(Map<String, String> q) throws Exception {
        JSONArray list = new JSONArray();
        JSONObject book = find(q);
        JSONArray chapters = book == null ? new JSONArray() : book.optJSONArray("chapters");
        for (int i = 0; i < chapters.length(); i++) {
            list.put(new JSONObject().put("bookId", book.optInt("bookId")).put("chapterId", i + 1)
                    .put("title", chapters.optJSONObject(i).optString("title"))
                    .put("updateTime", chapters.optJSONObject(i).optString("updateTime")));
        }
        return list;
    }

    private JSONObject content(Map<String, String> q) throws Exception {
        JSONObject book = find(q);
        int chapterId = intOf(q, "chapterId", 0);
        if (book == null || chapterId < 1 || chapterId > book.optJSONArray("chapters").length()) {
            return null;
        }
        JSONObject chapter = book.optJSONArray("chapters").optJSONObject(chapterId - 1);
        String text = chapter.optString("content");
        return new JSONObject().put("bookId", book.optInt("bookId")).put("chapterId", chapterId)
                .put("title", chapter.optString("title")).put("content", text).put("wordCount", text.length());
    }

    private static JSONArray page(List<JSONObject> books, int page) throws Exception {
        return toArray(books, (page - 1) * PAGE_SIZE, PAGE_SIZE);
    }

    private static JSONArray toArray(List<JSONObject> books, int from, int count) throws Exception {
        JSONArray array = new JSONArray();
        for (int i = Math.max(from, 0); i < books.size() && i < from + count; i++) {
            array.put(toBook(books.get(i)));
        }
        return array;
    }

    /** The book object of the API, computed from a data book. */
    private static JSONObject toBook(JSONObject b) throws Exception {
        JSONArray chapters = b.optJSONArray("chapters");
        int words = 0;
        for (int i = 0; i < chapters.length(); i++) {
            words += chapters.optJSONObject(i).optString("content").length();
        }
        int n = chapters.length();
        return new JSONObject()
                .put("id", (long) b.optInt("bookId"))
                .put("bookId", b.optInt("bookId"))
                .put("name", b.optString("name"))
                .put("author", b.optString("author"))
                .put("description", b.optString("description"))
                .put("keyword", b.optString("keyword"))
                .put("firstCate", b.optString("firstCate"))
                .put("secondCate", b.optString("secondCate"))
                .put("cover", b.optString("cover", COVER_BASE + b.optInt("bookId") + ".png"))
                .put("wordCount", words >= 10000 ? words / 10000 + "万字" : words + "字")
                .put("channel", b.optInt("channel"))
                .put("chptCount", n)
                .put("lastChptId", n)
                .put("lastChptTitle", n == 0 ? "" : chapters.optJSONObject(n - 1).optString("title"))
                .put("type", b.optInt("type"))
                .put("progress", b.optInt("progress"));
    }

    private static byte[] png(String path, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        float hue = (path.hashCode() & 0xffff) / 65535f;
        int rgb = Color.HSBtoRGB(hue, 0.45f, 0.85f);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String raw) throws Exception {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static int intOf(Map<String, String> q, String key, int fallback) {
        try {
            return Integer.parseInt(q.get(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
