/*
 * Stand-in for the company backend of com.weldavio.ywphone, which cannot be had here: a small
 * in-memory HTTP server (JDK HttpServer + Gson) that answers every Constant.API path with
 * {"code":0,"msg":"...","data":...} and does the work itself: SMS-code and WeChat sign-in, tokens,
 * balances, per-call charging and per-session deductions, consumption and order records, feedback,
 * uploads, plain one-colour PNGs for the banners and flags. Static data (countries, languages,
 * voices, fees, goods, banners, version, pages) comes from data.json beside this class. The SMS
 * gateway is a stand-in that prints each code to stdout; payments stay unpaid and only a test's own
 * call (markPaid, credit) adds to a balance.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.AESDecrypt;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class BackendServer implements HttpHandler {

    private static final int PAGE_SIZE = 10;
    /** Seconds one ChargingPoint tick of a call pays for. */
    private static final int CALL_TICK_SEC = 10;
    /** Seconds of recorded audio one CycleDeduction of a session pays for. */
    private static final int SESSION_CYCLE_SEC = 9;
    /** Upload bucket; the OSS SDK puts it first in the path of a localhost endpoint: PUT /bucket/key. */
    private static final String BUCKET = "ywphone";
    private static final String LOW_BALANCE = "余额不足";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Balances are kept in hundredths of a point. */
    private static class User {
        long id;
        String countryCode = "";
        String phone = "";
        String wxCode;
        long vipPoint;
        long commonPoint;
        LocalDateTime vipUntil;
    }

    /** A call or a face-to-face session, charged in fixed steps. */
    private static class Usage {
        long id;
        User user;
        String type;
        boolean call;
        long fee;
        int stepSec;
        long cost;
        int sec;
        String createdAt;
        boolean paused;
        boolean closed;
    }

    private static class Order {
        String orderNo;
        User user;
        JsonObject goods;
        String createdAt;
        boolean paid;
    }

    /** Thrown for a per-user API called without a valid token. */
    private static class Unauthorized extends RuntimeException {
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final List<HttpServer> servers = new ArrayList<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Long, Usage> usages = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long nextId = 1000;

    private BackendServer() {
        data = JsonParser.parseReader(new InputStreamReader(
                BackendServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts a server on localhost; port 0 picks a free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer();
        server.listen(port);
        return server;
    }

    /** Args: ports (default 8848); every port serves the same data, e.g. "8848 8849 8850" for all lines. */
    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8848);
        for (int i = 1; i < args.length; i++) {
            server.listen(Integer.parseInt(args[i]));
        }
        for (HttpServer s : server.servers) {
            System.out.println("Backend stand-in listening on http://localhost:" + s.getAddress().getPort());
        }
    }

    private void listen(int port) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        s.createContext("/", this);
        s.start();
        servers.add(s);
    }

    public int getPort() {
        return servers.get(0).getAddress().getPort();
    }

    public String getUrl() {
        return "http://localhost:" + getPort();
    }

    public void stop() {
        for (HttpServer s : servers) {
            s.stop(0);
        }
    }

    // ---- test hooks ----

    /** The last SMS code sent to this phone number, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Marks the order paid and credits its goods to the buyer. */
    public synchronized void markPaid(String orderNo) {
        Order order = orders.get(orderNo);
        if (order == null) {
            throw new IllegalArgumentException("no order " + orderNo);
        }
        if (order.paid) {
            return;
        }
        order.paid = true;
        order.createdAt = now();
        long points = Math.round(order.goods.get("points").getAsDouble() * 100);
        if (order.goods.get("type").getAsInt() == 1) {
            LocalDateTime from = vip(order.user) ? order.user.vipUntil : LocalDateTime.now();
            order.user.vipUntil = from.plusDays(order.goods.get("days").getAsInt());
            order.user.vipPoint += points;
        } else {
            order.user.commonPoint += points;
        }
    }

    /** The number of the order placed last, or null. */
    public synchronized String lastOrderNo() {
        String last = null;
        for (String orderNo : orders.keySet()) {
            last = orderNo;
        }
        return last;
    }

    /** Adds general points to the user with this phone number. */
    public synchronized void credit(String phone, double points) {
        for (User u : users) {
            if (u.phone.equals(phone)) {
                u.commonPoint += Math.round(points * 100);
                return;
            }
        }
        throw new IllegalArgumentException("no user " + phone);
    }

    /** Sets what the version check answers: installed builds below minBuild must update, below build may. */
    public synchronized void setVersion(int minBuild, int build) {
        data.add("version", gson.toJsonTree(map("minBuild", minBuild, "build", build)));
    }

    /** Feedback received so far: userId, email, content, imageUrl, createdAt. */
    public synchronized List<JsonObject> getFeedback() {
        return new ArrayList<>(feedback);
    }

    // ---- HTTP ----

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        try {
            if (path.startsWith("/" + BUCKET + "/")) {
                oss(ex, path);
            } else if (path.startsWith("/flag/") || path.startsWith("/oss/")) {
                placeholder(ex, path);
            } else if (path.startsWith("/page/")) {
                htmlPage(ex, path.substring(6).replace(".html", ""));
            } else if (path.equals("/")) {
                send(ex, 200, "text/plain", "ywphone backend stand-in".getBytes(StandardCharsets.UTF_8));
            } else {
                Object answer = api(ex, path, params(ex));
                if (answer == null) {
                    send(ex, 404, "{\"code\":404,\"message\":\"no such API\"}");
                } else {
                    send(ex, 200, gson.toJson(answer));
                }
            }
        } catch (Unauthorized e) {
            send(ex, 401, "{\"code\":401,\"message\":\"登录已失效，请重新登录\"}");
        } catch (Exception e) {
            send(ex, 500, gson.toJson(map("code", 500, "message", String.valueOf(e))));
        }
    }

    /** The query string and a JSON body merged into one object. */
    private JsonObject params(HttpExchange ex) throws IOException {
        JsonObject in = new JsonObject();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            in = JsonParser.parseString(body).getAsJsonObject();
        }
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    in.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return in;
    }

    private Object api(HttpExchange ex, String path, JsonObject in) throws Exception {
        switch (path) {
            // sign-in and account
            case Constant.API.sendCode: {
                String phone = s(in, "phone");
                if (s(in, "data").isEmpty()) {
                    return fail("请先完成安全验证");
                }
                if (phone.isEmpty()) {
                    return fail("请输入手机号");
                }
                String code = String.format(Locale.US, "%04d", random.nextInt(10000));
                codes.put(phone, code);
                System.out.println("[SMS] +" + s(in, "countryCode") + " " + phone + " 验证码: " + code);
                return ok(null);
            }
            case Constant.API.login: {
                if (!checkCode(in)) {
                    return fail("验证码错误");
                }
                User u = find(s(in, "countryCode"), s(in, "phone"));
                if (u == null) {
                    u = newUser();
                    u.countryCode = s(in, "countryCode");
                    u.phone = s(in, "phone");
                }
                return ok(map("token", token(u), "user", userJson(u)));
            }
            case Constant.API.weChatLogin: {
                String wxCode = s(in, "code");
                if (wxCode.isEmpty()) {
                    return fail("微信授权失败");
                }
                User u = null;
                for (User x : users) {
                    if (wxCode.equals(x.wxCode)) {
                        u = x;
                    }
                }
                if (u == null) {
                    u = newUser();
                    u.wxCode = wxCode;
                }
                return ok(map("token", token(u), "user", userJson(u)));
            }
            case Constant.API.bindPhone: {
                User u = user(ex);
                if (!checkCode(in)) {
                    return fail("验证码错误");
                }
                User other = find(s(in, "countryCode"), s(in, "phone"));
                if (other != null && other != u) {
                    return fail("该手机号已被绑定");
                }
                u.countryCode = s(in, "countryCode");
                u.phone = s(in, "phone");
                return ok(null);
            }
            case Constant.API.getUserInfo:
                return ok(userJson(user(ex)));
            case Constant.API.logOff: {
                User u = user(ex);
                users.remove(u);
                tokens.values().removeIf(x -> x == u);
                return ok(true);
            }
            // static data
            case Constant.API.getCode:
            case Constant.API.getCountry:
                return ok(filter(data.getAsJsonArray("countries"), s(in, "keyword"), "nameZn", "countryCode", "code"));
            case Constant.API.getLan:
                return ok(filter(data.getAsJsonArray("languages"), s(in, "keyword"), "name", "originalKey", "firstLetters"));
            case Constant.API.getVoice: {
                JsonElement voices = data.getAsJsonObject("voices").get(s(in, "key"));
                return ok(voices == null ? new JsonArray() : voices);
            }
            case Constant.API.getCost: {
                JsonObject c = country(s(in, "countryCode"));
                if (c == null) {
                    return fail("暂不支持该国家/地区");
                }
                return ok(map("phone", s(c, "phone"), "single", s(c, "single"),
                        "transPhone", s(c, "transPhone"), "doubleSingle", s(c, "doubleSingle")));
            }
            case Constant.API.getFee:
                return ok(data.get("fees"));
            case Constant.API.banner:
                return ok(JsonParser.parseString(data.get("banners").toString().replace("{host}", host(ex))));
            case Constant.API.checkVersion:
                return ok(data.get("version"));
            case Constant.API.getGoods: {
                JsonArray list = new JsonArray();
                for (JsonElement g : data.getAsJsonArray("goods")) {
                    if (s(g.getAsJsonObject(), "type").equals(s(in, "type"))) {
                        list.add(g);
                    }
                }
                return ok(list);
            }
            case Constant.API.getGoodsDesc:
                return ok(data.get("goodsDesc"));
            // per-user services
            case Constant.API.submitFeedback: {
                User u = user(ex);
                if (s(in, "content").isEmpty()) {
                    return fail("请输入反馈内容");
                }
                JsonObject f = new JsonObject();
                f.addProperty("userId", String.valueOf(u.id));
                f.addProperty("email", s(in, "email"));
                f.addProperty("content", s(in, "content"));
                f.addProperty("imageUrl", s(in, "imageUrl"));
                f.addProperty("createdAt", now());
                feedback.add(f);
                return ok(null);
            }
            case Constant.API.ossUpload: {
                user(ex);
                String key = "feedback/" + hex(16) + s(in, "fileExtension");
                // The access key, secret and security token are random hex, and nothing in this
                // server checks them later. Real STS credentials differ: OSS verifies them on
                // every request.
                return ok(map("accessKeyId", "STS." + hex(8), "accessKeySecret", hex(16), "securityToken", hex(32),
                        "endpoint", host(ex), "region", "local", "bucket", BUCKET, "fileName", key,
                        "fullUrl", host(ex) + "/" + BUCKET + "/" + key));
            }
            case Constant.API.textTranslate: {
                user(ex);
                if (s(in, "text").isEmpty()) {
                    return fail("翻译内容不能为空");
                }
                // No translation is done here: the text comes back as sent, after the target code
                // in brackets. For example, to=en with text=你好 gives "[en] 你好".
                return ok("[" + s(in, "to") + "] " + s(in, "text"));
            }
            case Constant.API.getToken:
                user(ex);
                return ok(map("area", "local", "token", aes("st-" + hex(16))));
            case Constant.API.getWrToken: {
                user(ex);
                String region = s(in, "region");
                return ok(map("token", aes("st-" + hex(16)), "area", region.isEmpty() ? "local" : region, "duration", 480));
            }
            // calls
            case Constant.API.addPhoneRecord: {
                User u = user(ex);
                JsonObject c = country(s(in, "toCountry"));
                if (c == null) {
                    return fail("暂不支持该国家/地区");
                }
                if (s(in, "toPhone").isEmpty()) {
                    return fail("请输入电话号码");
                }
                boolean translate = Constant.Phone.translatePhoneType.equals(s(in, "type"));
                double perMinute = Double.parseDouble(s(c, "phone"));
                if (translate) {
                    perMinute += Double.parseDouble(s(c, Constant.Phone.callType2.equals(s(in, "callMode")) ? "single" : "doubleSingle"));
                }
                if (balance(u) < Math.round(perMinute * 100)) {
                    return fail(LOW_BALANCE);
                }
                Usage usage = newUsage(u, translate ? "翻译通话" : "普通通话", perMinute, CALL_TICK_SEC);
                usage.call = true;
                return ok(map("id", usage.id, "phone", s(data, "line"), "account", aes("yw" + usage.id), "password", aes(hex(8))));
            }
            case Constant.API.chargingPoint: {
                Usage usage = usage(ex, in, true);
                return usage == null ? fail("订单不存在") : charge(usage);
            }
            case Constant.API.endChargingPoint: {
                Usage usage = usage(ex, in, true);
                if (usage == null) {
                    return fail("订单不存在");
                }
                usage.closed = true;
                return ok(true);
            }
            // face-to-face sessions
            case Constant.API.startDeduction: {
                User u = user(ex);
                double perMinute = superPrice();
                if (balance(u) < Math.round(perMinute * SESSION_CYCLE_SEC * 100 / 60)) {
                    return fail(LOW_BALANCE);
                }
                return ok(newUsage(u, "同声传译", perMinute, SESSION_CYCLE_SEC).id);
            }
            case Constant.API.controlDeduction: {
                Usage usage = usage(ex, in, false);
                if (usage == null || usage.closed) {
                    return fail("订单不存在");
                }
                if (!"0".equals(s(in, "status")) && balance(usage.user) < usage.fee) {
                    return fail(LOW_BALANCE);
                }
                usage.paused = "0".equals(s(in, "status"));
                return ok(true);
            }
            case Constant.API.cycleDeduction: {
                Usage usage = usage(ex, in, false);
                if (usage == null) {
                    return fail("订单不存在");
                }
                return usage.paused ? fail("订单已暂停") : charge(usage);
            }
            case Constant.API.stopDeduction: {
                Usage usage = usage(ex, in, false);
                if (usage == null) {
                    return fail("订单不存在");
                }
                usage.closed = true;
                return ok(true);
            }
            case Constant.API.getConsumption: {
                User u = user(ex);
                List<Object> records = new ArrayList<>();
                for (Usage usage : usages.values()) {
                    if (usage.user == u) {
                        records.add(0, map("type", usage.type, "costPoint", points(usage.cost),
                                "createdAt", usage.createdAt, "costSec", String.valueOf(usage.sec)));
                    }
                }
                return ok(map("records", page(records, in), "total", records.size()));
            }
            // payment
            case Constant.API.payOrder: {
                Order order = newOrder(user(ex), s(in, "productId"));
                if (order == null) {
                    return fail("商品不存在");
                }
                String method = s(in, "payMethod");
                if (method.equals(String.valueOf(Constant.Pay.PayAli))) {
                    return ok(map("orderNo", order.orderNo, "aliPaymentParams", aliParams(order)));
                }
                if (method.equals(String.valueOf(Constant.Pay.PayWechat))) {
                    return ok(map("orderNo", order.orderNo, "wxPaymentParams", wxParams(order)));
                }
                return fail("不支持的支付方式");
            }
            case Constant.API.payAli: {
                Order order = newOrder(user(ex), s(in, "id"));
                if (order == null) {
                    return fail("商品不存在");
                }
                return ok(map("orderId", aes(order.orderNo), "orderStr", aliParams(order)));
            }
            case Constant.API.payWeChat: {
                Order order = newOrder(user(ex), s(in, "id"));
                if (order == null) {
                    return fail("商品不存在");
                }
                Map<String, Object> wx = wxParams(order);
                return ok(map("orderId", aes(order.orderNo), "appId", aes((String) wx.get("appid")),
                        "nonceStr", wx.get("noncestr"), "package", wx.get("package"),
                        "partnerId", aes((String) wx.get("partnerid")), "prepayId", aes((String) wx.get("prepayid")),
                        "sign", aes((String) wx.get("sign")), "timeStamp", wx.get("timestamp")));
            }
            case Constant.API.queryPayOrder: {
                User u = user(ex);
                Order order = orders.get(s(in, "orderNo"));
                if (order == null || order.user != u) {
                    return fail("订单不存在");
                }
                return ok(map("status", order.paid ? 1 : 0));
            }
            case Constant.API.getOrder: {
                User u = user(ex);
                List<Object> list = new ArrayList<>();
                for (Order order : orders.values()) {
                    if (order.user == u && order.paid) {
                        list.add(0, map("productType", order.goods.get("type").getAsInt() == 1 ? "会员充值" : "点数充值",
                                "productName", s(order.goods, "name"), "createdAt", order.createdAt,
                                "price", s(order.goods, "price")));
                    }
                }
                return ok(page(list, in));
            }
            default:
                return null;
        }
    }

    // ---- users and money ----

    private User user(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        User u = auth == null ? null : tokens.get(auth.replaceFirst("^Bearer ", ""));
        if (u == null) {
            throw new Unauthorized();
        }
        return u;
    }

    private User newUser() {
        User u = new User();
        u.id = ++nextId;
        users.add(u);
        return u;
    }

    private User find(String countryCode, String phone) {
        for (User u : users) {
            if (u.countryCode.equals(countryCode) && u.phone.equals(phone) && !phone.isEmpty()) {
                return u;
            }
        }
        return null;
    }

    private String token(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return token;
    }

    /** A sent code is good for one sign-in or bind. */
    private boolean checkCode(JsonObject in) {
        String code = codes.get(s(in, "phone"));
        if (code == null || !code.equals(s(in, "smsCode"))) {
            return false;
        }
        codes.remove(s(in, "phone"));
        return true;
    }

    private boolean vip(User u) {
        return u.vipUntil != null && u.vipUntil.isAfter(LocalDateTime.now());
    }

    private long balance(User u) {
        return u.vipPoint + u.commonPoint;
    }

    private Map<String, Object> userJson(User u) {
        long total = balance(u);
        return map("name", String.valueOf(u.id), "countryCode", u.countryCode, "phone", u.phone,
                "points", points(total), "vipPoint", points(u.vipPoint), "commonPoint", points(u.commonPoint),
                "userRight", vip(u) ? map("expiredAt", u.vipUntil.format(TIME)) : null);
    }

    private Usage newUsage(User u, String type, double perMinute, int stepSec) {
        Usage usage = new Usage();
        usage.id = ++nextId;
        usage.user = u;
        usage.type = type;
        usage.stepSec = stepSec;
        usage.fee = Math.round(perMinute * stepSec * 100 / 60);
        usage.createdAt = now();
        usages.put(usage.id, usage);
        return usage;
    }

    /** The caller's call (call=true) or session with the "id" of the request. */
    private Usage usage(HttpExchange ex, JsonObject in, boolean call) {
        User u = user(ex);
        try {
            Usage usage = usages.get(Long.parseLong(s(in, "id")));
            return usage != null && usage.user == u && usage.call == call ? usage : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** One step: VIP points go first, then general points. */
    private Object charge(Usage usage) {
        User u = usage.user;
        if (usage.closed) {
            return fail("订单已结束");
        }
        if (balance(u) < usage.fee) {
            return fail(LOW_BALANCE);
        }
        long fromVip = Math.min(u.vipPoint, usage.fee);
        u.vipPoint -= fromVip;
        u.commonPoint -= usage.fee - fromVip;
        usage.cost += usage.fee;
        usage.sec += usage.stepSec;
        return ok(true);
    }

    /** Per-minute price of face-to-face translation: the leading number of its fee's price. */
    private double superPrice() {
        for (JsonElement fee : data.getAsJsonArray("fees")) {
            if (fee.getAsJsonObject().get("type").getAsInt() == Constant.Function.superType) {
                return Double.parseDouble(s(fee.getAsJsonObject(), "price").replaceAll("[^0-9.].*$", ""));
            }
        }
        throw new IllegalStateException("no face-to-face fee in data.json");
    }

    private Order newOrder(User u, String productId) {
        for (JsonElement g : data.getAsJsonArray("goods")) {
            if (s(g.getAsJsonObject(), "id").equals(productId)) {
                Order order = new Order();
                order.orderNo = "YW" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (++nextId);
                order.user = u;
                order.goods = g.getAsJsonObject();
                order.createdAt = now();
                orders.put(order.orderNo, order);
                return order;
            }
        }
        return null;
    }

    private String aliParams(Order order) {
        // The order string has no sign or sign_type field. Alipay's app payment differs: it needs
        // an order string signed with the merchant's key and rejects an unsigned one.
        return "app_id=ywphone&method=alipay.trade.app.pay&out_trade_no=" + order.orderNo
                + "&subject=" + s(order.goods, "name") + "&total_amount=" + s(order.goods, "price");
    }

    /** The app reads sign into WeChat's PayReq; nothing checks it, so it is a plain value. */
    private Map<String, Object> wxParams(Order order) {
        return map("appid", "wx-ywphone", "noncestr", hex(16), "package", "Sign=WXPay",
                "partnerid", "ywphone-mch", "prepayid", "wx" + order.orderNo,
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "unsigned");
    }

    // ---- uploads and pages ----

    /** PUT/POST (the OSS SDK's PutObject) stores the bytes at /bucket/key, GET serves them back. */
    private void oss(HttpExchange ex, String path) throws IOException {
        String method = ex.getRequestMethod();
        if (method.equals("PUT") || method.equals("POST")) {
            // Any PUT or POST is stored exactly as sent, with no check of its Authorization header
            // or of the keys that ossUpload handed out. Alibaba Cloud OSS differs: it refuses a
            // PutObject whose signature does not match valid credentials.
            files.put(path, ex.getRequestBody().readAllBytes());
            send(ex, 200, "text/plain", new byte[0]);
        } else if (files.containsKey(path)) {
            String type = URLConnection.guessContentTypeFromName(path);
            send(ex, 200, type == null ? "application/octet-stream" : type, files.get(path));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A plain PNG in one colour taken from its name, for each banner in data.json and each country's flag. */
    private void placeholder(HttpExchange ex, String path) throws IOException {
        String file = path.substring(path.lastIndexOf('/') + 1), code = file.replaceAll("_(1x1|4x3)\\.png$", "");
        boolean flag = path.startsWith("/flag/");
        if (flag ? code.equals(file) || !data.get("countries").toString().contains("\"code\":\"" + code + "\"")
                : !data.get("banners").toString().contains("\"{host}" + path + "\"")) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int w = flag ? (file.endsWith("_1x1.png") ? 48 : 64) : 750, h = flag ? 48 : 300;
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, Color.HSBtoRGB(((flag ? code : path).hashCode() * 0x9E3779B9 >>> 24) / 256f, 0.6f, 0.85f));
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    private void htmlPage(HttpExchange ex, String name) throws IOException {
        JsonElement p = data.getAsJsonObject("pages").get(name);
        if (p == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String title = s(p.getAsJsonObject(), "title");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + s(p.getAsJsonObject(), "body") + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ----

    private static Map<String, Object> ok(Object data) {
        return map("code", 0, "msg", "ok", "data", data);
    }

    private static Map<String, Object> fail(String msg) {
        return map("code", 1, "msg", msg);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String s(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String points(long hundredths) {
        return String.format(Locale.US, "%.2f", hundredths / 100.0);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static List<Object> page(List<Object> all, JsonObject in) {
        int page = Math.max(1, Integer.parseInt(s(in, "page").isEmpty() ? "1" : s(in, "page")));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** Countries or languages whose given fields contain the keyword; all for an empty keyword. */
    private static JsonArray filter(JsonArray all, String keyword, String... fields) {
        JsonArray list = new JsonArray();
        for (JsonElement e : all) {
            for (String f : fields) {
                if (s(e.getAsJsonObject(), f).toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                    list.add(e);
                    break;
                }
            }
        }
        return list;
    }

    private JsonObject country(String dialCode) {
        for (JsonElement c : data.getAsJsonArray("countries")) {
            if (s(c.getAsJsonObject(), "countryCode").equals(dialCode.replace("+", ""))) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private String host(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host");
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** Encrypts the way AESDecrypt.decrypt reads: Base64(IV + AES/CBC/PKCS5 ciphertext). */
    private String aes(String text) throws Exception {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(AESDecrypt.TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AESDecrypt.KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] all = new byte[16 + body.length];
        System.arraycopy(iv, 0, all, 0, 16);
        System.arraycopy(body, 0, all, 16, body.length);
        return Base64.getEncoder().encodeToString(all);
    }

    private void send(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
