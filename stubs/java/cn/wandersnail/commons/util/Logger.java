/*
 * Stand-in for the maker's commons library (cn.wandersnail.commons.util.Logger): log lines through android.util.Log.
 */
package cn.wandersnail.commons.util;

import android.util.Log;

public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
