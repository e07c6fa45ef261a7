/*
 * Reads the target ids from the launching intent, then on the title-bar button sends the typed
 * account to one of three view-model share calls: device first, then group, then the current home.
 * The share result observer closes the screen with a success toast, or toasts the error message
 * and stays.
 */
package com.lanmenex.smartlife.device.setting;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceShareByAccountActivityBinding;

/**
 * 账号分享: shares device "deviceId", group "groupId", or else the current home, with the account
 * typed in (title-bar button).
 */
public class DeviceShareByAccountActivity extends BaseMvvmActivity<DeviceSettingViewModel, DeviceShareByAccountActivityBinding> {

    private String deviceId;
    private String groupId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_share_by_account_activity;
    }

    @Override
    public void initView() {
        // Either extra may be missing and read as null. The null checks in onRightClick pick the
        // target, so a device id wins even when a group id is also present.
        deviceId = getIntent().getStringExtra("deviceId");
        groupId = getIntent().getStringExtra("groupId");
        // Index 1 of the share-mode array is this mode's title; the QR code screen uses index 0.
        setTitle(getResources().getStringArray(R.array.array_device_share_mode)[1]);
        mTitleBar.setRightTitle(R.string.device_share_send);
    }

    @Override
    public void onRightClick(View v) {
        String account = mDataBinding.etAccount.getTextEx();
        // An empty account only shows the hint toast and sends nothing.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort(R.string.login_account_hint);
        } else if (deviceId != null) {
            mViewModel.deviceShareByAccount(deviceId, account);
        } else if (groupId != null) {
            mViewModel.shareGroupByAccount(groupId, account);
        } else {
            mViewModel.shareHouse(account);
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        mViewModel.getShareDevice().observe(this, state -> state
                .onSuccess(o -> {
                    ToastUtils.showShort(R.string.device_share_success);
                    finish();
                })
                .onError(e -> ToastUtils.showShort(e.message)));
    }
}
