/*
 * Stand-in for the app's REST backend, which isn't here: a small HTTP server on loopback (JDK
 * HttpServer with gson, all state in memory in Backend and Chats) that serves every
 * IRateMeAPIService endpoint the app calls. Bodies are the data_model request and response classes
 * under gson's default naming (the fields' names), enums go by their @SerializedName, and each
 * response's StatusCode is an EResponseStatus. A missing or dead accessToken gets HTTP 401.
 */
package backend;

import backend.Backend.Account;
import com.cyleno.data_model.Enum.ERole;
import com.cyleno.data_model.Enum.EUserStatus;
import com.cyleno.data_model.Enum.EVerifyStatus;
import com.cyleno.data_model.Request.*;
import com.cyleno.data_model.SystemMessage;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    private final Backend b = new Backend();
    private final Gson gson = new Gson();
    private final HttpServer http;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 at the port (0: any free port). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL, "http://127.0.0.1:<port>/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening at " + s.url());
        Thread.currentThread().join();
    }

    // ---- State that no IRateMeAPIService call can set (the real service's moderators, billing and
    // web login page set it), for tests to seed. ----

    /** Bans (BLOCKED), deactivates or reactivates an account. */
    public void setStatus(String email, EUserStatus status) {
        synchronized (b) { need(email).u.Status = status; }
    }

    public void setRole(String email, ERole role) {
        synchronized (b) { need(email).u.Role = role; }
    }

    /** Premium until the given time (Unix ms); 0 for never. */
    public void setPremium(String email, long untilMillis) {
        synchronized (b) { need(email).premiumUntil = untilMillis; }
    }

    /** A moderator's verdict on the verification photo; VALID makes the user verified. */
    public void setVerification(String email, EVerifyStatus status) {
        synchronized (b) { need(email).verifyStatus = status; }
    }

    /** The push token the app last sent for the account, which the push sender would address. */
    public String firebaseTokenOf(String email) {
        synchronized (b) { return need(email).firebaseToken; }
    }

    public void addSystemMessage(String email, String message) {
        synchronized (b) {
            SystemMessage m = new SystemMessage();
            m.Uid = ++b.ids;
            m.Message = message;
            m.Created = Backend.ticks(Backend.now());
            need(email).messages.add(m);
        }
    }

    /** A login guid as the web login page shows it in its QR code ("login,<guid>"), awaiting authorisation. */
    public String newQrLogin() {
        synchronized (b) {
            String g = Backend.guid();
            b.qrLogins.put(g, false);
            return g;
        }
    }

    /** The newest app version the update check offers (default 1.10.8). */
    public void setNewestVersion(String version) {
        synchronized (b) { b.newestVersion = version; }
    }

    private Account need(String email) {
        Account a = b.account(email);
        if (a == null) throw new IllegalArgumentException("no account " + email);
        return a;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out = new byte[0];
        String type = "application/json; charset=UTF-8";
        try {
            Object res;
            synchronized (b) { res = route(ex); }
            if (res instanceof byte[]) {
                out = (byte[]) res;
                type = "application/vnd.android.package-archive";
            } else if (res != null) {
                out = gson.toJson(res).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Backend.HttpStatus e) {
            code = e.code;
        } catch (JsonParseException | NumberFormatException e) {
            code = 400;
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) ex.getResponseBody().write(out);
        ex.close();
    }

    private <T> T json(String body, Class<T> cls) {
        T t = gson.fromJson(body, cls);
        return t != null ? t : Backend.st(cls, null);
    }

    private static Matcher match(String regex, String key) {
        Matcher m = Pattern.compile(regex).matcher(key);
        return m.matches() ? m : null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        return q;
    }

    private static Double dbl(String s) {
        return s == null ? null : Double.valueOf(s);
    }

    private Object route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        String key = ex.getRequestMethod() + " " + path;
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String token = ex.getRequestHeaders().getFirst("accessToken");
        String body = read(ex.getRequestBody());
        Matcher m;

        switch (key) { // no account needed
            case "GET api/android/update": return b.update(q.get("version"));
            case "GET api/location/country/lookup": return b.countryLookup();
            case "GET api/location/nearest": return b.nearest(dbl(q.get("latitude")), dbl(q.get("longitude")));
            case "POST api/user/registration": return b.register(json(body, RegistrationRequest.class));
            case "POST api/user/login/email": return b.emailLogin(json(body, LoginByEmailAndPasswordRequest.class));
            case "POST api/user/login/token": return b.tokenLogin(token, json(body, LoginByTokenRequest.class));
            case "POST api/user/reactivate": return b.reactivate(token, json(body, ReactivateAccountRequest.class));
            case "POST api/user/logout": b.logout(token); return null;
            case "POST api/user/password/reset": return b.resetPassword(json(body, ResetPasswordRequest.class));
            case "POST api/donation/googlePlay": return b.donation(json(body, GooglePlayDonationRequest.class));
        }
        if ((m = match("GET api/android/download/([^/]+)", key)) != null) return b.updateFile(m.group(1));

        Account me = b.auth(token);
        switch (key) {
            case "POST api/user/changePassword": return b.changePassword(me, json(body, ChangePasswordRequest.class));
            case "POST api/user/deactivateAccount": return b.deactivate(me);
            case "POST api/user/firebaseToken": return b.firebaseToken(me, json(body, UpdateFirebaseTokenRequest.class));
            case "POST api/user/isPremium": return b.isPremium(me);
            case "GET api/user/verification": return b.verification(me);
            case "POST api/user/verification/image/upload": return b.uploadVerification(me, json(body, UploadVerificationImageRequest.class));
            case "POST api/user/verification/image/delete": return b.deleteVerification(me);
            case "POST api/user/inviteFriend": return b.invite(me, q.get("email"));
            case "POST api/user/sendFeedback": return b.feedback(me, json(body, FeedbackRequest.class));
            case "POST api/user/systemMessage/read/all": return b.readSystemMessages(me);
            case "POST api/user/image/upload": return b.upload(me, json(body, UploadImageRequest.class));
            case "POST api/user/image/getData": return b.imagesData(me, json(body, UpdateImagesDataRequest.class));
            case "POST api/user/random": return b.randomUser(me, json(body, RandomUserRequest.class));
            case "POST api/user/image/rate": return b.rate(me, json(body, RateImageRequest.class));
            case "POST api/user/image/report": return b.report(me, json(body, ReportUserImageRequest.class));
            case "POST api/user/ignore": return b.ignore(me, json(body, IgnoreUserRequest.class));
            case "POST api/user/ignore/clear": return b.clearIgnores(me);
            case "POST api/user/ratings/clear": return b.clearMyRatings(me);
            case "POST api/user/image/rate/history": return b.history(me, json(body, RateHistoryRequest.class));
            case "POST api/user/image/rate/history/clear": return b.clearHistory(me);
            case "POST api/user/rate/statistics": return b.statistics(me);
            case "POST api/chat/message/send": return b.chats.send(me, json(body, SendMessageRequest.class));
            case "GET api/chat": return b.chats.list(me, q.get("lastUpdateGuid"));
            case "GET api/chat/new": return b.chats.fresh(me);
            case "GET api/chat/block": return b.chats.blocked(me, q.get("lastBlockGuid"));
            case "POST api/chat/message": return b.chats.messages(me, json(body, GetMessageRequest.class), false);
            case "POST api/chat/message/new": return b.chats.messages(me, json(body, GetMessageRequest.class), true);
            case "POST api/chat/delete": return b.chats.delete(me, json(body, DeleteChatRequest.class));
            case "POST api/chat/block": return b.chats.block(me, json(body, BlockChatRequest.class));
            case "POST api/chat/unblock": return b.chats.unblock(me, json(body, UnblockChatRequest.class));
        }
        if ((m = match("POST api/user/(change\\w+)", key)) != null) return b.change(me, m.group(1), q);
        if ((m = match("POST api/user/image/(\\d+)/delete", key)) != null) return b.deleteImage(me, Integer.parseInt(m.group(1)));
        if ((m = match("POST api/user/image/(\\d+)/whoRate", key)) != null)
            return b.whoRate(me, Integer.parseInt(m.group(1)), json(body, WhoRateImageRequest.class));
        if ((m = match("GET api/user/image/(\\d+)/rating/country", key)) != null) return b.countryRating(me, Integer.parseInt(m.group(1)));
        if ((m = match("GET api/user/image/(\\d+)/rating/country/(\\d+)", key)) != null)
            return b.cityRating(me, Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
        if ((m = match("GET api/user/image/([^/]+)", key)) != null) return b.imageByGuid(m.group(1));
        if ((m = match("POST api/user/qrcode/([^/]+)", key)) != null) return b.authorizeQr(me, m.group(1));
        throw new Backend.HttpStatus(404);
    }
}
