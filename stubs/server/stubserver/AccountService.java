/*
 * Answers the app's account, verification-code, avatar-upload and feedback requests from the
 * server's in-memory store, which is seeded with the accounts in data/account/accounts.json. A
 * phone flow runs in order: validateCode/send stores a code under its type and phone, and
 * validateCode/check or messageLogin uses that code up. Check returns a one-use validate token,
 * which register (type 2) or resetPassword (type 3) then consumes. Login hands out an access token
 * and a refresh token, and refreshToken later trades the refresh token for a new access token.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * The paths of the account service: log in by password or SMS code, register, reset and change the password, user info, name and avatar, feedback.
 * <p>
 * The accounts start from data/account/accounts.json and are kept in the store as they change.
 * The account service answers its own models without the {code, data} envelope and refuses with
 * an HTTP error whose body carries "Message". No SMS is sent: the code for a phone is printed and
 * can be read at GET /sms/{phone}. The avatar upload token is one the Qiniu SDK accepts; the SDK
 * uploads to POST /qiniu (the zone the app builds from the setting) and the file is served back at
 * /avatars/{key}.
 */
class AccountService {

    private static final String BASE = "/account.example/";

    private final StubServer server;
    private final Random random = new Random();
    private final String signKey;

    AccountService(StubServer server) throws IOException {
        this.server = server;
        JsonObject data = server.data("account/accounts.json").getAsJsonObject();
        signKey = data.get("signKey").getAsString();
        for (Map.Entry<String, JsonElement> account : data.getAsJsonObject("accounts").entrySet()) {
            server.store.put("account/" + account.getKey(), account.getValue());
        }
        server.route("POST", BASE + "account/login", request -> {
            JsonObject body = request.json();
            String id = idOf(text(body, "UserCredential"));
            if (id == null || !account(id).get("Password").getAsString().equals(text(body, "Password"))) {
                throw new StubServer.Refused(400, "用户名或密码错误");
            }
            return session(id);
        });
        server.route("POST", BASE + "validateCode/send", request -> {
            JsonObject body = request.json();
            String phone = text(body, "CellPhone");
            int type = body.get("Type").getAsInt();
            if (!md5(phone + type + signKey + text(body, "TimeStamp")).equals(text(body, "Sign"))) {
                throw new StubServer.Refused(400, "签名错误");
            }
            if (type == 2 && idOf(phone) != null) {
                throw new StubServer.Refused(400, "该手机号已注册");
            }
            if (type != 2 && idOf(phone) == null) {
                throw new StubServer.Refused(400, "该手机号未注册");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            server.store.put("code/" + type + "/" + phone, new JsonPrimitive(code));
            server.store.put("sms/" + phone, new JsonPrimitive(code));
            System.out.println("[stand-in SMS] " + phone + ": " + code);
            return message("验证码已发送");
        });
        server.route("GET", "/sms/{phone}", request -> {
            JsonElement code = server.store.get("sms/" + request.vars.get("phone"));
            if (code == null) {
                throw new StubServer.Refused(404, "没有发给这个号码的验证码");
            }
            return new StubServer.Reply(200, "text/plain; charset=utf-8", code.getAsString().getBytes(StandardCharsets.UTF_8));
        });
        server.route("POST", BASE + "validateCode/check", request -> {
            JsonObject body = request.json();
            String phone = text(body, "CellPhone");
            useCode(body.get("Type").getAsInt(), phone, text(body, "ValidateCode"));
            String token = "validate-" + Long.toHexString(random.nextLong());
            JsonObject validated = new JsonObject();
            validated.addProperty("type", body.get("Type").getAsInt());
            validated.addProperty("phone", phone);
            server.store.put("validate/" + token, validated);
            return StubServer.json(200, Collections.singletonMap("ValidateToken", token));
        });
        server.route("POST", BASE + "account/messageLogin", request -> {
            JsonObject body = request.json();
            String phone = text(body, "CellPhone");
            useCode(1, phone, text(body, "ValidateCode"));
            return session(idOf(phone));
        });
        server.route("POST", BASE + "account/register", request -> {
            JsonObject body = request.json();
            String phone = validated(text(body, "ValidateToken"), 2);
            if (idOf(phone) != null) {
                throw new StubServer.Refused(400, "该手机号已注册");
            }
            JsonObject account = new JsonObject();
            account.addProperty("UserName", "用户" + phone.substring(phone.length() - 4));
            account.addProperty("CellPhone", phone);
            account.addProperty("Password", text(body, "Password"));
            account.addProperty("Avatar", server.url() + "/files/avatar.png");
            server.store.put("account/u" + phone, account);
            return StubServer.json(200, Collections.singletonMap("UserId", "u" + phone));
        });
        server.route("POST", BASE + "account/resetPassword", request -> {
            JsonObject body = request.json();
            account(idOf(validated(text(body, "ValidateToken"), 3))).addProperty("Password", text(body, "UserPwd"));
            return message("密码已重置");
        });
        server.route("POST", BASE + "account/updatePassword", request -> {
            String user = server.user(request);
            JsonObject body = request.json();
            String password = text(body, "UserPwd");
            if (!account(user).get("Password").getAsString().equals(text(body, "OriginalPwd"))) {
                throw new StubServer.Refused(400, "原密码错误");
            }
            if (password == null || password.isEmpty()) {
                throw new StubServer.Refused(400, "请输入新密码");
            }
            account(user).addProperty("Password", password);
            return message("密码已修改");
        });
        server.route("POST", BASE + "account/refreshToken", request -> {
            JsonElement user = server.store.get("refresh/" + text(request.json(), "RefreshToken"));
            if (user == null) {
                throw new StubServer.Refused(400, "登录已过期，请重新登录");
            }
            String access = server.login(user.getAsString());
            Map<String, Object> out = info(user.getAsString());
            out.put("AccessToken", access);
            out.put("RefreshToken", text(request.json(), "RefreshToken"));
            return StubServer.json(200, out);
        });
        // The one-time token a web page of the app logs in with.
        server.route("GET", BASE + "account/loginToken", request -> {
            String token = "login-" + Long.toHexString(random.nextLong());
            server.store.put("loginToken/" + token, new JsonPrimitive(server.user(request)));
            return StubServer.json(200, Collections.singletonMap("LoginToken", token));
        });
        server.route("GET", BASE + "user/info", request -> StubServer.json(200, info(server.user(request))));
        server.route("POST", BASE + "user/updateUserName", request -> {
            String user = server.user(request);
            String name = text(request.json(), "UserName");
            String holder = idOf(name);
            if (holder != null && !holder.equals(user)) {
                throw new StubServer.Refused(400, "用户名已被使用");
            }
            account(user).addProperty("UserName", name);
            return message("修改成功");
        });
        server.route("GET", BASE + "upload/token", request -> {
            String user = server.user(request);
            String key = "avatar_" + user + ".png";
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", "avatars:" + key);
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            // Qiniu upload tokens have the form access key, HMAC-SHA1 signature of the encoded
            // policy, then the encoded policy. Here the middle part is only a random number, so no
            // signature exists to verify.
            String token = "stand-in:" + Long.toHexString(random.nextLong()) + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
            server.store.put("upload/" + token, new JsonPrimitive(user));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("Key", key);
            out.put("UploadToken", token);
            return StubServer.json(200, out);
        });
        // Qiniu's form upload: multipart fields token, key, crc32 and file.
        server.route("POST", "/qiniu", request -> {
            // Qiniu's real form upload verifies the token's signature, enforces the policy
            // deadline and checks crc32 when it is sent. This route only looks the token up in the
            // store and requires the key to equal that user's avatar key. It ignores the deadline
            // and crc32.
            Map<String, byte[]> parts = multipart(request);
            String token = new String(parts.getOrDefault("token", new byte[0]), StandardCharsets.UTF_8);
            String key = new String(parts.getOrDefault("key", new byte[0]), StandardCharsets.UTF_8);
            JsonElement user = server.store.get("upload/" + token);
            if (user == null || !key.equals("avatar_" + user.getAsString() + ".png") || !parts.containsKey("file")) {
                return StubServer.json(401, Collections.singletonMap("error", "bad token"));
            }
            server.store.put("file/" + key, new JsonPrimitive(Base64.getEncoder().encodeToString(parts.get("file"))));
            account(user.getAsString()).addProperty("Avatar", server.url() + "/avatars/" + key);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("key", key);
            // Qiniu returns its own etag of the file as the hash, which is SHA-1 based and
            // URL-safe Base64. This route returns a hex MD5 instead.
            out.put("hash", md5(new String(parts.get("file"), StandardCharsets.ISO_8859_1)));
            return StubServer.json(200, out);
        });
        server.route("GET", "/avatars/{key}", request -> {
            JsonElement file = server.store.get("file/" + request.vars.get("key"));
            if (file == null) {
                throw new StubServer.Refused(404, "no file " + request.vars.get("key"));
            }
            return new StubServer.Reply(200, "image/png", Base64.getDecoder().decode(file.getAsString()));
        });
        server.route("GET", "/feedback/feedback/types", request -> {
            server.user(request);
            return StubServer.ok(Collections.singletonMap("feedbackTypes", server.data("account/feedback_types.json")));
        });
        server.route("POST", "/feedback/feedbacks", request -> {
            String user = server.user(request);
            JsonObject feedback = request.json();
            boolean known = false;
            for (JsonElement type : server.data("account/feedback_types.json").getAsJsonArray()) {
                known |= type.getAsJsonObject().get("questType").equals(feedback.get("questType"));
            }
            if (!known) {
                throw new StubServer.Refused(400, "请选择问题类型");
            }
            JsonArray list = (JsonArray) server.store.computeIfAbsent("feedback/" + user, k -> new JsonArray());
            list.add(feedback);
            return message("感谢您的反馈");
        });
        // The user's own feedback, as it was stored.
        server.route("GET", "/feedback/feedbacks", request ->
                StubServer.ok(server.store.getOrDefault("feedback/" + server.user(request), new JsonArray())));
    }

    /** Starts a session: a new access token and a refresh token that renews it. */
    private StubServer.Reply session(String id) {
        String refresh = "refresh-" + id + "-" + Long.toHexString(random.nextLong());
        server.store.put("refresh/" + refresh, new JsonPrimitive(id));
        Map<String, Object> out = info(id);
        out.put("AccessToken", server.login(id));
        out.put("RefreshToken", refresh);
        out.put("UserId", id);
        return StubServer.json(200, out);
    }

    private Map<String, Object> info(String id) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("UserName", text(account(id), "UserName"));
        out.put("Avatar", text(account(id), "Avatar"));
        return out;
    }

