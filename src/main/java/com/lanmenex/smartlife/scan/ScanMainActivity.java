/*
 * Runs a full-screen QR scanner that reads codes from the camera or from a gallery image and
 * routes the decoded text by prefix to ScanMainViewModel. Scanning restarts 50 ms after each
 * onResume and the camera stops in onStop. onScanQRCodeSuccess hands share, virtual-device and
 * panel-experience codes to the view model. The view model's events then show toasts, set
 * RESULT_OK and close the screen, offer a house switch, or open the main route. While the screen
 * exists it also shows ReactNativeManager download progress in a dialog; onDestroy detaches that
 * listener and disposes pending image decodes.
 */
package com.lanmenex.smartlife.scan;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.react.PackageInfo;
import com.lanmenex.smartlife.common.react.ReactNativeManager;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.common.widget.dialog.DownloadProgressDialog;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog;
import com.lanmenex.smartlife.data.event.HouseChangeEvent;
import com.lanmenex.smartlife.scan.databinding.ScanMainActivityBinding;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

public class ScanMainActivity extends BaseMvvmActivity<ScanMainViewModel, ScanMainActivityBinding> implements QRCodeView.Delegate {
    private RxPermissions mRxPermissions;
    /**
     * Mirrors the torch state set by the light button; it starts off and only that button changes
     * it.
     */
    private Boolean flashlightIsOpen = false;
    private MessageDialog mMessageDialog;
    private DownloadProgressDialog mProgressDialog;
    private boolean isScanPaused = false;
    /**
     * Keeps each gallery-decode subscription so onDestroy can dispose the ones still running;
     * entries are never removed, so the list grows by one per picked image.
     */
    private ArrayList<Disposable> mDisposables = new ArrayList<>();
    private AtomicInteger mAtomicInteger = new AtomicInteger(0);


    @Override
    protected void onCreated(@Nullable Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.scan_main_activity;
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    @Override
    public void initView() {


        // With fitsSystemWindows off, the camera preview can draw under the system bars instead of
        // being padded inside them.
        mRootView.setFitsSystemWindows(false);

        //全屏扫码框
        mDataBinding.zXingView.getScanBoxView().setRectWidth(ScreenUtils.getScreenWidth());
        // Camera decode results, open errors and brightness changes come back to this activity
        // through the QRCodeView.Delegate methods.
        mDataBinding.zXingView.setDelegate(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mDataBinding.aivScanLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before being applied, so the tracked state and the torch
                // stay in step as long as only this button drives the torch.
                flashlightIsOpen = !flashlightIsOpen;
                if (flashlightIsOpen) {
                    mDataBinding.zXingView.openFlashlight();
                } else {
                    mDataBinding.zXingView.closeFlashlight();
                }
            }
        });

