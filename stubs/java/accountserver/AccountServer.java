// Stand-in for the account server that the sign-in and user-API code calls (a sign-in service,
// not rebuilt): a plain HTTP server on 127.0.0.1 that keeps accounts, codes and tokens in memory
// and answers each endpoint in the shape the app's response classes decode (code 0 is success).
// Start it with `AccountServer.start(port)` (0 picks a free port) or from the command line (see the
// README), then hand its base URL to the app through setHostInfo.
package accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Function;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;

public final class AccountServer {
    /** One account: keyed by email, phone number or third-party identity. */
    static final class Account {
        final int userId;
        String email;
        String password;
        String phoneNumber;
        String nickname;
        String avatarUrl;
        final Map<String, String> thirdParty = new LinkedHashMap<>();

        Account(int userId) {
            this.userId = userId;
        }
    }

    private final HttpServer server;
    private final Map<Integer, Account> accounts = new ConcurrentHashMap<>();
    /** Codes sent by mail or SMS, by address or phone number. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Account> tokens = new ConcurrentHashMap<>();
    /** The account last signed in from each device, by the reqAuth device id its calls carry. */
    private final Map<String, Account> devices = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Function<Request, Object>> routes = new LinkedHashMap<>();
    private int nextUserId = 1000;

    /** One call: its JSON body (empty for a GET or a multipart upload), query and headers. */
    static final class Request {
        final HttpExchange exchange;
        final JsonObject body;
        final byte[] raw;

        Request(HttpExchange exchange, byte[] raw) {
            this.exchange = exchange;
            this.raw = raw;
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonObject parsed = null;
            if (raw.length > 0 && (type == null || type.contains("json"))) {
                parsed = (JsonObject) Json.Default.parseToJsonElement(new String(raw, StandardCharsets.UTF_8));
            }
            this.body = parsed;
        }

        String field(String name) {
            JsonElement value = body == null ? null : body.get(name);
            return value == null || value instanceof JsonNull ? null : JsonElementKt.getJsonPrimitive(value).getContent();
        }

