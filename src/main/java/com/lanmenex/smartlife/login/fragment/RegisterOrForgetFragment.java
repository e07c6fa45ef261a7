/*
 * First step of the register, forgot-password, code-login and bind-account flows. The user picks a
 * phone or email account, can change the country/region, and asks the shared
 * RegisterOrForgetViewModel to send a verification code. Two Country fields are kept. mCountry is
 * the region: it selects the API server and is saved as JSON in AppDataRepository. mPhoneCountry
 * only supplies the dialing code. initData restores the saved region, and onActivityResult handles
 * returns from the "/login/country" picker, told apart by two request codes. Tab position 0 means
 * phone and 1 means email, which are stored as userType 1 and 2.
 */
package com.lanmenex.smartlife.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.google.android.material.tabs.TabLayout;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.utils.AppLanguageUtils;
import com.lanmenex.smartlife.common.widget.SmartEditText;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.login.R;
import com.lanmenex.smartlife.login.RegisterOrForgetViewModel;
import com.lanmenex.smartlife.login.data.Country;
import com.lanmenex.smartlife.login.databinding.LoginRegisterFragmentBinding;
import com.lanmenex.smartlife.sdk.WCloudUser;

/**
 * 注册&忘记密码
 * 1. 发送验证码
 * 2. 支持国家、地区切换
 */
public class RegisterOrForgetFragment extends BaseMvvmFragment<CommonViewModel, LoginRegisterFragmentBinding> {
    private RegisterOrForgetViewModel mRootViewModel;
    /**
     * Region chosen for the account. It drives changeAPIServer and is the only Country written
     * back to storage.
     */
    private Country mCountry;
    /**
     * Country used only for the dialing-code button. It starts equal to mCountry and can then
     * diverge through the phone-code picker.
     */
    private Country mPhoneCountry;
    /**
     * These two request codes let onActivityResult tell which picker returned, since both open the
     * same route.
     */
    private static final int REQUEST_CODE_PHONE_CODE = 97;
    private static final int REQUEST_CODE_COUNTRY_REGION = 96;

    @Override
    protected int getContentLayoutId() {
        return R.layout.login_register_fragment;
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        mRootViewModel = getRootViewModel(RegisterOrForgetViewModel.class);
        mDataBinding.accountBox.btnCountry.setText(mRootViewModel.phoneCode);
        mDataBinding.accountBox.accountEdit.setClearDrawable(R.mipmap.ic_space_clear);

        mDataBinding.deviceListSwitch.addTab(mDataBinding.deviceListSwitch.newTab().setIcon(R.drawable.svg_phone_account_selector));
        mDataBinding.deviceListSwitch.addTab(mDataBinding.deviceListSwitch.newTab().setIcon(R.drawable.svg_email_account_selector));

        mDataBinding.btnSwitch.setOnClickListener(v -> {
            // Toggles between the tabs: if the email tab (1) is selected it goes to phone (0),
            // otherwise to email.
            int curType = mDataBinding.deviceListSwitch.getSelectedTabPosition() == 1 ? 0 : 1;
            switchAccountType(curType);
        });

        setTitle();
        mDataBinding.setUserName(mRootViewModel.userName);
        // Binding an account hides the region row and its divider, so the region cannot be changed
        // in that flow.
        if (mRootViewModel.viewType == WCloudUser.AuthCode_Type.BindAccount.getValue()) {
            mDataBinding.llCountryRegion.setVisibility(View.GONE);
            mDataBinding.lineCountry.setVisibility(View.GONE);
        }
    }

    private void setTitle() {
        int res;

        // 注册
        if (mRootViewModel.viewType == WCloudUser.AuthCode_Type.Register.getValue()) {
            res = R.string.login_register_title;
        } else if (mRootViewModel.viewType == WCloudUser.AuthCode_Type.Login.getValue()) {
            res = R.string.login_authcode_title;
        } else if (mRootViewModel.viewType == WCloudUser.AuthCode_Type.ResetPWD.getValue() && !mRootViewModel.resetPwd) {
            res = R.string.login_forget_password;
        } else if (mRootViewModel.viewType == WCloudUser.AuthCode_Type.BindAccount.getValue()) {
            res = R.string.bind_account_title;
        } else {
            res = R.string.login_register_title;
        }

        mDataBinding.titleTips.setText(res);
    }

