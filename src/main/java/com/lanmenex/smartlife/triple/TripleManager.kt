/*
 * Builds the redirect address and server host for voice-assistant account linking, checks whether
 * the assistant app is installed, and forwards three linking calls to PartVoiceService. Each call
 * builds its URL from baseUrl when it is made, runs the request on the io scheduler and delivers
 * the result on the Android main thread. A response with a null payload becomes a -1 "data error"
 * failure. The service proxy is created once, lazily, from the shared Retrofit instance.
 */
package com.lanmenex.smartlife.triple

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.lanmenex.smartlife.sdk.WCloudSessionManager
import com.lanmenex.smartlife.sdk.network.BaseObserver
import com.lanmenex.smartlife.sdk.network.NetworkManager
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback
import com.lanmenex.smartlife.triple.entities.AccountLink
import com.lanmenex.smartlife.triple.entities.AuthCode
import com.lanmenex.smartlife.triple.entities.CheckParam
import com.lanmenex.smartlife.triple.entities.SkillParam
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

object TripleManager {

    // Host is the application id with its segments in reverse order
    @JvmStatic
    fun getAmazonRedirectHost(context: Context) = context.packageName.split(".").reduceRight { s, acc -> acc + "." + s }

    @JvmStatic
    fun getAmazonRedirectUrl(context: Context) = "https://${getAmazonRedirectHost(context)}/triple/alexa"

    /**
     * The getter runs on every read, so a change of service location in the session settings takes
     * effect on the next request. A set system property wins, and its trailing slash is dropped so
     * that each appended path keeps a single separator.
     */
    @JvmStatic
    val baseUrl: String
        get() {
            // -Dsmartlife.speaker.url points the assistants' server at a stand-in on this machine
            System.getProperty("smartlife.speaker.url")?.let { return it.trimEnd('/') }
            val systemSettings = WCloudSessionManager.sharedInstance().systemSettings
            // Only a service location named CN selects the first host. A null settings object or a
            // null location falls through to the second host.
            return if (systemSettings?.serviceLocation?.name == "CN") "https://speaker.smarthome-cloud.example" else "https://speaker-us.smarthome-cloud.example"
        }

    @JvmStatic
    fun isSupportAlexAppLink(context: Context): Boolean {
        try {
            val packageInfo = context.packageManager.getPackageInfo(ALEXA_PACKAGE_NAME, 0)

            // From API 28 the installed long version code must be greater than the constant. On
            // older releases the package only has to be found.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode > REQUIRED_MINIMUM_VERSION_CODE
            } else {
                packageInfo != null
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // getPackageInfo throws instead of returning null when the package is absent, and that
            // case is reported as unsupported.
            return false
        }
    }

    /**
     * SYNCHRONIZED makes sure only one thread creates the proxy. The first access reads
     * NetworkManager's retrofit instance.
     */
    private val apiService: PartVoiceService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        NetworkManager.getInstance().retrofit.create(PartVoiceService::class.java)
    }

    fun checkLinkStatus(checkParams: CheckParam, callback: WCloudHttpCallback<AccountLink>) {
        apiService.checkLinkStatus("$baseUrl/oauth/checkLinkStatus", checkParams)
            .schedulerToMain()
            .subscribe(object : BaseObserver<AccountLink>() {
                // A successful envelope with no payload is routed through onFailure, so the
                // callback still receives an error.
                override fun onSuccess(accountLink: AccountLink?) {
                    accountLink?.let {
                        callback.httpSuccessCallback(it)
                    } ?: onFailure(WCloudHTTPError(-1, "data error"))
                }

                override fun onFailure(error: WCloudHTTPError) {
                    callback.httpFailureCallback(error)
                }
            })
    }

    fun linkSkill(params: SkillParam, callback: WCloudHttpCallback<AccountLink>) {
        apiService.linkSkill("$baseUrl/oauth/linkSkill", params)
            .schedulerToMain()
            .subscribe(object : BaseObserver<AccountLink>() {

                // Uses the same null-payload handling as checkLinkStatus.
                override fun onSuccess(accountLink: AccountLink?) {
                    accountLink?.let {
                        callback.httpSuccessCallback(it)
                    } ?: onFailure(WCloudHTTPError(-1, "data error"))
                }

                override fun onFailure(error: WCloudHTTPError) {
                    callback.httpFailureCallback(error)
                }
            })
    }

    fun getAuthCode(
        clientId: String,
        uid: String,
        redirectUri: String,
        accessToken: String,
        refreshToken: String,
        region: String,
        callback: WCloudHttpCallback<String>
    ) {
        // The keys are sent as query parameters on the GET request, and every value here is a
        // non-null String.
        val params = hashMapOf<String, Any>(
            "client_id" to clientId,
            "uid" to uid,
            "redirect_uri" to redirectUri,
            "access_token" to accessToken,
            "refresh_token" to refreshToken,
            "region" to region
        )

        apiService.getAuthCode("$baseUrl/oauth/getAuthCode", params)
            .schedulerToMain()
            .subscribe(object : BaseObserver<AuthCode>() {
                override fun onSuccess(code: AuthCode?) {
                    code?.let {
                        // Only the authCode string is passed on, not the AuthCode wrapper.
                        callback.httpSuccessCallback(it.authCode)
                    } ?: onFailure(WCloudHTTPError(-1, "data error"))
                }

                override fun onFailure(error: WCloudHTTPError) {
                    callback.httpFailureCallback(error)
                }
            })
    }

    /**
     * All three calls use this. subscribeOn moves the network call off the caller's thread, and
     * observeOn brings the callbacks back to the main thread, so callers may touch views inside
     * them.
     */
    private fun <T> Observable<T>.schedulerToMain(): Observable<T> = this
        .compose { observable ->
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

    private const val ALEXA_PACKAGE_NAME = "com.amazon.dee.app"
    private const val ALEXA_APP_TARGET_ACTIVITY_NAME =
        "com.amazon.dee.app.ui.main.MainActivity"
    /**
     * Compared with longVersionCode only on API 28 and later.
     */
    private const val REQUIRED_MINIMUM_VERSION_CODE = 866607211
}
