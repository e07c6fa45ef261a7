/*
 * Main settings screen. It shows the current app language and offers a bottom-sheet language
 * picker that applies the choice and relaunches the app. It also handles a confirmed logout, opens
 * account security, and opens the user agreement and privacy policy pages using the session's
 * system settings. A BLE scan switch is saved on every change. The view model's logout event stops
 * BLE scanning and connections, clears the scanned product map, and replaces the whole task with
 * the login screen.
 */
package com.lanmenex.smartlife.user.settings;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talsarex.ble.scan.ScanManager;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.service.BleDeviceConnector;
import com.lanmenex.smartlife.common.utils.AppLanguageUtils;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.widget.dialog.BottomListDialog;
import com.lanmenex.smartlife.common.widget.dialog.BottomListDialogV2;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;
import com.lanmenex.smartlife.sdk.utils.WCloudSystemUtils;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserSettingsActivityBinding;

public class UserSettingsActivity extends BaseMvvmActivity<UserSettingsViewModel, UserSettingsActivityBinding> {
    @Override
    protected int getContentLayoutId() {
        return R.layout.user_settings_activity;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // When no app language has been stored, the language row keeps its layout default;
        // showSwitchLangDialog makes the same check and opens nothing.
        if(TextUtils.isEmpty(AppLanguageUtils.getAppLanguage())) {
            return;
        }
        AppLanguageUtils.LangModel langModel = AppLanguageUtils.getCurrentLangMode();
        if(langModel == null || TextUtils.isEmpty(langModel.getName())) {
            return;
        }
        mDataBinding.langChoose.setDetail(langModel.getName());
    }

