// Part of the stand-in for the app's backend server and RongCloud's server: the IM tokens that the
// backend has issued, so that the IM stand-in's connect accepts exactly those.
package sns.backend;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class RongTokens {
    private static final Map<String, String> USER_BY_TOKEN = new ConcurrentHashMap<>();

    private RongTokens() {
    }

    /** Issues a new IM token for the user (the backend does this at login). */
    public static String issue(String userId) {
        String token = "rc-" + UUID.randomUUID();
        USER_BY_TOKEN.put(token, userId);
        return token;
    }

    /**
     * The user the token was issued to, or null if no such token was issued. Asked of the server: a
     * test sandbox other than the one the server runs in has its own, empty copy of this class.
     */
    public static String userIdFor(String token) {
        return token == null ? null : BackendServer.rongUser(token);
    }

    /** Server side of userIdFor. */
    static String issuedTo(String token) {
        return USER_BY_TOKEN.getOrDefault(token, "");
    }
}
