/*
 * Shows a house's share code as a QR image and keeps it fresh. initData asks the view model for
 * the code, and on success the observer draws a 600×600 bitmap and starts a ten-minute countdown.
 * When the countdown finishes it fetches a new code, and that success restarts the cycle. An error
 * only shows a toast and does not restart the timer, so the old code and label stay as they were.
 */
package com.lanmenex.smartlife.family.qr;

import android.os.CountDownTimer;

import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.QRCodeUtil;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.databinding.FamilyQrActivityBinding;

/**
 * 家庭二维码: the share code of house "houseId" as a QR code, scanned by the invitee's scan screen
 * (/scan/index); a new code is fetched when the countdown ends.
 */
public class FamilyQrCodeActivity extends BaseMvvmActivity<FamilyQrCodeViewModel, FamilyQrActivityBinding> {

    /**
     * Lifetime of one shown code: 10 × 60 × 1000 = 600000 ms. The countdown runs this long before
     * asking for a new code.
     */
    private static final long VALID_MILLIS = 10 * 60 * 1000L;
    private int houseId;
    private CountDownTimer mTimer;

    @Override
    protected int getContentLayoutId() {
        return R.layout.family_qr_activity;
    }

    @Override
    public void initView() {
        setTitle(R.string.family_scan_add_member);
        houseId = getIntent().getIntExtra("houseId", 0);
        mDataBinding.tvQrTitleTip.setText(R.string.family_qr_tip);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        mViewModel.fetchHouseShareCode(houseId);
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        mViewModel.getShareCode().observe(this, state -> state
                .onSuccess(code -> {
                    mDataBinding.ivQr.setImageBitmap(QRCodeUtil.createQRCodeBitmap(code, 600, 600));
                    startTimer();
                })
                .onError(e -> ToastUtils.showShort(e.message)));
    }

    /**
     * Cancels any running countdown first, so each refetched code never leaves two timers writing
     * into the same label.
     */
    private void startTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new CountDownTimer(VALID_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time for the label. For example, 125400 ms left gives 125
                // s, shown as 2 minutes and 5 seconds.
                long seconds = millisUntilFinished / 1000;
                mDataBinding.tvQrTimer.setText(getString(R.string.family_qr_timer, seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                // Fetching again leads back through the observer, which draws the new code and
                // starts a fresh countdown.
                mViewModel.fetchHouseShareCode(houseId);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it cannot start a refetch or touch the binding after the screen
        // is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
