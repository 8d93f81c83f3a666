/*
 * Static wrappers that set or clear the app icon's badge count through the ShortcutBadger library.
 */
package com.caltebex.sns.utils;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

//角标
public class ShortcutBadgerUtils {
    static int badgeCount = 0;

    public static void setBadge(Context context, int badgeCount){
        ShortcutBadger.applyCount(context, badgeCount);
    }

    public static void clearBadge(Context context){
        ShortcutBadger.removeCount(context);
    }
}
