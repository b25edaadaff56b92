/*
 * Stand-in for the maker's commons library (cn.wandersnail.commons.util.UiUtils): sizes, screen metrics and view helpers.
 */
package cn.wandersnail.commons.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class UiUtils {
    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return (int) (dp2pxF(dp) + 0.5f);
    }

    public static float dp2pxF(float dp) {
        return dp * metrics().density;
    }

    public static float px2dpF(float px) {
        return px / metrics().density;
    }

    public static int getDisplayScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getDisplayScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * Width and height of the whole screen, system bars included.
     */
    public static int[] getRealScreenResolution(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return new int[]{point.x, point.y};
    }

    public static Activity getActivityByContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void removeFromContainer(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
