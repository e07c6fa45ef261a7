/*
 * Wraps the backend calls for the voice skill screens. The skill list, guide and verification code
 * go through a lazily built ProductRepository. Auth-code, link-status and link calls go through
 * TripleManager and use the session's access and refresh tokens, with an empty string when no
 * authorization exists. Each TripleManager callback result is turned into a ViewState success or
 * error for the caller. The stored user record is loaded only when link() first needs the account
 * name.
 */
package com.lanmenex.smartlife.user.voiceskill

import android.app.Application

import com.lanmenex.smartlife.common.SmartLifeApplication
import com.lanmenex.smartlife.common.mvvm.model.BaseModel
import com.lanmenex.smartlife.data.OnViewStateCallback
import com.lanmenex.smartlife.data.ViewState
import com.lanmenex.smartlife.data.database.AppDatabase
import com.lanmenex.smartlife.data.database.entity.UserDetail
import com.lanmenex.smartlife.data.repository.product.ProductRepository
import com.lanmenex.smartlife.data.repository.product.source.ProductDataSourceImpl
import com.lanmenex.smartlife.sdk.WCloudSessionManager
import com.lanmenex.smartlife.sdk.common.entity.WCloudVoiceSkillsConfigInfo
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpeaker
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpeakerVerifyCode
import com.lanmenex.smartlife.triple.TripleManager
import com.lanmenex.smartlife.triple.entities.AccountLink
import com.lanmenex.smartlife.triple.entities.CheckParam
import com.lanmenex.smartlife.triple.entities.SkillParam

class ThirdPartVoiceSkillModel(application: Application) : BaseModel(application) {

    /**
     * This is built on first use by fetchVoiceSkills, fetchVoiceGuide or voiceCreateVerifyCode.
     */
    private val productManager: ProductRepository by lazy {
        ProductRepository(ProductDataSourceImpl(mApplication))
    }

    /**
     * The database query runs once, on whichever thread first reads this value, which here is only
     * link(). The synchronized lazy makes concurrent first reads wait for that single query.
     */
    private val userDetail: UserDetail by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AppDatabase.getInstance(application).userDao().queryUser(userId)
    }

    fun getAuthCode(clientId: String,
                    redirectUri: String,
                    callback: OnViewStateCallback<String?>) {
        val auth = WCloudSessionManager.sharedInstance().authorization
        TripleManager.getAuthCode(clientId = clientId,
            uid = userId, redirectUri = redirectUri,
            accessToken = auth?.accessToken ?: "",
            refreshToken = auth?.refreshToken ?: "",
            region = getRegion(),
            callback = object : WCloudHttpCallback<String> {
                override fun httpSuccessCallback(authCode: String) {
                    callback.onCallback(ViewState.ofSuccess(authCode))
                }

                // When the error is null, the caller receives code -2 with the message "data
                // error".
                override fun httpFailureCallback(error: WCloudHTTPError?) {
                    callback.onCallback(
                        ViewState.ofError(
                            error?.errorCode ?: -2, error?.errorMsg ?: "data error"
                        )
                    )
                }
            })
    }

    /**
     * The service location name is mapped for the backend: "EU" becomes "EUR", other names pass
     * through unchanged, and a missing setting yields "".
     */
    private fun getRegion(): String {
        var region = WCloudSessionManager.sharedInstance().systemSettings?.serviceLocation?.name
        if (region == "EU") {
            region = "EUR"
        }
        return region ?: ""
    }

    fun fetchVoiceSkills(callback: OnViewStateCallback<List<WCloudVoiceSkillsConfigInfo>?>) {
        // The key is the app id with "_smartSpeaker" appended, so an APP_ID of "abc" requests
        // "abc_smartSpeaker".
        val voiceSkillKey = SmartLifeApplication.getMainApplication().APP_ID + "_smartSpeaker"
        productManager.fetchVoiceSkills(voiceSkillKey, callback)
    }

    fun fetchVoiceGuide(speaker: String, callback: OnViewStateCallback<WCloudSpeaker?>) {
        productManager.fetchVoiceGuide(speaker, callback)
    }


    /**
     * Both linkSkillStatus and link send this fixed "live" value as skillStage.
     */
    private fun stage(): String {
        return "live"
    }

    /**
     * Checks the link state with the session tokens. Unlike link(), it sends no region, appId or
     * user name, and alexaRedirectUri may be left null.
     */
    fun linkSkillStatus(clientId: String,
                        platform: String,
                        redirectUri: String,
                        alexaRedirectUri: String? = null,
                        callback: OnViewStateCallback<AccountLink?>) {
        val auth = WCloudSessionManager.sharedInstance().authorization
        val checkParam = CheckParam(
            accessToken = auth?.accessToken ?: "",
            clientId = clientId,
            platform = platform,
            redirectUri = redirectUri,
            refreshToken = auth?.refreshToken ?: "",
            uid = userId,
            alexaRedirectUri = alexaRedirectUri,
            skillStage = stage()
        )
        TripleManager.checkLinkStatus(checkParam, object : WCloudHttpCallback<AccountLink> {
            override fun httpSuccessCallback(accoutLink: AccountLink) {
                callback.onCallback(ViewState.ofSuccess(accoutLink))
            }

            // This callback takes a non-null error, so its code and message are passed through as
            // they are.
            override fun httpFailureCallback(error: WCloudHTTPError) {
                callback.onCallback(
                    ViewState.ofError(
                        error.errorCode, error.errorMsg
                    )
                )
            }

        })

    }

    fun link(clientId: String,
             platform: String,
             redirectUri: String,
             alexaRedirectUri: String,
             amazonAuthCode: String,
             callback: OnViewStateCallback<AccountLink?>) {
        val auth = WCloudSessionManager.sharedInstance().authorization
        // The app id comes from system settings and becomes "" when the settings are missing.
        val locationKey = WCloudSessionManager.sharedInstance().systemSettings?.appId ?: ""
        // Reading userDetail.accountName here triggers the lazy database load on the first call.
        val skillParam = SkillParam(
            accessToken = auth?.accessToken ?: "",
            alexaRedirectUri = alexaRedirectUri,
            amazonAuthCode = amazonAuthCode,
            clientId = clientId,
            platform = platform,
            redirectUri = redirectUri,
            refreshToken = auth?.refreshToken ?: "",
            uid = userId,
            region = getRegion(),
            appId = locationKey,
            userName = userDetail.accountName,
            skillStage = stage()
        )

        TripleManager.linkSkill(skillParam,
            object : WCloudHttpCallback<AccountLink> {
                override fun httpSuccessCallback(accoutLink: AccountLink) {
                    callback.onCallback(ViewState.ofSuccess(accoutLink))
                }

                override fun httpFailureCallback(error: WCloudHTTPError) {
                    callback.onCallback(
                        ViewState.ofError(
                            error.errorCode, error.errorMsg
                        )
                    )
                }
            })
    }

    /**
     * Delegates directly to the repository, which delivers the result through the given callback.
     */
    fun voiceCreateVerifyCode(platform: String, callback: OnViewStateCallback<WCloudSpeakerVerifyCode?>) {
        productManager.voiceCreateVerifyCode(platform, callback)
    }


}
