// Stand-in for the app's servers: the API hosts (http, port 8080), the portal, city and credit sites
// (https, port 443), the statistics log and the images and files they name. In memory, seeded from
// stubs/server/seed.json; stubs/hosts points the names here, stubs/server/stubs.jks holds the key.
// A device's first push registration sets up, as a push gateway does, its persistent session on the
// broker (push-gateway.example:18080, client id = device token), subscribed to its topic device/<token>.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public final class StubServer {
    private static final String DIR = "stubs/server/";
    private static final String PASS = "changeit";
    private static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RND = new SecureRandom();
    private static final Pattern LIST = Pattern.compile("user/(protrait/experience|protrait|friend/protrait)/list/(\\d+)/(\\d+)");
    private static final Pattern STORES = Pattern.compile("store/([^/]+)/list");
    private static final Pattern IMG = Pattern.compile("/PLStatus/img/(goods|goods_desc|store|portrait)/([^/]+)\\.png");
    private static final Pattern ZIP = Pattern.compile("/PLStatus/files/portrait/([^/]+)\\.zip");

    private static String host, files;
    private static Map<String, Object> pay;
    private static List<Map<String, Object>> cities, stores, goods, portraits;
    private static final Map<String, Map<String, Object>> users = new LinkedHashMap<>(), orders = new LinkedHashMap<>();
    private static final Map<String, Set<String>> friends = new HashMap<>();
    private static final List<Map<String, Object>> addresses = new ArrayList<>();
    private static final List<Map<String, String>> events = new ArrayList<>();
    private static final Map<String, String> codes = new HashMap<>(), tokens = new HashMap<>(), jpush = new HashMap<>();
    private static final Map<String, Integer> credits = new HashMap<>();
    private static final Map<String, Map<String, Object>> devices = new HashMap<>();
    private static int seq = 1000;

    private StubServer() {
    }

    /** Starts the servers once per JVM (each Robolectric sandbox loads its own copy of this class). */
    public static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperty("stubs.server") != null) return;
            try {
                load();
                // the JDK's own providers: a Robolectric run may put Conscrypt first
                KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
                try (InputStream in = new FileInputStream(DIR + "stubs.jks")) {
                    ks.load(in, PASS.toCharArray());
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
                kmf.init(ks, PASS.toCharArray());
                SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
                ssl.init(kmf.getKeyManagers(), null, null);
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
                HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                for (HttpServer s : new HttpServer[]{http, https}) {
                    s.createContext("/", StubServer::handle);
                    s.setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "stub-server");
                        t.setDaemon(true);
                        return t;
                    }));
                }
                // the servers' dispatcher threads take the daemon flag of the thread that starts them
                Thread starter = new Thread(() -> {
                    http.start();
                    https.start();
                });
                starter.setDaemon(true);
                starter.start();
                starter.join();
            } catch (Exception e) {
                throw new IllegalStateException("stub server did not start", e);
            }
            System.setProperty("stubs.server", "started");
        }
    }

    // ---- read-back for tests (over HTTP, so that every sandbox sees the one running server) ----

    /** The SMS code last sent to this mobile, or null. */
    public static String smsCode(String mobile) {
        return (String) readBack("sms?mobile=" + enc(mobile), String.class);
    }

    /** How many shares the credit call counted for this user_id. */
    public static int creditShares(String userId) {
        return (Integer) readBack("credit?user_id=" + enc(userId), Integer.class);
    }

    /** The statistics events received, each as its request parameters. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> events() {
        return (List<Map<String, String>>) readBack("events", new TypeToken<List<Map<String, String>>>() {}.getType());
    }

    /** The push registration id kept for this clu_auth, or null. */
    public static String jpushRegistration(String cluAuth) {
        return (String) readBack("jpush?clu_auth=" + enc(cluAuth), String.class);
    }

    /** The push registration kept for this device token (user_id, status), or null. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> pushRegistration(String deviceToken) {
        return (Map<String, Object>) readBack("push?device_token=" + enc(deviceToken), Map.class);
    }

    private static Object readBack(String q, java.lang.reflect.Type type) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/stubs/" + q).openConnection();
            try (InputStream in = c.getInputStream()) {
                return G.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- seed ----

    @SuppressWarnings("unchecked")
    private static void load() throws Exception {
        Map<String, Object> seed = (Map<String, Object>) ints(G.fromJson(
                new String(Files.readAllBytes(Paths.get(DIR + "seed.json")), StandardCharsets.UTF_8), Map.class));
        host = (String) seed.get("host");
        files = (String) seed.get("files");
        pay = (Map<String, Object>) seed.get("pay");
        cities = (List<Map<String, Object>>) seed.get("cities");
        stores = (List<Map<String, Object>>) seed.get("stores");
        goods = (List<Map<String, Object>>) seed.get("goods");
        portraits = (List<Map<String, Object>>) seed.get("portraits");
        for (Map<String, Object> u : (List<Map<String, Object>>) seed.get("users")) users.put(s(u.get("id_user")), u);
        for (Map.Entry<String, Object> f : ((Map<String, Object>) seed.get("friends")).entrySet())
            friends.put(f.getKey(), new LinkedHashSet<>((List<String>) f.getValue()));
        for (Map<String, Object> o : (List<Map<String, Object>>) seed.get("orders")) orders.put(s(o.get("id_order")), o);
    }

    /** Gson reads every number as a double: whole ones become Integer. */
    @SuppressWarnings("unchecked")
    private static Object ints(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) return ((Double) o).intValue();
        if (o instanceof Map) ((Map<String, Object>) o).replaceAll((k, v) -> ints(v));
        if (o instanceof List) ((List<Object>) o).replaceAll(StubServer::ints);
        return o;
    }

    // ---- HTTP ----

    private static final class Req {
        String path, token;
        Map<String, List<String>> params = new LinkedHashMap<>();

        String p(String k) {
            List<String> v = params.get(k);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        /** A list parameter, comma separated. */
        List<String> list(String k) {
            List<String> out = new ArrayList<>();
            if (p(k) != null) for (String one : p(k).split(",")) if (!one.isEmpty()) out.add(one);
            return out;
        }

        Map<String, String> flat() {
            Map<String, String> m = new LinkedHashMap<>();
            params.forEach((k, v) -> m.put(k, v.get(0)));
            return m;
        }
    }

    private static final class Out {
        final int status;
        final String type;
        final byte[] body;

        Out(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static void handle(HttpExchange x) {
        Out out;
        try {
            Req r = new Req();
            r.path = x.getRequestURI().getPath();
            r.token = x.getRequestHeaders().getFirst("token");
            parse(x.getRequestURI().getRawQuery(), r.params);
            byte[] body = readAll(x.getRequestBody());
            if (body.length > 0) {
                Map<String, List<String>> form = new LinkedHashMap<>();
                parse(new String(body, StandardCharsets.UTF_8), form);
                r.params.putAll(form);
            }
            synchronized (StubServer.class) {
                out = route(r);
            }
            if (out == null) out = new Out(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            out = new Out(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        try {
            x.getResponseHeaders().set("Content-Type", out.type);
            x.sendResponseHeaders(out.status, out.body.length);
            try (OutputStream os = x.getResponseBody()) {
                os.write(out.body);
            }
        } catch (Exception ignored) {
            x.close();
        }
    }

    private static void parse(String s, Map<String, List<String>> into) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            into.computeIfAbsent(k, n -> new ArrayList<>()).add(v);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    private static Out json(Object o) {
        return new Out(200, "application/json; charset=utf-8", G.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Out cube(String code, String desc, Object data) {
        return json(m("retCode", code, "retDesc", desc, "data", data));
    }

    // ---- routes ----

    private static Out route(Req r) throws Exception {
        String p = r.path;
        Matcher mt;
        switch (p) {
            case "/stubs/sms":
                return json(codes.get(r.p("mobile")));
            case "/stubs/credit":
                return json(credits.getOrDefault(r.p("user_id"), 0));
            case "/stubs/events":
                return json(events);
            case "/stubs/jpush":
                return json(jpush.get(r.p("clu_auth")));
            case "/stubs/push":
                return json(devices.get(r.p("device_token")));
            case "/PLStatus/api/log/upload":
                if (r.p("service") == null) return json(m("result", "0")); // a log of no known kind is refused
                events.add(r.flat());
                return json(m("result", "1"));
            case "/app.php":
                return json("chengshi".equals(r.p("app")) ? m("code", "1", "data", host) : m("code", "0", "data", ""));
            case "/mobile/jpush.php":
                if (empty(r.p("clu_auth")) || empty(r.p("registration_id"))) return json(m("code", 0, "msg", "参数错误"));
                jpush.put(r.p("clu_auth"), r.p("registration_id"));
                return json(m("code", 1, "msg", "ok"));
            case "/mobile/creditapi.php":
                return credit(r);
            case "/mobile/alipay.php": {
                Map<String, Object> o = orders.get(r.p("orderid"));
                if (o == null) return json(m("code", "0", "msg", "订单不存在"));
                return json(m("code", "1", "msg", "", "data", aliOrder(o)));
            }
        }
        if ((mt = IMG.matcher(p)).matches()) return image(mt.group(1), mt.group(2));
        if ((mt = ZIP.matcher(p)).matches()) return portraitFile(mt.group(1));
        String api = p.startsWith("/PLStatus/api/") ? p.substring(14) : p.startsWith("/service/api/") ? p.substring(13) : null;
        if (api != null) return api(r, api);
        String type = r.p("type");
        if (r.p("order_no") != null && ("alipay".equals(type) || "weipay".equals(type))) {
            Map<String, Object> o = orders.get(r.p("order_no"));
            if ("alipay".equals(type))
                return json(o == null ? m("code", 0, "msg", "订单不存在") : m("code", 200, "msg", "", "data", aliOrder(o)));
            return o == null ? cube("201", "订单不存在", null) : cube("200", "", wxPay(o));
        }
        return page(p);
    }

    private static void gatewaySession(String device) throws Exception {
        MqttClient c = new MqttClient("tcp://push-gateway.example:18080", device, new MemoryPersistence());
        MqttConnectOptions o = new MqttConnectOptions();
        o.setCleanSession(false);
        c.connect(o);
        c.subscribe("device/" + device, 1);
        c.disconnect();
        c.close();
    }

    private static Out credit(Req r) throws Exception {
        String user = r.p("user_id"), time = r.p("time"), token = r.p("token");
        if (!"share".equals(r.p("action"))) return json(m("code", 0, "msg", "未知操作"));
        if (time == null || token == null || !token.equalsIgnoreCase(md5(user + "YOUR_TOKEN_SALT" + time)))
            return json(m("code", 0, "msg", "token错误"));
        credits.merge(user, 1, Integer::sum);
        return json(m("code", 1, "msg", "ok"));
    }

    private static Out page(String path) {
        String name = path.replaceAll(".*/", "").replaceAll("\\..*", "");
        String title = name.isEmpty() ? "页面" : name;
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p id=\"subtitle\">" + path + "</p></body></html>";
        return new Out(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static Out api(Req r, String a) throws Exception {
        Matcher mt;
        switch (a) {
            case "user/sendCode": {
                String mobile = r.p("mobile");
                if (empty(mobile)) return cube("201", "手机号为空", null);
                // The code is only stored, for smsCode(); no SMS is sent.
                codes.put(mobile, String.format("%06d", RND.nextInt(1000000)));
                return cube("200", "验证码已发送", null);
            }
            case "user/register": {
                String mobile = r.p("mobile"), code = r.p("smscode"), pass = r.p("password");
                if (userByMobile(mobile) != null) return cube("201", "该手机号已注册", null);
                if (empty(code) || !code.equals(codes.get(mobile))) return cube("201", "验证码错误", null);
                if (empty(pass)) return cube("201", "密码为空", null);
                codes.remove(mobile);
                String id = "U" + (++seq);
                users.put(id, m("password", pass, "mobile", mobile, "id_user", id, "avatar_image_url", "",
                        "pickname", s(r.p("pickname"))));
                return cube("200", "注册成功", null);
            }
            case "user/login": {
                Map<String, Object> u = userByMobile(r.p("mobile"));
                if (u == null || !String.valueOf(u.get("password")).equals(r.p("password")))
                    return cube("201", "手机号或密码错误", null);
                String token = hex(16);
                tokens.put(token, s(u.get("id_user")));
                return cube("200", "登录成功", m("token", token, "userinfo", u));
            }
            case "store/city/list":
                return cube("200", "", cities);
            case "push/register": {
                String device = r.p("device_token");
                if (empty(device)) return cube("201", "设备标识为空", null);
                if (!devices.containsKey(device)) gatewaySession(device);
                devices.put(device, m("user_id", r.p("user_id"), "status", r.p("status")));
                return cube("200", "注册成功", null);
            }
        }
        if ((mt = STORES.matcher(a)).matches()) {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> st : stores)
                if (mt.group(1).equals(st.get("city_code"))) {
                    Map<String, Object> o = new LinkedHashMap<>(st);
                    o.put("img_url", files + "/img/store/" + st.get("id_store") + ".png");
                    out.add(o);
                }
            return cube("200", "", out);
        }
        mt = LIST.matcher(a);
        boolean list = mt.matches();
        if (list && mt.group(1).equals("protrait/experience")) return portraits(r, mt, null);
        String uid = tokens.get(r.token);
        if (uid == null) return cube("204", "未登录或登录已过期", null);
        Set<String> mine = friends.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        if (list) {
            if (mt.group(1).equals("protrait")) return portraits(r, mt, uid);
            String friend = r.p("id_friend");
            if (!mine.contains(friend)) return cube("201", "不是好友", null);
            return portraits(r, mt, friend);
        }
        switch (a) {
            case "user/queryaddress":
                return cube("200", "", addressesOf(uid));
            case "user/addaddress": {
                String[] keys = {"receiver", "receiver_phone", "province", "city", "district", "street"};
                Map<String, Object> ad = m("id_address", "A" + (++seq), "id_user", uid);
                for (String k : keys) {
                    if (empty(r.p(k))) return cube("201", "地址信息不完整", null);
                    ad.put(k, r.p(k));
                }
                int def = "1".equals(r.p("isdefault")) ? 1 : 0;
                if (def == 1) for (Map<String, Object> o : addresses) if (uid.equals(o.get("id_user"))) o.put("isdefault", 0);
                ad.put("isdefault", def);
                addresses.add(ad);
                return cube("200", "添加成功", null);
            }
            case "goods/scan":
            case "goods/print": {
                int type = a.equals("goods/scan") ? 1 : 0;
                if (type == 0) {
                    Map<String, Object> pt = portrait(r.p("id_portrait"));
                    if (pt == null || !"P".equals(pt.get("ptype"))) return cube("201", "人像不存在", null);
                }
                List<Object> gs = new ArrayList<>();
                for (Map<String, Object> g : goods) if (((List<?>) g.get("types")).contains(type)) gs.add(goodsOut(g));
                return cube("200", "", m("goodsdetails", gs, "addresses", addressesOf(uid)));
            }
            case "sacanorder/save":
                return saveOrder(r, uid);
            case "order/pay": {
                Map<String, Object> o = orders.get(r.p("id_order"));
                if (o == null || !uid.equals(o.get("id_user"))) return cube("201", "订单不存在", null);
                String way = r.p("payment_way");
                if (!"1".equals(way) && !"2".equals(way)) return cube("201", "支付方式错误", null);
                return cube("200", "", "1".equals(way) ? aliOrder(o) : wxPay(o));
            }
            case "user/friend/list":
                return cube("200", "", friendItems(uid, new ArrayList<>(mine)));
            case "user/friend/add": {
                List<String> ids = new ArrayList<>(r.list("id_friends"));
                for (String mobile : r.list("mobiles")) {
                    Map<String, Object> u = userByMobile(mobile);
                    if (u != null) ids.add(s(u.get("id_user")));
                }
                int added = 0;
                for (String id : ids) if (users.containsKey(id) && !id.equals(uid) && mine.add(id)) added++;
                if (added == 0) return cube("201", "没有可添加的用户", null);
                return cube("200", "添加成功", friendItems(uid, new ArrayList<>(mine)));
            }
            case "user/friend/delete":
                if (!mine.remove(r.p("id_friend"))) return cube("201", "好友不存在", null);
                return cube("200", "删除成功", friendItems(uid, new ArrayList<>(mine)));
        }
        return null;
    }

    private static Out saveOrder(Req r, String uid) {
        List<String> ids = r.list("id_goods_detail");
        String store = r.p("id_store"), address = r.p("id_address");
        if (ids.isEmpty()) return cube("201", "没有选择商品", null);
        if (empty(store) && empty(address)) return cube("201", "门店和地址都为空", null);
        if (!empty(store) && stores.stream().noneMatch(s -> store.equals(s.get("id_store")))) return cube("201", "门店不存在", null);
        if (!empty(address) && addresses.stream().noneMatch(ad -> address.equals(ad.get("id_address")) && uid.equals(ad.get("id_user"))))
            return cube("201", "地址不存在", null);
        int amount = 0;
        StringBuilder subject = new StringBuilder();
        for (String id : ids) {
            Map<String, Object> d = null, g = null;
            for (Map<String, Object> gg : goods)
                for (Map<String, Object> dd : details(gg)) if (id.equals(dd.get("id_goods_detail"))) { d = dd; g = gg; }
            if (d == null) return cube("201", "商品不存在", null);
            amount += (Integer) d.get("price");
            subject.append(subject.length() > 0 ? "+" : "").append(g.get("goods_title")).append(d.get("description"));
        }
        String id = "O" + (++seq);
        orders.put(id, m("id_order", id, "id_user", uid, "subject", subject.toString(), "payment_amount", amount));
        return cube("200", "下单成功", id);
    }

    private static Out portraits(Req r, Matcher mt, String owner) {
        int page = Integer.parseInt(mt.group(2)), size = Integer.parseInt(mt.group(3));
        String parent = r.p("parent_id");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> pt : portraits) {
            boolean under = empty(parent) ? empty(s(pt.get("parent_id"))) : parent.equals(pt.get("parent_id"));
            // a folder's children are listed whoever owns the folder; the top level by owner
            boolean mineOrPublic = owner == null ? !empty(parent) || empty(s(pt.get("id_user"))) : owner.equals(pt.get("id_user"));
            if (under && mineOrPublic) all.add(portraitOut(pt));
        }
        int from = Math.min(all.size(), (page - 1) * size), to = Math.min(all.size(), page * size);
        return cube("200", "", all.subList(from, to));
    }

    private static Map<String, Object> portraitOut(Map<String, Object> pt) {
        String id = s(pt.get("id_portrait"));
        Map<String, Object> o = new LinkedHashMap<>(pt);
        o.put("portrait_pre_url", files + "/img/portrait/" + id + ".png");
        if ("P".equals(pt.get("ptype"))) o.put("unity_portrait_url", files + "/files/portrait/" + id + ".zip");
        return o;
    }

    private static Map<String, Object> portrait(String id) {
        for (Map<String, Object> pt : portraits) if (pt.get("id_portrait").equals(id)) return pt;
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> details(Map<String, Object> g) {
        return (List<Map<String, Object>>) g.get("goodsdetail");
    }

    private static Map<String, Object> goodsOut(Map<String, Object> g) {
        String id = s(g.get("id_goods"));
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> d : details(g)) {
            Map<String, Object> o = new LinkedHashMap<>(d);
            o.put("id_goods", id);
            rows.add(o);
        }
        return m("goods", m("goods_icon", files + "/img/goods/" + id + ".png", "goods_title", g.get("goods_title"),
                "goods_desc_image_url", files + "/img/goods_desc/" + id + ".png", "id_goods", id), "goodsdetail", rows);
    }

    private static List<Map<String, Object>> addressesOf(String uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> ad : addresses) if (uid.equals(ad.get("id_user"))) out.add(ad);
        // the default first, then the newest
        out.sort(Comparator.comparing((Map<String, Object> ad) -> -(Integer) ad.get("isdefault"))
                .thenComparing(ad -> -Integer.parseInt(s(ad.get("id_address")).substring(1))));
        return out;
    }

    private static List<Object> friendItems(String uid, List<String> ids) {
        Set<String> mine = friends.get(uid);
        List<Object> out = new ArrayList<>();
        for (String id : new LinkedHashSet<>(ids)) {
            Map<String, Object> u = users.get(id);
            if (u == null || id.equals(uid)) continue;
            String nick = empty(s(u.get("pickname"))) ? s(u.get("mobile")) : s(u.get("pickname"));
            out.add(m("id_user", id, "isfriendly", mine.contains(id) ? 1 : 0, "mobile", u.get("mobile"),
                    "nickname", nick, "pickname", u.get("pickname")));
        }
        return out;
    }

    private static Map<String, Object> userByMobile(String mobile) {
        for (Map<String, Object> u : users.values()) if (u.get("mobile").equals(mobile)) return u;
        return null;
    }

    // ---- payment requests ----

    private static String aliOrder(Map<String, Object> o) throws Exception {
        String c = "partner=\"" + pay.get("ali_partner") + "\"&seller_id=\"" + pay.get("ali_seller") + "\"&out_trade_no=\""
                + o.get("id_order") + "\"&subject=\"" + o.get("subject") + "\"&body=\"" + o.get("subject") + "\"&total_fee=\""
                + String.format(Locale.ROOT, "%.2f", ((Number) o.get("payment_amount")).doubleValue())
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        return c + "&sign=\"" + md5(c + pay.get("ali_key")) + "\"&sign_type=\"MD5\"";
    }

    private static Map<String, Object> wxPay(Map<String, Object> o) throws Exception {
        // The prepay id is made up here; WeChat pay issues it from a unified order call.
        String prepay = "wx" + now() + hex(8), nonce = hex(16);
        long ts = System.currentTimeMillis() / 1000;
        String sign = md5("appid=" + pay.get("wx_appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + pay.get("wx_partnerid") + "&prepayid=" + prepay + "&timestamp=" + ts + "&key=" + pay.get("wx_key")).toUpperCase(Locale.ROOT);
        return m("appid", pay.get("wx_appid"), "partnerid", pay.get("wx_partnerid"), "prepayid", prepay, "noncestr", nonce,
                "timestamp", ts, "sign", sign, "paysign", sign);
    }

    // ---- images and files ----

    private static Out image(String kind, String id) throws Exception {
        boolean known;
        switch (kind) {
            case "store":
                known = stores.stream().anyMatch(st -> id.equals(st.get("id_store")));
                break;
            case "portrait":
                known = portrait(id) != null;
                break;
            default:
                known = goods.stream().anyMatch(g -> id.equals(g.get("id_goods")));
        }
        if (!known) return null;
        BufferedImage img = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color((kind + id).hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 300, 400);
        g.setColor(Color.WHITE);
        g.fillOval(90, 60, 120, 120);
        g.dispose();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return new Out(200, "image/png", b.toByteArray());
    }

    private static Out portraitFile(String id) throws Exception {
        Map<String, Object> pt = portrait(id);
        if (pt == null || !"P".equals(pt.get("ptype"))) return null;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            z.putNextEntry(new ZipEntry(id + ".txt"));
            z.write((id + " " + pt.get("title")).getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return new Out(200, "application/zip", b.toByteArray());
    }

    // ---- small helpers ----

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String s(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date());
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
