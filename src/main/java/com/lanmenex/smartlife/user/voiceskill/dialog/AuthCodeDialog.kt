/*
 * Shows a dialog that can't be dismissed by back press or outside touch, with an authorization
 * code, a copy button and two guide lines naming the platform app and this app. A caller creates
 * it with with(), sets the platform name with the chained setPlatAppName, and then calls
 * show(authCode, activity), which stores the code before calling doShow. The stored values are
 * written into the views in onViewCreated, so they have to be set before show. Copying puts the
 * code on the clipboard and replaces the code box with a success message.
 */
package com.lanmenex.smartlife.user.voiceskill.dialog

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.ClipboardUtils
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog
import com.lanmenex.smartlife.user.R
import com.lanmenex.smartlife.user.databinding.UserVoiceAuthCodeDialogBinding

class AuthCodeDialog private constructor() : AbsBaseDialog<AuthCodeDialog>() {
    /**
     * Null until onViewCreated binds the inflated view.
     */
    private var dataBinding: UserVoiceAuthCodeDialogBinding? = null

    private var authCode: String = ""
    private var platAppName = ""

    init {
        isCancelable = false
    }

    fun setPlatAppName(platAppName: String?): AuthCodeDialog {
        // A null name becomes an empty string, so the guide text format argument is never null.
        this.platAppName = platAppName ?: ""
        return this
    }

    companion object {
        /**
         * Lets Java callers write AuthCodeDialog.with().
         */
        @JvmStatic
        fun with(): AuthCodeDialog {
            return AuthCodeDialog()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_voice_auth_code_dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        dataBinding = DataBindingUtil.bind(view)
        dataBinding?.txtAuthCode?.text = authCode
        dataBinding?.btnCopy?.setOnClickListener {
            // The copied text is the code passed to show, so it is empty if show was never called.
            ClipboardUtils.copyText(authCode)
            dataBinding?.run {
                this.llAuthCodeBox.visibility = View.GONE
                this.txtCopySuccess.visibility = View.VISIBLE
            }
        }
        // The platform name fills the first guide string, and the app's own name fills the second.
        dataBinding?.guide0Message?.text = context.getString(R.string.voice_guide_text_0, platAppName)
        dataBinding?.guide1Message?.text = context.getString(R.string.voice_guide_text_1, context.getString(R.string.app_name))
        dataBinding?.btnClose?.setOnClickListener { dismiss() }
    }

    fun show(authCode: String, activity: AppCompatActivity) {
        // The code is stored first, because onViewCreated reads it once the dialog is shown.
        this.authCode = authCode
        doShow(activity)
    }
}
