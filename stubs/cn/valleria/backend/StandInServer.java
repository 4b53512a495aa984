/* Stand-in for the app's backend (the real server behind https://service.example/ca/api/ cannot be
   had): a small HTTP server on the JDK's com.sun.net.httpserver, for tests and local runs. It takes
   the app's form-encoded POSTs (the `sign` and `ggAppBundleId` fields that SignInterceptor adds are
   not checked) and answers JSON {code, message, data} with dates as epoch milliseconds, keeping
   everything it is sent in memory. Written from the app's calls.

   Routes under /ca/api/:
     app/device/report              hands out a user id, stable per deviceId, and the serverTime
     app/feedback/add               stores the feedback (getFeedbacks())
     product/detail                 the products named in productNos (comma-separated; all if
                                    absent) from products.json, each with a fresh syncTime (a
                                    test may age it with setSyncTimeAge)
     pay/order/createV2             creates an unpaid order (getOrders()); extra holds
                                    AlipayOrderInfo for channel 1, the WxPayBean fields for channel 2
     pay/order/latestList           the orders, newest first, 20 per page (param = page, from 1)
     pay/order/verifyactivationcode always refused: code 400, "激活失败"
     member/status                  "not a member" (no expiredTime) unless setMember(userId, ...)
                                    was called for that user
     member/transfer                moves a membership set with setMember from sourceId to targetId,
                                    only when the source's membership has not expired, its
                                    transferCount is above 0, the target is another user id this
                                    server handed out, and randomNo matches the one the app builds
                                    from the source's expiry; the target gets the expiry and
                                    transferCount - 1, the source loses its membership. Anything
                                    else is refused (code 400, "转移失败").
   Nothing is ever paid here, and no call of the app makes anyone a member.

   Start: `new StandInServer().start()` returns the base URL (http://127.0.0.1:<free port>/ca/api/);
   point the app at it with System.setProperty("valleria.baseUrl", url) before the app builds its
   DeviceManager (java -Dvalleria.baseUrl=... for a run). main() starts one and prints its URL. */
