/*
 * Shows the progress layout through the shared base dialog. Instances come only from the static
 * show methods, and an outside touch never closes the dialog.
 */
package com.lanmenex.smartlife.common.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog;

public class ProgressDialog extends AbsBaseDialog<ProgressDialog> {

    private ProgressDialog() {
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_progress_dialog;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onStart(Dialog dialog) {
        super.onStart(dialog);
        if (dialog != null) {
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Defaults to not cancelable. The fragment tag is the activity name plus this dialog's hash
     * code, e.g. MainActivity_12345678.
     */
    public static ProgressDialog show(AppCompatActivity activity) {
        synchronized (ProgressDialog.class) {
            return show(activity, false);
        }
    }

    public static ProgressDialog show(AppCompatActivity activity, boolean isCancelable) {
        synchronized (ProgressDialog.class) {
            ProgressDialog dialog = new ProgressDialog();
            dialog.isCancelable = isCancelable;
            dialog.doShow(activity);
            return dialog;
        }
    }
}
