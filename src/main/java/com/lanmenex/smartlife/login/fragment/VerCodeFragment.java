/*
 * Verification-code step of the shared login flow. It submits the entered code to
 * RegisterOrForgetViewModel and enables Next only after the code field reports that input is
 * finished. It observes the model's countdown LiveData: a positive millisecond value shows the
 * seconds left in accent colour, and zero or below replaces that with a clickable link that
 * resends the code. A second observed event closes the other activities and opens the main screen,
 * with an animation direction set by reLogin. Back is refused for delete-account and for ResetPWD
 * with resetPwd true.
 */
package com.lanmenex.smartlife.login.fragment;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.widget.SeparateEditText;
import com.lanmenex.smartlife.login.R;
import com.lanmenex.smartlife.login.RegisterOrForgetViewModel;
import com.lanmenex.smartlife.login.databinding.LoginVerCodeFragmentBinding;
import com.lanmenex.smartlife.sdk.WCloudUser;

public class VerCodeFragment extends BaseMvvmFragment<CommonViewModel, LoginVerCodeFragmentBinding> {

    private RegisterOrForgetViewModel mRootViewModel;

    @Override
    protected int getContentLayoutId() {
        return R.layout.login_ver_code_fragment;
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        mRootViewModel = getRootViewModel(RegisterOrForgetViewModel.class);
        KeyboardUtils.showSoftInput(mDataBinding.codeEdit);
        // Returning true consumes the long click, so the view's default long-press handling does
        // not run on the code field.
        mDataBinding.codeEdit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // In the code-login flow the Next button is labelled as login, since this step ends the
        // flow.
        if (mRootViewModel.viewType == WCloudUser.AuthCode_Type.Login.getValue()) {
            mDataBinding.btnNext.setText(R.string.login_login);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        KeyboardUtils.hideSoftInput(mDataBinding.codeEdit);
    }

    /**
     * 点击事件
     * 1. 点击下一步，提交验证码
     * 2. 输入验证码时实时检测，输入完成后才可点击下一步
     */
    @Override
    public void initListener() {
        mDataBinding.btnNext.setOnClickListener(v -> {
            mRootViewModel.onVerCodeNext(mDataBinding.codeEdit.getText().toString());
        });

        // 设置文本变化监听
        mDataBinding.codeEdit.setOnInputListener(new SeparateEditText.OnInputListener() {
            @Override
            public void onInputChanged(String text) {
                super.onInputChanged(text);
                // Any edit disables Next. Only onInputFinished turns it back on, so a partly typed
                // code cannot be submitted.
                mDataBinding.btnNext.setEnabled(false);
            }

            @Override
            public void onInputFinished(String content) {
                mDataBinding.btnNext.setEnabled(true);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refills the field from the model's authCode every time the fragment resumes.
        mDataBinding.codeEdit.setText(mRootViewModel.authCode);
    }

    @Override
    protected void initViewObservable() {
        //倒计时回调
        mRootViewModel.getCountDownEvent().observe(this, this::onTimerTick);
        // 进入首页
        mRootViewModel.getEnterApp().observe(this, this::onEnterApp);
    }

    private void onEnterApp(Object o) {
        // Finishes every activity except this fragment's host class. The host itself is finished
        // after navigating to the main screen.
        ActivityUtils.finishOtherActivities(getActivity().getClass());
        LogUtils.d("跳转到首页。。。", mRootViewModel.reLogin);
        // When reLogin is true, the new screen slides in from the left and the old one out to the
        // right. Otherwise the direction is reversed.
        ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeCustomAnimation(getActivity().getApplicationContext(),
                mRootViewModel.reLogin ? R.anim.slide_in_left : R.anim.slide_in_right,
                mRootViewModel.reLogin ? R.anim.slide_out_right : R.anim.slide_out_left);
        ARouter.getInstance().build("/main/index")
                .withOptionsCompat(activityOptionsCompat)
                .navigation();
        getActivity().finish();
    }

    private void onTimerTick(long l) {
        // A value of zero or below means the countdown is over, so the tip switches to the resend
        // link instead of a time.
        if (l <= 0) {
            onTimerFinish();
            return;
        }
        // The time hint is "30" for email (userType 2) and "5" otherwise. It is formatted into the
        // tip together with the account name.
        String message = getString(R.string.login_ver_code_tips, mRootViewModel.userName, mRootViewModel.userType == 2 ? "30" : "5");
        // The tick is in milliseconds and integer division truncates, so 59999 shows "(59s)" and
        // 999 shows "(0s)".
        String timeText = "(" + l / 1000 + "s)";
        SpannableString tipString = new SpannableString(message + timeText);
        int color = ContextCompat.getColor(requireContext(), R.color.colorAccent);
        // Colours only the time suffix. For example, a 20-character message with "(59s)" gives a
        // span from 20 to 25.
        tipString.setSpan(new ForegroundColorSpan(color), message.length(), message.length() + timeText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mDataBinding.sendTips.setText(tipString);
    }

    private void onTimerFinish() {
        String message = getString(R.string.login_ver_code_tips, mRootViewModel.userName, mRootViewModel.userType == 2 ? "30" : "5");
        String action = getString(R.string.login_reacquire);
        SpannableString tipString = new SpannableString(message + action);
        int textLinkColor = ContextCompat.getColor(requireContext(), R.color.color_text_link);
        tipString.setSpan(new ForegroundColorSpan(textLinkColor), message.length(), message.length() + action.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(requireContext(), R.color.color_text_link));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }

            @Override
            public void onClick(@NonNull View widget) {
                // Resends to the account name stored in the model, not to any text in a field.
                mRootViewModel.sendVerCode(mRootViewModel.userName, true);
            }
        };

        tipString.setSpan(clickableSpan, message.length(), message.length() + action.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps. Without it the link
        // is drawn but does nothing.
        mDataBinding.sendTips.setMovementMethod(LinkMovementMethod.getInstance());
        mDataBinding.sendTips.setText(tipString);
    }

    @Override
    public boolean onBackPressed() {
        // 禁止删除账户界面回退，禁止重设密码界面回退
        if (mRootViewModel.viewType == WCloudUser.AuthCode_Type.DeleteAccount.getValue()
                || (mRootViewModel.viewType == WCloudUser.AuthCode_Type.ResetPWD.getValue() && mRootViewModel.resetPwd)) {
            // Returns false without calling the model's back handler, so these two flows cannot be
            // left from this step through the model.
            return false;
        } else {
            mRootViewModel.onBackPressed();
            return true;
        }
    }

    @Override
    protected boolean enableToolbar() {
        return true;
    }
}
