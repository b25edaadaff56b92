/*
 * Stand-in for the app's backend server, which is not part of this project: a small local HTTP
 * server that cn.wandersnail.internal.api.API talks to. It does the backend's work on its own data
 * (in memory, plus the app config in stubs/backend-data.json): accounts made at sign-in with token
 * and expiry, user info with VIP expiry, logout and account cancel, feedback with replies, invite
 * codes and awards, messages, notices, benefit packages, sign-in days, score config, pay count,
 * network time.
 * Every reply is {code, msg, data}; code 0 is success.
 *
 * Start: java -cp target/classes stub.backend.BackendServer [port] [data file]
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BackendServer {
    public static final int DEFAULT_PORT = 18780;
    private static final long DAY = 24 * 3600 * 1000L;
    private final Gson gson = new Gson();
    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final List<Feedback> feedbacks = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> devices = new ArrayList<>();
    private final Map<String, JsonObject> ipGeoUploads = new HashMap<>();
    private int nextId = 1000;

    private static class User {
        String id;
        String identity;
        String identityType;
        String openId;
        String nickname;
        String figureUrl;
        String inviteCode;
        String invitedBy;
        long vipExpire;
        int signInCount;
        long lastSignInTime;
        final List<JsonObject> inviteRecords = new ArrayList<>();
        final List<JsonObject> awardRecords = new ArrayList<>();
        final List<JsonObject> benefitPackages = new ArrayList<>();
        final List<JsonObject> reviewRecords = new ArrayList<>();
    }

    private static class Session {
        String userId;
        long expires;
    }

    private static class Feedback {
        int id;
        String userId;
        String content;
        long createTime;
        final List<JsonObject> entries = new ArrayList<>();
    }

    /**
     * A request the server refuses, with the text the user sees.
     */
    private static class Refused extends Exception {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private BackendServer(int port, File dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement message : data.getAsJsonArray("messages")) {
            messages.add(message.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the server on 127.0.0.1; port 0 takes a free one.
     */
    public static BackendServer start(int port, File dataFile) throws IOException {
        return new BackendServer(port, dataFile);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File file = new File(args.length > 1 ? args[1] : "stubs/backend-data.json");
        BackendServer server = start(port, file);
        System.out.println("Backend stand-in on " + server.baseUrl());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        JsonObject reply = new JsonObject();
        String html = null;
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            if (path.startsWith("page/")) {
                html = pageOf(path.substring(5));
            } else {
                synchronized (this) {
                    reply.add("data", answer(path, body, exchange));
                }
                reply.addProperty("code", 0);
                reply.addProperty("msg", "成功");
            }
        } catch (Refused e) {
            reply.addProperty("code", e.code);
            reply.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            reply.addProperty("code", 400);
            reply.addProperty("msg", "请求有误");
        }
        byte[] bytes = (html != null ? html : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", html != null ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String pageOf(String name) throws Refused {
        JsonElement page = data.getAsJsonObject("pages").get(name);
        if (page == null) {
            throw new Refused(404, "页面不存在");
        }
        return page.getAsString();
    }

    private JsonElement answer(String path, JsonObject body, HttpExchange exchange) throws Refused {
        switch (path) {
            case "app/init":
                return appUniversal(exchange.getRemoteAddress().getAddress().getHostAddress());
            case "time":
                return gson.toJsonTree(System.currentTimeMillis());
            case "user/login/qq":
                return login("qq", body);
            case "user/login/weixin":
                return login("weixin", body);
            case "device/upload":
                devices.add(body);
                return null;
            case "ipgeo/upload":
                ipGeoUploads.put(body.get("ip").getAsString(), body);
                return null;
            case "score/config":
                return scoreConfig(exchange);
            case "admin/message":
                return putMessage(body);
            case "message/list":
                return messagesFor(exchange);
            case "notice/list":
                return data.get("notices");
            case "goods/list":
                return data.get("goods");
            case "currency/exRate":
                return data.get("currencyExRates");
            case "pay/count":
                // Billing never completes here, so no account holds a paid order.
                return gson.toJsonTree(0L);
            case "admin/feedback/reply":
                return replyFeedback(body);
            default:
                return answerUser(path, body, userOf(exchange));
        }
    }

    /**
     * The calls of a signed-in user.
     */
    private JsonElement answerUser(String path, JsonObject body, User user) throws Refused {
        switch (path) {
            case "user/checkToken":
                return null;
            case "user/refreshToken": {
                sessions.values().removeIf(s -> s.userId.equals(user.id));
                return tokenOf(user);
            }
            case "user/info":
                return userInfo(user);
            case "user/logout":
                sessions.values().removeIf(s -> s.userId.equals(user.id));
                return null;
            case "user/cancel":
                sessions.values().removeIf(s -> s.userId.equals(user.id));
                users.remove(user.identity);
                return null;
            case "benefit/list":
                user.benefitPackages.removeIf(p -> p.get("expirationTime").getAsLong() <= System.currentTimeMillis());
                return gson.toJsonTree(user.benefitPackages);
            case "benefit/use":
                return useBenefitPackage(user, body.get("id").getAsInt());
            case "score/submit":
                return submitScore(user, body);
            case "signIn/info":
                return signInInfo(user);
            case "signIn/submit":
                return signIn(user);
            case "feedback/submit":
                return submitFeedback(user, body);
            case "feedback/list":
                return feedbacksOf(user);
            case "invite/submit":
                return submitInviteCode(user, body.get("code").getAsString().trim());
            case "invite/info":
                return inviteInfo(user);
            case "invite/awardRecord":
                return awardRecord(user);
            default:
                throw new Refused(404, "接口不存在");
        }
    }

    private User userOf(HttpExchange exchange) throws Refused {
        Session session = sessions.get(exchange.getRequestHeaders().getFirst("token"));
        if (session == null || session.expires <= System.currentTimeMillis()) {
            throw new Refused(401, "登录已失效，请重新登录");
        }
        for (User user : users.values()) {
            if (user.id.equals(session.userId)) {
                return user;
            }
        }
        throw new Refused(401, "账号不存在");
    }

    /**
     * The app config from the data file, its addresses pointing at this server, with where the
     * server locates the caller's IP when its table knows it.
     */
    private JsonElement appUniversal(String ip) {
        String json = gson.toJson(data.get("universal")).replace("{base}", baseUrl());
        JsonObject universal = JsonParser.parseString(json).getAsJsonObject();
        JsonElement geo = data.getAsJsonObject("ipGeo").get(ip);
        if (geo != null) {
            JsonObject info = geo.getAsJsonObject().deepCopy();
            info.addProperty("ip", ip);
            info.addProperty("src", "server_db");
            universal.add("ipGeoInfo", info);
        }
        return universal;
    }

    /**
     * Finds the account of a sign-in identity, or makes it, and opens a session for it.
     */
    private JsonElement login(String type, JsonObject req) throws Refused {
        if (!req.has("openId") || req.get("openId").getAsString().isEmpty()) {
            throw new Refused(400, "登录信息不完整");
        }
        String openId = req.get("openId").getAsString();
        String identity = type + ":" + openId;
        User user = users.get(identity);
        boolean newUser = user == null;
        if (newUser) {
            user = new User();
            user.id = String.valueOf(nextId++);
            user.identity = identity;
            user.identityType = type;
            user.openId = openId;
            user.inviteCode = Integer.toString(Integer.parseInt(user.id) * 7919 + 100000, 36).toUpperCase();
            for (JsonElement e : data.getAsJsonArray("newUserBenefitPackages")) {
                JsonObject pkg = e.getAsJsonObject().deepCopy();
                pkg.addProperty("id", nextId++);
                pkg.addProperty("expirationTime", System.currentTimeMillis() + pkg.remove("validDays").getAsLong() * DAY);
                user.benefitPackages.add(pkg);
            }
            users.put(identity, user);
        }
        user.nickname = req.has("nickname") ? req.get("nickname").getAsString() : user.nickname;
        user.figureUrl = req.has("figureUrl") ? req.get("figureUrl").getAsString() : user.figureUrl;
        JsonObject vo = tokenOf(user);
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("id", user.id);
        userInfo.addProperty("nickname", user.nickname);
        userInfo.addProperty("figureUrl", user.figureUrl);
        vo.add("userInfo", userInfo);
        JsonObject account = new JsonObject();
        account.addProperty("currentLogin", true);
        account.addProperty("identityType", type);
        account.addProperty("identifier", openId);
        account.addProperty("nickname", user.nickname);
        JsonArray accounts = new JsonArray();
        accounts.add(account);
        vo.add("boundAccounts", accounts);
        vo.addProperty("hasValidOrders", false);
        vo.addProperty("regInvited", user.invitedBy != null);
        vo.addProperty("newUser", newUser);
        return vo;
    }

    private JsonObject tokenOf(User user) {
        Session session = new Session();
        session.userId = user.id;
        session.expires = System.currentTimeMillis() + data.get("tokenValidDays").getAsLong() * DAY;
        String token = UUID.randomUUID().toString();
        sessions.put(token, session);
        JsonObject obj = new JsonObject();
        obj.addProperty("token", token);
        obj.addProperty("expires", session.expires);
        return obj;
    }

    private JsonElement userInfo(User user) {
        JsonObject info = new JsonObject();
        info.addProperty("id", user.id);
        info.addProperty("nickname", user.nickname);
        info.addProperty("figureUrl", user.figureUrl);
        JsonObject vip = new JsonObject();
        if (user.vipExpire > 0) {
            vip.addProperty("expirationTime", user.vipExpire);
        }
        info.add("vipInfo", vip);
        return info;
    }

    /**
     * Adds VIP days after the present expiry, or after now when it has passed.
     */
    private void awardVip(User user, double days, int reason) {
        user.vipExpire = Math.max(user.vipExpire, System.currentTimeMillis()) + (long) (days * DAY);
        if (reason > 0) {
            JsonObject record = new JsonObject();
            record.addProperty("time", System.currentTimeMillis());
            record.addProperty("reason", reason);
            record.addProperty("days", days);
            user.awardRecords.add(record);
        }
    }

    private JsonElement scoreConfig(HttpExchange exchange) {
        JsonObject config = data.getAsJsonObject("score").deepCopy();
        User user = null;
        try {
            user = userOf(exchange);
        } catch (Refused ignored) {
            // Signed out: no reviews.
        }
        config.addProperty("successfullySubmitted", user != null && !user.reviewRecords.isEmpty());
        config.add("reviewRecords", gson.toJsonTree(user == null ? new ArrayList<>() : user.reviewRecords));
        return config;
    }

    /**
     * A review waits for the support side; it is recorded as PROCESSING.
     */
    private JsonElement submitScore(User user, JsonObject body) throws Refused {
        if (!body.has("content") || body.get("content").getAsString().trim().isEmpty()) {
            throw new Refused(400, "请填写评价时使用的账号昵称");
        }
        JsonObject record = new JsonObject();
        record.addProperty("status", "PROCESSING");
        record.addProperty("createTime", System.currentTimeMillis());
        record.addProperty("market", body.get("market").getAsString());
        record.addProperty("content", body.get("content").getAsString());
        user.reviewRecords.add(record);
        return null;
    }

    private JsonElement useBenefitPackage(User user, int id) throws Refused {
        for (JsonObject pkg : user.benefitPackages) {
            if (pkg.get("id").getAsInt() == id && pkg.get("expirationTime").getAsLong() > System.currentTimeMillis()) {
                user.benefitPackages.remove(pkg);
                awardVip(user, pkg.get("vipDays").getAsDouble(), 0);
                return null;
            }
        }
        throw new Refused(404, "权益包不存在或已过期");
    }

    /**
     * The support side: a message for everyone, or for the user named by targetUserId.
     */
    private JsonElement putMessage(JsonObject body) {
        JsonObject message = body.deepCopy();
        message.addProperty("id", nextId++);
        message.addProperty("createTime", System.currentTimeMillis());
        messages.add(message);
        return message;
    }

    private JsonElement messagesFor(HttpExchange exchange) {
        String userId = null;
        try {
            userId = userOf(exchange).id;
        } catch (Refused ignored) {
            // Signed out: only the messages for everyone.
        }
        JsonArray list = new JsonArray();
        for (JsonObject message : messages) {
            JsonElement target = message.get("targetUserId");
            if (target == null || target.getAsString().isEmpty() || target.getAsString().equals(userId)) {
                list.add(message);
            }
        }
        return list;
    }

    private JsonElement signInInfo(User user) {
        JsonObject info = new JsonObject();
        info.add("config", data.get("signIn"));
        JsonObject record = new JsonObject();
        record.addProperty("count", user.signInCount);
        record.addProperty("lastSignInTime", user.lastSignInTime);
        info.add("record", record);
        return info;
    }

    /**
     * One sign-in a day; signInDays days in a row give awardVipDays. Each sign-in also gives the
     * inviter a share of a day.
     */
    private JsonElement signIn(User user) throws Refused {
        JsonObject config = data.getAsJsonObject("signIn");
        if (!config.get("enabled").getAsBoolean()) {
            throw new Refused(403, "签到活动未开启");
        }
        LocalDate today = LocalDate.now();
        LocalDate last = Instant.ofEpochMilli(user.lastSignInTime).atZone(ZoneId.systemDefault()).toLocalDate();
        if (user.lastSignInTime > 0 && last.equals(today)) {
            throw new Refused(403, "今日已签到");
        }
        user.signInCount = user.lastSignInTime > 0 && last.plusDays(1).equals(today) ? user.signInCount + 1 : 1;
        user.lastSignInTime = System.currentTimeMillis();
        boolean awarded = user.signInCount >= config.get("signInDays").getAsInt();
        if (awarded) {
            awardVip(user, config.get("awardVipDays").getAsDouble(), 0);
            user.signInCount = 0;
        }
        for (User inviter : users.values()) {
            if (inviter.id.equals(user.invitedBy)) {
                awardVip(inviter, data.getAsJsonObject("invite").get("inviterSignInBonusVipDays").getAsDouble(), 2);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("awarded", awarded);
        result.addProperty("count", user.signInCount);
        return result;
    }

    private JsonElement submitFeedback(User user, JsonObject body) throws Refused {
        String content = body.has("content") ? body.get("content").getAsString().trim() : "";
        if (content.isEmpty()) {
            throw new Refused(400, "反馈内容不能为空");
        }
        Feedback feedback = new Feedback();
        feedback.id = nextId++;
        feedback.userId = user.id;
        feedback.content = content;
        feedback.createTime = System.currentTimeMillis();
        feedbacks.add(feedback);
        return null;
    }

    private JsonElement feedbacksOf(User user) {
        JsonArray list = new JsonArray();
        for (int i = feedbacks.size() - 1; i >= 0; i--) {
            Feedback feedback = feedbacks.get(i);
            if (feedback.userId.equals(user.id)) {
                JsonObject obj = new JsonObject();
                obj.addProperty("id", feedback.id);
                obj.addProperty("content", feedback.content);
                obj.addProperty("createTime", feedback.createTime);
                obj.add("entries", gson.toJsonTree(feedback.entries));
                obj.add("replies", gson.toJsonTree(feedback.entries));
                list.add(obj);
            }
        }
        return list;
    }

    /**
     * The support side: a reply to a feedback, which also leaves the user a message.
     */
    private JsonElement replyFeedback(JsonObject body) throws Refused {
        int id = body.get("feedbackId").getAsInt();
        for (Feedback feedback : feedbacks) {
            if (feedback.id == id) {
                JsonObject entry = new JsonObject();
                entry.addProperty("content", body.get("content").getAsString());
                entry.addProperty("createTime", System.currentTimeMillis());
                feedback.entries.add(entry);
                JsonObject message = new JsonObject();
                message.addProperty("id", nextId++);
                message.addProperty("title", "您的反馈有新的回复");
                message.addProperty("content", body.get("content").getAsString());
                message.addProperty("createTime", System.currentTimeMillis());
                message.addProperty("targetUserId", feedback.userId);
                messages.add(message);
                return null;
            }
        }
        throw new Refused(404, "反馈不存在");
    }

    /**
     * Enters the code of the inviter: both get VIP days, and the inviter a record of it.
     */
    private JsonElement submitInviteCode(User user, String code) throws Refused {
        if (user.invitedBy != null) {
            throw new Refused(403, "已提交过邀请码");
        }
        if (code.equalsIgnoreCase(user.inviteCode)) {
            throw new Refused(403, "不能填写自己的邀请码");
        }
        User inviter = null;
        for (User u : users.values()) {
            if (code.equalsIgnoreCase(u.inviteCode)) {
                inviter = u;
            }
        }
        if (inviter == null) {
            throw new Refused(404, "邀请码无效");
        }
        JsonObject invite = data.getAsJsonObject("invite");
        user.invitedBy = inviter.id;
        awardVip(user, invite.get("inviteeBonusVipDays").getAsDouble(), 0);
        awardVip(inviter, invite.get("inviterBonusVipDays").getAsDouble(), 1);
        JsonObject record = new JsonObject();
        record.addProperty("nickname", user.nickname);
        record.addProperty("time", System.currentTimeMillis());
        inviter.inviteRecords.add(record);
        return null;
    }

    private JsonElement inviteInfo(User user) {
        JsonObject info = data.getAsJsonObject("invite").deepCopy();
        info.addProperty("code", user.inviteCode);
        info.add("records", gson.toJsonTree(user.inviteRecords));
        return info;
    }

    private JsonElement awardRecord(User user) {
        double total = 0;
        for (JsonObject record : user.awardRecords) {
            total += record.get("days").getAsDouble();
        }
        JsonObject obj = new JsonObject();
        obj.add("records", gson.toJsonTree(user.awardRecords));
        obj.addProperty("totalDays", total);
        return obj;
    }
}
