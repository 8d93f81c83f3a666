package com.caltebex.sns.app;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * App-wide values. The URL_* values are size hints appended to picture URLs from the server.
 */
public class Constants {
    public static IWXAPI wx_api;

    /** userId of the customer-service conversation. */
    public static final String KEFU_UID = "kefu";

    public static final String URL_HEADER = "?size=200";
    public static final String URL_IM_HEADER = "?size=100";
    public static final String URL_INDEX = "?size=720";
    public static final String URL_PHOTO = "?size=1080";
    public static final String URL_PHOTO_SMALL = "?size=300";

    /** Channel and bind data reported by OpenInstall on install and on wake-up. */
    public static String installChannelCode;
    public static String installBindData;
    public static String wakeUpChannelCode;
    public static String wakeUpBindData;
}
