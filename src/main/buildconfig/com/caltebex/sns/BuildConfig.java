package com.caltebex.sns;

/**
 * Build settings, written by Maven from the pom's properties into target/generated-sources, as
 * Gradle writes BuildConfig. SERVER_URL_LIST comes from the property sns.server.url (by default
 * the backend stand-in on this machine).
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.quabetro.jy";
    public static final String[] SERVER_URL_LIST = {"${sns.server.url}"};
    /** Shows the account and password login on the login screen. */
    public static final boolean IS_LOGIN_PW = true;
    /** Shows the invite-friends entry on the "me" tab. */
    public static final boolean IS_SHOW_SHARE = true;

    private BuildConfig() {
    }
}
