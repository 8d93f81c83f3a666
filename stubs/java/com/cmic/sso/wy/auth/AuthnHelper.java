// Stand-in for the China Mobile auth helper: no carrier auth here; only the debug switch is called.
package com.cmic.sso.wy.auth;

public class AuthnHelper {
    public static void setDebugMode(boolean debug) {
    }
}
