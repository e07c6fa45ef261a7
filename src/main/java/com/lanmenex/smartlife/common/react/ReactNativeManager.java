/*
 * Opens react-native plugin panels for a device, downloading the plugin first through a queued
 * task when needed. open() records the device whose panel is wanted, then executeTask() starts one
 * ReactNativeTask per product on a three-thread pool. The task's callbacks are relayed to a single
 * listener on the main thread, filtered by that pending device id. On success the panel is
 * launched through ARouter only if the pending id still matches, and the id is then cleared.
 * init() must supply the Application before open(), because tasks and locale lookups use it.
 * getPluginInfo() separately reads the cached package record and the installed bundle's version.
 */
package com.lanmenex.smartlife.common.react;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleObserver;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.liulishuo.okdownload.core.connection.DownloadOkHttp3Connection;
import com.lanmenex.smartlife.common.utils.AppLanguageUtils;
import com.lanmenex.smartlife.common.utils.MainThreadExecutor;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.data.repository.data.SPUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;

public class ReactNativeManager implements LifecycleObserver {

    private static final String TAG = "ReactNativeManager";

    /**
     * Volatile so the double-checked locking in getInstance() never hands out a partly built
     * instance.
     */
    private static volatile ReactNativeManager sInstance;

    private Application mContext;
    /**
     * Up to three plugin downloads run at once; further tasks wait in the pool's queue.
     */
    private final Executor mExecutor = Executors.newFixedThreadPool(3);
    private final MainThreadExecutor mMainThreadExecutor = new MainThreadExecutor();
    private OnResultListener mResultListener;
    /**
     * Device whose panel should open when its download succeeds. It is null when nothing is
     * wanted, and is cleared by onPaused() and by openReactActivity() once the panel is launched.
     */
    private AtomicReference<String> mWillOpenDeviceId = new AtomicReference<>(null);
    /**
     * Queued or running tasks keyed by product id. While an entry exists, no second task starts for that
     * product.
     */
    private final ConcurrentHashMap<String, ReactNativeTask> mTaskMap = new ConcurrentHashMap<>();

    /**
     * Runs once, on the first getInstance(). It installs a process-wide OkDownload singleton whose
     * connections use OkHttp with 30-second connect, read and write timeouts.
     */
    private ReactNativeManager() {
        // config okhttp
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);

        DownloadOkHttp3Connection.Factory factory = new DownloadOkHttp3Connection.Factory().setBuilder(builder);