        mDataBinding.aivScanPics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 2 is the one onActivityResult decodes as a picked image.
                startActivityForResult(intent, 2);
            }
        });

        mDataBinding.aivScanBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The listener is an anonymous inner class holding this activity; onDestroy passes null to
        // the same setter to detach it.
        ReactNativeManager.getInstance().setResultListener(new ReactNativeManager.SimpleResultListener() {
            @Override
            public void onComplete(PackageInfo info) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                mProgressDialog = null;
            }

            @Override
            public void onError(PackageInfo info, int code, String message) {
                // Failures while offline are dropped without a toast; only failures with a network
                // connection show the failure message.
                if (!NetworkUtils.isConnected()) {
                    return;
                }
                ToastExUtils.showCustomToast(1, getString(R.string.execute_fail));
            }

            /**
             * 下载进度回调
             *
             * @param info       回调的下载信息
             * @param totalSize  总大小
             * @param downLength 下载完成的大小
             * @param progress   当前进度
             */
            @Override
            public void onProgress(PackageInfo info, long totalSize, long downLength, int progress) {
                LogUtils.d("下载进度", progress);
                // The dialog is created on the first progress report and reused until completion
                // or success dismisses it and resets the field to null.
                if (mProgressDialog == null) {
                    mProgressDialog = DownloadProgressDialog.Companion.show(ScanMainActivity.this);
                }
                // Negative progress values are ignored, and so are updates after the dialog stops
                // showing.
                if (mProgressDialog.isShowing() && progress >= 0) {
                    mProgressDialog.setProgress(progress);
                }
            }

            @Override
            public void onSuccess(PackageInfo packageInfo) {
                super.onSuccess(packageInfo);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                mProgressDialog = null;
            }
        });
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getSuccessEvent().observe(this, s -> {
            // SHARE_SUCCESS and INVITE_SUCCESS each show their own toast, then close the screen
            // with RESULT_OK; any other value does nothing.
            if (s.equals(mViewModel.SHARE_SUCCESS)) {
                ToastExUtils.showCustomToast(0, getString(R.string.device_share_success));
                ScanMainActivity.this.setResult(RESULT_OK);
                finish();

            } else if (s.equals(mViewModel.INVITE_SUCCESS)) {
                ToastExUtils.showCustomToast(0, getString(R.string.family_add_success));
                ScanMainActivity.this.setResult(RESULT_OK);
                finish();
            }
        });
        mViewModel.getHouseSuccessEvent().observe(this, share -> {
            // getThingId is parsed with Integer.parseInt, so a non-numeric id throws
            // NumberFormatException before the dialog appears.
            joinFamilySuccessDialog(share.getThingName(), Integer.parseInt(share.getThingId()));
        });
        //观察错误事件
        mViewModel.getShowErrorViewEvent()
                .observe(this, baseBean -> {
                    // The error's numeric code is translated into a localized message before it is
                    // shown.
                    ToastUtils.showShort(ResUtil.getErrorMessageByCode(getApplicationContext(), baseBean.code));
                });
        mViewModel.getAddVirtualSuccessEvent().observe(this, s -> {
            // After a virtual device is added, the app opens the main index route and the scanner
            // closes itself.
            ARouter.getInstance().build("/main/index").navigation();
            finish();
        });
    }

    private void startScan() {
        // A permission dialog still open from an earlier camera error is closed first, so
        // returning from settings goes straight back to scanning.
        if (mMessageDialog != null && mMessageDialog.isShowing()) {
            mMessageDialog.dismiss();
            mMessageDialog = null;
        }
        mDataBinding.zXingView.startCamera();
        mDataBinding.zXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScanMainActivity activity = this;
        // Scanning restarts on every resume, including returns from the image picker and the
        // settings page, and is posted 50 ms later to the scanner view's queue.
        mDataBinding.zXingView.postDelayed(() -> activity.startScan(), 50);
    }

    private void showErrorMsg() {
        // After the invalid-code toast, the camera and spotting restart so the user can scan
        // again.
        ToastExUtils.showCustomToast(this, 2, R.string.scan_invalidate_message);
        startScan();
    }

    private void decodeBitmap(Uri uri) {
        // The image is loaded and decoded on a new thread, and the result arrives on the main
        // thread. A null bitmap, a code that cannot be read, or any thrown error all become "",
        // which onScanQRCodeSuccess answers with the invalid-code toast. doFinally hides the
        // loading indicator either way.
        Disposable disposable = Observable.just(uri)
                .map(uri1 -> MediaStore.Images.Media.getBitmap(ScanMainActivity.this.getContentResolver(), uri1))
                .map(bitmap -> {
                    if (bitmap == null) {
                        return "";
                    }
                    String result = QRCodeDecoder.syncDecodeQRCode(bitmap);
                    if (result == null) {
                        result = "";
                    }
                    return result;
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable1 -> showLoading())
                .onErrorReturn(e -> "")
                .doFinally(() -> {
                    hideLoading();
                    isScanPaused = false;
                })
                .doOnError(e -> showErrorMsg())
                .doAfterNext(s -> ScanMainActivity.this.onScanQRCodeSuccess(s))
                .subscribe();
        mDisposables.add(disposable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 0 shows only the cancel toast, whatever the result code.
        if (requestCode == 0) {
            ToastUtils.showShort(getResources().getString(R.string.cancel));
            return;
        }
        // Without a returned intent nothing is decoded; onResume still restarts live scanning.
        if (requestCode == 2 && null != data) {
            mDataBinding.zXingView.showScanRect();
            decodeBitmap(data.getData());
        }
    }

    @Override
    protected void onStop() {
        // The camera preview is released here, before the superclass stop, so it is not held while
        // the screen is hidden.
        mDataBinding.zXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mDataBinding.zXingView.onDestroy();
        // Only subscriptions that have not finished are disposed, which stops a pending decode
        // from calling back into a destroyed activity.
        for (Disposable disposable : mDisposables) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        mMessageDialog = null;
        // Clearing the listener prevents download callbacks from reaching this destroyed activity
        // or creating its dialog.
        ReactNativeManager.getInstance().setResultListener(null);
        super.onDestroy();
    }

    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        Log.d("BrightnessChanged ===", String.valueOf(isDark));
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // Every decoded result, empty or not, triggers a 200 ms vibration.
        vibrator.vibrate(200);
    }

    public String getAccountName(String result) {
        // Returns the text between the first ':' and the first '##'; for example, "id:alice##x"
        // gives "alice". Without a ':', indexOf gives -1 and the cut starts at index 0, so
        // "alice##x" gives "alice". If '##' is missing or comes before ':', substring throws.
        return result.substring(result.indexOf(":") + 1, result.indexOf("##"));
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        LogUtils.d(result);
        if (!TextUtils.isEmpty(result)) {
            // Prefixes are tested in this order; house, device and group codes all go to the same
            // share call with the full text. Non-empty text without any of these prefixes causes
            // no action.
            if (result.startsWith("house##")) {
                mViewModel.shareDeviceByShareCode(result);

            } else if (result.startsWith("device##")) {
                mViewModel.shareDeviceByShareCode(result);

            } else if (result.startsWith("group##")) {
                mViewModel.shareDeviceByShareCode(result);

            } else if (result.startsWith("add_virtual_device##")) { // 添加虚拟设备
                mViewModel.addVirtualDeviceByShareCode(getVirtualDeviceShareCode(result));

            } else if (result.startsWith("product_panel_experience##")) { // 产品体验
                mViewModel.panelExperience(result);

            }

        } else {
            // Empty text, including the "" produced by a failed gallery decode, shows the
            // invalid-code toast and restarts scanning.
            showErrorMsg();
        }
    }

    private void joinFamilySuccessDialog(String houseName, int houseId) {
        MessageDialog.show(this, getString(R.string.string_family_join_success_content, houseName),
                getString(R.string.string_understood),
                getString(R.string.family_switch))
                .setCancelClickListener(AbsBaseDialog::dismiss)
                .setConfirmClickListener(dialog -> {
                    dialog.dismiss();
                    // The event is posted as sticky, so an EventBus subscriber that registers
                    // later still receives the switch to houseId.
                    EventBus.getDefault().postSticky(new HouseChangeEvent(houseId));
                    finish();
                });
    }

    private String getVirtualDeviceShareCode(String content) {
        String shareCode = content;
        if (!TextUtils.isEmpty(content)) {
            // Callers pass only text that starts with the marker, so indexOf returns 0 and the
            // whole string is kept; non-empty text without the marker gives -1, and substring
            // throws.
            shareCode = content.substring(content.indexOf("add_virtual_device##"));
        }
        return shareCode;
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.d("OpenCameraError ===", "onScanQRCodeOpenCameraError");
        // A camera that fails to open is treated as a missing permission and answered with the
        // settings dialog.
        showPermissionDialog();

    }

    private void showPermissionDialog() {

        // The dialog is stored so startScan can dismiss it on the next resume; confirm opens this
        // app's system settings page, and cancel closes the scanner.
        mMessageDialog = MessageDialog.show(this, getString(R.string.permission_tips, getString(R.string.camera)),
                "", getString(R.string.action_to_settings))
                .setConfirmClickListener(dialog -> AppUtils.launchAppDetailsSettings())
                .setCancelClickListener(dialog -> finish());
    }
}
