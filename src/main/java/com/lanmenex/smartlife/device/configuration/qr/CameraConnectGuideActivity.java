/*
 * Shows a QR code that holds the Wi-Fi credentials from `param` at full screen brightness, so a
 * camera can read it. Tapping the icon shows a large copy, the tips button opens a bottom sheet,
 * and the next button routes to "/device/connect". The view model builds the bitmap, and the
 * activity only shows it. The activity finishes when a `PopStackEvent` with state 0 or 1 arrives
 * over EventBus.
 */
package com.lanmenex.smartlife.device.configuration.qr;

import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.widget.dialog.BottomListDialog;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.data.ConfigurationParams;
import com.lanmenex.smartlife.device.databinding.DeviceQrConnectGuideBinding;
import com.lanmenex.smartlife.device.event.PopStackEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

@BindEventBus
public class CameraConnectGuideActivity extends BaseMvvmActivity<CameraConnectGuideViewModel, DeviceQrConnectGuideBinding> {
    /**
     * Package-private so the ARouter injector can set it. It stays null when the intent has no
     * "param" extra, which the code below checks.
     */
    ConfigurationParams param;
    private TipsAdapter mAdapter;
    BottomListDialog dialog;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_qr_connect_guide;
    }

    @Override
    public void initView() {
        // 255 maps to a window brightness of 1.0, the highest, to make the code easier to scan.
        setLight(255);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mDataBinding.fullQrCode.getLayoutParams();
        // The large QR view is made as tall as the app screen is wide.
        params.height = ScreenUtils.getAppScreenWidth();
        mDataBinding.fullQrCode.setLayoutParams(params);
    }

    @Override
    public void initListener() {
        mDataBinding.btnNotSoundTips.setOnClickListener(v -> {
            showTipsAdapter();
        });
        mDataBinding.icon.setOnClickListener(view -> {
            // 全屏显示二维码
            if (mViewModel.getQrCodeBitmap().getValue() != null) {
                mDataBinding.fullScreen.setVisibility(View.VISIBLE);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                alphaAnimation.setDuration(300);
                mDataBinding.fullScreen.startAnimation(alphaAnimation);
            }
        });

        mDataBinding.fullScreen.setOnClickListener(view -> {
            view.setVisibility(View.GONE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(300);
            view.startAnimation(alphaAnimation);
        });
        mDataBinding.btnNext.setOnClickListener(v -> {
            if (param == null) {
                return;
            }
            // Sets the prototype to 6 on this same `param` object before passing it on to the
            // connect screen.
            param.setPrototype(6);
            ARouter.getInstance()
                    .build("/device/connect")
                    .withParcelable("param", param)
                    .navigation();
        });
    }


    @Override
    public void initData() {
        if (param != null) {
            // A 1000 dp square in pixels. The same bitmap feeds both the small icon and the large
            // view.
            int size = SizeUtils.dp2px(1000f);
            mViewModel.createQrCode(param.getWifiName(), param.getWifiPassword(), size, size);
        }
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getQrCodeBitmap().observe(this, bitmap -> {
            if (bitmap != null) {
                mDataBinding.icon.setImageBitmap(bitmap);
                mDataBinding.fullQrCode.setImageBitmap(bitmap);
            }
        });
        mViewModel.getShowErrorViewEvent().observe(this, state ->
                ToastUtils.showShort(ResUtil.getErrorMessageByCode(getApplicationContext(), state.code)));
    }

    private void showTipsAdapter() {
        // The adapter and the dialog are made once, on first use; later taps show the same dialog
        // again.
        if (mAdapter == null) {
            mAdapter = new TipsAdapter();
        }
        if (dialog == null) {
            dialog = BottomListDialog.show(this, R.string.device_qr_guide_title, getResources().getStringArray(R.array.device_qr_guide_tips), mAdapter);
        } else {
            dialog.show(this);
        }
    }

    private void setLight(int light) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Window brightness runs from 0 to 1: for example 255 * (1/255) = 1.0, and 128 gives about
        // 0.5.
        layoutParams.screenBrightness = Float.valueOf(light) * (1f / 255f);
        getWindow().setAttributes(layoutParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PopStackEvent event) {
        // Only pop states 0 and 1 close this screen; other events are ignored.
        if (event != null && (event.getPopState() == 0 || event.getPopState() == 1)) finish();
    }

    /**
     * Binds each tip string from the string array into `android.R.id.title` of the tips item
     * layout.
     */
    static class TipsAdapter extends BottomListDialog.ListItemAdapter<String> {

        public TipsAdapter() {
            super(R.layout.device_qr_tips_list_item);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, String s) {
            baseViewHolder.setText(android.R.id.title, s);
        }
    }
}
