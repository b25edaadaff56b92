/*
 * Stand-in for the maker's commons library (cn.wandersnail.commons.util.SystemUtils): whether the app runs as a debuggable build.
 */
package cn.wandersnail.commons.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class SystemUtils {
    public static boolean isRunInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
