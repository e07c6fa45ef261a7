/*
 * Runs the sign-in screen: account and password login, links to code login, registration and
 * password reset, a country or region picker, a server picker and WeChat sign-in. The saved
 * country decides which API server the view model talks to and which phone code is passed on to
 * the code screens. Choosing a new country switches the server and saves the choice. Every
 * successful sign-in path ends in the enterApp event. After that the screen either returns
 * RESULT_OK to its caller or clears the stack and opens the main page, depending on toMain.
 */
package com.lanmenex.smartlife.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.AppLanguageUtils;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.login.data.Country;
import com.lanmenex.smartlife.login.databinding.LoginActivityBinding;
import com.lanmenex.smartlife.sdk.WCloudUser;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.Subscribe;

/**
 * 登录页: 账号密码登录, 验证码登录/注册/忘记密码入口, 国家/地区与服务器选择, 微信登录.
 * 额外参数 reLogin (重新登录), toMain (登录后进主页, 默认 true; false 时回到调用方).
 */
@BindEventBus
public class LoginActivity extends BaseMvvmActivity<LoginViewModel, LoginActivityBinding> {
    /**
     * Request codes that tell apart the two results handled in onActivityResult.
     */
    private static final int REQUEST_CODE_ACCOUNT = 95;
    private static final int REQUEST_CODE_COUNTRY_REGION = 96;

    private boolean reLogin;
    private boolean toMain;
    private Country mCountry;

    @Override
    protected int getContentLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    @Override
    public void initView() {
        reLogin = getIntent().getBooleanExtra("reLogin", false);
        // Defaults to true, so a caller must pass false explicitly to get a result back instead of
        // the main page.
        toMain = getIntent().getBooleanExtra("toMain", true);
        mDataBinding.accountBox.accountEdit.setClearDrawable(R.mipmap.ic_space_clear);
        mDataBinding.passwordEdit.setClearDrawable(R.mipmap.ic_space_clear);
        // Prefills the account field from the view model's stored user name.
        mDataBinding.setUserName(mViewModel.getUserName());
    }

    @Override
    public void initData() {
        // 读取已保存的国家/地区, 接口切到该地区的服务器
        mCountry = GsonUtils.fromJson(AppDataRepository.getCountryRegion(), Country.class);
        // When nothing can be parsed, the server and the country views keep their defaults.
        if (mCountry != null) {
            mViewModel.changeAPIServer(mCountry.getServerType());
            showCountry();
        }
    }

    private void showCountry() {
        mDataBinding.tvCountryRegion.setText(mCountry.getI18NName(AppLanguageUtils.getCurrentLangMode().getLocale()));
        // The phone code is kept on the view model so registerOrForget can pass it to the code
        // screens.
        mViewModel.phoneCode.set(mCountry.getPhoneCode());
        mDataBinding.accountBox.btnCountry.setText(mCountry.getPhoneCode());
    }

    @Override
    public void initListener() {
        // Both values are read at click time; checking them is left to the view model.
        mDataBinding.btnLogin.setOnClickListener(v -> mViewModel.login(
                mDataBinding.accountBox.accountEdit.getTextEx(), mDataBinding.passwordEdit.getTextEx()));
        mDataBinding.btnRegister.setOnClickListener(v -> registerOrForget(WCloudUser.AuthCode_Type.Register));
        mDataBinding.btnForgetPassword.setOnClickListener(v -> registerOrForget(WCloudUser.AuthCode_Type.ResetPWD));
        mDataBinding.ivAutocodeLogin.setOnClickListener(v -> registerOrForget(WCloudUser.AuthCode_Type.Login));
        // Passes the current country code so the picker can highlight it, or an empty string
        // before any country is chosen.
        mDataBinding.llCountryRegion.setOnClickListener(v -> ARouter.getInstance().build("/login/country")
                .withString("countrycode", null != mCountry ? mCountry.getCountryCode() : "")
                .navigation(this, REQUEST_CODE_COUNTRY_REGION));
        mDataBinding.ivLogo.setOnClickListener(v -> ARouter.getInstance().build("/login/server").navigation(this));
        mDataBinding.ivWechatLogin.setOnClickListener(v -> {
            // 授权结果由微信回调 wxapi.WXEntryActivity, 再经 EventBus 交回本页
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The package name is sent as the state value, which WeChat returns in the response.
            req.state = getPackageName();
            SmartLifeApplication.getMainApplication().apiWX.sendReq(req);
        });
    }

    private void registerOrForget(WCloudUser.AuthCode_Type type) {
        // One route serves code login, registration and reset, told apart by the type value. Its
        // result comes back under REQUEST_CODE_ACCOUNT.
        ARouter.getInstance().build("/login/register_forget")
                .withInt("type", type.getValue())
                .withInt("userType", 1)
                .withString("phoneCode", mViewModel.phoneCode.get())
                .withBoolean("reLogin", reLogin)
                .navigation(this, REQUEST_CODE_ACCOUNT);
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getEnterApp().observe(this, o -> onEnterApp());
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        mViewModel.getShowErrorViewEvent().observe(this, e -> {
            // -2 / -3 自带提示文字, 其余按错误码取文案
            String msg = (e.code == -2 || e.code == -3) ? e.message : ResUtil.getErrorMessageByCode(getApplicationContext(), e.code);
            ToastUtils.showShort(msg);
        });
    }

    /**
     * 微信授权回调 (WXEntryActivity 转发): 用授权码登录.
     */
    @Subscribe
    public void onWeChatAuth(SendAuth.Resp resp) {
        // Cancelled or failed authorisations are ignored without a message.
        if (resp.errCode == SendAuth.Resp.ErrCode.ERR_OK) {
            mViewModel.loginByWeChat(resp.code);
        }
    }

    private void onEnterApp() {
        // When no main page is wanted, the screen returns RESULT_OK to the caller and leaves the
        // stack as it is.
        if (!toMain) {
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }
        // Finishes every other activity before opening the main page, so Back cannot return to
        // screens from before the sign-in.
        ActivityUtils.finishOtherActivities(getClass());
        ARouter.getInstance().build("/main/index").navigation();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry extras are used; a cancelled picker leaves everything
        // as it was.
        if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_COUNTRY_REGION) {
            Bundle bundle = data.getBundleExtra("data");
            // The country arrives in a nested Bundle under "data", the shape the country picker
            // builds.
            Country country = bundle == null ? null : (Country) bundle.getSerializable("country_region");
            if (country != null) {
                mCountry = country;
                mViewModel.changeAPIServer(country.getServerType());
                // Saved as JSON so that initData restores this country and its server the next
                // time the screen opens.
                AppDataRepository.saveCountryRegion(GsonUtils.toJson(country));
                showCountry();
            }
        } else if (requestCode == REQUEST_CODE_ACCOUNT) {
            // 注册/找回密码完成后带回账号
            mDataBinding.accountBox.accountEdit.setTextEx(data.getStringExtra("name"));
        }
    }
}
