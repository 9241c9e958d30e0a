/*
 * Stand-in for the maker's backend (the server com.zsxf.framework talks to), with the article site
 * (SiteHandler) on the same port. POST /api/<endpoint> takes the request bean as JSON and answers
 * {"code","msg",...} from the data file named by the setting "standin.data" (default
 * stubs/standin/backend.json): config keys, ad placements, video classes and their entries,
 * products, coupons, user accounts, allowances and small HTML pages (GET /api/page/<name>).
 * "code" "0" is success; any other code comes with a msg. Config values that are root-relative
 * addresses ("/api/page/faq") are answered on this server's own address. Sign-in tokens, feedback,
 * collects and redeemed coupon codes are kept in memory while it runs. Payments are never taken.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class StandInServer {
    private static JsonObject data;
    /** Issued token -> the account it was issued for. */
    private static final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    /** Sent feedback, newest last. */
    private static final JsonArray feedback = new JsonArray();
    /** Sent likes/collects. */
    private static final JsonArray collects = new JsonArray();
    /** Coupon codes already redeemed. */
    private static final JsonArray redeemed = new JsonArray();
    private static final AtomicLong orders = new AtomicLong();

    public static HttpServer start(int port) throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get(System.getProperty("standin.data", "stubs/standin/backend.json")), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", StandInServer::handle);
        server.createContext("/", new SiteHandler());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.getInteger("standin.port", 18080));
        System.out.println("stand-in backend on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static void handle(HttpExchange ex) throws IOException {
        String endpoint = ex.getRequestURI().getPath().substring("/api/".length());
        String type = "application/json; charset=utf-8";
        String body;
        int status = 200;
        if (endpoint.startsWith("page/")) {
            JsonElement page = data.getAsJsonObject("pages").get(endpoint.substring(5));
            body = page == null ? "not found" : page.getAsString();
            status = page == null ? 404 : 200;
            type = "text/html; charset=utf-8";
        } else {
            JsonObject req;
            try (Reader r = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
                JsonElement e = JsonParser.parseReader(r);
                req = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                req = new JsonObject();
            }
            synchronized (StandInServer.class) {
                body = answer(endpoint, req, "http://127.0.0.1:" + ex.getLocalAddress().getPort()).toString();
            }
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject answer(String endpoint, JsonObject req, String base) {
        JsonObject user = tokens.get(s(req, "token"));
        switch (endpoint) {
            case "config": {
                JsonArray list = new JsonArray();
                JsonElement v = data.getAsJsonObject("config").get(s(req, "keyword"));
                if (v != null) {
                    JsonObject item = v.isJsonObject() ? v.getAsJsonObject().deepCopy() : new JsonObject();
                    if (!v.isJsonObject()) item.add("configValue", v);
                    for (Map.Entry<String, JsonElement> e : item.entrySet()) {
                        String text = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : "";
                        if (text.startsWith("/")) e.setValue(new JsonPrimitive(base + text));
                    }
                    item.addProperty("configKey", s(req, "keyword"));
                    list.add(item);
                }
                return ok("data", list);
            }
            case "ad": {
                JsonObject ad = find("ads", "adType", s(req, "adType"));
                return ad == null ? err("1", "没有广告位") : ok("data", ad);
            }
            case "video/list":
                return page(filter("videos", "categoryId", s(req, "categoryId")), req);
            case "video/ext":
                return page(filter("videoExt", "videoId", s(req, "videoId")), req);
            case "video/play": {
                JsonObject v = find("videoExt", "sourceLink", s(req, "sourceLink"));
                return v == null || !v.has("playUrl") ? err("1", "找不到视频") : ok("data", v.get("playUrl"));
            }
            case "video/collect":
                if (s(req, "videoId").isEmpty()) return err("1", "缺少视频");
                collects.add(req);
                return ok(null, null);
            case "login":
                for (JsonElement e : data.getAsJsonArray("users")) {
                    JsonObject u = e.getAsJsonObject();
                    if (s(u, "mobile").equals(s(req, "mobile")) && s(u, "password").equals(s(req, "password"))) {
                        String token = UUID.randomUUID().toString();
                        tokens.put(token, u);
                        return ok("data", new JsonPrimitive(token));
                    }
                }
                return err("1", "手机号或密码错误");
            case "user/info": {
                if (user == null) return err("401", "请先登录");
                JsonObject info = new JsonObject();
                for (String k : new String[]{"userName", "avatar", "userType", "endDate"}) info.addProperty(k, s(user, k));
                return ok("data", info);
            }
            case "user/logoff":
                if (user == null) return err("401", "请先登录");
                tokens.values().removeIf(u -> u == user);
                data.getAsJsonArray("users").remove(user);
                return ok(null, null);
            case "user/function": {
                if (user == null) return err("401", "请先登录");
                JsonElement f = data.getAsJsonObject("functions").get(s(req, "productCode"));
                return f == null ? err("1", "没有该功能") : ok("data", f);
            }
            case "feedback/add": {
                if (s(req, "feed_back").isEmpty()) return err("1", "意见描述不能为空");
                JsonObject f = new JsonObject();
                for (String k : new String[]{"imei", "token", "phone_num", "feed_back"}) f.addProperty(k, s(req, k));
                f.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                feedback.add(f);
                return ok(null, null);
            }
            case "feedback/list": {
                JsonArray mine = new JsonArray();
                for (int i = feedback.size() - 1; i >= 0; i--) {
                    JsonObject f = feedback.get(i).getAsJsonObject();
                    if (s(f, "imei").equals(s(req, "imei")) || (!s(req, "token").isEmpty() && s(f, "token").equals(s(req, "token")))) mine.add(f);
                }
                return page(mine, req);
            }
            case "coupon":
                if (redeemed.contains(req.get("coupon"))) return err("1", "兑换码已使用");
                if (!data.getAsJsonArray("coupons").contains(req.get("coupon"))) return err("1", "兑换码无效");
                redeemed.add(req.get("coupon"));
                return err("0", "兑换成功");
            case "product/list":
                return ok("data", filter("products", "useType", s(req, "useType")));
            case "mobile/check":
                if (!s(req, "mobile").matches("1\\d{10}")) return err("1", "请填写正确的手机号码");
                return find("products", "productId", s(req, "productId")) == null ? err("1", "商品不存在") : ok(null, null);
            case "order": {
                if (find("products", "productId", s(req, "productId")) == null) return err("1", "商品不存在");
                JsonObject o = new JsonObject();
                String no = "SI" + orders.incrementAndGet();
                o.addProperty("outTradeNo", no);
                o.addProperty("prepayid", no);
                o.addProperty("mwebUrl", "1".equals(s(req, "payType")) ? base + "/api/page/pay" : "");
                o.addProperty("payDomain", base);
                return ok("data", o);
            }
            default:
                return err("404", "unknown endpoint " + endpoint);
        }
    }

    /** Text of o's field k; "" when absent or null. */
    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonArray filter(String table, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(table)) {
            if (s(e.getAsJsonObject(), field).equals(value)) out.add(e);
        }
        return out;
    }

    private static JsonObject find(String table, String field, String value) {
        JsonArray list = filter(table, field, value);
        return list.size() == 0 ? null : list.get(0).getAsJsonObject();
    }

    /** Page pageIndex (from 1) of pageSize rows, with the total count as text. */
    private static JsonObject page(JsonArray all, JsonObject req) {
        int size = s(req, "pageSize").isEmpty() ? 10 : Integer.parseInt(s(req, "pageSize"));
        int index = s(req, "pageIndex").isEmpty() ? 1 : Integer.parseInt(s(req, "pageIndex"));
        JsonArray rows = new JsonArray();
        for (int i = (index - 1) * size; i >= 0 && i < all.size() && i < index * size; i++) rows.add(all.get(i));
        JsonObject r = ok("rows", rows);
        r.addProperty("total", String.valueOf(all.size()));
        return r;
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject r = err("0", "success");
        if (key != null) r.add(key, value);
        return r;
    }

    private static JsonObject err(String code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }
}
