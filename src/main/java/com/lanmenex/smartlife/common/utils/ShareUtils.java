/*
 * Opens the system share chooser for one local file, exposing it to the receiving app as a
 * FileProvider content URI rather than a raw path.
 */
package com.lanmenex.smartlife.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareUtils {

    /**
     * 用系统分享发送文件
     */
    public static void shareFileForSystem(Activity activity, String path) {
        File file = new File(path);
        // The authority must match a FileProvider declared in the manifest. getUriForFile throws
        // if the file lies outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".utilcode.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the chosen app read access to the content URI. Without it, the target could not
        // open the stream.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, file.getName()));
    }
}
