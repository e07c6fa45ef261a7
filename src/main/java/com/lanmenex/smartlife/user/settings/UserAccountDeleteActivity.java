/*
 * Screen for deleting the user's account. It shows a two-part warning with the second part in the
 * accent colour, and after the user confirms a dialog it asks the view model to check whether
 * deletion may proceed. Four view-model events drive the rest: errors show a failure toast, a
 * loading flag toggles the loading view, an existing-data event explains why deletion failed, and
 * the delete event ends the session. On that last event every other activity is finished, the
 * login route opens with reLogin set, and this screen closes.
 */
package com.lanmenex.smartlife.user.settings;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserAccountDeleteActivityBinding;

public class UserAccountDeleteActivity extends BaseMvvmActivity<UserSettingsViewModel, UserAccountDeleteActivityBinding> {
    @Override
    protected void initViewObservable() {
        mViewModel.getShowErrorViewEvent().observe(this, new Observer<ViewState.Error<?>>() {
            @Override
            public void onChanged(ViewState.Error<?> error) {
                // Every error gets the same generic failure toast, and the error's content is not
                // shown.
                ToastExUtils.showCustomToast(1, getString(R.string.execute_fail));
            }
        });

        mViewModel.getShowLoadingViewEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                toggleLoading(aBoolean);
            }
        });

        mViewModel.getExistAccountDataEvent().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // The event payload is ignored; the dialog tells the user that the account still
                // has data and cannot be deleted.
                MessageDialog.show(UserAccountDeleteActivity.this, getString(R.string.user_delete_account_fail), getString(R.string.user_delete_account_fail_reason), true);
            }
        });

        mViewModel.getDeleteAccountEvent().observe(this, integer -> {
            // Only a value of 1 shows the success toast; any other value skips the toast but still
            // runs the same logout path below.
            if(integer == 1) {
                ToastExUtils.showCustomToast(0, getString(R.string.login_account_delete_success));
            }

            // Other activities are finished first, so the login screen opened next sits above this
            // one alone, and this one is removed by finish() at the end.
            ActivityUtils.finishOtherActivities(this.getClass());
            ARouter.getInstance().build("/login/login")
                    .withBoolean("reLogin", true)
                    .navigation(this);
            finish();
        });

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_account_delete_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        String tipsOne = getString(R.string.user_delete_account_tips_one, getString(R.string.app_name));
        String tipsTwo = getString(R.string.user_delete_account_tips_two);

        SpannableString tips = new SpannableString(tipsOne + tipsTwo);
        // The span starts where tipsOne ends and covers exactly tipsTwo; for example, with tipsOne
        // 10 characters long and tipsTwo 5 characters long, the accent colour covers indexes 10 to
        // 15.
        tips.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), tipsOne.length(), tipsOne.length() + tipsTwo.length(), 0);
        mDataBinding.tvTipsOne.setText(tips);
    }

    @Override
    public void initListener() {
        mDataBinding.tvDeleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog.show(UserAccountDeleteActivity.this
                        , getString(R.string.user_delete_account_confirm))
                        .setConfirmClickListener(dialog -> {
                            // The check request is sent only from the confirm button, so
                            // dismissing the dialog leaves the account untouched.
                            mViewModel.deleteAccountCheck();
                        });
            }
        });
    }
}
