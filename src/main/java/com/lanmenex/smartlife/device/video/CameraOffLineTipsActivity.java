/*
 * Shows a fixed offline-tips layout for a camera and closes itself when the back button is
 * pressed; it loads no data and observes nothing from its view model.
 */
package com.lanmenex.smartlife.device.video;

import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceCameraOfflineTipsActivityBinding;

public class CameraOffLineTipsActivity extends BaseMvvmActivity<CameraOffLineTipsViewModel, DeviceCameraOfflineTipsActivityBinding> {

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_camera_offline_tips_activity;
    }

    @Override
    protected void initViewObservable() {

    }

    @Override
    public void initListener() {
        // Back only finishes this screen and returns no result.
        mDataBinding.btnBack.setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }
}
