/*
 * Shows the app's agreement prompt with agree and cancel buttons and links to the user agreement
 * and privacy policy. Each link reads the session's system settings and routes through ARouter to
 * the "/main/h5" page, passing a localised title and a URL built from the policy base URL, the
 * document kind, the app id and a language suffix. Either button dismisses the dialog first and
 * then reports OK or CANCEL to the listener given at construction. show turns off cancelability
 * before displaying, so an answer comes from one of the two buttons.
 */
package com.lanmenex.smartlife.common.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;
import com.lanmenex.smartlife.sdk.utils.WCloudSystemUtils;

/**
 * @Description: 应用协议对话框
 */
public class AgreeContentDialog extends AbsBaseDialog<AgreeContentDialog> {

    /**
     * May be null; both buttons check it before reporting, so a null listener only closes the
     * dialog.
     */
    private OnClickListener mClickListener;


    @Override
    protected int getLayoutRes() {
        return R.layout.layout_agree_content_dialog;
    }

    /**
     * OK is reported by the agree button and CANCEL by the cancel button; no other path produces a
     * result.
     */
    public enum DialogResult {
        OK, CANCEL
    }

    public interface OnClickListener {
        void onClick(DialogResult result);
    }

    public AgreeContentDialog(OnClickListener listener) {
        this.mClickListener = listener;
    }

    @Override
    protected void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        final TextView agreeView = v.findViewById(R.id.tv_agree);
        final TextView cancelView = v.findViewById(R.id.tv_cancel);
        final TextView userAgreementView = v.findViewById(R.id.user_agreement);
        final TextView privacyPolicyView = v.findViewById(R.id.privacy_policy);
        userAgreementView.setOnClickListener(v1 -> {
            WCloudSystemSettings settings = WCloudSessionManager.sharedInstance().systemSettings;
            // With no system settings in the session, a tap on the link does nothing.
            if (settings == null) {
                return;
            }
            // The URL is base + "/user_agreement/" + appId + suffix, where the suffix is
            // "_zh_CN.html" only for the CN language type and "_en.html" for every other type.
            ARouter.getInstance()
                    .build("/main/h5")
                    .withString("title",
                            StringUtils.getString(R.string.user_agreement))
                    .withString("url", WCloudSystemUtils.policyServiceBaseUrl(settings)
                            + "/user_agreement/" + settings.appId
                            + (settings.languageType == WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_CN ? "_zh_CN.html"
                            : "_en.html"))
                    .navigation();
        });
        privacyPolicyView.setOnClickListener(v1 -> {
            WCloudSystemSettings settings = WCloudSessionManager.sharedInstance().systemSettings;
            if (settings == null) {
                return;
            }
            // Built like the agreement link but with "/privacy_policy/" as the path segment and
            // the privacy-policy title string.
            ARouter.getInstance()
                    .build("/main/h5")
                    .withString("title",
                            StringUtils.getString(R.string.user_privacy_policy))
                    .withString("url", WCloudSystemUtils.policyServiceBaseUrl(settings)
                            + "/privacy_policy/" + settings.appId
                            + (settings.languageType == WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_CN ? "_zh_CN.html"
                            : "_en.html"))
                    .navigation();
        });
        cancelView.setOnClickListener(v1 -> {
            // The dialog is dismissed before the listener runs, so the callback can open other UI
            // without this dialog still on screen.
            dismiss();
            if (mClickListener != null) {
                mClickListener.onClick(DialogResult.CANCEL);
            }
        });
        agreeView.setOnClickListener(v1 -> {
            dismiss();
            if (mClickListener != null) {
                mClickListener.onClick(DialogResult.OK);
            }
        });
    }

    public void show(AppCompatActivity act) {
        // The flag is cleared before doShow, so the dialog shown on act cannot be cancelled,
        // whatever the flag held before.
        isCancelable = false;
        doShow(act);
    }
}
