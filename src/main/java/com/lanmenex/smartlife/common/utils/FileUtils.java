/*
 * Builds and manages picture and video paths in the app's own storage. getAppDir is the shared
 * base: it picks the external app directory or an internal fallback and makes sure it exists. The
 * path and save helpers name files after the current millisecond time. compressImage decodes in
 * two passes, first reading only the size to choose a power-of-two sample and then decoding the
 * reduced bitmap.
 */
package com.lanmenex.smartlife.common.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 应用目录下的图片、录像文件
 */
public class FileUtils {

    /**
     * 应用私有外部目录下的 envDir（如 Environment.DIRECTORY_PICTURES），不可用时退回内部目录
     */
    public static String getAppDir(String envDir) {
        // getExternalFilesDir returns null when shared storage is unavailable, which triggers the
        // internal fallback.
        File dir = Utils.getApp().getExternalFilesDir(envDir);
        if (dir == null) {
            dir = new File(Utils.getApp().getFilesDir(), envDir);
        }
        // The mkdirs result is ignored; the path is returned even if the directory could not be
        // created.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 截图文件路径（新文件名）
     */
    public static String getDeviceImagePath() {
        // Only builds the path; no file is created, and two calls in the same millisecond give the
        // same name.
        return getAppDir(Environment.DIRECTORY_PICTURES) + File.separator + System.currentTimeMillis() + ".jpg";
    }

    /**
     * 录像文件路径（新文件名）
     */
    public static String getDeviceVideoPath() {
        return getAppDir(Environment.DIRECTORY_MOVIES) + File.separator + System.currentTimeMillis() + ".mp4";
    }

    public static File createTmpFile(Activity activity) throws IOException {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        dir.mkdirs();
        // createTempFile adds a random part to the prefix, so names do not collide, and the file
        // already exists on return.
        return File.createTempFile("JPEG_" + System.currentTimeMillis(), ".jpg", dir);
    }

    /**
     * 存入图片目录
     */
    public static void saveBitmap(Bitmap bitmap, String fileName) {
        if (bitmap == null) return;
        File file = new File(getAppDir(Environment.DIRECTORY_PICTURES), fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting; any existing file with this name is
            // overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把图片缩到边长不超过 720 像素、JPEG 80 质量存入 outDir，返回新文件路径；失败返回原路径
     */
    public static String compressImage(String outDir, String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // For example, 4000x3000 tries 4000, 2000, 1000 and then 500, so the sample is 8 and the
        // result is about 500x375. An unreadable file leaves both sizes at -1, so the loop does
        // not run.
        while (Math.max(options.outWidth, options.outHeight) / sample > 720) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // If the source cannot be decoded, the original path is returned and nothing is written.
        if (bitmap == null) return srcPath;
        File dir = new File(outDir);
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            // Returning inside the try still closes the stream.
            return out.getAbsolutePath();
        } catch (IOException e) {
            return srcPath;
        }
    }

    /**
     * 删除文件，或目录及其中全部内容
     */
    public static void deleteDirectoryAllOrFile(File file) {
        if (file == null || !file.exists()) return;
        // listFiles is null for a plain file, which ends the recursion. Children are removed first
        // because File.delete cannot remove a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectoryAllOrFile(child);
            }
        }
        file.delete();
    }

    /**
     * 文件字节数，不存在为 0
     */
    public static long getFileSize(String path) {
        File file = new File(path);
        // isFile is false for both missing paths and directories, so both give 0.
        return file.isFile() ? file.length() : 0;
    }
}
