/*
 * Stand-in for the maker's commons library (cn.wandersnail.commons.util.IOUtils): closes streams quietly.
 */
package cn.wandersnail.commons.util;

import java.io.Closeable;

public class IOUtils {
    public static void close(Closeable... closeables) {
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
