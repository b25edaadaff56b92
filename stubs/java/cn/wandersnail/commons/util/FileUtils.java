/*
 * Stand-in for the maker's commons library (cn.wandersnail.commons.util.FileUtils): file name parts of a path.
 */
package cn.wandersnail.commons.util;

public class FileUtils {
    /**
     * The last segment of the path, without its suffix if withoutSuffix.
     */
    public static String getFileName(String path, boolean withoutSuffix) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return withoutSuffix && dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * The suffix with its dot (".txt"), or null if the name has none.
     */
    public static String getSuffix(String path) {
        String name = getFileName(path, false);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : null;
    }
}
