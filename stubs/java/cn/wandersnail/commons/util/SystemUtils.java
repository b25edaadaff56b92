/*
 * Stand-in for cn.wandersnail.commons.util.SystemUtils (the maker's commons library): only the
 * member QueryInitDataCallback calls. The kit's fuller stand-in of this class replaces it.
 */
package cn.wandersnail.commons.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class SystemUtils {
    /**
     * @return whether the app is a debuggable build
     */
    public static boolean isRunInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
