/*
 * Shows the skill name and message and hides the link button until a status arrives. The status is
 * reloaded in every onResume, so returning from the Alexa app or from the login and link screens
 * updates it. The observer shows either the linked tip or the button, and the button picks the app
 * link or the login page from the latest status.
 */
package com.lanmenex.smartlife.user.voiceskill.alexa

import android.content.Intent
import android.net.Uri
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity
import com.lanmenex.smartlife.sdk.common.entity.WCloudVoiceSkillsConfigInfo
import com.lanmenex.smartlife.triple.TripleManager
import com.lanmenex.smartlife.triple.annotation.TriplePlatform
import com.lanmenex.smartlife.user.R
import com.lanmenex.smartlife.user.databinding.UserAlexaAuthActivityBinding
import com.lanmenex.smartlife.user.voiceskill.ThirdPartVoiceSkillViewModel

/**
 * Alexa skill linking from the app (/auth/alexa, extra configInfo): the link status comes from the
 * assistants' server; "link" opens the Alexa app, or without it the assistant's login page
 * (/auth/alexa_account_login). The assistant sends the user back to /auth/alexa_account_link.
 */
class AlexaAuthActivity : BaseMvvmActivity<ThirdPartVoiceSkillViewModel, UserAlexaAuthActivityBinding>() {

    override fun getContentLayoutId() = R.layout.user_alexa_auth_activity

    override fun initView() {
        // A missing configInfo or jsonValue leaves the title empty instead of failing.
        mDataBinding.title.text = intent.getParcelableExtra<WCloudVoiceSkillsConfigInfo>("configInfo")?.jsonValue?.name
        mDataBinding.message.setText(R.string.alexa_auth_message)
        mDataBinding.btnLwa.visibility = View.GONE
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        val redirect = TripleManager.getAmazonRedirectUrl(this)
        // Uses the same client id and redirect URL as AlexaAccountLinkActivity, which uses them to
        // finish the link.
        mViewModel.linkSkillStatus(CLIENT_ID, TriplePlatform.ALEXA, redirect, redirect)
    }

    override fun initListener() {
        mDataBinding.btnLwa.setOnClickListener {
            // Ignores clicks before any status has arrived.
            val link = mViewModel.linkSkillStatus.value ?: return@setOnClickListener
            // Falls back to the web login with lwaFallbackUrl when the Alexa app cannot take the
            // app link.
            if (TripleManager.isSupportAlexAppLink(this)) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.alexaAppUrl)))
            } else {
                ARouter.getInstance().build("/auth/alexa_account_login").withString("url", link.lwaFallbackUrl).navigation(this)
            }
        }
    }

    override fun initViewObservable() {
        mViewModel.linkSkillStatus.observe(this) {
            val linked = mViewModel.isLinked(it)
            mDataBinding.linkedTips.visibility = if (linked) View.VISIBLE else View.GONE
            // The tip and the button are always shown opposite each other.
            mDataBinding.btnLwa.visibility = if (linked) View.GONE else View.VISIBLE
        }
    }

    companion object {
        /** The skill's client at the assistants' server. */
        const val CLIENT_ID = "alexa"
    }
}
