package com.velvabex.logutils;

import android.util.Log;

/**
 * Log wrapper that writes to android.util.Log only while logging is enabled.
 */
public class KLog {
    private static boolean enabled = false;

    public static void enableLog(boolean enable) {
        enabled = enable;
    }

    /**
     * tag is a String or an object whose class's simple name is used. The message is formatted
     * only when args are given, so a plain message may hold a '%'.
     */
    public static void d(Object tag, String format, Object... args) {
        if (enabled) {
            Log.d(tagOf(tag), args.length == 0 ? format : String.format(format, args));
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    private static String tagOf(Object tag) {
        return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }
}