        String device() {
            JsonElement auth = body == null ? null : body.get("reqAuth");
            JsonElement id = auth instanceof JsonObject ? ((JsonObject) auth).get("deviceId") : null;
            return id == null || id instanceof JsonNull ? null : JsonElementKt.getJsonPrimitive(id).getContent();
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String query(String name) {
            String query = exchange.getRequestURI().getQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    if (pair.startsWith(name + "=")) {
                        return pair.substring(name.length() + 1);
                    }
                }
            }
            return null;
        }
    }

    private AccountServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String v1 = "/third/auth/v1/";
        routes.put(v1 + "sendEmailValidateCode", this::sendEmailValidateCode);
        routes.put(v1 + "validateEmailCode", r -> map("code", codeMatches(r.field("email"), r.field("code")) ? 0 : 2));
        routes.put(v1 + "createEmailUser", this::createEmailUser);
        routes.put(v1 + "verifyCredential", this::verifyCredential);
        routes.put(v1 + "validateEmailCodeForResetPassword", this::validateForReset);
        routes.put(v1 + "validateEmailCodeAndBindForResetPassword", this::validateForReset);
        routes.put(v1 + "resetPassword", this::resetPassword);
        routes.put(v1 + "sendOneTimeCode", r -> codeSent(r.field("phoneNumber")));
        routes.put(v1 + "LoginOrRegisterWithOTP", this::loginOrRegisterWithOtp);
        routes.put(v1 + "createUser", this::createUser);
        routes.put(v1 + "bindPhoneNumber", this::bindPhoneNumber);
        routes.put("/third/auth/v2/sendOneTimeCode", this::sendCodeForBound);
        routes.put("/third/auth/v2/verifyOneTimeCode", r -> reply(codeMatches(r.field("phoneNumber"), r.field("oneTimeCode")) ? 0 : 2, null, null));
        routes.put(v1 + "verifySiwaAuth", r -> thirdPartyLogin(r, "apple", r.field("uniqueId")));
        routes.put(v1 + "verifyGoogleAuth", r -> thirdPartyLogin(r, "google", r.field("code")));
        routes.put(v1 + "verifyWechatAuth", r -> thirdPartyLogin(r, "wechat", r.field("verificationCode")));
        routes.put(v1 + "expungeUser", this::expungeUser);
        routes.put(v1 + "checkThirdPartyBindStatusByAuthToken", this::bindStatus);
        routes.put(v1 + "bindUserByAuthToken", this::bindThirdParty);
        String profile = "/third/profile/public/restful/public-user-profile";
        routes.put(profile + "/nickname", r -> updateProfile(r, true));
        routes.put(profile + "/avatar-url", r -> updateProfile(r, false));
        routes.put(profile, this::publicProfile);
        routes.put("/files/common-services/uploaded/single", this::upload);
        routes.put("/files/public/", this::download);
        server.createContext("/", this::handle);
        server.start();
    }

    public static AccountServer start(int port) throws IOException {
        return new AccountServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The last code sent to this address or phone number (what the user would read). */
    public String lastCode(String target) {
        return codes.get(target);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        AccountServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("account server at " + server.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        Function<Request, Object> route = routes.get(path);
        if (route == null && path.startsWith("/files/public/")) {
            route = routes.get("/files/public/");
        }
        int status = 200;
        byte[] out;
        String type = "application/json";
        try {
            Object answer = route == null ? null : route.apply(new Request(exchange, raw));
            if (answer instanceof byte[]) {
                out = (byte[]) answer;
                type = "application/octet-stream";
            } else {
                status = route == null || answer == null ? 404 : 200;
                out = toJson(answer == null ? reply(404, null, null) : answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 400;
            out = toJson(reply(400, null, null)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private static Map<String, Object> reply(int code, String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("message", code == 0 ? "ok" : "error " + code);
        if (key != null) {
            map.put(key, value);
        }
        return map;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private String sendCode(String target) {
        if (target == null || target.isEmpty()) {
            throw new IllegalArgumentException("no address");
        }
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        codes.put(target, code);
        return code.substring(0, 2);
    }

    private boolean codeMatches(String target, String code) {
        return target != null && code != null && code.equals(codes.get(target));
    }

    private synchronized Account newAccount() {
        Account account = new Account(nextUserId++);
        accounts.put(account.userId, account);
        return account;
    }

    private Account byEmail(String email) {
        return accounts.values().stream().filter(a -> email != null && email.equals(a.email)).findFirst().orElse(null);
    }

    private Account byPhone(String phone) {
        return accounts.values().stream().filter(a -> phone != null && phone.equals(a.phoneNumber)).findFirst().orElse(null);
    }

    private String issueToken(Request r, Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        if (r.device() != null) {
            devices.put(r.device(), account);
        }
        return token;
    }

    /** The signed-in account: its token comes as the authToken header, the auth header or the body. */
    private Account caller(Request r) {
        for (String token : new String[]{r.field("authToken"), r.header("authToken"), r.header("auth")}) {
            if (token != null && tokens.containsKey(token)) {
                return tokens.get(token);
            }
        }
        return null;
    }

    private Object sendEmailValidateCode(Request r) {
        String email = r.field("email");
        if (email == null || email.isEmpty()) {
            return reply(1, null, null);
        }
        sendCode(email);
        return reply(0, null, null);
    }

    private Object createEmailUser(Request r) {
        String email = r.field("email");
        if (byEmail(email) != null) {
            return reply(3, null, null);
        }
        Account account = newAccount();
        account.email = email;
        account.password = r.field("password");
        return reply(0, "data", map("userId", account.userId, "auth", issueToken(r, account)));
    }

    private Object verifyCredential(Request r) {
        Account account = byEmail(r.field("identity"));
        if (account == null || !account.password.equals(r.field("password"))) {
            return reply(account == null ? 4 : 5, null, null);
        }
        return reply(0, "content", map("authToken", issueToken(r, account), "twoFactorEnabled", false));
    }

    private Object validateForReset(Request r) {
        String email = r.field("email");
        if (!codeMatches(email, r.field("code")) || byEmail(email) == null) {
            return map("code", 2);
        }
        int expire = (int) (System.currentTimeMillis() / 1000) + 600;
        return map("code", 0, "data", map("userName", email, "expire", expire, "sig", sig(email, expire)));
    }

    private static String sig(String userName, int expire) {
        return Integer.toHexString((userName + ":" + expire).hashCode());
    }

    private Object resetPassword(Request r) {
        JsonObject data = (JsonObject) r.body.get("resetPasswordData");
        String userName = JsonElementKt.getJsonPrimitive(data.get("userName")).getContent();
        int expire = Integer.parseInt(JsonElementKt.getJsonPrimitive(data.get("expire")).getContent());
        String password = r.field("password");
        Account account = byEmail(userName);
        if (account == null || !sig(userName, expire).equals(JsonElementKt.getJsonPrimitive(data.get("sig")).getContent())
                || password == null || !password.equals(r.field("confirmPassword"))) {
            return reply(2, null, null);
        }
        account.password = password;
        return reply(0, null, null);
    }

    private Object loginOrRegisterWithOtp(Request r) {
        String phone = r.field("phoneNumber");
        if (!codeMatches(phone, r.field("otp"))) {
            return map("responseCode", "OTP_INVALID");
        }
        Account account = byPhone(phone);
        boolean registered = account == null;
        if (registered) {
            account = newAccount();
            account.phoneNumber = phone;
        }
        return map("responseCode", registered ? "OTP_VALID_AND_REGISTER_SUCCESS" : "OTP_VALID_AND_LOGIN_SUCCESS",
                "data", map("authToken", issueToken(r, account), "twoFactorEnabled", false));
    }

    private Object createUser(Request r) {
        Account account = newAccount();
        account.phoneNumber = r.field("phoneNumber");
        return reply(0, "content", map("authenticationToken", issueToken(r, account)));
    }

    /** The bind call carries no token: the caller is the account last signed in from its device. */
    private Object bindPhoneNumber(Request r) {
        Account account = r.device() == null ? null : devices.get(r.device());
        String phone = r.field("phoneNumber");
        if (account == null) {
            return reply(6, null, null);
        }
        if (!"true".equals(r.field("skipVerifyOtp")) && !codeMatches(phone, r.field("otp"))) {
            return reply(2, null, null);
        }
        account.phoneNumber = phone;
        return reply(0, null, null);
    }

    private Object sendCodeForBound(Request r) {
        String phone = r.field("phoneNumber");
        return byPhone(phone) == null ? reply(7, null, null) : codeSent(phone);
    }

    /** Sends a code to the phone and answers under the names the app's code responses read, "c" and "p". */
    private Map<String, Object> codeSent(String phone) {
        Map<String, Object> answer = reply(0, "c", sendCode(phone));
        answer.put("p", UUID.randomUUID().toString());
        return answer;
    }

    private Object thirdPartyLogin(Request r, String source, String identity) {
        if (identity == null || identity.isEmpty()) {
            return reply(2, null, null);
        }
        String key = source + ":" + identity;
        Account account = accounts.values().stream().filter(a -> key.equals(a.thirdParty.get(source))).findFirst().orElse(null);
        if (account == null) {
            account = newAccount();
            account.thirdParty.put(source, key);
        }
        String email = r.field("email");
        if (email != null && !email.isEmpty()) {
            account.email = email;
        }
        return reply(0, "content", map("authToken", issueToken(r, account), "sessionId", key, "userId", account.userId));
    }

    private Object expungeUser(Request r) {
        Account account = caller(r);
        if (account == null) {
            return reply(6, null, null);
        }
        accounts.remove(account.userId);
        tokens.values().removeIf(a -> a == account);
        devices.values().removeIf(a -> a == account);
        return reply(0, null, null);
    }

    private Object bindStatus(Request r) {
        Account account = caller(r);
        if (account == null) {
            return reply(6, "status", new ArrayList<>());
        }
        List<Object> status = new ArrayList<>();
        for (String platform : new String[]{"wechat", "apple", "google"}) {
            status.add(map("bindStatus", account.thirdParty.containsKey(platform), "nickname", account.nickname == null ? "" : account.nickname, "platform", platform));
        }
        return reply(0, "status", status);
    }

    private Object bindThirdParty(Request r) {
        Account account = caller(r);
        String sessionId = r.field("sessionId");
        if (account == null || sessionId == null || sessionId.isEmpty()) {
            return reply(account == null ? 6 : 2, null, null);
        }
        account.thirdParty.put(r.field("source"), sessionId);
        return reply(0, null, null);
    }

    private Object updateProfile(Request r, boolean nickname) {
        Account account = caller(r);
        if (account == null) {
            return nickname ? reply(6, null, null) : null;
        }
        if (nickname) {
            account.nickname = r.field("nickname");
            return reply(0, null, null);
        }
        account.avatarUrl = r.field("avatarUrl");
        return map();
    }

    private Object publicProfile(Request r) {
        String id = r.query("userId") != null ? r.query("userId") : r.field("userId");
        Account account = id == null ? null : accounts.get(Integer.parseInt(id));
        if (account == null) {
            return null;
        }
        return map("userProfile", map("userId", account.userId, "nickname", account.nickname, "avatarUrl", account.avatarUrl,
                "email", account.email, "phoneNumber", account.phoneNumber));
    }

    private Object upload(Request r) {
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new IllegalArgumentException("not multipart");
        }
        byte[] file = filePart(r.raw, type.substring(at + 9).replace("\"", ""));
        String id = UUID.randomUUID().toString();
        files.put(id, file);
        return map("publicAccessUrl", baseUrl() + "/files/public/" + id);
    }

    /** The body of the first multipart part that carries a file name. */
    private static byte[] filePart(byte[] raw, String boundary) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split > 0 && part.substring(0, split).contains("filename=")) {
                String body = part.substring(split + 4);
                body = body.endsWith("\r\n") ? body.substring(0, body.length() - 2) : body;
                return body.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        throw new IllegalArgumentException("no file part");
    }

    private Object download(Request r) {
        String path = r.exchange.getRequestURI().getPath();
        return files.get(path.substring("/files/public/".length()));
    }

    private static String toJson(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() > 1 ? "," : "").append(toJson(entry.getKey())).append(':').append(toJson(entry.getValue()));
            }
            return out.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder out = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                out.append(out.length() > 1 ? "," : "").append(toJson(item));
            }
            return out.append(']').toString();
        }
        if (value instanceof Number || value instanceof Boolean) {
            return value.toString();
        }
        return JsonElementKt.JsonPrimitive(value.toString()).toString();
    }
}
