/*
 * Stand-in for the maker's commons library (cn.wandersnail.commons.util.SysShareUtils): shares a file through the system chooser.
 */
package cn.wandersnail.commons.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class SysShareUtils {
    /**
     * Uses the app's FileProvider ("<package>.fileprovider") when the manifest declares one, else
     * a file uri.
     */
    public static void shareFile(Context context, String title, File file) {
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
