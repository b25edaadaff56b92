/*
 * Stand-in for the maker's commons library (cn.wandersnail.commons.util.DataCleaner): empties the app's cache folder.
 */
package cn.wandersnail.commons.util;

import android.content.Context;

import java.io.File;

public class DataCleaner {
    public static void cleanInternalCache(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
