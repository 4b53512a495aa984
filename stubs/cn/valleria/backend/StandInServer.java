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

   Account calls, a plain sign-in stand-in: accounts live in memory, and none is made unless the
   app registers one (or a test's own call, addSocialAccount, links a social sign-in to a new
   account without a password). Calls for a signed-in user send the accessToken that login gave;
   an unknown one gets code 401.
     account/register               account, password (and email) → a new account; a taken name is
                                    refused
     account/login                  accountOrEmail + password, or socialType + ticketCode; deviceId
                                    joins the account's devices; answers the user with a new
                                    accessToken and passwordStatus (1: no password set). Else 400
                                    "账号或密码错误"
     account/logout                 forgets the accessToken, if one is sent
     account/verifycode/send        keeps a 6-digit code for the e-mail of an account
                                    (getVerifyCode, as if mailed)
     account/password/reset         email, verifyCode, newPassword: the kept code sets the password
     account/privacy/change         newPassword (oldPassword must match when one is set), email
     account/delete                 password → the account and its sessions are gone
     account/nickname/update        nickname
     account/social/list            the linked social accounts {accountList}
     account/device/list            the devices signed in from {deviceList}
     account/device/update          keeps only the devices in deviceIds (comma-separated)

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
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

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

    /** An account of the sign-in stand-in; password null: none set. */
    private static class Account {
        long appUserId;
        String account;
        String password;
        String email;
        String nickname;
        final List<String> deviceIds = new ArrayList<>();
        final List<Map<String, Object>> socials = new ArrayList<>();
    }

    private final Gson gson = new Gson();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, Account> socialTickets = new HashMap<>();
    private final Map<String, String> verifyCodes = new HashMap<>();
    private long nextAppUserId = 1;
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

    /** The code kept for that e-mail by account/verifycode/send, or null. */
    public synchronized String getVerifyCode(String email) {
        return verifyCodes.get(email);
    }

    /** The account's fields as its user data (plus password), or null when there is none. */
    public synchronized Map<String, Object> getAccount(String account) {
        Account found = accounts.get(account);
        if (found == null) {
            return null;
        }
        Map<String, Object> data = userData(found);
        data.put("password", found.password);
        return data;
    }

    /**
     * A test's own call, standing in for the social network: a new account named socialName with no
     * password, linked to that social account and signed in with ticketCode.
     */
    public synchronized void addSocialAccount(String socialType, String ticketCode, String socialName) {
        Account account = new Account();
        account.appUserId = nextAppUserId++;
        account.account = socialName;
        account.nickname = socialName;
        Map<String, Object> social = new LinkedHashMap<>();
        social.put("socialId", account.appUserId);
        social.put("socialName", socialName);
        social.put("socialType", socialType);
        account.socials.add(social);
        accounts.put(socialName, account);
        socialTickets.put(socialType + ":" + ticketCode, account);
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
                case "account/register":
                    answer = register(form);
                    break;
                case "account/login":
                    answer = login(form);
                    break;
                case "account/logout":
                    sessions.remove(form.get("accessToken"));
                    answer = answer(200, "ok", null);
                    break;
                case "account/verifycode/send":
                    answer = sendVerifyCode(form);
                    break;
                case "account/password/reset":
                    answer = resetPassword(form);
                    break;
                case "account/privacy/change":
                case "account/delete":
                case "account/nickname/update":
                case "account/social/list":
                case "account/device/list":
                case "account/device/update":
                    answer = signedInCall(route, form);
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

    private Map<String, Object> register(Map<String, String> form) {
        String name = form.get("account");
        if (isEmpty(name) || isEmpty(form.get("password"))) {
            return answer(400, "账号和密码不能为空", null);
        }
        if (accounts.containsKey(name)) {
            return answer(400, "账号已存在", null);
        }
        Account account = new Account();
        account.appUserId = nextAppUserId++;
        account.account = name;
        account.nickname = name;
        account.password = form.get("password");
        account.email = form.get("email");
        accounts.put(name, account);
        return answer(200, "注册成功", null);
    }

    private Account findAccount(String accountOrEmail) {
        for (Account account : accounts.values()) {
            if (account.account.equals(accountOrEmail) || (account.email != null && account.email.equals(accountOrEmail))) {
                return account;
            }
        }
        return null;
    }

    private Map<String, Object> userData(Account account) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("appUserId", account.appUserId);
        data.put("account", account.account);
        data.put("email", account.email);
        data.put("nickname", account.nickname);
        data.put("passwordStatus", account.password == null ? 1 : 0);
        return data;
    }

    private Map<String, Object> login(Map<String, String> form) {
        Account account;
        if (!isEmpty(form.get("ticketCode"))) {
            account = socialTickets.get(form.get("socialType") + ":" + form.get("ticketCode"));
        } else {
            account = findAccount(form.get("accountOrEmail"));
            if (account != null && (account.password == null || !account.password.equals(form.get("password")))) {
                account = null;
            }
        }
        if (account == null) {
            return answer(400, "账号或密码错误", null);
        }
        String deviceId = form.get("deviceId");
        if (!isEmpty(deviceId) && !account.deviceIds.contains(deviceId)) {
            account.deviceIds.add(deviceId);
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, account);
        Map<String, Object> user = userData(account);
        user.put("accessToken", token);
        return answer(200, "登录成功", user);
    }

    private Map<String, Object> sendVerifyCode(Map<String, String> form) {
        String email = form.get("email");
        Account account = findAccount(email);
        if (account == null || !email.equals(account.email)) {
            return answer(400, "该邮箱未绑定账号", null);
        }
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        verifyCodes.put(email, code);
        return answer(200, "ok", "验证码已发送至 " + email);
    }

    private Map<String, Object> resetPassword(Map<String, String> form) {
        String email = form.get("email");
        String code = verifyCodes.get(email);
        if (code == null || !code.equals(form.get("verifyCode"))) {
            return answer(400, "验证码错误", null);
        }
        if (isEmpty(form.get("newPassword"))) {
            return answer(400, "新密码不能为空", null);
        }
        verifyCodes.remove(email);
        findAccount(email).password = form.get("newPassword");
        return answer(200, "ok", "密码已重置");
    }

    private Map<String, Object> signedInCall(String route, Map<String, String> form) {
        final Account account = sessions.get(form.get("accessToken"));
        if (account == null) {
            return answer(401, "登录已过期，请重新登录", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        switch (route) {
            case "account/privacy/change":
                if (account.password != null && !account.password.equals(form.get("oldPassword"))) {
                    return answer(400, "原密码错误", null);
                }
                if (isEmpty(form.get("newPassword"))) {
                    return answer(400, "新密码不能为空", null);
                }
                account.password = form.get("newPassword");
                if (!isEmpty(form.get("email"))) {
                    account.email = form.get("email");
                }
                return answer(200, "ok", userData(account));
            case "account/delete":
                if (account.password == null || !account.password.equals(form.get("password"))) {
                    return answer(400, "密码错误", null);
                }
                accounts.remove(account.account);
                sessions.values().removeIf(a -> a == account);
                socialTickets.values().removeIf(a -> a == account);
                return answer(200, "ok", "账号已注销");
            case "account/nickname/update":
                if (isEmpty(form.get("nickname"))) {
                    return answer(400, "昵称不能为空", null);
                }
                account.nickname = form.get("nickname");
                data.put("nickname", account.nickname);
                return answer(200, "ok", data);
            case "account/social/list":
                data.put("accountList", account.socials);
                return answer(200, "ok", data);
            case "account/device/list":
                List<Map<String, Object>> devices = new ArrayList<>();
                for (String deviceId : account.deviceIds) {
                    devices.add(Collections.<String, Object>singletonMap("deviceId", deviceId));
                }
                data.put("deviceList", devices);
                return answer(200, "ok", data);
            default:
                account.deviceIds.retainAll(Arrays.asList(String.valueOf(form.get("deviceIds")).split(",")));
                return answer(200, "ok", null);
        }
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
