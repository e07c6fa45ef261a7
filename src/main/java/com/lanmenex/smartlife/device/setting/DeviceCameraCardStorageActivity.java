/*
 * Shows how much of a camera's memory card is used and lets the user wipe it. The card figures
 * come from Intent extras; initView turns them into labels and a bar. The clear button opens a
 * confirm dialog that asks the ViewModel to format the card. Both observers of the ViewModel's
 * format state then redraw the figures. initData hands the device id to the ViewModel.
 */
package com.lanmenex.smartlife.device.setting;

import android.view.View;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceCameraCardStorageActivityBinding;

/**
 * 摄像机内存卡内存空间
 */
public class DeviceCameraCardStorageActivity extends BaseMvvmActivity<DeviceCameraCardStorageViewModel,
        DeviceCameraCardStorageActivityBinding> {

    @Autowired
    boolean haveCard;
    @Autowired
    String totalSize;
    @Autowired
    String usedSize;
    @Autowired
    String deviceId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_camera_card_storage_activity;
    }

    @Override
    public void initView() {
        if (haveCard) {
            // The clear action is offered only when the card reports some use; "0" means nothing
            // to clear.
            if (!"0".equals(usedSize)) {
                mTitleBar.setRightTitle(R.string.device_camera_card_clear_title);
            }
            // With haveCard true, totalSize and usedSize must be decimal integer strings, or
            // Long.valueOf throws. Integer division truncates: "30720" gives 30 and the label
            // "30G", "1500" gives "1G".
            String textTotal = this.getString(R.string.camera_card_total_storage_text, Long.valueOf(totalSize) / 1024 + "G");
            String textUsed = this.getString(R.string.camera_card_used_storage_text, Long.valueOf(usedSize) / 1024 + "G");


            mDataBinding.rlEmpty.setVisibility(View.GONE);
            mDataBinding.tvStorage.setText(textTotal);
            mDataBinding.tvUsed.setText(textUsed);
            // The bar is driven by the raw sizes, not the divided ones, so its ratio keeps the
            // precision the labels drop.
            mDataBinding.svStorage.setMax(Float.valueOf(totalSize));
            mDataBinding.svStorage.setProgress(Float.valueOf(usedSize));
        } else {
            mDataBinding.rlEmpty.setVisibility(View.VISIBLE);
            mDataBinding.rlStorage.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        mTitleBar.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Formatting starts only after the user confirms in the dialog; the listener is
                // set even when the card branch hid the storage panel.
                MessageDialog.show(DeviceCameraCardStorageActivity.this, getString(R.string.device_camera_card_clear_tips))
                        .setConfirmClickListener(v1 -> mViewModel.cardFormat(deviceId));
            }
        });

        mViewModel.getFormatState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(final Integer integer) {
                // Runs on every format result. The total is redrawn from the extra, and the used
                // text shows the posted value with "G" appended, e.g. 0 becomes "0G".
                mDataBinding.tvStorage.setText(getString(R.string.camera_card_total_storage_text, Long.valueOf(totalSize) / 1024 + "G"));
                mDataBinding.tvUsed.setText(integer + "G");
                mDataBinding.svStorage.setMax(Float.valueOf(totalSize));
                mDataBinding.svStorage.setProgress(Float.valueOf(integer));

            }
        });
    }

    @Override
    public void initData() {
        // Must run before getCardStorage, which returns early when the device LiveData is not yet
        // set.
        mViewModel.setDeviceId(deviceId);
    }

    @Override
    protected void initViewObservable() {
        //注册界面回调监听
        mViewModel.getFormatState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(final Integer integer) {
                // Only a 0 result resets usedSize and the bar and hides the clear action, so the
                // card can't be cleared twice from this screen.
                if (integer == 0) {
                    usedSize = String.valueOf(integer);
                    mDataBinding.svStorage.setProgress(Float.valueOf(usedSize));
                    mTitleBar.getRightView().setVisibility(View.GONE);

                }
            }
        });
    }
}
