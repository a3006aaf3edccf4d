// Stand-in for the app's backend API: sign-in (password, SMS, one-tap), the login risk check page, phone binding and password reset (v1/user/...), with its users, SMS codes and picture captchas.
package server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Users are those of users.json plus the ones an SMS login creates; password and phone changes are kept here.
 * mobile/get_code, bind/send_mobile_code and retrievepass/send_mobile_code "send" a code: it is kept in
 * {@link #codes} (scene|mobile -> code) and in {@link #sent} until used. A wrong password makes the
 * account need the picture captcha (reply 110110) until it signs in; getcaptcha/index draws a new captcha
 * for the device (s parameter), kept in {@link #captchas}, which the next login from that device (device_id
 * cookie) must carry. An account marked risk_check in users.json is refused at its first login (right
 * credentials, code not used up) with the address of a check page here (data.redirect_to, url-encoded);
 * confirming on that page (a POST) lets its logins through from then on. One-tap tokens are read as the
 * OneLogin stand-in issues them ("token-" + the SIM's number), standing in for the carrier's exchange.
 */
public class AccountApi {
    public static final String NEEDS_CAPTCHA = "110110";

    public final Store store;
    /** scene|mobile -> the last code sent (scene: login, bind, reset). */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Every code sent, oldest first, as "scene|mobile|code". */
    public final List<String> sent = new CopyOnWriteArrayList<>();
    /** device -> text of the last picture captcha drawn for it. */
    public final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** Accounts that must pass the picture captcha before the next password check. */
    public final Map<String, Boolean> captchaRequired = new ConcurrentHashMap<>();
    /** Users created by an SMS login. */
    public final List<JsonObject> created = new CopyOnWriteArrayList<>();
    /** user_id -> password set by a reset. */
    public final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** user_id -> phone bound (or changed) here. */
    public final Map<String, String> mobiles = new ConcurrentHashMap<>();
    /** user_id -> the phone a bind code was sent to. */
    public final Map<String, String> pendingBind = new ConcurrentHashMap<>();
    /** Ticket of a risk check page -> the account it checks. */
    public final Map<String, String> riskTickets = new ConcurrentHashMap<>();
    /** Risk-checked accounts that passed the check. */
    public final Set<String> riskPassed = ConcurrentHashMap.newKeySet();
    /** What getcaptcha/switch answers: "text" (picture captcha) or "geetest". */
    public volatile String captchaType = "text";

    public AccountApi(StandInServer server) {
        store = server.store;
        server.route("/v1/user/getcaptcha/switch", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("type", captchaType);
            call.ok(data);
        });
        server.route("/user/getcaptcha/index", this::captchaImage);
        server.route("/v1/user/mobile/get_code", call -> {
            String mobile = call.param("mobile", "");
            if (!validMobile(mobile)) {
                call.fail(101, "请输入正确的手机号");
                return;
            }
            sendCode(call, "login", mobile, "1".equals(call.param("type")) ? 4 : 6);
        });
        server.route("/v1/user/user_login/quick", call -> {
            String mobile = call.param("mobile", "");
            String code = call.param("mobile_code", "");
            JsonObject user = userByMobile(mobile);
            if (user != null && code.equals(lastCode("login", mobile)) && riskCheck(call, user)) {
                return;
            }
            if (!useCode("login", mobile, code)) {
                call.fail(111, "验证码错误或已过期");
                return;
            }
            if (user == null) {
                user = createUser(mobile);
            }
            call.ok(loginReply(user));
        });
        server.route("/v1/user/user_login/normal", this::passwordLogin);
        server.route("/v1/user/onelogin/geetest", call -> {
            String token = call.param("onelogin_token", "");
            String mobile = token.startsWith("token-") ? token.substring(6) : "";
            if (!validMobile(mobile)) {
                call.fail(107, "一键登录失败，请使用其他方式登录");
                return;
            }
            JsonObject user = userByMobile(mobile);
            if (user == null) {
                user = createUser(mobile);
            } else if (riskCheck(call, user)) {
                return;
            }
            call.ok(loginReply(user));
        });
        server.route("/user/risk/verify", this::riskPage);
        server.route("/v1/user/info/index", call -> {
            String userId = call.userId();
            if (userId == null) {
                call.loggedOut();
                return;
            }
            JsonObject data = new JsonObject();
            data.add("account", account(user(userId)));
            server.userCentre.addFigures(userId, data);
            call.ok(data);
        });
        server.route("/v1/user/bind/send_mobile_code", call -> {
            String userId = call.userId();
            if (userId == null) {
                call.loggedOut();
                return;
            }
            String mobile = call.param("mobile", "");
            if (!validMobile(mobile)) {
                call.fail(101, "请输入正确的手机号");
                return;
            }
            if (mobileOf(user(userId)) != null) {
                call.fail(100, "该账号已绑定手机号");
                return;
            }
            JsonObject other = userByMobile(mobile);
            if (other != null) {
                call.fail(102, "该手机号已绑定其他账号");
                return;
            }
            pendingBind.put(userId, mobile);
            sendCode(call, "bind", mobile, 6);
        });
        server.route("/v1/user/bind/check_mobile", call -> {
            String userId = call.userId();
            if (userId == null) {
                call.loggedOut();
                return;
            }
            String mobile = pendingBind.get(userId);
            if (mobile == null || !useCode("bind", mobile, call.param("mobile_code", ""))) {
                call.fail(111, "验证码错误或已过期");
                return;
            }
            pendingBind.remove(userId);
            mobiles.put(userId, mobile);
            call.ok(new JsonObject());
        });
        server.route("/v1/user/retrievepass/send_mobile_code", call -> {
            String mobile = call.param("mobile", "");
            if (!validMobile(mobile)) {
                call.fail(101, "请输入正确的手机号");
                return;
            }
            if (userByMobile(mobile) == null) {
                call.fail(103, "该手机号未注册");
                return;
            }
            sendCode(call, "reset", mobile, 6);
        });
        server.route("/v1/user/retrievepass/reset", call -> {
            String mobile = call.param("mobile", "");
            String password = call.param("password", "");
            JsonObject user = userByMobile(mobile);
            if (user == null) {
                call.fail(103, "该手机号未注册");
                return;
            }
            if (password.length() < 8) {
                call.fail(104, "密码长度为8-20位");
                return;
            }
            if (!useCode("reset", mobile, call.param("mobile_code", ""))) {
                call.fail(111, "验证码错误或已过期");
                return;
            }
            passwords.put(user.get("user_id").getAsString(), password);
            call.ok(new JsonObject());
        });
    }

    public static boolean validMobile(String mobile) {
        return mobile.matches("1\\d{10}");
    }

    /** The code of the given length "sent" to the phone for the scene; a new one replaces the last. */
    public void sendCode(ApiCall call, String scene, String mobile, int length) throws IOException {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(store.random.nextInt(10));
        }
        codes.put(scene + "|" + mobile, code.toString());
        sent.add(scene + "|" + mobile + "|" + code);
        call.ok(new JsonObject());
    }

    /** The last code sent to the phone for the scene, or null. */
    public String lastCode(String scene, String mobile) {
        return codes.get(scene + "|" + mobile);
    }

    /** A code is good once. */
    public boolean useCode(String scene, String mobile, String code) {
        return !code.isEmpty() && codes.remove(scene + "|" + mobile, code);
    }

    public void passwordLogin(ApiCall call) throws IOException {
        String login = call.param("user_login", "");
        JsonObject user = userByMobile(login);
        for (JsonObject each : users()) {
            if (user == null && each.get("privinia_id").getAsString().equals(login)) {
                user = each;
            }
        }
        if (user == null) {
            call.fail(105, "账号不存在");
            return;
        }
        String userId = user.get("user_id").getAsString();
        if (captchaRequired.containsKey(userId)) {
            String device = call.cookies.get("device_id");
            String expected = device == null ? null : captchas.remove(device);
            if (expected == null || !expected.equalsIgnoreCase(call.param("captcha", ""))) {
                call.fail(Integer.parseInt(NEEDS_CAPTCHA), "请输入图形验证码");
                return;
            }
        }
        if (!passwordOf(user).equals(call.param("user_pass", ""))) {
            captchaRequired.put(userId, true);
            call.fail(106, "账号或密码错误");
            return;
        }
        captchaRequired.remove(userId);
        if (!riskCheck(call, user)) {
            call.ok(loginReply(user));
        }
    }

    /** Refuses the login of a risk-checked account that has not passed the check, naming the check page (on this server). */
    public boolean riskCheck(ApiCall call, JsonObject user) throws IOException {
        String userId = user.get("user_id").getAsString();
        if (!user.has("risk_check") || riskPassed.contains(userId)) {
            return false;
        }
        String ticket = Long.toHexString(store.random.nextLong());
        riskTickets.put(ticket, userId);
        JsonObject data = new JsonObject();
        data.addProperty("redirect_to", URLEncoder.encode("http://" + call.headers.getFirst("Host") + "/user/risk/verify?ticket=" + ticket, "UTF-8"));
        JsonObject json = new JsonObject();
        json.addProperty("error_code", 110120);
        json.addProperty("error_msg", "当前登录存在风险，请先完成安全验证");
        json.add("data", data);
        call.send(200, json);
        return true;
    }

    /** The check page: asks the user to confirm; the confirmation (POST) passes the check for the ticket's account. */
    public void riskPage(ApiCall call) throws IOException {
        String userId = riskTickets.get(call.param("ticket", ""));
        String body = "<form method=\"post\"><button>确认是本人登录</button></form>";
        if (userId == null) {
            body = "验证链接已失效";
        } else if ("POST".equals(call.method)) {
            riskTickets.remove(call.param("ticket"));
            riskPassed.add(userId);
            body = "验证通过，请返回重新登录";
        }
        call.send("text/html; charset=utf-8", ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** A PNG of a new 4-letter captcha for the device. */
    public void captchaImage(ApiCall call) throws IOException {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            text.append(letters.charAt(store.random.nextInt(letters.length())));
        }
        captchas.put(call.param("s", ""), text.toString());
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(Color.DARK_GRAY);
        g.drawString(text.toString(), 30, 26);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        call.send("image/png", png.toByteArray());
    }

    /** What a login answers: a new session, whether a password must be set, whether a phone is bound. */
    public JsonObject loginReply(JsonObject user) {
        String userId = user.get("user_id").getAsString();
        JsonObject sess = new JsonObject();
        sess.addProperty("sess", store.issueSession(userId));
        sess.addProperty("user_id", userId);
        sess.addProperty("privinia_id", user.get("privinia_id").getAsString());
        JsonObject pwd = new JsonObject();
        pwd.addProperty("pwd_status", 0);
        JsonObject data = new JsonObject();
        data.add("sess", sess);
        data.add("pwd_strlength", pwd);
        data.addProperty("redirect_to", "");
        data.addProperty("is_bind_mobile", mobileOf(user) != null ? "1" : "0");
        return data;
    }

    /** The account in the user-info reply (is_bind_mobile "true"/"false", as LoginCheckCallback reads it; the login reply says "1"/"0"). */
    public JsonObject account(JsonObject user) {
        JsonObject account = new JsonObject();
        account.addProperty("privinia_id", user.get("privinia_id").getAsString());
        account.addProperty("nickname", user.get("nickname").getAsString());
        account.addProperty("avatar", user.has("avatar") ? user.get("avatar").getAsString() : "");
        account.addProperty("is_bind_mobile", String.valueOf(mobileOf(user) != null));
        return account;
    }

    public List<JsonObject> users() {
        List<JsonObject> users = store.list("users.json");
        users.addAll(created);
        return users;
    }

    public JsonObject user(String userId) {
        for (JsonObject user : users()) {
            if (user.get("user_id").getAsString().equals(userId)) {
                return user;
            }
        }
        return null;
    }

    public String mobileOf(JsonObject user) {
        String bound = mobiles.get(user.get("user_id").getAsString());
        if (bound != null) {
            return bound;
        }
        return user.has("mobile") && !user.get("mobile").getAsString().isEmpty() ? user.get("mobile").getAsString() : null;
    }

    public String passwordOf(JsonObject user) {
        String reset = passwords.get(user.get("user_id").getAsString());
        return reset != null ? reset : user.has("password") ? user.get("password").getAsString() : "";
    }

    public JsonObject userByMobile(String mobile) {
        for (JsonObject user : users()) {
            if (mobile.equals(mobileOf(user))) {
                return user;
            }
        }
        return null;
    }

    /** A new user for a phone that signs in by SMS for the first time (no password yet). */
    public JsonObject createUser(String mobile) {
        String userId = String.valueOf(9901 + created.size());
        JsonObject user = new JsonObject();
        user.addProperty("user_id", userId);
        user.addProperty("privinia_id", "p" + userId);
        user.addProperty("nickname", "用户" + mobile.substring(mobile.length() - 4));
        user.addProperty("avatar", "");
        user.addProperty("mobile", mobile);
        created.add(user);
        return user;
    }
}
