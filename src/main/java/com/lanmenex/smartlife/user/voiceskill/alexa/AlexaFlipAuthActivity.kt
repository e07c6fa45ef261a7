/*
 * Handles an incoming account-linking deep link by reading OAuth query parameters from the
 * launching intent into fields, which the button listeners set in initListener then use.
 * Confirming asks the view model for an auth code with the client id and redirect URI, and
 * cancelling closes the screen. When both values are present, another button opens an in-app web
 * page at the server's authorize endpoint and waits for request code 100. onActivityResult takes
 * the code from the returned redirect URL, posts it on the default EventBus and closes.
 */
package com.lanmenex.smartlife.user.voiceskill.alexa

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.request.RequestOptions
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity
import com.lanmenex.smartlife.common.utils.GlideApp
import com.lanmenex.smartlife.common.utils.OnClickUtil
import com.lanmenex.smartlife.triple.TripleManager
import com.lanmenex.smartlife.triple.entities.AuthCode
import com.lanmenex.smartlife.user.R
import com.lanmenex.smartlife.user.databinding.UserFlipAuthActivityBinding
import com.lanmenex.smartlife.user.voiceskill.ThirdPartVoiceSkillViewModel
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.greenrobot.eventbus.EventBus

class AlexaFlipAuthActivity :
    BaseMvvmActivity<ThirdPartVoiceSkillViewModel, UserFlipAuthActivityBinding>() {

    private val QUERY_PARAMETER_KEY_CLIENT_ID = "client_id"

    private val QUERY_PARAMETER_KEY_RESPONSE_TYPE = "response_type"

    private val QUERY_PARAMETER_KEY_STATE = "state"

    private val QUERY_PARAMETER_KEY_SCOPE = "scope"

    private val QUERY_PARAMETER_KEY_REDIRECT_URI = "redirect_uri"

    private val USER_ACCEPT = "ACCEPT"

    private val USER_DENY = "DENY"

    private var clientId: String? = null

    private var responseType: String? = null

    private var state: String? = null

    private var scope: String? = null

    var redirectUri: String? = null

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        // intent.data is null when the activity starts without a URI, and every field then stays
        // null, so confirming only shows a toast and the other-account button is not set up.
        val uri: Uri? = intent.data
        clientId = uri?.getQueryParameter(QUERY_PARAMETER_KEY_CLIENT_ID)
        responseType = uri?.getQueryParameter(QUERY_PARAMETER_KEY_RESPONSE_TYPE)
        state = uri?.getQueryParameter(QUERY_PARAMETER_KEY_STATE)
        scope = uri?.getQueryParameter(QUERY_PARAMETER_KEY_SCOPE)
        redirectUri = uri?.getQueryParameter(QUERY_PARAMETER_KEY_REDIRECT_URI)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.user_flip_auth_activity
    }

    override fun initView() {
        // Pixel radius for the rounded corners of the launcher icon. The transformation is given a
        // margin of 0.
        val radius = resources.getDimensionPixelOffset(R.dimen.dp_9)
        with(mDataBinding) {
            GlideApp.with(this@AlexaFlipAuthActivity.applicationContext)
                .load(R.mipmap.ic_launcher)
                .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(radius, 0)))
                .into(icon)
            authTitle.setText(R.string.alexa_auth_message)
        }
    }

    override fun initListener() {
        mDataBinding.btnActive.setOnClickListener {
            // Without a client id no request is made. A missing redirect URI is sent to the view
            // model as an empty string.
            if (clientId == null) {
                ToastUtils.showShort("client id error")
                return@setOnClickListener
            }
            mViewModel.getAuthCode(
                clientId!!,
                redirectUri ?: ""
            )
        }
        mDataBinding.btnCancel.setOnClickListener {
            //userCancel
            finish()
        }
        //oauth authorize
        if (clientId != null && redirectUri != null) {
            // Uses fixed values: response_type is code, scope is all, and state is the current
            // time in milliseconds. It does not reuse the scope and state read in onCreated.
            val authURL =
                "${TripleManager.baseUrl}/oauth/authorize?platform=Alexa&response_type=code&client_id=${clientId}&scope=all&redirect_uri=${redirectUri}&state=${System.currentTimeMillis()}"
            mDataBinding.btnUseOtherAccount.visibility = View.VISIBLE
            mDataBinding.btnUseOtherAccount.setOnClickListener {
                OnClickUtil.onAction(it) {
                    // Starts the web page for a result with request code 100. It passes the
                    // redirect URI under the same redirectUrl key that onActivityResult reads
                    // back.
                    ARouter.getInstance().build("/main/h5")
                        .withString("title", "")
                        .withString("url", authURL)
                        .withString("redirectUrl", redirectUri)
                        .navigation(this, 100)
                }
            }
        }
    }

    override fun initData() {

    }

    override fun initViewObservable() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 100 is handled, and only a RESULT_OK result closes this screen, so backing
        // out of the web page returns here.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                //receive auth code
                val redirectUrl = data?.getStringExtra("redirectUrl")
                if (redirectUrl != null) {
                    val uri = Uri.parse(redirectUrl)
                    // A redirect whose query has code=abc posts AuthCode with abc. Without a code
                    // nothing is posted, but the screen still finishes.
                    if (uri.queryParameterNames.contains("code")) {
                        EventBus.getDefault().post(AuthCode(uri.getQueryParameter("code")))
                        LogUtils.e("author code = ${uri.getQueryParameter("code")}")
                    }
                }
                finish()
            }
        }
    }
}
