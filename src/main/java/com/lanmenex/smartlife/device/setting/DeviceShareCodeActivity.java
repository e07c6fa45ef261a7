/*
 * Fetches a share code for the group when a group id was passed, else for the device, and draws it
 * as a 600 by 600 QR bitmap. Both refresh controls rerun initData, so a new code can be requested
 * at any time, including after an error. Success hides the error block and shows the image;
 * failure swaps them and toasts the message.
 */
package com.lanmenex.smartlife.device.setting;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.QRCodeUtil;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceShareCodeActivityBinding;

/**
 * 扫码分享: the share code of device "deviceId" or group "groupId" as a QR code for the other
 * account's scan screen; "refresh" fetches a new one, also after a failure.
 */
public class DeviceShareCodeActivity extends BaseMvvmActivity<DeviceSettingViewModel, DeviceShareCodeActivityBinding> {

    private String deviceId;
    private String groupId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_share_code_activity;
    }

    @Override
    public void initView() {
        deviceId = getIntent().getStringExtra("deviceId");
        groupId = getIntent().getStringExtra("groupId");
        setTitle(getResources().getStringArray(R.array.array_device_share_mode)[0]);
        // The app name fills the placeholder in the scan tip text.
        mDataBinding.tvTips.setText(getString(R.string.device_share_scan_mode_desp, getString(R.string.app_name)));
    }

    @Override
    public void initListener() {
        // The normal refresh and the error-block refresh do the same thing: a new fetch through
        // initData.
        mDataBinding.tvRefresh.setOnClickListener(v -> initData());
        mDataBinding.tvErrorRefresh.setOnClickListener(v -> initData());
    }

    @Override
    public void initData() {
        // A group id takes priority over the device id when both are present.
        if (groupId != null) {
            mViewModel.fetchGroupShareCode(groupId);
        } else {
            mViewModel.fetchDeviceShareCode(deviceId);
        }
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        mViewModel.getShareCode().observe(this, state -> state
                .onSuccess(code -> {
                    // The error block is hidden first so that a successful retry after a failure
                    // replaces it with the code.
                    mDataBinding.llError.setVisibility(View.GONE);
                    mDataBinding.ivDeviceShareCode.setVisibility(View.VISIBLE);
                    mDataBinding.ivDeviceShareCode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(code, 600, 600));
                })
                .onError(e -> {
                    // On failure the old code image is hidden, so a stale code is not left on
                    // screen.
                    mDataBinding.ivDeviceShareCode.setVisibility(View.GONE);
                    mDataBinding.llError.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(e.message);
                }));
    }
}