    @Override
    public void initListener() {
        mDataBinding.langChoose.setOnClickListener(view -> {
            showSwitchLangDialog();
        });

        // Logout runs only from the confirm button, and its result comes back through
        // getLogoutEvent, which is observed in initViewObservable.
        mDataBinding.userLogout.setOnClickListener(view-> MessageDialog.show(this, R.string.logout_tips, 0, R.string.logout).setSensitive(true).setConfirmClickListener(dialog -> {
            mViewModel.logout();
        }));

        mDataBinding.btnAccountSecurity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/user/account_security").navigation();
            }
        });

        mDataBinding.userAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without session system settings the tap does nothing, because the page URL
                // depends on them.
                final WCloudSystemSettings settings = WCloudSessionManager.sharedInstance().systemSettings;
                if(settings == null) {
                    return;
                }
                // The URL is built as base + "/user_agreement/" + appId + suffix, where the suffix
                // is "_zh_CN.html" for the CN language type and "_en.html" for every other type;
                // for example, appId abc in English gives base/user_agreement/abc_en.html.
                ARouter.getInstance().build("/main/h5")
                        .withString("title", getString(R.string.user_agreement))
                        .withString("url", WCloudSystemUtils.policyServiceBaseUrl(settings) + "/user_agreement/" + settings.appId + (settings.languageType == WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_CN ? "_zh_CN.html" : "_en.html"))
                        .navigation();
            }
        });

        // Same construction as the user agreement, with the privacy_policy path.
        mDataBinding.privatePrivacy.setOnClickListener(view -> {
            final WCloudSystemSettings settings = WCloudSessionManager.sharedInstance().systemSettings;
            if(settings == null) {
                return;
            }
            ARouter.getInstance().build("/main/h5")
                    .withString("title", getString(R.string.user_privacy_policy))
                    .withString("url", WCloudSystemUtils.policyServiceBaseUrl(settings) + "/privacy_policy/" + settings.appId + (settings.languageType == WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_CN ? "_zh_CN.html" : "_en.html"))
                    .navigation();
        });

        mDataBinding.switchScanBle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Persists each toggle immediately, so there is no separate save step.
                AppDataRepository.saveMainScanBleSwitch(isChecked);
            }
        });

        // Applies the stored value after the listener is attached, using the variant named for not
        // raising a change event.
        mDataBinding.switchScanBle.toggleImmediatelyNoEvent(AppDataRepository.getMainScanBleSwitch());
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getLogoutEvent().observe(this, o -> {
            // BLE scanning is stopped and every connection closed before the session screens are
            // torn down, so no device work continues while the user is logged out.
            BleDeviceConnector.Companion.getInstance().stopScan().closeAll();
            ScanManager.getInstance().clearWebProductMap();
            // Keeps only this activity, which then launches login and finishes itself.
            ActivityUtils.finishOtherActivities(UserSettingsActivity.class);
            ARouter.getInstance().build("/login/login")
                    .withBoolean("reLogin", true)
                    .navigation(UserSettingsActivity.this);
            finish();
        });

        mViewModel.getShowLoadingViewEvent().observe(this, loading -> toggleLoading(loading));
    }

    private void showSwitchLangDialog() {
        if(TextUtils.isEmpty(AppLanguageUtils.getAppLanguage())) {
            return;
        }
        // Each row shows the language name and is marked selected when its locale equals the
        // current one, and the divider is hidden on the last row; for example, with 3 languages,
        // index 2 hides its line.
        BottomListDialogV2.<AppLanguageUtils.LangModel>with(getString(R.string.lang_choose),
                (adapter, holder, langModel, index) -> {
                    // The current language is read again on every row bind, not cached for the
                    // dialog.
                    AppLanguageUtils.LangModel curLang = AppLanguageUtils.getCurrentLangMode();
                    holder.setText(android.R.id.title, langModel.getName());
                    holder.itemView.setSelected(curLang != null
                            && ResUtil.equalsLocale(langModel.getLocale(), curLang.getLocale()));
                    holder.setVisible(R.id.line, index != adapter.getItemCount() -1);
                    return null;
                })
                .setMaxHeight(SizeUtils.dp2px(350f))
                .setData(AppLanguageUtils.createLangList())
                .setOnItemClickListener((dialog, adapter, langModel, index) -> {

                    AppLanguageUtils.LangModel curLang = AppLanguageUtils.getCurrentLangMode();
                    // Picking the language already in use, compared by language type, just closes
                    // the dialog without a relaunch.
                    if(curLang != null && langModel.getLanguageType() == curLang.getLanguageType()) {
                        dialog.dismiss();
                        return null;
                    }

                    // Updating the session's language type means later agreement and privacy URLs
                    // pick the matching file suffix.
                    final WCloudSystemSettings settings = WCloudSessionManager.sharedInstance().getSystemSettings();
                    settings.languageType = langModel.getLanguageType();

                    // The language is applied to both the activity and the application context, so
                    // resources loaded from either use it.
                    AppLanguageUtils.changeAppLanguage(UserSettingsActivity.this
                            , langModel.getLanguageType().getValue());
                    AppLanguageUtils.changeAppLanguage(SmartLifeApplication.getAppContext()
                            , langModel.getLanguageType().getValue());

                    /* 切换语言时需要重启APP才能生效 */
                    AppUtils.relaunchApp(Build.VERSION.SDK_INT > Build.VERSION_CODES.N);

                    // Dismissed after the relaunch request.
                    dialog.dismiss();
                    return null;
                }).show(this);
    }

    /**
     * List adapter for the user_lang_item layout. It marks a row selected when its locale equals
     * mCurLang, and when mCurLang is null no row is marked.
     */
    static class SwitchLangAdapter extends BottomListDialog.ListItemAdapter<AppLanguageUtils.LangModel> {
        AppLanguageUtils.LangModel mCurLang;

        public SwitchLangAdapter() {
            super(R.layout.user_lang_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, AppLanguageUtils.LangModel item) {
            helper.setText(R.id.tv_lang, item.getName());
            helper.itemView.setSelected(mCurLang != null
                    && ResUtil.equalsLocale(item.getLocale(), mCurLang.getLocale()));
        }
    }
}