    /**
     * Applies an account type by tab position: it selects the tab, shows the dialing-code button
     * only for phone, clears the field, sets the input type and hint, and records userType. The
     * field is always emptied, so any caller loses the typed account.
     */
    private void switchAccountType(int tabPosition) {
        TabLayout.Tab tab = mDataBinding.deviceListSwitch.getTabAt(tabPosition);
        if (tab != null) {
            tab.select();
        }
        mDataBinding.accountBox.btnCountry.setVisibility(tabPosition == 1 ? View.GONE : View.VISIBLE);

        // Clears the field before the input type changes, so digits typed as a phone number are
        // not carried into the email field.
        mDataBinding.accountBox.accountEdit.setText("");
        mDataBinding.accountBox.accountEdit.setInputType(tabPosition == 1 ? InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS : InputType.TYPE_CLASS_NUMBER);
        mDataBinding.accountBox.accountEdit.setHint(tabPosition == 1 ? R.string.login_input_email_account : R.string.login_input_phone_account);
        // userType 1 means phone and 2 means email. VerCodeFragment reads this value to pick the
        // time shown in its tip.
        mRootViewModel.userType = tabPosition == 1 ? 2 : 1;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 事件处理：
     * 1. 选择国家/地区：跳转到国家列表选择当前国家/地区
     * 2. 发送验证码
     */
    @Override
    public void initListener() {
        // Passes the current region's code to the picker, or an empty string when no region is
        // loaded.
        mDataBinding.llCountryRegion.setOnClickListener(v -> ARouter.getInstance().build("/login/country")
                .withString("countrycode", null != mCountry ? mCountry.getCountryCode() : "")
                .navigation(getActivity(), REQUEST_CODE_COUNTRY_REGION));

        mDataBinding.btnNext.setOnClickListener(v -> {
            // 发送验证码
            String name = mDataBinding.accountBox.accountEdit.getTextEx();
            mRootViewModel.sendVerCode(name);
        });

        mDataBinding.accountBox.btnCountry.setOnClickListener(v -> ARouter.getInstance().build("/login/country")
                .withString("countrycode", null != mPhoneCountry ? mPhoneCountry.getCountryCode() : "")
                .navigation(requireActivity(), REQUEST_CODE_PHONE_CODE));

        // 设置文本变化监听
        mDataBinding.accountBox.accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString().trim();
                // Any non-blank input enables Next. For example, "  " disables it and " a" enables
                // it.
                boolean NotEmpty = !TextUtils.isEmpty(name);
                mDataBinding.btnNext.setEnabled(NotEmpty);
            }
        });
    }

    @Override
    protected void initViewObservable() {

    }

    @Override
    protected boolean enableToolbar() {
        return true;
    }

    @Override
    public void initData() {
        // 读取已保存的国家/地区
        mCountry = GsonUtils.fromJson(AppDataRepository.getCountryRegion(), Country.class);
        mPhoneCountry = mCountry;
        if (mCountry != null) {
            // The API server is switched before any code can be sent, so the request goes to the
            // restored region's server.
            mRootViewModel.changeAPIServer(mCountry.getServerType());
            mDataBinding.tvCountryRegion.setText(mCountry.getI18NName(AppLanguageUtils.getCurrentLangMode().getLocale()));
            SmartEditText phoneEdit = mDataBinding.accountBox.accountEdit;
            mRootViewModel.phoneCode = mCountry.getPhoneCode();
            mDataBinding.accountBox.btnCountry.setText(mCountry.getPhoneCode());
            // Re-applies the model's stored type: userType 1 maps to the phone tab (0), and any
            // other value maps to the email tab (1).
            switchAccountType(mRootViewModel.userType == 1 ? 0 : 1);
            phoneEdit.setTextEx(phoneEdit.getTextEx());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without extras, leave the screen unchanged.
        if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        SmartEditText phoneEdit = mDataBinding.accountBox.accountEdit;
        // The phone-code picker changes only the dialing code. With changePhone true, the account
        // type and the field's text are kept.
        if (requestCode == REQUEST_CODE_PHONE_CODE) {
            Bundle bundle = data.getBundleExtra("data");
            if (bundle != null) {
                mPhoneCountry = (Country) bundle.getSerializable("country_region");
                if (null != mPhoneCountry) {
                    changePhoneCode(mPhoneCountry.getPhoneCode(), true);
                }
            }
        } else if (requestCode == REQUEST_CODE_COUNTRY_REGION) {
            Bundle bundle = data.getBundleExtra("data");
            if (bundle != null) {
                // The region picker changes the API server, the region label and the dialing code,
                // which may also switch the account type. It then saves the region so initData
                // restores it next time.
                mCountry = (Country) bundle.getSerializable("country_region");
                if (mCountry != null) {
                    mRootViewModel.changeAPIServer(mCountry.getServerType());
                    mDataBinding.tvCountryRegion.setText(mCountry.getI18NName(AppLanguageUtils.getCurrentLangMode().getLocale()));
                    changePhoneCode(mCountry.getPhoneCode(), false);
                    AppDataRepository.saveCountryRegion(GsonUtils.toJson(mCountry));
                }
            }
        } else {
            // Any other request code is treated as returning an account name in the "name" extra,
            // which fills the field.
            Bundle bundle = data.getExtras();
            phoneEdit.setTextEx(bundle.getString("name"));
        }
    }

    /**
     * Stores the dialing code in the model and on the button. When changePhone is false, the
     * account type also follows the code. For example, a region returning "+86" selects the phone
     * tab, while one returning "+1" selects email and sets userType 2. A phone-code pick of "+1"
     * leaves the current tab as it is.
     */
    private void changePhoneCode(String code, boolean changePhone) {

        SmartEditText phoneEdit = mDataBinding.accountBox.accountEdit;
        mRootViewModel.phoneCode = code;
        mDataBinding.accountBox.btnCountry.setText(code);
        if (!changePhone) {
            // switchAccountType clears the field, so a region change empties any typed account.
            switchAccountType(TextUtils.equals(code, "+86") ? 0 : 1);
        }
        phoneEdit.setTextEx(phoneEdit.getTextEx());
    }
}
