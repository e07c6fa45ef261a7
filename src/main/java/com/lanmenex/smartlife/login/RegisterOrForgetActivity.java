/*
 * Hosts a sequence of fragment pages for the verification-code flows: register, login by code,
 * password reset and account deletion. The `type` extra selects the flow. After the extras are
 * injected, `initView` copies them into the view model and may recompute `userType`.
 * `initFragments` then builds the page list for that flow. The observers in `initViewObservable`
 * react to view model events, either finishing with a result for the caller or restarting at the
 * login page.
 */
package com.lanmenex.smartlife.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.mvvm.BaseFragmentsActivity;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.login.data.Country;
import com.lanmenex.smartlife.login.databinding.LoginRegisterActivityBinding;
import com.lanmenex.smartlife.sdk.WCloudUser;

import java.util.ArrayList;
import java.util.List;

public class RegisterOrForgetActivity extends BaseFragmentsActivity<RegisterOrForgetViewModel, LoginRegisterActivityBinding> {

    /**
     * Holds an `AuthCode_Type` value; `resetPwd` further splits the `ResetPWD` case into two
     * flows.
     */
    int type;
    int userType;
    String userName;
    String phoneCode;
    boolean reLogin;
    boolean resetPwd;

    @Override
    protected int getContentLayoutId() {
        return R.layout.login_register_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {

        mViewModel.viewType = type;
        mViewModel.userType = userType;
        mViewModel.reLogin = reLogin;
        mViewModel.resetPwd = resetPwd;

        // For login, register, and a password reset without `resetPwd`, `userType` is recomputed
        // from the stored country region: 1 when `phoneCode` equals the stored country's phone
        // code, otherwise 2. If the stored JSON yields no country, the injected `userType` is
        // kept.
        if((mViewModel.viewType == WCloudUser.AuthCode_Type.ResetPWD.getValue() && !resetPwd) ||
           (mViewModel.viewType == WCloudUser.AuthCode_Type.Login.getValue()) ||
           (mViewModel.viewType == WCloudUser.AuthCode_Type.Register.getValue())) {
            Country country = GsonUtils.fromJson(AppDataRepository.getCountryRegion(), Country.class);
            if (country != null) {
                mViewModel.userType = TextUtils.equals(phoneCode, country.getPhoneCode()) ? 1 : 2;
            }
        }

        mViewModel.phoneCode = phoneCode;
        mViewModel.deleteAccount = (type == WCloudUser.AuthCode_Type.DeleteAccount.getValue());
        super.initView();
    }

    @Override
    protected List<Fragment> initFragments() {
        // Deletion and a `resetPwd` reset need no account entry page. Deletion sends a code at
        // once for the stored username, and a reset starts the countdown for it. For example,
        // `DeleteAccount` yields just the verification and password pages, while `Register` yields
        // three pages.
        List<Fragment> fragments = new ArrayList<>();
        if (type == WCloudUser.AuthCode_Type.DeleteAccount.getValue()) {
            mViewModel.sendVerCode(AppDataRepository.getUserName());
        } else if (type == WCloudUser.AuthCode_Type.ResetPWD.getValue() && resetPwd){
            mViewModel.userName = AppDataRepository.getUserName();
            mViewModel.startCountdown();
        }else{
            fragments.add((Fragment) ARouter.getInstance().build("/login/register_fragment").navigation());
        }
        fragments.add((Fragment) ARouter.getInstance().build("/login/ver_code_fragment").navigation());
        fragments.add((Fragment) ARouter.getInstance().build("/login/password_fragment").navigation());
        return fragments;
    }

    @Override
    protected void initViewObservable() {
        super.initViewObservable();

        mViewModel.getShowErrorViewEvent().observe(this, (e) -> {
            // 20311: the account is already registered
            if (e.code == 20311 && type == WCloudUser.AuthCode_Type.Register.getValue()) {
                MessageDialog.show(this, R.string.account_is_register, 0, R.string.login_login).setConfirmClickListener((d) -> {
                    Intent intent = new Intent();
                    intent.putExtra("name", mViewModel.userName);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                });
            }else{
                // Code -2 carries its own message text; any other code is mapped to a localized
                // message through `ResUtil`.
                String msg = (e.code == -2) ? e.message : ResUtil.getErrorMessageByCode(getApplicationContext(), e.code);
                ToastUtils.showShort(msg);
            }
        });

        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        mViewModel.getSuccessEvent().observe(this, (name) -> {
            // A `resetPwd` reset ends at the login page instead of returning a result, because the
            // account's password has changed.
            if (type == WCloudUser.AuthCode_Type.ResetPWD.getValue() && resetPwd) {
                goToLogin();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("name", name);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });

        mViewModel.getDeleteAccountEvent().observe(this, integer -> {
           // Only a value of 1 shows the success toast, but every event leads to the login page.
           if (integer == 1) {
               ToastExUtils.showCustomToast(0, getString(R.string.login_account_delete_success));
           }
           goToLogin();
        });
    }

    /**
     * 需要跳转到登录页面
     */
    public void goToLogin() {
        // Finishes every other activity first, then opens login with `reLogin` true and finishes
        // itself, leaving the login page alone on the stack.
        ActivityUtils.finishOtherActivities(getClass());
        ARouter.getInstance().build("/login/login").withBoolean("reLogin", true).navigation(this);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // `mCurIndex` is clamped to at least 0, so the result always goes to the current page, or
        // to the first page when no page is current. The result reaches the superclass only when
        // the index is past the last fragment.
        int index = Math.max(mCurIndex, 0);
        if (index < getFragmentCount()) {
            Fragment fragment = getFragment(index);
            fragment.onActivityResult(requestCode, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