    private JsonObject account(String id) {
        JsonElement account = id == null ? null : server.store.get("account/" + id);
        if (account == null) {
            throw new StubServer.Refused(400, "该账号不存在");
        }
        return account.getAsJsonObject();
    }

    /** The account whose id, user name or phone is the credential. */
    private String idOf(String credential) {
        for (Map.Entry<String, JsonElement> entry : server.store.entrySet()) {
            if (entry.getKey().startsWith("account/")) {
                JsonObject account = entry.getValue().getAsJsonObject();
                String id = entry.getKey().substring("account/".length());
                if (id.equals(credential) || account.get("UserName").getAsString().equals(credential)
                        || account.get("CellPhone").getAsString().equals(credential)) {
                    return id;
                }
            }
        }
        return null;
    }

    /** Checks a code sent for the type and phone; a right one is used up. */
    private void useCode(int type, String phone, String code) {
        JsonElement sent = server.store.get("code/" + type + "/" + phone);
        if (sent == null || !sent.getAsString().equals(code)) {
            throw new StubServer.Refused(400, "验证码错误");
        }
        server.store.remove("code/" + type + "/" + phone);
    }

    /** The phone a validate token of the type was given for; the token is used up. */
    private String validated(String token, int type) {
        JsonElement validated = server.store.remove("validate/" + token);
        if (validated == null || validated.getAsJsonObject().get("type").getAsInt() != type) {
            throw new StubServer.Refused(400, "验证已失效，请重新获取验证码");
        }
        return validated.getAsJsonObject().get("phone").getAsString();
    }

    private static StubServer.Reply message(String message) {
        return StubServer.json(200, Collections.singletonMap("Message", message));
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** The parts of a multipart/form-data body by field name. */
    private static Map<String, byte[]> multipart(StubServer.Request request) {
        String type = request.header("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(request.bytes, StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        for (String part : body.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head > 0 && name > 0 && name < head) {
                String content = part.substring(head + 4, part.length() - 2);
                parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }
}
