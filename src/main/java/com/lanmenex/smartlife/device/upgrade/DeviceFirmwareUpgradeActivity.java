/*
 * Shows a device's current and latest firmware versions, lets the user start an upgrade, and
 * tracks its progress in a dialog. initData asks the view model for firmware info; the reply fills
 * both versions and shows the upgrade button only when an update is available. It also opens the
 * progress dialog when an update is already running. Starting an upgrade opens the same dialog,
 * which begins status polling, and firmware update messages then drive its progress, success or
 * failure.
 */
package com.lanmenex.smartlife.device.upgrade;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceFirmwareUpgradeActivityBinding;
import com.lanmenex.smartlife.device.widget.UpdateProgressDialog;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceFirmwareInfo;

/**
 * Wi-Fi/cloud 设备固件升级: 当前与最新版本, 开始升级后进度来自 websocket 与轮询.
 */
@Route(path = "/device/firmware_upgrade")
public class DeviceFirmwareUpgradeActivity extends BaseMvvmActivity<DeviceFirmwareUpgradeViewModel, DeviceFirmwareUpgradeActivityBinding> {

    /**
     * Both fields are set directly by the route's injector from intent extras, so they cannot be
     * private.
     */
    @Autowired
    String deviceId;

    @Autowired
    String productKey;

    /**
     * Null until the first firmware info arrives; the upgrade button does nothing before then.
     */
    private WCloudDeviceFirmwareInfo mFirmwareInfo;
    private UpdateProgressDialog mProgressDialog;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_firmware_upgrade_activity;
    }

    @Override
    public void initView() {
        setTitle(R.string.device_firmware_update_default_title);
        mDataBinding.tvUpgrade.setText(R.string.device_firmware_upgradeable);
        // Hidden until firmware info reports an available update.
        mDataBinding.tvUpgrade.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        mDataBinding.tvUpgrade.setOnClickListener(v -> {
            if (mFirmwareInfo != null) {
                mViewModel.startDeviceFirmwareUpgrade(deviceId, mFirmwareInfo.getId());
            }
        });
    }

    @Override
    public void initData() {
        mViewModel.checkDevFirmwareVersion(deviceId, productKey, false);
    }

    @Override
    protected void initViewObservable() {
        // Loaded so that reports of other devices are ignored.
        mViewModel.getDeviceById(deviceId).observe(this, detail -> { });
        mViewModel.getFirmwareInfo().observe(this, info -> {
            mFirmwareInfo = info;
            mDataBinding.tvCurrentVersion.setText(getString(R.string.device_firmware_cur_version, info.getCurrent_version()));
            mDataBinding.tvServerVersion.setText(getString(R.string.device_firmware_last_version, info.getVersion()));
            mDataBinding.tvUpgrade.setVisibility(info.getUpdateAvailable() == 1 ? View.VISIBLE : View.GONE);
            // An upgrade already running when the screen opens brings the progress dialog back.
            if (info.getUpdate_status() == 1) {
                showProgress();
            }
        });
        mViewModel.getStartFirmwareUpgradeResult().observe(this, started -> {
            if (started) {
                showProgress();
            } else {
                ToastUtils.showShort(R.string.device_firmware_upgrade_fail);
            }
        });
        mViewModel.getFirmwareUpdate().observe(this, message -> {
            // Update messages that arrive before the dialog exists are dropped, so progress only
            // shows after showProgress has run.
            if (message == null || message.getData() == null || mProgressDialog == null) return;
            // Status 1 to 100 is a percentage and 0 means done; anything else means failure. For
            // example, 45 sets the bar to 45, while -1 or 101 shows failure.
            int status = message.getData().getUpdateStatus();
            if (status > 0 && status <= 100) {
                mProgressDialog.setProgress(status);
            } else if (status == 0) {
                mProgressDialog.success();
                // On success the shown current version becomes the reported update version, and
                // the button is hidden.
                mDataBinding.tvCurrentVersion.setText(getString(R.string.device_firmware_cur_version, message.getData().getUpdateVersion()));
                mDataBinding.tvUpgrade.setVisibility(View.GONE);
            } else {
                mProgressDialog.failure();
            }
        });
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        mViewModel.getShowErrorViewEvent().observe(this, error -> ToastUtils.showShort(error.message));
    }

    /** Shows the progress dialog and polls the upgrade status until it ends. */
    private void showProgress() {
        // The dialog is created once and reused. Each call still asks the view model to poll the
        // upgrade status again for this device and product key.
        if (mProgressDialog == null) {
            mProgressDialog = UpdateProgressDialog.show(this);
        }
        mViewModel.retryCheckFirmwareUpgradeStatus(deviceId, productKey);
    }
}