package cn.valleria.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class StandInServer {
    public static final String CONTEXT_PATH = "/ca/api/";
    private static final String PRODUCTS_FILE = "stubs/cn/valleria/backend/products.json";
    private static final int PAGE_SIZE = 20;

    /** One row of products.json. */
    private static class ProductRow {
        String productNo;
        int productPrice;
        String productTitle;
        String productSubtitle;
        String productDetail;
        String appBundleId;
    }

    private static class Membership {
        long expiredTime;
        int transferCount;

        Membership(long expiredTime, int transferCount) {
            this.expiredTime = expiredTime;
            this.transferCount = transferCount;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, String> userIdsByDevice = new HashMap<>();
    private final List<String> userIds = new ArrayList<>();
    private final Map<String, Membership> members = new HashMap<>();
    private final List<Map<String, String>> feedbacks = new ArrayList<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private List<ProductRow> products;
    private long syncTimeAge;
    private int nextUserId = 100001;
    private int nextOrderNo = 1;
    private HttpServer server;
    private String baseUrl;

    /** Starts on a free local port; returns the base URL, e.g. http://127.0.0.1:4711/ca/api/. */
    public String start() throws IOException {
        return start(0);
    }

    public synchronized String start(int port) throws IOException {
        if (server != null) {
            return baseUrl;
        }
        products = loadProducts();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(CONTEXT_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    handleExchange(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + CONTEXT_PATH;
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized String getBaseUrl() {
        return baseUrl;
    }

    /** Makes userId a member until expiredTime (epoch ms), with no transfers left. */
    public void setMember(String userId, long expiredTime) {
        setMember(userId, expiredTime, 0);
    }

    public synchronized void setMember(String userId, long expiredTime, int transferCount) {
        members.put(userId, new Membership(expiredTime, transferCount));
    }

    /** Products answer a syncTime this many ms in the past; 0 (the default) gives a fresh one. */
    public synchronized void setSyncTimeAge(long millis) {
        syncTimeAge = millis;
    }

    /** The user id handed out for deviceId, or null before that device reported. */
    public synchronized String getUserId(String deviceId) {
        return userIdsByDevice.get(deviceId);
    }

    public synchronized List<Map<String, String>> getFeedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public synchronized List<Map<String, Object>> getOrders() {
        return new ArrayList<>(orders);
    }

    private List<ProductRow> loadProducts() throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("products.json");
        if (in == null) {
            Path file = Paths.get(System.getProperty("user.dir"), PRODUCTS_FILE);
            in = Files.newInputStream(file);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            List<ProductRow> rows = gson.fromJson(reader, new TypeToken<List<ProductRow>>() { }.getType());
            return rows != null ? rows : new ArrayList<ProductRow>();
        }
    }

    private void handleExchange(HttpExchange exchange) throws IOException {
        if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            send(exchange, 405, answer(405, "POST only", null));
            return;
        }
        Map<String, String> form = parseForm(readBody(exchange.getRequestBody()));
        String route = exchange.getRequestURI().getPath().substring(CONTEXT_PATH.length());
        Map<String, Object> answer;
        synchronized (this) {
            switch (route) {
                case "app/device/report":
                    answer = reportDevice(form);
                    break;
                case "app/feedback/add":
                    answer = addFeedback(form);
                    break;
                case "product/detail":
                    answer = productDetail(form);
                    break;
                case "pay/order/createV2":
                    answer = createOrder(form);
                    break;
                case "pay/order/latestList":
                    answer = latestOrders(form);
                    break;
                case "pay/order/verifyactivationcode":
                    answer = answer(400, "激活失败", null);
                    break;
                case "member/status":
                    answer = memberStatus(form);
                    break;
                case "member/transfer":
                    answer = transferMember(form);
                    break;
                default:
                    send(exchange, 404, answer(404, "no such route: " + route, null));
                    return;
            }
        }
        send(exchange, 200, answer);
    }

    private Map<String, Object> reportDevice(Map<String, String> form) {
        String deviceId = form.get("deviceId");
        if (isEmpty(deviceId)) {
            return answer(400, "缺少 deviceId", null);
        }
        String userId = userIdsByDevice.get(deviceId);
        if (userId == null) {
            // A device that already holds an id (e.g. after this server restarted) keeps it.
            userId = !isEmpty(form.get("userId")) ? form.get("userId") : String.valueOf(nextUserId++);
            userIdsByDevice.put(deviceId, userId);
            if (!userIds.contains(userId)) {
                userIds.add(userId);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("deviceId", deviceId);
        data.put("userId", userId);
        data.put("serverTime", System.currentTimeMillis());
        return answer(200, "ok", data);
    }

    private Map<String, Object> addFeedback(Map<String, String> form) {
        if (isEmpty(form.get("content"))) {
            return answer(400, "反馈内容为空", null);
        }
        Map<String, String> feedback = new LinkedHashMap<>(form);
        feedback.remove("sign");
        feedback.put("createTime", String.valueOf(System.currentTimeMillis()));
        feedbacks.add(feedback);
        return answer(200, "ok", String.valueOf(feedbacks.size()));
    }

    private Map<String, Object> productDetail(Map<String, String> form) {
        String appBundleId = !isEmpty(form.get("appBundleId")) ? form.get("appBundleId") : form.get("ggAppBundleId");
        List<Map<String, Object>> list = new ArrayList<>();
        String productNos = form.get("productNos");
        if (isEmpty(productNos)) {
            for (ProductRow row : products) {
                list.add(productData(row, appBundleId));
            }
        } else {
            for (String productNo : productNos.split(",")) {
                ProductRow row = findProduct(productNo.trim());
                if (row != null) {
                    list.add(productData(row, appBundleId));
                }
            }
        }
        return answer(200, "ok", list);
    }

    private Map<String, Object> productData(ProductRow row, String appBundleId) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("productNo", row.productNo);
        data.put("productPrice", row.productPrice);
        data.put("productTitle", row.productTitle);
        data.put("productSubtitle", row.productSubtitle);
        data.put("productDetail", row.productDetail);
        data.put("appBundleId", row.appBundleId != null ? row.appBundleId : appBundleId);
        data.put("syncTime", System.currentTimeMillis() - syncTimeAge);
        return data;
    }

    private ProductRow findProduct(String productNo) {
        for (ProductRow row : products) {
            if (row.productNo.equals(productNo)) {
                return row;
            }
        }
        return null;
    }

    private Map<String, Object> createOrder(Map<String, String> form) {
        ProductRow product = findProduct(form.get("productNo"));
        if (product == null) {
            return answer(404, "商品不存在", null);
        }
        String channel = form.get("payChannelId");
        if (!"1".equals(channel) && !"2".equals(channel)) {
            return answer(400, "不支持的支付方式", null);
        }
        long now = System.currentTimeMillis();
        String tradeNo = "SI" + now + String.format("%04d", nextOrderNo++);

        Map<String, Object> order = new LinkedHashMap<>();
        order.put("tradeNo", tradeNo);
        order.put("productNo", product.productNo);
        order.put("productTitle", product.productTitle);
        order.put("productPayAmount", (long) product.productPrice);
        order.put("userId", form.get("userId"));
        order.put("appBundleId", form.get("appBundleId"));
        order.put("payChannelId", Integer.parseInt(channel));
        order.put("createTime", now);
        order.put("paid", false);
        orders.add(order);

        Map<String, String> extra = new LinkedHashMap<>();
        if ("1".equals(channel)) {
            String amount = String.format("%.2f", product.productPrice / 100.0);
            extra.put("AlipayOrderInfo", "out_trade_no=" + tradeNo
                    + "&subject=" + URLEncoder.encode(product.productTitle, StandardCharsets.UTF_8)
                    + "&total_amount=" + amount);
        } else {
            extra.put("appId", "standin_wechat_app");
            extra.put("partnerId", "standin_partner");
            extra.put("prepayId", "wx_prepay_" + tradeNo);
            extra.put("packageValue", "Sign=WXPay");
            extra.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            extra.put("timestamp", String.valueOf(now / 1000));
            Map<String, String> signed = new TreeMap<>();
            signed.put("appid", extra.get("appId"));
            signed.put("noncestr", extra.get("nonceStr"));
            signed.put("package", extra.get("packageValue"));
            signed.put("partnerid", extra.get("partnerId"));
            signed.put("prepayid", extra.get("prepayId"));
            signed.put("timestamp", extra.get("timestamp"));
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> entry : signed.entrySet()) {
                if (text.length() > 0) {
                    text.append('&');
                }
                text.append(entry.getKey()).append('=').append(entry.getValue());
            }
            extra.put("sign", md5Hex(text.toString()).toUpperCase());
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("extra", extra);
        data.put("amount", String.valueOf(product.productPrice));
        data.put("tradeNo", tradeNo);
        return answer(200, "ok", data);
    }

    private Map<String, Object> latestOrders(Map<String, String> form) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(form.get("param")));
        } catch (NumberFormatException e) {
            // No or unreadable page: the first one.
        }
        List<Map<String, Object>> newestFirst = new ArrayList<>(orders);
        Collections.reverse(newestFirst);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < newestFirst.size() && i < page * PAGE_SIZE; i++) {
            Map<String, Object> order = newestFirst.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("createTime", order.get("createTime"));
            row.put("productPayAmount", order.get("productPayAmount"));
            row.put("productTitle", order.get("productTitle"));
            row.put("tradeNo", order.get("tradeNo"));
            list.add(row);
        }
        return answer(200, "ok", list);
    }

    private Map<String, Object> memberStatus(Map<String, String> form) {
        String userId = form.get("userId");
        if (isEmpty(userId) && !isEmpty(form.get("deviceId"))) {
            userId = userIdsByDevice.get(form.get("deviceId"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", userId);
        Membership membership = userId != null ? members.get(userId) : null;
        if (membership != null) {
            data.put("expiredTime", membership.expiredTime);
            data.put("transferCount", membership.transferCount);
        } else {
            data.put("transferCount", 0);
        }
        return answer(200, "ok", data);
    }

    private Map<String, Object> transferMember(Map<String, String> form) {
        String sourceId = form.get("sourceId");
        String targetId = form.get("targetId");
        Membership source = sourceId != null ? members.get(sourceId) : null;
        if (source == null || source.expiredTime <= System.currentTimeMillis() || source.transferCount <= 0
                || isEmpty(targetId) || targetId.equals(sourceId) || !userIds.contains(targetId)) {
            return answer(400, "转移失败", null);
        }
        String expiry = String.valueOf(source.expiredTime);
        String prefix = expiry.substring(0, 4);
        String suffix = expiry.substring(expiry.length() - 4);
        String expected = prefix + md5Hex(prefix + sourceId + suffix + expiry) + suffix;
        if (!expected.equals(form.get("randomNo"))) {
            return answer(400, "转移失败", null);
        }
        members.remove(sourceId);
        members.put(targetId, new Membership(source.expiredTime, source.transferCount - 1));
        return answer(200, "ok", null);
    }

    private static Map<String, Object> answer(int code, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }

    private void send(HttpExchange exchange, int status, Map<String, Object> answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** application/x-www-form-urlencoded, UTF-8; a repeated name keeps its last value. */
    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** Starts a stand-in (port from the first argument, else a free one) and prints its URL. */
    public static void main(String[] args) throws IOException {
        StandInServer standIn = new StandInServer();
        String url = standIn.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("StandInServer at " + url);
        System.out.println("Point the app at it with -Dvalleria.baseUrl=" + url);
    }
}
