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

    /** The user the token was issued to, or null if no such token was issued. */
    public static String userIdFor(String token) {
        return token == null ? null : USER_BY_TOKEN.get(token);
    }
}
