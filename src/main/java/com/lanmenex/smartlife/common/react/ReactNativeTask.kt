/*
 * Finds a React Native panel package for one product and reports progress and the outcome through
 * an OnTaskResultListener. run checks three sources in a fixed order. It first looks for a saved
 * config under getKey(productId) in SPUtils, then for a zip bundled in the app assets and listed
 * in included/modules.json, and finally asks the cloud through WCloudProductManager, or uses a
 * given download URL for virtual packages. Whenever a zip is obtained, unzipAndSaveConfig unpacks
 * it, fills packageInfo with the bundle path, module name and versions, and writes it back to
 * storage, so the next run starts from that saved entry. The isCallSuccess flag is set once a
 * saved config has been reported; after that, progress and most errors are suppressed, so the
 * listener sees little more than onComplete.
 */
package com.lanmenex.smartlife.common.react

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ZipUtils
import com.google.gson.reflect.TypeToken
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import com.lanmenex.smartlife.data.repository.data.SPUtils
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback
import com.lanmenex.smartlife.sdk.product.WCloudProductManager
import com.lanmenex.smartlife.sdk.product.entity.WCloudDevicePanelInfo

import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

/**
 * Every callback goes through onResultListener with a null check, so the listener must be assigned
 * before run or nothing is reported.
 */
