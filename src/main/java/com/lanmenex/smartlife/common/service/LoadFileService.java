/*
 * Downloads one video into the app's pictures directory on a background thread that starts when a
 * client binds. onBind reads the URL and name extras, starts LoadFileThread and returns a
 * LoadBinder, through which the caller reaches the service and registers a Callback. The thread
 * checks the target path, streams the response into the file, asks the media scanner to index it,
 * and reports start, success or failure through the callback. These reports run on the worker
 * thread, not the main thread.
 */
package com.lanmenex.smartlife.common.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LoadFileService extends Service {

    private static final String TAG = LoadFileService.class.getSimpleName();

    /**
     * The worker thread reads this at each event. Events raised while it is still null are dropped
     * and not replayed.
     */
    private Callback mCallback;

    private String downUrl;
    private String fileName;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        downUrl = intent.getStringExtra("video_url");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!TextUtils.isEmpty(downUrl)) {
                if (downUrl.startsWith("http://")) {
                    downUrl = downUrl.replaceFirst("http://", "https://");
                }
            }
        }
        fileName = intent.getStringExtra("video_name");
        // Each onBind call starts a new download thread, and the binder is returned without
        // waiting for it.
        LoadFileThread loadFileThread = new LoadFileThread();
        loadFileThread.start();
        return new LoadBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public class LoadBinder extends Binder {
        public LoadFileService getService() {
            return LoadFileService.this;
        }
    }

    private class LoadFileThread extends Thread {
        @Override
        public void run() {
            HttpURLConnection connection = null;
            File saveDir = new File(FileUtils.getAppDir(Environment.DIRECTORY_PICTURES) + File.separator);
            // The file is named fileName plus ".mp4"; a null name gives "null.mp4".
            String filePath = FileUtils.getAppDir(Environment.DIRECTORY_PICTURES) + File.separator + fileName + ".mp4";
            File saveFile = new File(filePath);
            boolean inside;
            try {
                // Canonical paths resolve "..", so a name such as "../x" lands outside saveDir and
                // ends with onFail before any request is made. An IOException while resolving is
                // handled the same way.
                inside = isInsideDir(saveDir, saveFile);
            } catch (IOException e) {
                e.printStackTrace();
                inside = false;
            }
            if (!inside) {
                if (mCallback != null) {
                    mCallback.onFail(getString(R.string.network_fail));
                }
                return;
            }
            // An existing file is kept here and is then overwritten from its start by
            // FileOutputStream.
            if (!saveFile.exists()) {
                try {
                    saveFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                URL url = new URL(downUrl);
                connection = (HttpURLConnection) url.openConnection();
                if (null != connection) {
                    if (mCallback != null) {
                        mCallback.onStart();
                    }
                    OutputStream fileOutputStream = new FileOutputStream(saveFile);
                    InputStream inputStream = connection.getInputStream(); // 获得文件的流
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    // Copies in 1024-byte chunks until read returns -1; a 2500-byte body takes
                    // reads of 1024, 1024 and 452 bytes.
                    while ((len = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                    }
                    fileOutputStream.close();
                    inputStream.close();
                    // Asks the media scanner to index the finished file so that media apps can
                    // list it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveFile)));
                    if (mCallback != null) {
                        mCallback.onSuccess(getString(R.string.download_completed));
                    }
                }
            } catch (Exception e) {
                // Any exception while connecting or copying, including one thrown by
                // getInputStream, reports the same network_fail message.
                if (mCallback != null) {
                    mCallback.onFail(getString(R.string.network_fail));
                }
                e.printStackTrace();
            } finally {
                // Runs on success and on failure alike, releasing the connection.
                if (null != connection)
                    connection.disconnect();
            }
        }
    }

    /**
     * The trailing separator keeps a sibling such as ".../Pictures2/x" from passing as inside
     * ".../Pictures", because the test is a plain prefix match on canonical paths.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public interface Callback {

        void onStart();

        void onSuccess(String msg);

        void onFail(String msg);
    }
}
