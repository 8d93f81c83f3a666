package com.caltebex.sns.ui.me.faceunit.ui;

/**
 * Switches read from the external switch_config.json: whether props, makeup, hair, body and light
 * makeup may be loaded from external files, and the video record length in ms.
 */
public class SwitchConfig {
    public static boolean ENABLE_LOAD_EXTERNAL_FILE_TO_EFFECT = false;
    public static boolean ENABLE_LOAD_EXTERNAL_FILE_TO_MAKEUP = false;
    public static boolean ENABLE_LOAD_EXTERNAL_FILE_TO_HAIR = false;
    public static boolean ENABLE_LOAD_EXTERNAL_FILE_TO_BODY = false;
    public static boolean ENABLE_LOAD_EXTERNAL_FILE_TO_LIGHT_MAKEUP = false;
    public static int VIDEO_RECORD_DURATION = 10000;
}
