// Stand-in for the app's own backend server (the HTTP API behind data/http/service): an in-process
// server on 127.0.0.1 that keeps in memory what the app sends and answers in the ApiBean envelope.
package sns.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class BackendServer {
    /** One endpoint: reads the request, returns the envelope's data or throws a {@link Fail}. */
    public interface Api {
        Object on(Q q);
    }

    static final Map<String, Api> API = new HashMap<>();
    /** Plain pages (the h5/ links the app opens): each answers its HTML body, or a URI to send the browser on to. */
    static final Map<String, Api> PAGES = new HashMap<>();
    private static volatile boolean started;

    private BackendServer() {
    }

    /** Starts the server once per JVM on 127.0.0.1:${sns.backend.port} (default 18080); later calls do nothing. */
    public static synchronized void start() {
        if (started) return;
        if (API.isEmpty()) {
            Users.register();
            Social.register();
            Money.register();
            Families.register();
        }
        IOException[] err = {null};
        // Threads inherit daemon status, so the server's dispatcher is started from a daemon thread.
        Thread t = new Thread(() -> {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port()), 64);
                s.createContext("/", BackendServer::serve);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread w = new Thread(r, "sns-backend");
                    w.setDaemon(true);
                    return w;
                }));
                s.start();
            } catch (IOException e) {
                err[0] = e;
            }
        });
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // A bind failure is fine when the port already holds this server (started by another class loader).
        if (err[0] != null && get("test", "") == null) throw new IllegalStateException("backend stand-in can't listen on " + url(), err[0]);
        started = true;
    }

    public static int port() {
        return Integer.getInteger("sns.backend.port", 18080);
    }

    /** The base URL the app's BuildConfig.SERVER_URL_LIST should name. */
    public static String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Test entry: the SMS code last issued for a mobile, or null. */
    public static String smsCode(String mobile) {
        String v = get("_backend/smsCode", "mobile=" + URLEncoder.encode(String.valueOf(mobile), UTF_8));
        return v == null || v.isEmpty() ? null : v;
    }

    /** The user the IM token was issued to, or null: the IM stand-in asks here (RongTokens.userIdFor). */
    public static String rongUser(String token) {
        String v = get("_backend/rongUser", "token=" + URLEncoder.encode(token, UTF_8));
        return v == null || v.isEmpty() ? null : v;
    }

    /** Whether the backend lets a private message pass (and charges for it): the IM stand-in asks here (RongServer.passes). */
    public static boolean imSend(String fromUserId, String toUserId, String objectName) {
        return !"false".equals(get("_backend/imSend", "from=" + URLEncoder.encode(fromUserId, UTF_8) + "&to=" + URLEncoder.encode(toUserId, UTF_8)
                + "&type=" + URLEncoder.encode(String.valueOf(objectName), UTF_8)));
    }

    /** The userIds of an IM group's members (a family's groupId; none for another): the IM stand-in asks here. */
    public static List<String> groupMembers(String groupId) {
        String v = get("_backend/groupMembers", "groupId=" + URLEncoder.encode(groupId, UTF_8));
        return v == null || v.isEmpty() ? new ArrayList<>() : Arrays.asList(v.split(","));
    }

    /** Whether the user is muted in the IM group (the family's mute status): the IM stand-in asks here. */
    public static boolean groupMuted(String groupId, String userId) {
        return "1".equals(get("_backend/groupMuted", "groupId=" + URLEncoder.encode(groupId, UTF_8)
                + "&userId=" + URLEncoder.encode(userId, UTF_8)));
    }

    static String get(String path, String query) {
        try (InputStream in = new URL(url() + path + "?" + query).openStream()) {
            return new String(in.readAllBytes(), UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private static void serve(HttpExchange x) throws IOException {
        try (x) {
            String path = x.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Map<String, List<String>> f = new HashMap<>();
            for (String raw : new String[]{x.getRequestURI().getRawQuery(), new String(x.getRequestBody().readAllBytes(), UTF_8)})
                for (String kv : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
                    int e = kv.indexOf('=');
                    f.computeIfAbsent(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), UTF_8), k -> new ArrayList<>()).add(e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), UTF_8));
                }
            Q q = new Q(path, f, x.getRequestHeaders().getFirst("token"));
            if (PAGES.containsKey(path)) {
                servePage(x, PAGES.get(path), q);
                return;
            }
            Api a = API.get(path);
            boolean text = path.equals("test") || path.startsWith("_backend/");
            String body;
            synchronized (Db.class) {
                body = text ? (path.equals("test") ? "ok" : String.valueOf(Db.entry(path.substring(9), q)))
                        : new Gson().toJson(a == null ? r("code", 404, "message", "接口不存在：" + path) : call(a, q));
            }
            byte[] b = body.getBytes(UTF_8);
            x.getResponseHeaders().set("Content-Type", (text ? "text/plain" : "application/json") + "; charset=utf-8");
            x.sendResponseHeaders(a == null && !text ? 404 : 200, b.length);
            x.getResponseBody().write(b);
        }
    }

    /** Answers a plain page: its HTML, a redirect (302) when the page gives a URI, or 404 with the message of a Fail. */
    private static void servePage(HttpExchange x, Api p, Q q) throws IOException {
        Object o;
        int status = 200;
        synchronized (Db.class) {
            try {
                o = p.on(q);
            } catch (Fail e) {
                o = "<p>" + e.getMessage() + "</p>";
                status = 404;
            }
        }
        if (o instanceof URI) {
            x.getResponseHeaders().set("Location", o.toString());
            x.sendResponseHeaders(302, -1);
            return;
        }
        byte[] b = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + o + "</body></html>").getBytes(UTF_8);
        x.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        x.sendResponseHeaders(status, b.length);
        x.getResponseBody().write(b);
    }

    private static R call(Api a, Q q) {
        try {
            return r("code", 0, "message", "成功", "data", a.on(q));
        } catch (Fail e) {
            return r("code", e.code, "message", e.getMessage());
        } catch (RuntimeException e) {
            return r("code", 9999, "message", "服务器出错：" + e);
        }
    }

    static void on(String path, Api a) {
        API.put(path, a);
    }

    static void onPage(String path, Api a) {
        PAGES.put(path, a);
    }

    static Fail fail(int code, String message) {
        return new Fail(code, message);
    }

    /** An error answer: the envelope's code and the Chinese message the app shows. */
    public static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    /** A request: its form fields and the signed-in user named by the token header. */
    public static final class Q {
        final String path, token;
        final Map<String, List<String>> f;

        Q(String path, Map<String, List<String>> f, String token) {
            this.path = path;
            this.f = f;
            this.token = token;
        }

        String s(String k) {
            List<String> v = f.get(k);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        boolean has(String k) {
            return s(k) != null && !s(k).trim().isEmpty();
        }

        /** A field that must not be empty; else code 400 with the message. */
        String need(String k, String message) {
            if (!has(k)) throw fail(400, message);
            return s(k).trim();
        }

        double d(String k) {
            try {
                return has(k) ? Double.parseDouble(s(k).trim()) : 0;
            } catch (NumberFormatException e) {
                throw fail(400, "参数格式错误：" + k);
            }
        }

        int i(String k) {
            return (int) d(k);
        }

        List<String> all(String k) {
            return f.getOrDefault(k, new ArrayList<>());
        }

        /** The signed-in user; code 777 (session invalid) when the token is unknown. */
        R me() {
            R u = Db.byToken(token);
            if (u == null) throw fail(777, "登录状态已失效，请重新登录");
            return u;
        }

        int uid() {
            return me().i("id");
        }

        int page() {
            return Math.max(1, i("pageNum"));
        }

        int size() {
            return i("pageSize") > 0 ? i("pageSize") : 20;
        }
    }

    /** A stored record; serialised as a JSON object. */
    public static final class R extends LinkedHashMap<String, Object> {
        R with(Object... kv) {
            for (int k = 0; k + 1 < kv.length; k += 2) put((String) kv[k], kv[k + 1]);
            return this;
        }

        R with(Map<String, Object> m) {
            putAll(m);
            return this;
        }

        int i(String k) {
            Object v = get(k);
            return v instanceof Number ? ((Number) v).intValue() : Boolean.TRUE.equals(v) ? 1 : 0;
        }

        String s(String k) {
            return get(k) == null ? null : get(k).toString();
        }

        int id() {
            return i("id");
        }

        R add(String k, int n) {
            put(k, i(k) + n);
            return this;
        }

        R pick(String... keys) {
            R r = new R();
            for (String k : keys) if (get(k) != null) r.put(k, get(k));
            return r;
        }
    }

    static R r(Object... kv) {
        return new R().with(kv);
    }
}
