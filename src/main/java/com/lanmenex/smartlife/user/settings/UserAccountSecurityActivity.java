/*
 * Account security screen. It decides from the user's register source and user type whether the
 * bind-account row is shown, whether it can be tapped, and what it displays. The bind flow opens
 * the register/forget route in bind mode for a result. A successful result redraws the row and
 * asks for a fresh profile, and the Room observer redraws it again once the stored profile
 * changes. The password button either offers the same bind flow or opens account verification,
 * depending on the same bind condition.
 */
package com.lanmenex.smartlife.user.settings;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.sdk.WCloudUser;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserAccountSecurityActivityBinding;

public class UserAccountSecurityActivity extends BaseMvvmActivity<UserSettingsViewModel, UserAccountSecurityActivityBinding> {
    /**
     * Ties the bind launches below to the check in onActivityResult; both launches must use this
     * value.
     */
    public static final int REQUEST_CODE_BIND = 4;
    @Override
    protected void initViewObservable() {
        // the profile stored in Room (again after a bind) decides the row
        mViewModel.queryUserInfo().observe(this, user -> showBindAccountStatus());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_account_security_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        showBindAccountStatus();
    }

    private void showBindAccountStatus() {
        // For example, registerFrom 2 with userType 0 gives true and shows the bind prompt, while
        // registerFrom 2 with userType 1 gives false and shows the user name.
        boolean canBind = mViewModel.getUserRegisterFrom() == 2
                && mViewModel.getUserType() != 1 && mViewModel.getUserType() != 2;

        // The row is hidden for any register source other than 2, whatever canBind says.
        mDataBinding.llBindAccount.setVisibility(mViewModel.getUserRegisterFrom() == 2
            ? View.VISIBLE : View.GONE);

        mDataBinding.btnAccount.setExtraViewVisibility(canBind ? View.VISIBLE : View.INVISIBLE);
        mDataBinding.btnAccount.setDetail(
            canBind ? getString(R.string.to_bind_account) : mViewModel.getUserName()
        );

        // A disabled view does not perform its click, so the bind route set up in initListener
        // opens only when canBind is true.
        mDataBinding.llBindAccount.setEnabled(canBind);
    }

    @Override
    public void initListener() {
        mDataBinding.llBindAccount.setOnClickListener(view -> {
            ARouter.getInstance().build("/login/register_forget")
                    .withInt("type", WCloudUser.AuthCode_Type.BindAccount.getValue())
                    .withInt("userType", 1)
                    .navigation(this, REQUEST_CODE_BIND);
        });

        mDataBinding.accountDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/user/account_delete")
                        .navigation();
            }
        });

        mDataBinding.btnModifyPassword.setOnClickListener(view -> {
            // This repeats canBind from showBindAccountStatus, and the two must stay in step:
            // users who can still bind are sent to binding instead of changing a password.
            if(mViewModel.getUserRegisterFrom() == 2
                    && mViewModel.getUserType() != 1 && mViewModel.getUserType() != 2) {
                MessageDialog.show(this
                        , getString(R.string.hint_bind_account_dialog_title)
                        , getString(R.string.hint_bind_account_dialog_message)
                        , getString(R.string.cancel)
                        , getString(R.string.hint_bind_account_dialog_confirm))
                        .setConfirmClickListener(dialog -> {
                            ARouter.getInstance().build("/login/register_forget")
                                    .withInt("type", WCloudUser.AuthCode_Type.BindAccount.getValue())
                                    .withInt("userType", 1)
                                    .navigation(this, REQUEST_CODE_BIND);
                        })
                ;
            }else {
                // Users who cannot bind, either already bound or not registered from source 2, go
                // to account verification.
                ARouter.getInstance().build("/user/account_vertification").navigation();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled bind, or a result for any other request code, leaves the screen as it is.
        if(requestCode == REQUEST_CODE_BIND && resultCode == RESULT_OK) {
            // Redraws straight away from the values the view model reports now, before any
            // refreshed profile arrives.
            showBindAccountStatus();
            // Refreshes the stored profile; the row is drawn again once it is in Room.
            mViewModel.fetchUserProfile();
        }
    }
}
