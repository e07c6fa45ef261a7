/*
 * Drives the third-party voice skill screens. Each public method forwards a request to the model
 * and posts the callback's result to LiveData that the UI observes. Spinner and error events go
 * through the shared showLoadingViewEvent and showErrorViewEvent. linkAlex and linkSkillStatus
 * both publish to linkSkillStatus, so its observer sees whichever finished last.
 */
package com.lanmenex.smartlife.user.voiceskill

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel
import com.lanmenex.smartlife.data.ViewState
import com.lanmenex.smartlife.sdk.common.entity.WCloudVoiceSkillsConfigInfo
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpeaker
import com.lanmenex.smartlife.triple.entities.AccountLink
import java.util.Locale

class ThirdPartVoiceSkillViewModel(application: Application, model: ThirdPartVoiceSkillModel) : BaseViewModel<ThirdPartVoiceSkillModel>(application, model) {

    fun linkAlex(clientId: String, redirectUri: String, alexaRedirectUri: String, authCode: String) {
        // The platform is fixed to "Alexa", and this method never touches the loading flag.
        mModel.link(clientId, "Alexa", redirectUri, alexaRedirectUri,authCode) {
            it.onSuccess {
                linkSkillStatus.postValue(it) //绑定状态
                LogUtils.d("关联成功:",it.toString())
            }.onError { error ->
                LogUtils.i(error.message)
                showErrorViewEvent.postValue(error)
            }
        }
    }

    //语音技能列表
    val voiceSkillsParentInfoLiveData = MutableLiveData<List<WCloudVoiceSkillsConfigInfo>>()
    /**
     * Expression body, so it returns whatever mModel.linkSkillStatus returns. It clears the
     * loading flag but never sets it, so a caller wanting a spinner must raise it first.
     */
    fun linkSkillStatus(clientId : String, platform : String, redirectUri : String, alexaRedirectUri : String? = null) =
        mModel.linkSkillStatus(clientId, platform, redirectUri, alexaRedirectUri) {
            it.onSuccess {
                linkSkillStatus.postValue(it) //绑定状态
                LogUtils.d(it?.status == "LINKED")
            }
            // Runs after the success branch whatever the outcome, and a failure is not posted as
            // an error.
            showLoadingViewEvent.postValue(false)
        }

    /**
     * 获取语音技能列表
     */
    fun fetchVoiceSkills() {
        showLoadingViewEvent.postValue(true)
        mModel.fetchVoiceSkills {
            it.onSuccess {
                voiceSkillsParentInfoLiveData.postValue(it)
            }.onError {
                // A failure posts null, so observers must accept a null list as "cleared".
                voiceSkillsParentInfoLiveData.postValue(null)
                showErrorViewEvent.postValue(it)
            }.onComplete {
                showLoadingViewEvent.postValue(false)
            }
        }
    }

    /**
     * 获取授权码
     */
    fun getAuthCode(clientId: String, redirectUri: String) {
        showLoadingViewEvent.postValue(true)
        mModel.getAuthCode(clientId, redirectUri) {
            it.onSuccess {
                authCodeLiveData.postValue(it)
            }.onError {
                showErrorViewEvent.postValue(it)
            }
            // Placed after both branches, so the spinner is cleared on success and on error.
            showLoadingViewEvent.postValue(false)
        }
    }

    val authCodeLiveData by lazy {
        MutableLiveData<String>()
    }

    //关联技能情况： 关联并同步状态或者查询状态
    val linkSkillStatus = MutableLiveData<AccountLink>()

    /**
     * Case-insensitive, so "LINKED" and "Linked" both give true; a null link or status gives
     * false. Locale.ROOT keeps lowercasing independent of the device language.
     */
    fun isLinked(accountLink: AccountLink?) : Boolean = accountLink?.status?.lowercase(Locale.ROOT) == "linked"

    /**
     * Logged-in state depends only on whether the model returns a non-null authorization.
     */
    fun isLogin() : Boolean = mModel.getLoggedInAuthorization() != null
    //当前设备的
    val voiceGuideInfo by lazy { MutableLiveData<WCloudSpeaker>() }
    //验证码
    val voiceVerifyCode by lazy { MutableLiveData<String>() }

    fun fetchVoiceGuide(speaker: String) {
        mModel.fetchVoiceGuide(speaker) {
            it.onSuccess {
                voiceGuideInfo.postValue(it)
            }.onError {
                // Tagging the action lets the error observer tell a failed guide fetch from a
                // failed "auth_code" request.
                it.action = "guide"
                showErrorViewEvent.postValue(it)
            }.onComplete {
                showLoadingViewEvent.postValue(false)
            }
        }
    }

    //生成验证码
    fun voiceCreateVerifyCode(platform: String) {
        showLoadingViewEvent.postValue(true)
        mModel.voiceCreateVerifyCode(platform = platform) {
            it.onSuccess {
                // A null result posts a null code rather than skipping the update.
                voiceVerifyCode.postValue(it?.code)
            }.onError {
                it.action = "auth_code"
                showErrorViewEvent.postValue(it)
            }.onComplete {
                showLoadingViewEvent.postValue(false)
            }
        }
    }

}
