/*
 * Bottom-sheet dialog for choosing how to share a device. Tapping the scan-code option reports
 * mode 1 and tapping the account option reports mode 2 to the callback, and either tap then
 * dismisses the dialog. onCreateDialog builds and styles the window, then initView fills the texts
 * and wires the two clicks.
 */
package com.lanmenex.smartlife.device.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.lanmenex.smartlife.device.R;

public class DeviceShareModeDialog extends DialogFragment {

    private Context mContext;
    /**
     * Assigned in onCreateDialog before initView runs; initView looks up every view through it.
     */
    Dialog dialog;
    private DialogCallback dialogCallback;

    public DeviceShareModeDialog(Context mContext, DialogCallback dialogCallback) {
        this.mContext = mContext;
        this.dialogCallback = dialogCallback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the hosting activity, so the fragment must be attached when the dialog is created.
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.device_share_mode_dialog);
        dialog.setCanceledOnTouchOutside(true);
        // Color 0 is fully transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setWindowAnimations(R.style.bottomMenuAnim);  //添加动画
        Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Anchored to the bottom edge and stretched to the full screen width.
        lp.gravity = Gravity.BOTTOM;
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);

        initView();

        return dialog;
    }

    private void initView() {
        // The array needs at least two entries: index 0 is the scan-code title and index 1 the
        // account title.
        String[] array = getResources().getStringArray(R.array.array_device_share_mode);
        TextView tvScanCodeShareTitle = dialog.findViewById(R.id.tv_scan_code_share_title);
        TextView tvAccountShareTitle = dialog.findViewById(R.id.tv_account_share_title);
        TextView tvScanCodeShare = dialog.findViewById(R.id.tv_scan_code_share);
        TextView tvAccountShare = dialog.findViewById(R.id.tv_account_share);
        tvScanCodeShareTitle.setText(array[0]);
        tvAccountShareTitle.setText(array[1]);
        // The app name is inserted into both description formats.
        tvScanCodeShare.setText(getString(R.string.device_share_scan_mode_desp, getString(R.string.app_name)));
        tvAccountShare.setText(getString(R.string.device_share_account_mode_desp, getString(R.string.app_name)));

        dialog.findViewById(R.id.cl_scan_code_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogCallback != null) {
                    // 1 means share by scanning a code.
                    dialogCallback.onDialogCallback(1);
                }
                dismiss();
            }
        });
        dialog.findViewById(R.id.cl_account_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogCallback != null) {
                    // 2 means share by account.
                    dialogCallback.onDialogCallback(2);
                }
                dismiss();
            }
        });
    }

    /**
     * Receives 1 for scan-code sharing or 2 for account sharing.
     */
    public interface DialogCallback {
        void onDialogCallback(int shareMode);
    }
}
