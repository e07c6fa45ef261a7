/*
 * Shows and sets a camera's image flip and indicator light as two switches. data must be set
 * before initData, which gives the view model the device id and asks it for the current status.
 * Each status map updates only the switches whose keys it contains, and tapping a switch sends its
 * new checked state for that device.
 */
package com.lanmenex.smartlife.device.setting;

import android.widget.CompoundButton;

import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceCameraFuncSettingActivityBinding;

/**
 * 摄像机功能设置 (/device/setting/camera/func): 画面翻转 (basic_flip) 与指示灯 (basic_indicator). data 由注入器填入.
 */
public class DeviceCameraFuncSettingActivity extends BaseMvvmActivity<DeviceCameraFuncSettingViewModel, DeviceCameraFuncSettingActivityBinding> {
    DeviceDetail data;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_camera_func_setting_activity;
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getCameraFuncStatus().observe(this, map -> {
            if (map.containsKey("basic_flip")) check(mDataBinding.deviceFlip).setChecked(on(map.get("basic_flip")));
            if (map.containsKey("basic_indicator")) check(mDataBinding.deviceLight).setChecked(on(map.get("basic_indicator")));
        });
    }

    @Override
    public void initView() {
        mDataBinding.deviceFlip.setExtraType(CommonListItemView.EXTRA_TYPE_SWITCH);
        mDataBinding.deviceLight.setExtraType(CommonListItemView.EXTRA_TYPE_SWITCH);
    }

    @Override
    public void initListener() {
        check(mDataBinding.deviceFlip).setOnClickListener(v -> mViewModel.setCameraFlipStatus(data, ((CompoundButton) v).isChecked()));
        check(mDataBinding.deviceLight).setOnClickListener(v -> mViewModel.setCameraIndicatorStatus(data, ((CompoundButton) v).isChecked()));
    }

    @Override
    public void initData() {
        mViewModel.setDeviceId(data.getDeviceId());
        mViewModel.getCameraFucStatus(data);
    }

    private static CompoundButton check(CommonListItemView item) {
        // The switch is taken as the first child of the item's extra view. initView sets both
        // items to the switch type before the listeners look them up.
        return (CompoundButton) item.getExtraView().getChildAt(0);
    }

    private static boolean on(Object v) {
        // A Number counts as on only when its int value is 1, so 1.0 is on and 2 is off. Anything
        // else is on only when its text is "1", and null becomes "null", which is off.
        return v instanceof Number ? ((Number) v).intValue() == 1 : "1".equals(String.valueOf(v));
    }
}
