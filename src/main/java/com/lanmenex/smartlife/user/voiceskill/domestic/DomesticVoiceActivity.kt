/*
 * Shows a voice-skill guide screen where the user can open a tutorial web page or request a
 * verification code. The guide object arrives through an injected field and is posted into the
 * view model's voiceGuideInfo LiveData, and that observer fills the icon, title and message.
 * configInfo supplies both the tutorial page and the value sent to voiceCreateVerifyCode. When a
 * verify code arrives, it is shown in an AuthCodeDialog that carries the guide's appName.
 */
package com.lanmenex.smartlife.user.voiceskill.domestic

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity
import com.lanmenex.smartlife.common.utils.GlideApp
import com.lanmenex.smartlife.sdk.WCloudSessionManager
import com.lanmenex.smartlife.sdk.common.entity.WCloudVoiceSkillsConfigInfo
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpeaker
import com.lanmenex.smartlife.sdk.utils.WCloudSystemUtils
import com.lanmenex.smartlife.user.R
import com.lanmenex.smartlife.user.databinding.UserDomesticVoiceActivityBinding
import com.lanmenex.smartlife.user.voiceskill.ThirdPartVoiceSkillViewModel
import com.lanmenex.smartlife.user.voiceskill.dialog.AuthCodeDialog

class DomesticVoiceActivity :
    BaseMvvmActivity<ThirdPartVoiceSkillViewModel, UserDomesticVoiceActivityBinding>() {

    /**
     * Filled from the "configInfo" parcelable extra by the injector class; while it is null, both
     * buttons do nothing.
     */
    @JvmField
    var configInfo: WCloudVoiceSkillsConfigInfo? = null

    /**
     * Parsed from the "guide" string extra through ARouter's SerializationService; it is null when
     * that service or the extra is missing.
     */
    @JvmField
    var guide: WCloudSpeaker? = null

    override fun getContentLayoutId(): Int = R.layout.user_domestic_voice_activity

    override fun initView() {
    }

    override fun initViewObservable() {
        mViewModel.showLoadingViewEvent.observe(this) { loading ->
            toggleLoading(loading)
        }
        mViewModel.showErrorViewEvent.observe(this) { error ->
            if (error.action == "guide") {
                val config = this.configInfo
                if (config != null) {

                    openWeb(config)
                }
                finish()
            } else {
                ToastUtils.showShort(error.message)
            }
        }
        mViewModel.voiceGuideInfo.observe(this) { guide ->
            GlideApp.with(applicationContext)
                .load(guide.icon)
                .placeholder(R.mipmap.ic_default_voice)
                .into(mDataBinding.icon)
            mDataBinding.title.text = guide.title
            mDataBinding.message.text = guide.desc
        }
        // appName is read from the guide value current when the code arrives, so it is null if no
        // guide was ever posted.
        mViewModel.voiceVerifyCode.observe(this) { verifyCode ->
            AuthCodeDialog.with().setPlatAppName(mViewModel.voiceGuideInfo.value?.appName)
                .show(verifyCode, this)
        }
    }

    override fun initListener() {
        mDataBinding.btnActionViewTutorial.setOnClickListener {
            val config = this.configInfo
            if (config != null) {
                openWeb(config)
            }
        }
        mDataBinding.btnActionObtain.setOnClickListener {
            val config = this.configInfo
            if (config != null) {
                mViewModel.voiceCreateVerifyCode(config.value)
            }
        }
    }

    override fun initData() {
        // LiveData keeps the latest value, so the guide observer renders it once active whichever
        // of initData or initViewObservable runs first.
        guide?.let {
            mViewModel.voiceGuideInfo.postValue(it)
        }
    }

    private fun openWeb(item: WCloudVoiceSkillsConfigInfo) {
        try {
            // The base URL is joined directly with "static/" and fileName, so a base ending in
            // "/api/" and fileName "a.html" give ".../api/static/a.html".
            val host = WCloudSystemUtils.userServiceBaseUrl(
                WCloudSessionManager.sharedInstance().systemSettings
            )
            val jsValueBean = item.jsonValue
            if (jsValueBean != null) {
                ARouter.getInstance()
                    .build("/main/h5")
                    .withString("title", jsValueBean.name)
                    .withString("url", host + "static/" + jsValueBean.fileName)
                    .navigation()
            }
        } catch (e: Exception) {
            // Any failure while building the URL or navigating is only logged, and the tap has no
            // visible effect.
            LogUtils.e(e)
        }
    }
}
