package com.caltebex.sns.common;

/**
 * KLog tags shared across the app.
 */
public class LogTag {
    public static final String API = "SNS---API";
    public static final String COMMON = "SNS---COMMON";
    public static final String FILE = "SNS---FILE";
    public static final String IM = "SNS---IM";
}
