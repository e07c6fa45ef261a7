/*
 * Gates app start-up on the user-protocol consent. The consent flag is read from SPUtils and
 * copied into the static SmartLifeApplication.agreeUserProtocol. If it is already true, the app
 * starts at once. Otherwise AgreeContentDialog decides: OK saves the flag and starts the app,
 * anything else closes the splash. enterApp is the only path to the next screen and always
 * finishes this activity.
 */
package com.lanmenex.smartlife.main;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.react.ReactNativeManager;
import com.lanmenex.smartlife.common.widget.dialog.AgreeContentDialog;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.main.databinding.MainSplashActivityBinding;

/**
 * 启动页: 首次启动先同意用户协议, 之后已登录进主页, 否则进登录页.
 */
public class SplashActivity extends BaseMvvmActivity<CommonViewModel, MainSplashActivityBinding> {

    private static final String KEY_AGREE_USER_PROTOCOL = "agree_user_protocol";

    @Override
    protected int getContentLayoutId() {
        return R.layout.main_splash_activity;
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    @Override
    protected void initViewObservable() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // The static field is set before any branch, so other code reading it sees the saved value
        // even while the dialog is still open.
        SmartLifeApplication.agreeUserProtocol = SPUtils.get().getBoolean(KEY_AGREE_USER_PROTOCOL);
        if (SmartLifeApplication.agreeUserProtocol) {
            enterApp();
            return;
        }
        new AgreeContentDialog(result -> {
            if (result == AgreeContentDialog.DialogResult.OK) {
                SmartLifeApplication.agreeUserProtocol = true;
                // Saving the flag means the dialog is skipped on the next launch.
                SPUtils.get().putBoolean(KEY_AGREE_USER_PROTOCOL, true);
                enterApp();
            } else {
                finish();
            }
        }).show(this);
    }

    /**
     * 同意协议后才启动推送与 RN 面板, 再按登录状态跳转.
     */
    private void enterApp() {
        SmartLifeApplication app = SmartLifeApplication.getMainApplication();
        // These application start-up calls run only after consent, whether it was given now or
        // earlier.
        app.initAliyunPush();
        app.initBugly();
        ReactNativeManager.getInstance().init(app);
        // A non-null logged-in authorization routes to the main page. Null routes to the login
        // page.
        ARouter.getInstance()
                .build(AppDataRepository.getLoggedInAuthorization() != null ? "/main/index" : "/login/login")
                .navigation(this);
        // Finishing removes the splash from the back stack whichever page was opened.
        finish();
    }
}
