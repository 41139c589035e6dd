// Stand-in plumbing shared by the fleet backend and e-document service stand-ins (for runs and tests):
// a JDK HttpServer on 127.0.0.1 with a route table, JSON through Gson, HS256 JWTs and bearer checks.
package stubs.fleet;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;

public abstract class StubServer {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    public static final String DATE = "yyyy-MM-dd'T'HH:mm:ss";

    /** A request as the handlers see it; vars are the {name} path parts. */
    public static final class Req {
        public final String verb, path, body;
        public String authorization, position;
        public final Map<String, String> q = new HashMap<>(), vars = new HashMap<>();
        public JsonObject claims;
        Req(String verb, String path, String body) { this.verb = verb; this.path = path; this.body = body; }
        public String q(String k) { return q.get(k); }
        public String user() { return claims == null ? null : claims.get("email").getAsString(); }
        public JsonElement json() {
            try { return body.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(body); }
            catch (JsonParseException e) { throw new Fail(400, "Invalid JSON body"); }
        }
        public JsonObject obj() {
            JsonElement e = json();
            if (!e.isJsonObject()) throw new Fail(400, "A JSON object is expected");
            return e.getAsJsonObject();
        }
    }

    /** An HTTP error answer; the body is built by errorBody. */
    public static final class Fail extends RuntimeException {
        final int status;
        public Fail(int status, String message) { super(message); this.status = status; }
    }

    public interface Handler { Object handle(Req r) throws Exception; }

    private record Route(String verb, String[] parts, boolean auth, Handler h) {}

    private final List<Route> routes = new ArrayList<>();
    private final byte[] secret = new byte[32];
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> sessions = new HashMap<>();   // refresh token -> user
    private HttpServer server;
    protected long tokenSeconds = 7 * 24 * 3600;

    protected StubServer() { random.nextBytes(secret); }

    /** Routes are relative to /api/ (paths kept literally, double slashes included) or to /admin/ when they start with "/admin/". */
    protected void route(String verb, String path, Handler h) { add(verb, path, true, h); }
    protected void open(String verb, String path, Handler h) { add(verb, path, false, h); }
    private void add(String verb, String path, boolean auth, Handler h) {
        String full = path.startsWith("/admin/") ? path : "/api/" + path;
        routes.add(new Route(verb, full.split("/", -1), auth, h));
    }

    protected abstract Object errorBody(int status, String message);

