/*
 * Reads the authorization code from the redirect URI and sends it to linkAlex, then waits. A link
 * status that isLinked accepts, or an error event, closes the screen.
 */
package com.lanmenex.smartlife.user.voiceskill.alexa

import com.blankj.utilcode.util.ToastUtils
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity
import com.lanmenex.smartlife.triple.TripleManager
import com.lanmenex.smartlife.user.R
import com.lanmenex.smartlife.user.databinding.UserAlexaAccountLinkActivityBinding
import com.lanmenex.smartlife.user.voiceskill.ThirdPartVoiceSkillViewModel

/**
 * The assistant's redirect back to the app (/auth/alexa_account_link, https://&lt;host&gt;/triple/alexa?code=…):
 * links the skill with the assistant's code, then closes.
 */
class AlexaAccountLinkActivity : BaseMvvmActivity<ThirdPartVoiceSkillViewModel, UserAlexaAccountLinkActivityBinding>() {

    override fun getContentLayoutId() = R.layout.user_alexa_account_link_activity

    override fun initView() {
    }

    override fun initListener() {
    }

    override fun initData() {
        val code = intent.data?.getQueryParameter("code")
        // A missing data URI or missing code query parameter ends the screen without sending a
        // request.
        if (code == null) {
            finish()
            return
        }
        val redirect = TripleManager.getAmazonRedirectUrl(this)
        // The redirect goes into both URL arguments, as in AlexaAuthActivity.onResume.
        mViewModel.linkAlex(AlexaAuthActivity.CLIENT_ID, redirect, redirect, code)
    }

    override fun initViewObservable() {
        mViewModel.linkSkillStatus.observe(this) {
            // Any other status keeps the screen open.
            if (mViewModel.isLinked(it)) finish()
        }
        mViewModel.showErrorViewEvent.observe(this) {
            ToastUtils.showShort(it.message)
            finish()
        }
    }
}