class ReactNativeTask(
    val context: Context,
    private val packageInfo: PackageInfo
) : Runnable {
    /**
     * Used only in checkCloudConfig, when the package is not virtual or lacks a download URL or
     * version.
     */
    private val productManager = WCloudProductManager()
    var onResultListener: OnTaskResultListener? = null
    /**
     * Holds the last download started by downloadRNPanelZip, tagged with the product's storage
     * key.
     */
    private var downloadTask: DownloadTask? = null
    private val timeoutHandler = Handler(Looper.getMainLooper())
    /**
     * Becomes true only in checkLocalConfig, when a saved config exists; later paths then skip
     * progress, most errors and the download's onSuccess.
     */
    private var isCallSuccess = false

    /**
     * 获取当前 产品 最新的版本信息
     */
    override fun run() {
        LogUtils.d("准备获得“" + packageInfo.getProductId() + "”面板")
        onResultListener?.onStart(packageInfo, this)
        // Stops here only when a virtual package was answered from storage; otherwise the task
        // goes on even after onSuccess, to look for a newer package.
        if (!checkLocalConfig()) return

        // Sends a zero progress value before any copy or download begins.
        onResultListener?.onProgress(packageInfo, 0, 0, 0)

        //判断本地是否有指定的模版包
        if (checkAndUnzipLocalPackage()) return
        // Reached when the assets have no entry for this product or could not supply a current
        // package.
        checkCloudConfig()
    }

    /**
     * 检查本地配置信息
     *
     * @return 是否需要继续检测云端
     */
    private fun checkLocalConfig(): Boolean {
        // Returns false only in the virtual case that ends the task.
        val previousPackage = readLocateSaveConfig()
        if (previousPackage != null) {
            isCallSuccess = true
            // For a virtual package whose saved version differs from the requested one, the saved
            // bundle is applied and the task ends; with equal versions it takes the common path
            // below.
            if (packageInfo.isVirtual() && updateVirtualJSBundleInfo(previousPackage)) {
                onResultListener?.onSuccess(packageInfo)
                onResultListener?.onComplete(packageInfo)
                return false
            }
            // Copying the saved fields also replaces packageInfo's version, so the asset and cloud
            // comparisons that follow test against the installed version rather than the requested
            // one.
            packageInfo.updateJSBundleInfo(previousPackage)
            onResultListener?.onSuccess(packageInfo)
        }
        return true
    }

    /**
     * Copies the saved bundle fields and returns true only when the versions differ; two null
     * versions count as equal.
     */
    private fun updateVirtualJSBundleInfo(previousPackage: PackageInfo): Boolean {
        if (previousPackage.getVersion() == packageInfo.getVersion()) {
            return false
        } else {
            packageInfo.updateJSBundleInfo(previousPackage)
            return true
        }
    }

    private fun readLocateSaveConfig(): PackageInfo? {
        var info: PackageInfo? = null
        // Null when nothing was ever saved for this product, and in that case isCallSuccess stays
        // false.
        val json = SPUtils.get().getString(getKey(packageInfo.getProductId()), null)
        if (json != null) {
            info = GsonUtils.fromJson(json, PackageInfo::class.java)
        }
        return info
    }

    /**
     * Returns true when the task should stop: the bundled package is already current or was
     * unpacked. It returns false when there is no asset entry, no zip path, a failed copy, a
     * failed unzip or an exception.
     */
    private fun checkAndUnzipLocalPackage(): Boolean {
        try {
            // A TypeToken keeps the generic List type so Gson can build WCloudDevicePanelInfo
            // elements.
            val listType = object : TypeToken<List<WCloudDevicePanelInfo?>?>() {}.type
            val list =
                GsonUtils.fromJson<List<WCloudDevicePanelInfo>>(
                    InputStreamReader(
                        context.getAssets().open("included/modules.json")
                    ),
                    listType
                )
            var info: WCloudDevicePanelInfo? = null
                if (list != null) {
                    for (i in list) {
                        // The first entry whose productKey equals the product id is used.
                        if (i.productKey == packageInfo.getProductId()) {
                            info = i
                            break
                        }
                    }
                }

                if (info == null) {
                    return false
                }
                // Any difference counts as newer, because versions are compared as plain strings,
                // not ordered.
                if (info.version != packageInfo.getVersion()) {
                    val zipInnerPath = info.fileUrl
                    if (!zipInnerPath.isNullOrEmpty()) {
                        LogUtils.e("本地有新版本zip包，去解压")
                        // The asset zip is copied to rn_files/p_<productId>.zip, the same name the
                        // cloud download uses, before it is unpacked.
                        val saveDir = File(context.filesDir, RN_FOLDER_NAME)
                        FileUtils.createOrExistsDir(saveDir)

                        //先拷贝到本地，然后走解压
                        val tempZipFile = File(
                            saveDir,
                            getKey(packageInfo.getProductId()) + ".zip"
                        )
                        val inputStream = context.getAssets().open(zipInnerPath)
                        // Used as the denominator for percent: 50,000 bytes copied of 200,000
                        // gives 25.
                        val total = inputStream.available().toLong()

                        //拷贝
                        val result = FileIOUtils.writeFileFromIS(
                            tempZipFile, inputStream
                        ) { progress ->
                            if (!isCallSuccess) {
                                onResultListener?.onProgress(
                                    packageInfo,
                                    total,
                                    progress.toLong(),
                                    (progress.toFloat() / total * 100).toInt()
                                )
                            }
                        }
                        // If the copy fails, control falls through to the return false below and
                        // run moves on to the cloud check.
                        if (result) {
                            //拷贝，解压
                            val version = info.version
                            val unzipResult =
                                unzipAndSaveConfig(
                                    version,
                                    tempZipFile,
                                    saveDir
                                )
                            if (unzipResult) {
                                onResultListener?.onSuccess(packageInfo)
                            } else {
                                onResultListener?.onError(packageInfo, -1, "数据错误")
                            }
                            onResultListener?.onComplete(packageInfo)
                            // Returns the unzip result even though onComplete was already sent, so
                            // a failed unzip still leads run to the cloud check.
                            return unzipResult
                        }
                    }
                    return false
                }
                // When the bundled version equals the current one, success is reported without
                // unpacking, relying on what storage already holds.
                onResultListener?.onSuccess(packageInfo)
                onResultListener?.onComplete(packageInfo)
                LogUtils.d("本地zip包没有新版本")
                return true
        } catch (e: Exception) {
            // Any asset or JSON failure is only logged, and the method returns false so the cloud
            // path runs.
            LogUtils.e(e)
        }
        return false
    }

    private fun checkCloudConfig() {
        val downloadUrl = packageInfo.getPanelExpDownloadUrl()
        val version = packageInfo.getVersion()
        // A virtual package that has both a URL and a version skips the server query and downloads
        // directly.
        if (packageInfo.isVirtual() && downloadUrl != null && version != null) {
            downloadRNPanelZip(downloadUrl, version)
            return
        }
        productManager.fetchProductUIVersion(
            packageInfo.getProductId(),
            object : WCloudHttpCallback<WCloudDevicePanelInfo> {
                override fun httpSuccessCallback(value: WCloudDevicePanelInfo) {
                    // A string mismatch with the current version triggers a download of the
                    // server's file.
                    if (value.version != packageInfo.getVersion()) {
                        downloadRNPanelZip(value.fileUrl, value.version)
                    } else {
                        LogUtils.d("与本地版本一致")
                        // The error is sent only when nothing usable is loaded and no saved config
                        // was reported; onComplete is always sent.
                        if (!packageInfo.isAvailable() && !isCallSuccess) {
                            onResultListener?.onError(packageInfo, -1, "数据错误")
                        }
                        onResultListener?.onComplete(packageInfo)
                    }
                }

                override fun httpFailureCallback(error: WCloudHTTPError?) {
                    // Without a listener, the whole failure branch does nothing.
                    if (onResultListener != null) {
                        if (!isCallSuccess) {
                            onResultListener?.onError(
                                packageInfo,
                                error?.errorCode ?: -1,
                                error?.errorMsg ?: "data error"
                            )
                        }
                        onResultListener?.onComplete(packageInfo)
                    }
                }
            }
        )
    }

    /**
     * 下载版本
     */
    private fun downloadRNPanelZip(downloadUrl: String, version: String) {
        val key = getKey(packageInfo.getProductId())
        // For productId "abc" this gives "p_abc.zip" in rn_files/.
        val fileName = "$key.zip"
        LogUtils.d("target fileName :: $fileName")
        val downloadTargetFileDir = File(context.filesDir, RN_FOLDER_NAME)
        FileUtils.createOrExistsDir(downloadTargetFileDir)
        // Uses a single connection and progress callbacks at least 30 ms apart;
        // setPassIfAlreadyCompleted(false) forces a fresh download even when the same file
        // finished before.
        downloadTask = DownloadTask.Builder(downloadUrl, downloadTargetFileDir)
            .setFilename(fileName) // the minimal interval millisecond for callback progress
            .setMinIntervalMillisCallbackProcess(30) // do re-download even if the task has already been completed in the past.
            .setPassIfAlreadyCompleted(false)
            .setConnectionCount(1)
            .build()
        downloadTask?.setTag(key)
        downloadTask?.execute(object : DownloadListener1() {
            override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
                LogUtils.d(packageInfo.getProductId() + ": 开始下载")
            }

            override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
                Log.e("下载download==", "retry")
            }

            override fun connected(
                task: DownloadTask,
                blockCount: Int,
                currentOffset: Long,
                totalLength: Long
            ) {
                Log.e("下载download==", "connected")
            }

            // percent = currentOffset / totalLength × 100, truncated: 30,000 of 120,000 bytes
            // gives 25.
            override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                if (!isCallSuccess) {
                    onResultListener?.onProgress(
                        packageInfo,
                        totalLength,
                        currentOffset,
                        (currentOffset.toFloat() / totalLength * 100).toInt()
                    )
                }
            }

            override fun taskEnd(
                task: DownloadTask,
                cause: EndCause,
                realCause: Exception?,
                model: Listener1Assist.Listener1Model
            ) {
                // COMPLETED with a file leads to unzip; COMPLETED without a file reports code -2;
                // any other cause, such as ERROR or CANCELED, reports code -1.
                when (cause) {
                    EndCause.COMPLETED -> if (task.file != null) {
                        LogUtils.d(packageInfo.getProductId() + ": 下载完成")
                        val unzipResult =
                            unzipAndSaveConfig(version, task.file!!, task.file!!.parentFile!!)
                        // Unpacking and saving have already happened at this point, so they take
                        // effect even with no listener.
                        if (onResultListener == null) return
                        if (unzipResult) {
                            // Success is reported only when bundle fields were filled and no saved
                            // config was reported earlier.
                            if (packageInfo.isAvailable() && !isCallSuccess) {
                                LogUtils.d(packageInfo.getProductId() + ": 解压完成")
                                onResultListener?.onSuccess(packageInfo)
                            }
                        } else {
                            if (!isCallSuccess) {
                                onResultListener?.onError(packageInfo, -1, "数据错误")
                            }
                        }
                        onResultListener?.onComplete(packageInfo)
                    } else {
                        // Branch for COMPLETED without a file; the exception message is preferred
                        // over the fixed text.
                        if (onResultListener == null) return
                        if (!isCallSuccess) {
                            onResultListener?.onError(
                                packageInfo,
                                -2,
                                realCause?.message
                                    ?: "${packageInfo.getProductId()}:文件保存出错"
                            )
                        }
                        onResultListener?.onComplete(packageInfo)
                    }
                    else -> {
                        // Covers every non-COMPLETED end cause, with the same rule of an error
                        // only before any success.
                        if (onResultListener == null) return
                        if (!isCallSuccess) {
                            onResultListener?.onError(
                                packageInfo,
                                -1,
                                realCause?.message
                                    ?: "${packageInfo.getProductId()}:数据错误"
                            )
                        }
                        onResultListener?.onComplete(packageInfo)
                    }
                }
            }
        })
    }

    /**
     * 解压文件并保存配置信息
     *
     * @param version        版本号
     * @param sourceZipFile  源文件
     * @param targetParentDir 目标文件夹
     * @return 是否成功
     */
    private fun unzipAndSaveConfig(
        version: String,
        sourceZipFile: File,
        targetParentDir: File
    ): Boolean {
        // Unpacks into a folder named after the product and the version's MD5, checks the required
        // files, and on success updates packageInfo and persists it.
        try {
            val key = getKey(packageInfo.getProductId())
            // For productId "abc" and version "1.2", this is "p_abc_" followed by the MD5 hex of
            // "1.2", so each version gets its own folder.
            val destDir = key + "_" + EncryptUtils.encryptMD5ToString(version)
            val targetDirFile = File(targetParentDir, destDir)
            ZipUtils.unzipFile(sourceZipFile, targetDirFile)
            if (targetDirFile.exists() && targetDirFile.isDirectory) {
                val bundle = File(targetDirFile, JS_BUNDLE_FILE)
                val configFile = File(targetDirFile, MODULE_JSON_FILE)
                // Both index.android.bundle and module.json must be regular files; otherwise the
                // package is rejected and false is returned.
                if (bundle.exists() && bundle.isFile
                    && configFile.exists() && configFile.isFile
                ) {
                    val jsonObj = ConvertUtils.inputStream2String(FileInputStream(configFile), "utf-8")
                    // version comes from the caller (the cloud or asset version), while
                    // pluginVersion and moduleName are taken from the "version" and "name" fields
                    // in module.json.
                    packageInfo.setJsBundlePath(bundle.path)
                        .setModuleName(JsonUtils.getString(jsonObj, "name"))
                        .setPluginVersion(JsonUtils.getString(jsonObj, "version"))
                        .setVersion(version)
                    // Saving under getKey makes hasPanelPlugin true and lets the next
                    // checkLocalConfig start from this package.
                    SPUtils.get().putString(
                        getKey(packageInfo.getProductId()),
                        GsonUtils.toJson(packageInfo)
                    )
                    return true
                } else {
                    LogUtils.e("没有找到<index.android.bundle>或<module.json>文件，确认是不是上传错包了")
                }
            }
        } catch (e: Exception) {
            LogUtils.e(e)
        }
        // Also returned when the target folder is missing after unzip, or when any step throws.
        return false
    }

    /**
     * Adds onStart, which run calls first and which hands over the task itself.
     */
    interface OnTaskResultListener : OnResultListener {
        fun onStart(packageInfo: PackageInfo, task: ReactNativeTask)
    }

    companion object {
        /**
         * Subfolder of the app's filesDir that holds the zips and the unpacked version folders.
         */
        private const val RN_FOLDER_NAME = "rn_files"
        const val JS_BUNDLE_FILE = "index.android.bundle"
        const val MODULE_JSON_FILE = "module.json"

        @JvmStatic
        fun getKey(productId: String): String {
            return "p_$productId"
        }

        @JvmStatic
        fun hasPanelPlugin(productId: String): Boolean {
            // True only when a non-empty saved config exists, which unzipAndSaveConfig writes
            // after a valid package.
            val value = SPUtils.get().getString(getKey(productId), null)
            return value != null && value.isNotEmpty()
        }
    }
}
