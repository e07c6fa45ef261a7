/*
 * Shows the current account name and, when "next" is pressed, asks the ViewModel to send a
 * password-reset code. When sending succeeds, it opens the register/forget route in reset mode
 * with the reset-password code type and the user's type. Errors appear as short toasts.
 */
package com.lanmenex.smartlife.user.modify;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.sdk.WCloudUser;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserResetPasswordActivityBinding;

public class UserResetPasswordActivity extends BaseMvvmActivity<UserResetPasswordViewModel, UserResetPasswordActivityBinding> {

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_reset_password_activity;
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        // The Boolean value is not read. Any emission opens the next route.
        mViewModel.getSendCodeResult().observe(this, sendResult -> {
            ARouter.getInstance()
                    .build("/login/register_forget")
                    .withBoolean("resetPwd", true)
                    .withInt("type", WCloudUser.AuthCode_Type.ResetPWD.getValue())
                    .withInt("userType", mViewModel.getUserType())
                    .navigation();
        });

        mViewModel.getShowErrorViewEvent().observe(this, e -> {
            // Only code -2 shows the message that comes with the error. Every other code is mapped
            // by ResUtil.
            ToastUtils.showShort( e.code == -2 ? e.message : ResUtil.getErrorMessageByCode(getApplicationContext(), e.code));
        });
    }

    @Override
    public void initView() {
        mDataBinding.tvUsername.setText(getString(R.string.user_vertification_account,
                mViewModel.getUsername()));
    }

    @Override
    public void initListener() {
        mDataBinding.btnNext.setOnClickListener(view -> mViewModel.sendResetCode());
    }

    @Override
    public void initData() {

    }
}
