/*
 * Handles an app-flip account-linking request, where the caller passes a client id, scopes and
 * redirect URI as intent extras and receives an authorization code back as an activity result. The
 * code comes either from the view model's getAuthCode, observed through authCodeLiveData, or from
 * a web login reached through the "use other account" button, whose final redirect URL carries a
 * code query parameter. Both paths post an AuthCode event, set RESULT_OK with the
 * AUTHORIZATION_CODE extra and finish. If the user is not logged in, the login screen is opened on
 * top first.
 */
package com.lanmenex.smartlife.user.voiceskill.google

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

class GoogleFlipAuthActivity : BaseMvvmActivity<ThirdPartVoiceSkillViewModel, UserFlipAuthActivityBinding>() {

    /**
     * Stays null when the intent lacks CLIENT_ID, and btnActive then only shows a toast.
     */
    private var clientId: String? = null
    private var scopes: Array<String>? = null
    internal var redirectUri: String? = null
    internal var otherAuthUrl: String? = null

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        val intent = intent
        // The three extras are read only when CLIENT_ID is present; otherwise they all stay null
        // and the other-account button stays hidden.
        if (intent.hasExtra(EXTRA_APP_FLIP_CLIENT_ID)) {
            clientId = intent.getStringExtra(EXTRA_APP_FLIP_CLIENT_ID)
            scopes = intent.getStringArrayExtra(EXTRA_APP_FLIP_SCOPES)
            redirectUri = intent.getStringExtra(EXTRA_APP_FLIP_REDIRECT_URI)
        }
    }

    override fun initView() {
        val cornerSize = resources.getDimensionPixelOffset(R.dimen.dp_9)
        GlideApp.with(applicationContext)
                .load(R.mipmap.ic_launcher)
                .apply(
                        RequestOptions.bitmapTransform(
                                RoundedCornersTransformation(cornerSize, 0)
                        )
                )
                .into(mDataBinding.icon)

        // The button is shown only when clientId and redirectUri are both known, because both go
        // into the authorize URL.
        if (clientId != null && redirectUri != null) {
            // clientId and redirectUri are inserted into the query string as they are, and state
            // is the current time in milliseconds.
            otherAuthUrl = "${TripleManager.baseUrl}/oauth/authorize?platform=Google&response_type=code&client_id=$clientId&redirect_uri=$redirectUri&state=${System.currentTimeMillis()}"
            mDataBinding.btnUseOtherAccount.visibility = View.VISIBLE
            mDataBinding.btnUseOtherAccount.setOnClickListener {
                OnClickUtil.onAction(it) {
                    // Started for a result with request code 100, which onActivityResult matches,
                    // and redirectUri is handed to the page as redirectUrl.
                    ARouter.getInstance().build("/main/h5")
                            .withString("title", "")
                            .withString("url", otherAuthUrl)
                            .withString("redirectUrl", redirectUri)
                            .navigation(this, 100)
                }
            }
        }
    }

    override fun initListener() {
        mDataBinding.btnActive.setOnClickListener {
            val id = clientId
            if (id == null) {
                ToastUtils.showShort("client id error")
            } else {
                // A missing redirectUri is sent as an empty string.
                mViewModel.getAuthCode(id, redirectUri ?: "")
            }
        }

        mDataBinding.btnCancel.setOnClickListener {
            finish()
        }
    }

    override fun getContentLayoutId(): Int = R.layout.user_flip_auth_activity

    override fun onDataBindingCreated() {
        super.onDataBindingCreated()
        // Login opens with toMain false and this activity is not finished, so the user comes back
        // here after logging in.
        if (!mViewModel.isLogin()) {
            ARouter.getInstance()
                    .build("/login/login")
                    .withBoolean("reLogin", true)
                    .withBoolean("toMain", false)
                    .navigation(this)
        }
    }

    override fun initViewObservable() {
        mViewModel.authCodeLiveData.observe(this) { code ->
            if (code != null) {
                // The AuthCode event is posted before the result is set and the screen closes.
                EventBus.getDefault().post(AuthCode())
                val intent = Intent()
                intent.putExtra(EXTRA_APP_FLIP_AUTHORIZATION_CODE, code)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun initData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 is the web login started from the "use other account" button
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            val redirectUrl = data.getStringExtra("redirectUrl")
            if (redirectUrl != null) {
                val uri = Uri.parse(redirectUrl)
                // For example, a redirect ending in "?code=abc&state=1" returns "abc". A redirect
                // without a code parameter leaves the screen open with no result set.
                if (uri.queryParameterNames.contains("code")) {
                    EventBus.getDefault().post(AuthCode())
                    val authorCode = uri.getQueryParameter("code")
                    LogUtils.e("author code received")
                    val intent = Intent()
                    intent.putExtra(EXTRA_APP_FLIP_AUTHORIZATION_CODE, authorCode)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    companion object {
        private val TAG = GoogleFlipAuthActivity::class.java.simpleName

        private const val APP_FLIP_RESULT_ERROR = -2

        private const val EXTRA_APP_FLIP_ERROR_TYPE = "ERROR_TYPE"
        private const val EXTRA_APP_FLIP_ERROR_CODE = "ERROR_CODE"
        private const val EXTRA_APP_FLIP_AUTHORIZATION_CODE = "AUTHORIZATION_CODE"
        private const val EXTRA_APP_FLIP_CLIENT_ID = "CLIENT_ID"
        private const val EXTRA_APP_FLIP_SCOPES = "SCOPE"
        private const val EXTRA_APP_FLIP_REDIRECT_URI = "REDIRECT_URI"
    }
}
