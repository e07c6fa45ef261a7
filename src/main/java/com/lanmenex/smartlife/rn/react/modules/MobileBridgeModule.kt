/*
 * Exposes a native module to React Native that relays calls to a bound background RNNativeService
 * and answers permission queries. initialize registers the module for host lifecycle events and
 * binds the service; the connection callback stores the service for callNativeService. Permission
 * methods map an item code to an Android permission, use RxPermissions on the UI thread against
 * the current activity, and resolve the promise with a JSON string holding a code and a result
 * map. The service is unbound on host destroy or catalyst teardown, guarded by isBind so only one
 * of them unbinds.
 */
package com.lanmenex.smartlife.rn.react.modules

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.ThreadUtils
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lanmenex.smartlife.data.utils.toJson
import com.lanmenex.smartlife.rn.react.modules.service.RNNativeService
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 应用桥接组件
 */
class MobileBridgeModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context), LifecycleEventListener {
    /**
     * Result strings returned to JS under the "result" key.
     */
    companion object {
        private const val UNAVAILABLE = "unavailable"
        private const val GRANTED = "granted"
        private const val DENIED = "denied"
        private const val NEVER_ASK_AGAIN = "never_ask_again"
    }

    private var rxPermission: RxPermissions? = null
    private var mService: RNNativeService? = null
    /**
     * Tracks binding so the service is unbound at most once.
     */
    private var isBind: Boolean = false

    private val conn: ServiceConnection = object : ServiceConnection {

        override fun onServiceDisconnected(name: ComponentName?) {
            isBind = false
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            isBind = true
            // The cast requires the binder to come from RNNativeService.
            val myBinder: RNNativeService.MyBinder = service as RNNativeService.MyBinder
            mService = myBinder.getService()
        }
    }

    override fun getName() = "MobileBridgeModule"

    override fun initialize() {
        super.initialize()
        reactApplicationContext.addLifecycleEventListener(this)
        bindBackGroundService()
    }

    private fun bindBackGroundService() {
        // BIND_AUTO_CREATE creates the service if it is not already running.
        ServiceUtils.bindService(Intent(reactApplicationContext, RNNativeService::class.java), conn, Context.BIND_AUTO_CREATE)
    }

    private fun unbindBackGroundService() {
        // Both onHostDestroy and onCatalystInstanceDestroy call this; clearing isBind first makes
        // the second call a no-op.
        if (isBind) {
            isBind = false
            ServiceUtils.unbindService(conn)
        }
    }

    @ReactMethod()
    fun callNativeService(options: ReadableMap, promise: Promise) {
        // Calls made before binding finishes are rejected as unavailable.
        val service = mService
        if (service != null) {
            service.doAction(options, promise)
        } else {
            promise.reject(UNAVAILABLE, "service not connected")
        }
    }

    @ReactMethod
    fun hasItemPermission(itemCode: Int, promise: Promise) {
        // Unknown item codes resolve with code 400 and result "unavailable" rather than rejecting.
        getPermissionNameByCode(itemCode)?.let { permissionName ->
            ThreadUtils.runOnUiThread {
                getRxPermission()?.let {
                    // For code 101 with RECORD_AUDIO granted this resolves
                    // {"code":200,"data":{"result":"granted"}}.
                    promise.resolve(createResult(200, permissionResult(if (it.isGranted(permissionName)) {
                        GRANTED
                    } else {
                        // isRevoked means revoked by policy, so a plain denial that has not been
                        // revoked is reported as denied.
                        if (it.isRevoked(permissionName)) {
                            NEVER_ASK_AGAIN
                        } else {
                            DENIED
                        }
                    })));
                } ?: promise.resolve(createResult(400, permissionResult(UNAVAILABLE)))
            }
        } ?: promise.resolve(createResult(400, permissionResult(UNAVAILABLE)))
    }

    @ReactMethod
    fun requestItemPermission(itemCode: Int, promise: Promise) {
        getPermissionNameByCode(itemCode)?.let { permissionName ->
            ThreadUtils.runOnUiThread {
                getRxPermission()?.let {
                    // requestEach emits one Permission per requested name; with a single name the
                    // promise is resolved once.
                    it.requestEach(permissionName)?.safeSubscribe(object : Observer<Permission> {
                        override fun onComplete() {

                        }

                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(t: Permission) {
                            // A refusal with a rationale still shown can be asked again, so it is
                            // "denied"; a refusal without one is "never_ask_again".
                            val result = if (t.granted) {
                                GRANTED
                            } else if (t.shouldShowRequestPermissionRationale) {
                                DENIED
                            } else {
                                NEVER_ASK_AGAIN
                            }
                            promise.resolve(createResult(200, permissionResult(result)))
                        }

                        override fun onError(e: Throwable) {
                        }

                    })
                } ?: promise.resolve(createResult(400, permissionResult(UNAVAILABLE)))
            }
        } ?: promise.resolve(createResult(400, permissionResult(UNAVAILABLE)))
    }

    fun permissionResult(result: String): HashMap<String, String> {
        val map = HashMap<String, String>();
        map.put("result", result);
        return map;
    }

    /**
     * Serializes the code and data into one JSON string, the form every permission result takes.
     */
    fun createResult(code: Int, data: Any?): String {
        val map = HashMap<String, Any?>();
        map.put("code", code);
        map.put("data", data);
        return map.toJson();
    }

    private fun getRxPermission(): RxPermissions? {
        if (currentActivity != null) {
            // Rebuilt on each call so it follows the current activity; the cast fails if the
            // activity is not a FragmentActivity.
            rxPermission = RxPermissions(currentActivity as FragmentActivity);
        } else {
            rxPermission = null
        }
        return rxPermission
    }

    override fun onHostResume() {}

    override fun onHostPause() {}

    override fun onHostDestroy() {
        unbindBackGroundService()
    }

    override fun onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy()
        // The service is told of the teardown before unbinding, while mService is still set.
        mService?.onCatalystInstanceDestroy()
        unbindBackGroundService()
    }

    private fun getPermissionNameByCode(code: Int): String? {
        return when (code) {
            // Item codes 101 and 102 are the only ones mapped; every other code gives null.
            101 -> Manifest.permission.RECORD_AUDIO
            102 -> Manifest.permission.ACCESS_FINE_LOCATION
            else -> null
        }
    }
}
