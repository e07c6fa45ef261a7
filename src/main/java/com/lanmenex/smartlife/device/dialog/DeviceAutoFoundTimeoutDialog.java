/*
 * Shown when automatic device discovery times out, offering a retry or a switch to manual adding.
 * Either button first dismisses the dialog, then reports OK for retry or CANCEL for manual add to
 * the listener, if one was given. Showing goes through doShow, which makes the dialog
 * non-cancelable.
 */
package com.lanmenex.smartlife.device.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog;
import com.lanmenex.smartlife.device.R;

/**
 * 自动发现设备超时 Dialog
 */

public class DeviceAutoFoundTimeoutDialog extends AbsBaseDialog {

    private OnClickListener mClickListener;


    @Override
    protected int getLayoutRes() {
        return R.layout.device_auto_found_no_data;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvManualAddDevice = view.findViewById(R.id.tv_manual_add_device);
        TextView tvAutoFoundDeviceRetry = view.findViewById(R.id.tv_auto_found_device_retry);
        tvAutoFoundDeviceRetry.setOnClickListener(v -> {
            dismiss();
            if (mClickListener != null) {
                mClickListener.onClick(DialogResult.OK);
            }
        });
        tvManualAddDevice.setOnClickListener(v -> {
            dismiss();
            if (mClickListener != null) {
                mClickListener.onClick(DialogResult.CANCEL);
            }
        });
    }

    @Override
    protected void doShow(AppCompatActivity activity) {
        // Set before the base call so it is already in effect when the dialog appears.
        isCancelable = false;
        super.doShow(activity);
    }

    public void show(AppCompatActivity activity) {
        doShow(activity);
    }

    /**
     * The listener may be null; the buttons then only dismiss the dialog.
     */
    public DeviceAutoFoundTimeoutDialog(OnClickListener clickListener) {
        mClickListener = clickListener;
    }

    public interface OnClickListener {
        void onClick(DialogResult which);
    }

    public enum DialogResult {
        OK, CANCEL
    }
}
