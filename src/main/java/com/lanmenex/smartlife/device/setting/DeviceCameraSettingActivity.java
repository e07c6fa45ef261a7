/*
 * Camera settings screen driven by data, the device record. initData asks the view model for the
 * device properties and for the cloud storage state, and the status map it publishes sets the
 * sleep switch and the cached volume. Sleep, volume, reboot and firmware check call the view model
 * directly, while most other rows open another page with the device id. Delete asks first and
 * closes the page once the view model reports success. openCardStorage reads the last status map
 * at click time to decide what the storage page receives.
 */
package com.lanmenex.smartlife.device.setting;

import android.widget.CompoundButton;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceCameraSettingActivityBinding;
import com.lanmenex.smartlife.device.dialog.DeviceShareModeDialog;

import java.util.Map;

/**
 * 摄像机设置 (/device/setting/camera): 基本信息, 休眠, 音量, 重启, 固件检查, 云存储 (回放页), 功能/预警/存储卡设置, 分享, 反馈, 删除.
 * data, userId 由注入器填入.
 */
public class DeviceCameraSettingActivity extends BaseMvvmActivity<DeviceCameraSettingViewModel, DeviceCameraSettingActivityBinding> {
    DeviceDetail data;
    String userId;
    /**
     * Last known volume level, taken from the status map or from the sound result. The next tap on
     * the volume row sends the level after this one.
     */
    private int volume;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_camera_setting_activity;
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getStatus().observe(this, map -> {
            // A missing or null key leaves the switch as it was. The volume is taken only when its
            // value is numeric.
            if (map.get("device_sleep") != null) sleep().setChecked(on(map.get("device_sleep")));
            if (map.get("basic_device_volume") instanceof Number) volume = ((Number) map.get("basic_device_volume")).intValue();
        });
        mViewModel.getCameraSleepStatus().observe(this, s -> sleep().setChecked(s == 1));
        // The assignment inside valueOf stores the new level before it is shown, so the next tap
        // steps on from it.
        mViewModel.getDeviceSound().observe(this, v -> mDataBinding.controlCameraSound.setDetail(String.valueOf(volume = v)));
        mViewModel.getCameraCloudStatus().observe(this, state -> state.onSuccess(s ->
                mDataBinding.cameraCloudStatus.setDetail(s.getVideo() == 1 ? "On" : "Off")));
        mViewModel.getDeleteDevice().observe(this, state -> state.onSuccess(s -> finish()));
    }

    @Override
    public void initView() {
        mDataBinding.deviceSleep.setExtraType(CommonListItemView.EXTRA_TYPE_SWITCH);
    }

    @Override
    public void initListener() {
        sleep().setOnClickListener(v -> mViewModel.controlDeviceSleep(data, sleep().isChecked()));
        // Levels cycle 0, 1, 2 and back to 0. From 2, a tap sends (2 + 1) % 3 = 0.
        mDataBinding.controlCameraSound.setOnClickListener(v -> mViewModel.controlDeviceSound(data, (volume + 1) % 3));
        mDataBinding.deviceReboot.setOnClickListener(v -> mViewModel.controlDevice(data.getDeviceId(), data.getProductKey(), 1));
        mDataBinding.checkUpdate.setOnClickListener(v -> mViewModel.checkFirmwareInfo(data.getDeviceId()));
        mDataBinding.deviceFunc.setOnClickListener(v -> ARouter.getInstance().build("/device/setting/camera/func")
                .withSerializable("data", data).navigation());
        mDataBinding.cameraWarnSetting.setOnClickListener(v -> ARouter.getInstance().build("/device/setting/camera/warn")
                .withString("deviceId", data.getDeviceId()).navigation());
        // deleteDevice runs only on confirm. The page closes only through the getDeleteDevice
        // observer, and only when the result is a success.
        mDataBinding.tvDeviceDelete.setOnClickListener(v -> MessageDialog.show(this, getString(R.string.string_sure_delete), "",
                getString(R.string.family_btn_delete_text)).setConfirmClickListener(dialog -> mViewModel.deleteDevice(data)));
        mDataBinding.baseInfo.setOnClickListener(v -> ARouter.getInstance().build("/device/info")
                .withString("deviceId", data.getDeviceId()).navigation());
        mDataBinding.llDeviceShare.setOnClickListener(v -> new DeviceShareModeDialog(this, mode ->
                ARouter.getInstance().build(mode == 1 ? "/device/share_code" : "/device/share_by_account")
                        .withString("deviceId", data.getDeviceId()).navigation()).show(getSupportFragmentManager(), "share"));
        mDataBinding.cameraCloudStatus.setOnClickListener(v -> ARouter.getInstance().build("/device/camera_playback")
                .withString("deviceId", data.getDeviceId()).withSerializable("deviceDetail", data).navigation());
        mDataBinding.deviceFeedback.setOnClickListener(v -> ARouter.getInstance().build("/user/feedback").navigation());
        mDataBinding.cameraCardStorage.setOnClickListener(v -> openCardStorage());
    }

    /** The SD card page: sd_status "0" is a card in place, sd_storage its total_size and free_size (MB). */
    private void openCardStorage() {
        Map<String, Object> status = mViewModel.getStatus().getValue();
        Object storage = status == null ? null : status.get("sd_storage");
        // When no status has arrived yet, storage is null and the check stops before reading
        // status. sd_status passes as "0" whether it is stored as the number 0 or as the text.
        boolean haveCard = storage instanceof Map && "0".equals(String.valueOf(status.get("sd_status")));
        Postcard card = ARouter.getInstance().build("/device/setting/card/storage")
                .withString("deviceId", data.getDeviceId()).withBoolean("haveCard", haveCard);
        if (haveCard) {
            long total = ((Number) ((Map<?, ?>) storage).get("total_size")).longValue();
            long free = ((Number) ((Map<?, ?>) storage).get("free_size")).longValue();
            // usedSize is total minus free, so a total of 32000 with 12000 free gives "20000".
            // Both values must be present as numbers whenever a card counts as present.
            card.withString("totalSize", String.valueOf(total)).withString("usedSize", String.valueOf(total - free));
        }
        card.navigation();
    }

    @Override
    public void initData() {
        mViewModel.fetchDeviceProperties(data);
        mViewModel.getCameraCloudStatus(data.getDeviceId());
    }

    private CompoundButton sleep() {
        // Uses the same first-child lookup as the function page, and deviceSleep is given the
        // switch type in initView.
        return (CompoundButton) mDataBinding.deviceSleep.getExtraView().getChildAt(0);
    }

    private static boolean on(Object v) {
        // Uses the same rule as the function page: a numeric 1 or the text "1" is on, and anything
        // else, including null, is off.
        return v instanceof Number ? ((Number) v).intValue() == 1 : "1".equals(String.valueOf(v));
    }
}
