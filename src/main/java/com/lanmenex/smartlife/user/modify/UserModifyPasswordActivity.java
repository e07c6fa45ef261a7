/*
 * Password-change screen with old, new and confirm fields. After every edit in any field, all
 * three current values go to the ViewModel's doFinish, whose posted result enables or disables the
 * finish button. A click on finish sends the same three values to modifyPassword. Errors posted by
 * the ViewModel or the server come back as codes and are shown as toasts.
 */
package com.lanmenex.smartlife.user.modify;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserModifyPasswordActivityBinding;

public class UserModifyPasswordActivity extends BaseMvvmActivity<UserModifyPasswordViewModel, UserModifyPasswordActivityBinding> {


    @Override
    protected int getContentLayoutId() {
        return R.layout.user_modify_password_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        mDataBinding.oldPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The edited field is read from the Editable and trimmed. The other two are read
                // through getTextEx, so each check uses all three fields' current state.
                mViewModel.doFinish(s.toString().trim(),
                        mDataBinding.newPasswordEdit.getTextEx(),
                        mDataBinding.confirmNewPasswordEdit.getTextEx());
            }
        });

        mDataBinding.newPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mViewModel.doFinish(mDataBinding.oldPasswordEdit.getTextEx(),
                        s.toString().trim(),
                        mDataBinding.confirmNewPasswordEdit.getTextEx());
            }
        });

        mDataBinding.confirmNewPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mViewModel.doFinish(mDataBinding.oldPasswordEdit.getTextEx(),
                        mDataBinding.newPasswordEdit.getTextEx(),
                        s.toString().trim());
            }
        });

        // Mismatch and same-password checks run only here, in the ViewModel. Typing only decides
        // whether the button is enabled.
        mDataBinding.btnFinish.setOnClickListener(view -> mViewModel
                .modifyPassword(mDataBinding.oldPasswordEdit.getTextEx(),
                        mDataBinding.newPasswordEdit.getTextEx(),
                        mDataBinding.confirmNewPasswordEdit.getTextEx()));
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initViewObservable() {
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        mViewModel.getShowErrorViewEvent().observe(this, e -> {
            // Code 20302 shows a fixed old-password string resource. The codes -1 and -2 are
            // posted locally by the ViewModel and already carry their text. Any other code is
            // turned into a message by ResUtil.
            if (e.code == 20302) {
                ToastExUtils.showCustomToast(this,
                        2, R.string.user_old_pwd_failed);
            } else if (e.code == -2){
                ToastExUtils.showCustomToast(2,
                        e.message);
            } else if (e.code == -1){
                ToastExUtils.showCustomToast(2,
                        e.message);
            } else {
                ToastUtils.showShort(ResUtil.getErrorMessageByCode(
                        getApplicationContext(), e.code));
            }
        });
        // Until the first edit, regexContent holds no value, so the button keeps whatever enabled
        // state the layout gives it.
        mViewModel.getRegexContent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                mDataBinding.btnFinish.setEnabled(aBoolean);
            }
        });
    }
}
