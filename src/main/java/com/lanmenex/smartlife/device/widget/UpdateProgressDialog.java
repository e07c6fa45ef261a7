/*
 * A non-cancelable dialog reports a firmware update: a progress bar while it runs, then a result
 * panel with an icon, a title and a close button. Callers may drive it before its view exists.
 * Each public method then only records the request in fields, and onViewCreated replays them.
 * After creation the same calls update the widgets directly. The private constructor leaves show
 * as the only way to obtain an instance.
 */
package com.lanmenex.smartlife.device.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog;
import com.lanmenex.smartlife.device.R;

/**
 * 升级进度对话框
 */

@SuppressLint("CheckResult")
public class UpdateProgressDialog extends AbsBaseDialog {

    private RoundCornerProgressBar mProgressBar;
    private TextView mTitle;
    private TextView mCloseBtn;
    private LinearLayout mStateView;
    private AppCompatImageView mIcon;
    /**
     * Buffered progress value and state flags, written while the view is not yet created and
     * replayed in onViewCreated.
     */
    private int mProgress = 0;
    private boolean isFailure = false;
    private boolean isSuccess = false;
    private boolean isInProgress = false;

    private UpdateProgressDialog() {
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.device_update_progress_dialog;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProgressBar = view.findViewById(android.R.id.progress);
        mTitle = view.findViewById(android.R.id.title);
        mStateView = view.findViewById(R.id.ll_result);
        mIcon = view.findViewById(android.R.id.icon);
        mCloseBtn = view.findViewById(android.R.id.closeButton);
        mCloseBtn.setOnClickListener(v -> dismiss());
        // The buffered progress is always applied first, so a pending result below then hides the
        // bar and replaces the title.
        setProgressBar(mProgress);
        // Failure is checked first, so if several flags are set, failure wins over success, and
        // in-progress shows only when neither is set.
        if (isFailure) {
            updateFailure();
        } else if (isSuccess) {
            updateSuccess();
        } else if (isInProgress) {
            updateInProgress();
        }
    }

    /**
     * 设置升级进度
     *
     * @param progress 升级进度
     */
    public void setProgress(int progress) {
        LogUtils.d(progress);
        // Clears a pending failure so later progress shows the bar again; a pending success flag
        // is left as it is.
        isFailure = false;
        if (!isViewCreated()) {
            // Only the latest value is kept; for example, setProgress(30) then setProgress(60)
            // before creation shows 60.
            mProgress = progress;
            return;
        }
        setProgressBar(progress);
    }

    private void setProgressBar(int progress) {
        LogUtils.d(progress);
        mProgressBar.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.device_firmware_updating);
        // Values outside 0 to max, such as -1, leave the previous progress unchanged, although the
        // title still switches to the updating text.
        if (progress >= 0 && progress <= mProgressBar.getMax()) {
            mProgressBar.setProgress(progress);
        }
    }

    /**
     * 升级失败显示
     */
    public void failure() {
        if (!isViewCreated()) {
            isFailure = true;
            isSuccess = false;
            return;
        }
        updateFailure();
    }

    /**
     * 升级成功显示
     */
    public void success() {
        if (!isViewCreated()) {
            isSuccess = true;
            isFailure = false;
            return;
        }
        updateSuccess();
    }

    //升级中...
    public void inProgress() {
        if (!isViewCreated()) {
            isFailure = false;
            isSuccess = false;
            isInProgress = true;
            return;
        }
        updateInProgress();
    }

    /**
     * 升级超时显示
     */
    public void timeout() {
        // Before the view exists a timeout is stored in the failure flag, so onViewCreated shows
        // the failure text and not the timeout text.
        if (!isViewCreated()) {
            isFailure = true;
            isSuccess = false;
            return;
        }
        updateTimeOut();
    }

    /**
     * 升级成功显示
     */
    @SuppressLint("RestrictedApi")
    private void updateSuccess() {
        mTitle.setText(R.string.device_firmware_update_success);
        mIcon.setImageResource(R.mipmap.ic_update_success);
        mStateView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mCloseBtn.setTextColor(ContextCompat.getColor(
                mCloseBtn.getContext(), R.color.colorAccent));
    }

    /**
     * 升级失败显示
     */
    @SuppressLint("RestrictedApi")
    private void updateFailure() {
        mTitle.setText(R.string.device_firmware_update_failed);
        mIcon.setImageResource(R.mipmap.ic_update_failed);
        // The bar is reset to zero before it is hidden, so its old value is not shown if a later
        // out-of-range setProgress makes it visible again.
        mProgressBar.setProgress(0);
        mStateView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mCloseBtn.setTextColor(ContextCompat.getColor(
                mCloseBtn.getContext(), R.color.color_333333));
    }

    /**
     * 升级超时显示
     */
    @SuppressLint("RestrictedApi")
    private void updateTimeOut() {
        mTitle.setText(R.string.device_firmware_update_timeout);
        mIcon.setImageResource(R.mipmap.ic_update_failed);
        mProgressBar.setProgress(0);
        mStateView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mCloseBtn.setTextColor(ContextCompat.getColor(
                mCloseBtn.getContext(), R.color.color_333333));
    }

    /**
     * 升级中...
     */
    @SuppressLint("RestrictedApi")
    private void updateInProgress() {
        mTitle.setText(R.string.device_firmware_update_in_progress);
        // The in-progress panel uses the failed icon and the grey close colour, the same as the
        // failure and timeout panels.
        mIcon.setImageResource(R.mipmap.ic_update_failed);
        mStateView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mCloseBtn.setTextColor(ContextCompat.getColor(
                mCloseBtn.getContext(), R.color.color_333333));
    }

    public static UpdateProgressDialog show(
            AppCompatActivity activity) {
        UpdateProgressDialog dialog = new UpdateProgressDialog();
        // The view may still be uncreated when doShow returns, so calls made right after show can
        // take the buffered paths guarded by isViewCreated.
        dialog.doShow(activity);
        dialog.isCancelable = false;
        return dialog;
    }
}