        OkDownload okDownload = new OkDownload.Builder(OkDownloadProvider.context)
                .connectionFactory(factory)
                .build();
        OkDownload.setSingletonInstance(okDownload);
    }

    public static ReactNativeManager getInstance() {
        if (sInstance == null) {
            synchronized (ReactNativeManager.class) {
                if (sInstance == null) {
                    sInstance = new ReactNativeManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Application application) {
        mContext = application;
    }

    /**
     * Clearing the pending id stops later progress and success callbacks from opening a panel
     * after the caller has left the screen.
     */
    public void onPaused() {
        mWillOpenDeviceId.set(null);
    }

    public void silentDownload(PackageInfo... packageInfos) {
        silentDownload(Arrays.asList(packageInfos));
    }

    public void silentDownload(List<PackageInfo> packageInfos) {
    }

    public void setResultListener(OnResultListener resultListener) {
        mResultListener = resultListener;
    }

    /**
     * 打开react-native页面
     *
     * @param pluginInfo 插件信息
     */
    public void open(PackageInfo pluginInfo) {
        // The debug path is taken only when the "channel" meta-data is exactly "cn_tst" and the
        // stored RN_DEV flag is true. It skips downloading and opens a fixed development bundle.
        boolean debug = SPUtils.get().getBoolean("RN_DEV");
        String channel = MetaDataUtils.getMetaDataInApp("channel");
        if (TextUtils.equals("cn_tst", channel) && debug) {
            Bundle bundle = new Bundle();
            bundle.putString("deviceId", pluginInfo.getDeviceId());
            bundle.putString("productKey", pluginInfo.getProductId());
            bundle.putBoolean("virtual", pluginInfo.isVirtual());

            final Locale locale = ResUtil.getCurrentLanguage(mContext);
            // Traditional Chinese is sent as "zh_TW"; other locales send only the language code,
            // e.g. "en" for en_US.
            if (ResUtil.equalsLocale(locale, Locale.TRADITIONAL_CHINESE)) {
                bundle.putString("lang", "zh_TW");
            } else {
                bundle.putString("lang", locale.getLanguage());
            }
            // The listener gets onComplete at once, since no task will run to report it.
            if (mResultListener != null) mResultListener.onComplete(pluginInfo);
            ARouter.getInstance()
                    .build("/hybrid/rn")
                    .withString("moduleName", "MyReactNativeApp")
                    .withString("jsBundleFile", "index.android.bundle")
                    .withBundle("jsProperties", bundle)
                    .withBoolean("useDebug", true)
                    .navigation();
            return;
        }

        // Set before queuing, so that callbacks from an already running task for this device see
        // it.
        mWillOpenDeviceId.set(pluginInfo.getDeviceId());
        LogUtils.d("will open " + pluginInfo.getDeviceId());
        executeTask(pluginInfo);
    }

    //----------------------------------------------task-------------------------------------------------------------
    private void executeTask(PackageInfo pluginInfo) {
        // The map entry is added when the task is queued and removed in onComplete. While it exists, open() for
        // the same product only updates the pending device id.
        synchronized (ReactNativeManager.class) {
            // This is a check-then-put under the class lock, so two concurrent open() calls cannot
            // both queue a task for one product. A running task's callbacks still compare against
            // its own device id. If the task for device A is running and open() is called for
            // device B of the same product, the pending id becomes B, and A's success will not
            // open a panel.
            if (mTaskMap.containsKey(pluginInfo.getProductId())) {// 该产品下的插件正在进行下载
                LogUtils.d(pluginInfo.getProductId() + ": 正在下载中");
                return;
            } else {
                ReactNativeTask reactNativeTask = new ReactNativeTask(mContext, pluginInfo);
                reactNativeTask.setOnResultListener(new ReactNativeTask.OnTaskResultListener() {

                    @Override
                    public void onStart(PackageInfo packageInfo, ReactNativeTask task) {
                        // This re-stores the same task under the key put before execution, so the
                        // entry is unchanged.
                        mTaskMap.put(packageInfo.getProductId(), task);
                    }

                    @Override
                    public void onProgress(PackageInfo packageInfo, long totalLength, final long currentOffset, final int percent) {
                        mMainThreadExecutor.execute(() -> {
                            // Progress reaches the listener only for the device currently awaited,
                            // or for any virtual device.
                            if (mResultListener != null && (mWillOpenDeviceId.get() != null && TextUtils.equals(mWillOpenDeviceId.get(), packageInfo.getDeviceId()) || packageInfo.isVirtual())) {
                                LogUtils.d("------>" + packageInfo.getDeviceId() + " download percent:" + percent);
                                mResultListener.onProgress(packageInfo, totalLength, currentOffset, percent);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(PackageInfo packageInfo) {
                        LogUtils.d("onSuccess ===> " + packageInfo.toString());
                        // openReactActivity runs on whichever thread reports success. Only a
                        // launched panel is reported to the listener as a success.
                        final boolean openRn = openReactActivity(packageInfo);
                        if (openRn) {
                            mMainThreadExecutor.execute(() -> {
                                if (mResultListener != null) {
                                    mResultListener.onSuccess(packageInfo);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(PackageInfo packageInfo, final int errCode, final String errMsg) {
                        mMainThreadExecutor.execute(() -> {
                            // Unlike progress, errors pass when any device is pending, not only
                            // this one, or when the device is virtual.
                            if (mResultListener != null && (mWillOpenDeviceId.get() != null || packageInfo.isVirtual())) {
                                mResultListener.onError(packageInfo, errCode, errMsg);
                            }
                        });
                    }

                    @Override
                    public void onComplete(PackageInfo packageInfo) {
                        // The entry is removed before notifying, so a new open() for this product
                        // can queue a fresh task.
                        mTaskMap.remove(packageInfo.getProductId());
                        mMainThreadExecutor.execute(() -> {
                            if (mResultListener != null) {
                                // The listener receives the package only if its device is still
                                // the pending one, and null otherwise. If the panel was already
                                // opened, the pending id has been cleared by then, so null is
                                // passed unless the device id is itself null.
                                mResultListener.onComplete(TextUtils.equals(mWillOpenDeviceId.get(), packageInfo.getDeviceId()) ? packageInfo : null);
                            }
                        });
                    }
                });
                // The entry is put before the task is handed to the pool, so a second open()
                // arriving before the task starts is still turned away.
                mTaskMap.put(pluginInfo.getProductId(), reactNativeTask);
                mExecutor.execute(reactNativeTask);
                LogUtils.d(pluginInfo.getProductId() + "增加到下载队列中");
            }
        }
    }

    /**
     * Returns true only when the package's device is the pending one; otherwise nothing is
     * launched.
     */
    private synchronized boolean openReactActivity(PackageInfo packageInfo) {
        if (TextUtils.equals(packageInfo.getDeviceId(), mWillOpenDeviceId.get())) {
            Bundle bundle = new Bundle();
            // When an experience download URL is set, the panel receives a null deviceId.
            bundle.putString("deviceId", packageInfo.getPanelExpDownloadUrl() != null ? null : packageInfo.getDeviceId());
            bundle.putString("productKey", packageInfo.getProductId());
            bundle.putBoolean("virtual", packageInfo.isVirtual());
            bundle.putBoolean("debug", false);
            final Locale locale = AppLanguageUtils.getCurrentLangMode().getLocale();
            String curLang;
            if (ResUtil.equalsLocale(locale, Locale.TRADITIONAL_CHINESE)) curLang = "zh_TW";
            else curLang = locale.getLanguage();
            LogUtils.d("current lang", curLang);
            bundle.putString("lang", curLang);

            // The pending id is cleared before navigating, so a repeated success callback cannot
            // open the panel twice.
            mWillOpenDeviceId.set(null);

            ARouter.getInstance()
                    .build("/hybrid/rn")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .withString("moduleName", packageInfo.getModuleName())
                    .withString("jsBundleFile", packageInfo.getJsBundlePath())
                    .withBundle("jsProperties", bundle)
                    .navigation();
            return true;
        } else {
            return false;
        }
    }

    //---------------------------------------------interface---------------------------------------------------------

    public abstract static class SimpleResultListener implements OnResultListener {
        /**
         * Gives onSuccess an empty body, so subclasses override only the callbacks they need.
         */
        @Override
        public void onSuccess(PackageInfo packageInfo) {
        }
    }

    /**
     * Builds a PackageInfo for a product without downloading anything. It is deferred so the disk
     * work runs on an IO thread at subscription, and the result is delivered on the main thread.
     */
    public static Observable<PackageInfo> getPluginInfo(String productKey, String deviceId, String url) {
        return Observable.defer(() -> {
            String bundlePath = url;
            PackageInfo info = null;
            // The cached JSON record is stored under ReactNativeTask.getKey(productKey). A cached
            // record keeps its own stored device id rather than the one passed in.
            String rnInfo = SPUtils.get().getString(ReactNativeTask.getKey(productKey), null);
            if (rnInfo == null) {
                info = PackageInfo.with(productKey).setDeviceId(deviceId);
            } else {
                try {
                    info = GsonUtils.fromJson(rnInfo, PackageInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // This covers both a missing record and JSON that failed to parse, so an info object
            // is always emitted.
            if (info == null) {
                info = PackageInfo.with(productKey).setDeviceId(deviceId);
            }

            // An explicit url wins; an empty or null url falls back to the cached bundle path.
            if (TextUtils.isEmpty(bundlePath)) bundlePath = info.getJsBundlePath();
            if (bundlePath != null) {
                try {
                    File downloadFile = new File(bundlePath);
                    if (downloadFile.exists() && downloadFile.isFile()) {
                        File parentFile = downloadFile.getParentFile();
                        // The plugin version is read from the "version" field of module.json, next
                        // to the bundle file.
                        File moduleInfoFile = new File(parentFile, "module.json");
                        if (moduleInfoFile.exists() && moduleInfoFile.isFile()) {
                            String version = JsonUtils.getString(ConvertUtils.inputStream2String(new FileInputStream(moduleInfoFile), "utf-8"), "version");
                            info.setPluginVersion(version);
                        }
                    }
                } catch (Exception e) {
                    // Read errors are only logged; the info is still emitted, without a version.
                    LogUtils.e(e);
                }
            }

            return Observable.just(info);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
