/*
 * Device settings hub for the device named in "deviceId". It opens the info, group, share and
 * firmware pages, passing the id and, where needed, the js bundle file or the product key, and it
 * deletes the device after a confirm. The device record arrives through the view model in
 * initViewObservable and is cached in mDevice, which supplies the firmware version text, the
 * product key and the record for delete. A delete result hides the loading view, then either
 * closes the page or toasts the error.
 */
package com.lanmenex.smartlife.device.setting;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceSettingActivityBinding;
import com.lanmenex.smartlife.device.dialog.DeviceShareModeDialog;

/**
 * 设备设置: 设备信息, 所在群组, 分享, 固件升级, 删除设备.
 */
@Route(path = "/device/setting")
public class DeviceSettingActivity extends BaseMvvmActivity<DeviceSettingViewModel, DeviceSettingActivityBinding> {

    @Autowired
    String deviceId;
    @Autowired
    String jsBundleFile;

    private DeviceDetail mDevice;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_setting_activity;
    }

    @Override
    public void initView() {
        setTitle(R.string.device_setting);
    }

    @Override
    public void initListener() {
        mDataBinding.llDeviceBasicInfo.setOnClickListener(v -> ARouter.getInstance().build("/device/info")
                .withString("deviceId", deviceId).withString("jsBundleFile", jsBundleFile).navigation());
        mDataBinding.llDeviceGroup.setOnClickListener(v -> ARouter.getInstance().build("/device/group_manager")
                .withString("deviceId", deviceId).navigation());
        mDataBinding.llDeviceShare.setOnClickListener(v -> new DeviceShareModeDialog(this, mode ->
                ARouter.getInstance().build(mode == 1 ? "/device/share_code" : "/device/share_by_account")
                        .withString("deviceId", deviceId).navigation()).show(getSupportFragmentManager(), "share"));
        // The product key is null until the device record loads, and the firmware page receives it
        // as null in that case.
        mDataBinding.llFirmwareUpgrade.setOnClickListener(v -> ARouter.getInstance().build("/device/firmware_upgrade")
                .withString("deviceId", deviceId)
                .withString("productKey", mDevice == null ? null : mDevice.getProductKey()).navigation());
        // Asks first, as the device manager's and the house's deletes do.
        mDataBinding.tvDeviceDelete.setOnClickListener(v -> MessageDialog.show(this, getString(R.string.string_sure_delete), "",
                getString(R.string.family_btn_delete_text)).setConfirmClickListener(dialog -> {
            // Confirming before the record has loaded does nothing.
            if (mDevice != null) {
                mViewModel.deleteDevice(mDevice);
            }
        }));
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initViewObservable() {
        mViewModel.setDeviceId(deviceId);
        mViewModel.getDeviceById(deviceId, jsBundleFile).observe(this, detail -> {
            mDevice = detail == null ? null : detail.deviceDetail;
            if (mDevice != null) {
                mDataBinding.tvFirmwareVersion.setText(mDevice.getVersion());
            }
        });
        mViewModel.getDeleteDevice().observe(this, state -> {
            // Loading is hidden before the outcome is handled, so neither a success nor an error
            // leaves the loading view showing.
            hideLoading();
            state.onSuccess(s -> finish()).onError(e -> ToastUtils.showShort(e.message));
        });
        mViewModel.getShowLoadingViewEvent().observe(this, show -> {
            if (show) {
                showLoading(true);
            } else {
                hideLoading();
            }
        });
        mViewModel.getShowErrorViewEvent().observe(this, e -> ToastUtils.showShort(e.message));
    }
}