    protected StubServer listen(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) { throw new RuntimeException(e); }
        server.createContext("/", this::exchange);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
        server.start();
        return this;
    }

    public int port() { return server.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/api"; }
    public void stop() { server.stop(0); }
    /** Lifetime of issued access tokens (seconds). */
    public synchronized void setTokenLifetime(long seconds) { tokenSeconds = seconds; }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        String ctype = "application/json; charset=utf-8";
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Req r = new Req(ex.getRequestMethod().toUpperCase(Locale.ROOT), ex.getRequestURI().getRawPath(), body);
            String rq = ex.getRequestURI().getRawQuery();
            if (rq != null) for (String kv : rq.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                r.q.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
            }
            r.authorization = ex.getRequestHeaders().getFirst("authorization");
            r.position = ex.getRequestHeaders().getFirst("comseseflota_position");
            Route hit = match(r);
            synchronized (this) {
                if (hit.auth) r.claims = check(r.authorization);
                out = hit.h.handle(r);
            }
        } catch (Fail f) {
            status = f.status;
            out = status == 401 ? "" : errorBody(status, f.getMessage());
        } catch (Exception e) {
            status = 500;
            out = errorBody(500, String.valueOf(e));
        }
        byte[] bytes;
        if (out instanceof byte[] b) { bytes = b; ctype = "application/octet-stream"; }
        else if (out instanceof Html h) { bytes = h.text.getBytes(StandardCharsets.UTF_8); ctype = "text/html; charset=utf-8"; }
        else if (out instanceof String s) { bytes = s.getBytes(StandardCharsets.UTF_8); ctype = "text/plain; charset=utf-8"; }
        else bytes = out == null ? new byte[0] : GSON.toJson(out instanceof JsonElement j ? j : GSON.toJsonTree(out)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", ctype);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        ex.close();
    }

    /** Marks a text answer as HTML. */
    public record Html(String text) {}

    private Route match(Req r) {
        String[] parts = r.path.split("/", -1);
        boolean pathKnown = false;
        for (Route rt : routes) {
            if (rt.parts.length != parts.length) continue;
            Map<String, String> vars = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                String p = rt.parts[i];
                if (p.startsWith("{") && p.endsWith("}") && !parts[i].isEmpty()) vars.put(p.substring(1, p.length() - 1), dec(parts[i]));
                else ok = p.equals(parts[i]);
            }
            if (!ok) continue;
            pathKnown = true;
            if (rt.verb.equals(r.verb)) { r.vars.putAll(vars); return rt; }
        }
        throw new Fail(pathKnown ? 405 : 404, "No route for " + r.verb + " " + r.path);
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    // ---- tokens ----

    /** A fresh opaque value (refresh tokens, ids). */
    protected String nonce() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    /** Opens a session and returns {token, refreshToken, expires}; the refresh token names the session. */
    protected JsonObject issue(String email, String refreshToken) {
        if (refreshToken == null) { refreshToken = nonce(); sessions.put(refreshToken, email); }
        long now = System.currentTimeMillis() / 1000, exp = now + tokenSeconds;
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String header = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload;
        // The app decodes the payload with android.util.Base64.DEFAULT, which skips '-' and '_':
        // the jti is varied until the base64url text holds neither (it is then also plain base64).
        for (int jti = 0; ; jti++) {
            JsonObject p = new JsonObject();
            p.addProperty("email", email);
            p.addProperty("sid", refreshToken);
            p.addProperty("nbf", now);
            p.addProperty("iat", now);
            p.addProperty("exp", exp);
            p.addProperty("jti", jti);
            payload = b64.encodeToString(p.toString().getBytes(StandardCharsets.UTF_8));
            if (payload.indexOf('-') < 0 && payload.indexOf('_') < 0) break;
        }
        String token = header + "." + payload + "." + b64.encodeToString(hmac(header + "." + payload));
        JsonObject jwt = new JsonObject();
        jwt.addProperty("token", token);
        jwt.addProperty("refreshToken", refreshToken);
        jwt.addProperty("expires", fmt(new Date(exp * 1000)));
        return jwt;
    }

    private byte[] hmac(String s) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return mac.doFinal(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    /** Claims of a token signed here whose session is open; expiry is checked when asked. */
    protected JsonObject verify(String token, boolean checkTime) {
        String[] p = token == null ? new String[0] : token.trim().split("\\.");
        if (p.length != 3 || !sigOk(hmac(p[0] + "." + p[1]), p[2])) throw new Fail(401, "Invalid token");
        JsonObject c;
        try { c = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(p[1]), StandardCharsets.UTF_8)).getAsJsonObject(); }
        catch (RuntimeException e) { throw new Fail(401, "Invalid token"); }
        long now = System.currentTimeMillis() / 1000;
        if (checkTime && (c.get("exp").getAsLong() <= now || c.get("nbf").getAsLong() > now + 60)) throw new Fail(401, "Token expired");
        if (!sessions.containsKey(c.get("sid").getAsString())) throw new Fail(401, "Session closed");
        return c;
    }

    private boolean sigOk(byte[] mac, String sig) {
        try { return java.security.MessageDigest.isEqual(mac, Base64.getUrlDecoder().decode(sig)); }
        catch (IllegalArgumentException e) { return false; }
    }

    protected JsonObject check(String authorization) {
        if (authorization == null || !authorization.regionMatches(true, 0, "bearer ", 0, 7)) throw new Fail(401, "No bearer token");
        return verify(authorization.substring(7), true);
    }

    protected boolean hasSession(String refreshToken) { return sessions.containsKey(refreshToken); }
    protected String sessionUser(String refreshToken) { return sessions.get(refreshToken); }
    protected void closeSession(String refreshToken) { sessions.remove(refreshToken); }

    // ---- JSON helpers ----

    public static String fmt(Date d) { return d == null ? null : new SimpleDateFormat(DATE).format(d); }

    /** Parses "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss[.SSS]" or epoch ms; null when blank. */
    public static Date parseDate(String s) {
        if (s == null || s.isBlank() || s.equals("null")) return null;
        s = s.trim();
        if (s.matches("-?\\d{9,}")) return new Date(Long.parseLong(s));
        String t = s.replace('T', ' ').replace("Z", "");
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(f);
                sdf.setLenient(false);
                java.text.ParsePosition pos = new java.text.ParsePosition(0);
                Date d = sdf.parse(t, pos);
                if (d != null && pos.getIndex() == t.length()) return d;
            } catch (RuntimeException ignored) { }
        }
        throw new Fail(400, "Invalid date: " + s);
    }

    /** Member of o by name, ignoring case (for DTOs whose JSON names are not pinned). */
    public static JsonElement get(JsonObject o, String name) {
        if (o == null) return null;
        if (o.has(name)) return o.get(name);
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        return null;
    }

    public static String str(JsonObject o, String name) {
        JsonElement e = get(o, name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int num(JsonObject o, String name, int def) {
        String s = str(o, name);
        try { return s == null || s.isBlank() ? def : (int) Double.parseDouble(s); }
        catch (NumberFormatException e) { throw new Fail(400, "Invalid number in " + name); }
    }

    public static int qint(Req r, String k) {
        try { return Integer.parseInt(r.q(k).trim()); }
        catch (RuntimeException e) { throw new Fail(400, "Invalid or missing parameter " + k); }
    }

    public static Double qdouble(Req r, String k) {
        String s = r.q(k);
        try { return s == null || s.isBlank() || s.equals("null") ? null : Double.parseDouble(s); }
        catch (NumberFormatException e) { throw new Fail(400, "Invalid parameter " + k); }
    }

    public static JsonArray arr(JsonObject o, String name) {
        JsonElement e = get(o, name);
        if (e == null || !e.isJsonArray()) { e = new JsonArray(); o.add(name, e); }
        return e.getAsJsonArray();
    }

    public static JsonObject json(String text) { return JsonParser.parseString(text).getAsJsonObject(); }

    public static JsonObject copy(JsonObject o) { return o.deepCopy(); }

    public static byte[] base64(String s) {
        try { return s == null ? new byte[0] : Base64.getMimeDecoder().decode(s); }
        catch (IllegalArgumentException e) { throw new Fail(400, "Invalid base64"); }
    }

    /** Great-circle distance in km. */
    public static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Feeds a data section {"name": [objects]} through the admin routes POST /admin/name. */
    public synchronized void load(JsonObject section) throws Exception {
        for (Map.Entry<String, JsonElement> e : section.entrySet()) {
            JsonArray items = new JsonArray();
            if (e.getValue().isJsonArray()) items = e.getValue().getAsJsonArray(); else items.add(e.getValue());
            for (JsonElement item : items) {
                Req r = new Req("POST", "/admin/" + e.getKey(), item.toString());
                match(r).h.handle(r);
            }
        }
    }

    /** The bearer's email when a valid token is sent, else null (for requests the app sends without auth). */
    protected String optionalUser(Req r) {
        try { return check(r.authorization).get("email").getAsString(); } catch (Fail f) { return null; }
    }
}
