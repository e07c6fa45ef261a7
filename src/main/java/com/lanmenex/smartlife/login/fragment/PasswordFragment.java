/*
 * Collects the new password in the shared register or forgot-password flow and passes it to the
 * RegisterOrForgetViewModel. That model is taken from the host through getRootViewModel and is
 * shared with the other login fragments. The tip text is chosen from the model's viewType and
 * resetPwd flag. The finish button is enabled only while the trimmed input is longer than five
 * characters. Back presses are handed to the shared model.
 */
package com.lanmenex.smartlife.login.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.login.R;
import com.lanmenex.smartlife.login.RegisterOrForgetViewModel;
import com.lanmenex.smartlife.login.databinding.LoginPasswordFragmentBinding;
import com.lanmenex.smartlife.sdk.WCloudUser;

public class PasswordFragment extends BaseMvvmFragment<CommonViewModel, LoginPasswordFragmentBinding> {

    private RegisterOrForgetViewModel mRootViewModel;

    @Override
    protected int getContentLayoutId() {
        return R.layout.login_password_fragment;
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        mRootViewModel = getRootViewModel(RegisterOrForgetViewModel.class);
        setTitle();

        // Clears the field through postDelayed with a 50 ms delay, so the clear runs from the
        // view's message queue after initView has returned.
        mDataBinding.passwordEdit.postDelayed(() -> mDataBinding.passwordEdit.setTextEx(""), 50);
    }

    private void setTitle() {
        int res;

        // 注册、绑定
        if (mRootViewModel.viewType == WCloudUser.AuthCode_Type.Register.getValue()
                || mRootViewModel.viewType == WCloudUser.AuthCode_Type.BindAccount.getValue()) {
            res = R.string.login_set_password;
        } else if (mRootViewModel.viewType == WCloudUser.AuthCode_Type.ResetPWD.getValue() && !mRootViewModel.resetPwd) {
            res = R.string.login_modify_password;
        } else {
            res = R.string.login_set_password;
        }

        mDataBinding.passwordTips.setText(res);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mDataBinding.btnFinish.setOnClickListener(view -> {
            // The raw, untrimmed text is passed to the model, although the enable check below
            // trims it.
            mRootViewModel.doFinish(mDataBinding.passwordEdit.getTextEx());
        });

        // 设置文本变化监听
        mDataBinding.passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Needs at least six characters after trimming. For example, "  abc12 " trims to
                // five characters and leaves the button disabled.
                boolean enable = s.toString().trim().length() > 5;
                mDataBinding.btnFinish.setEnabled(enable);
            }
        });
    }

    @Override
    protected void initViewObservable() {
    }

    @Override
    public boolean onBackPressed() {
        // Unlike VerCodeFragment, this screen never blocks back: it always defers to the model and
        // returns true.
        mRootViewModel.onBackPressed();
        return true;
    }

    @Override
    protected boolean enableToolbar() {
        return true;
    }
}
