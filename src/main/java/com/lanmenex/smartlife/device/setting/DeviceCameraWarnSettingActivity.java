/*
 * Builds the camera warning settings screen from its bound layout, attaching a code-created icon
 * view as the detail widget of each of four rows: moveWarn, cryWarn, soundWarn and warnPush. All
 * four icons start on the same "on" image.
 */
package com.lanmenex.smartlife.device.setting;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceCameraWarnSettingActivityBinding;

public class DeviceCameraWarnSettingActivity extends BaseMvvmActivity<DeviceCameraWarnSettingViewModel, DeviceCameraWarnSettingActivityBinding>{

    /**
     * Switch icons created in initView; they exist only as the rows' custom detail views, not in
     * the layout.
     */
    private AppCompatImageView mMoveWarnSwitch;
    private AppCompatImageView mCryWarnSwitch;
    private AppCompatImageView mSoundWarnSwitch;
    private AppCompatImageView mPushSwitch;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_camera_warn_setting_activity;
    }

    @Override
    public void initView() {
        // These views must be created before initListener runs, since that method attaches click
        // listeners to these same fields.
        mMoveWarnSwitch = new AppCompatImageView(this);
        mCryWarnSwitch = new AppCompatImageView(this);
        mSoundWarnSwitch = new AppCompatImageView(this);
        mPushSwitch = new AppCompatImageView(this);
        // Every switch starts on the "on" image; nothing here reads stored settings to pick a
        // different one.
        mMoveWarnSwitch.setImageResource(R.mipmap.ic_common_list_item_on);
        mCryWarnSwitch.setImageResource(R.mipmap.ic_common_list_item_on);
        mSoundWarnSwitch.setImageResource(R.mipmap.ic_common_list_item_on);
        mPushSwitch.setImageResource(R.mipmap.ic_common_list_item_on);
        mDataBinding.moveWarn.setCustomDetailView(mMoveWarnSwitch);
        mDataBinding.cryWarn.setCustomDetailView(mCryWarnSwitch);
        mDataBinding.soundWarn.setCustomDetailView(mSoundWarnSwitch);
        mDataBinding.warnPush.setCustomDetailView(mPushSwitch);
    }

    @Override
    public void initListener() {
        mMoveWarnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mCryWarnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mSoundWarnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mPushSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initViewObservable() {

    }
}
