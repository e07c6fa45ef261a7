/*
 * Lets the user confirm or enter the Wi-Fi name and password used to configure a device. Setting
 * up the view starts a fine-location permission check. Once permission is granted, the
 * connectivity helper checks the current Wi-Fi, and its callback fills the name and a remembered
 * password, or opens a dialog when Wi-Fi is missing, 5 GHz or needs GPS settings. The Next button
 * checks the input and then, depending on the launch extras, returns the params as a result,
 * routes to the connect screen with the Bluetooth device, or routes to the config guide. Open
 * dialogs share one tracking list so a new dialog or Wi-Fi update closes older ones, and
 * permission subscriptions are released in onDestroy.
 */
package com.lanmenex.smartlife.device.configuration;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.WifiConnectivityHelper;
import com.lanmenex.smartlife.common.utils.WifiUtils;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.data.ConfigurationParams;
import com.lanmenex.smartlife.device.databinding.DeviceSetWifiActivityBinding;
import com.lanmenex.smartlife.device.event.PopStackEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class SetWifiActivity extends BaseMvvmActivity<ConfigurationViewModel, DeviceSetWifiActivityBinding> {

    @Autowired
    ConfigurationParams param;
    @Autowired
    boolean autoFoundDevice;
    @Autowired
    BluetoothDevice bluetoothDevice;

    private RxPermissions mPermissions;

    private WifiConnectivityHelper mWifiConnectivityHelper;
    /**
     * Stops a second permission request from starting while one is pending; it is reset when the
     * user denies with a rationale or when the settings dialog appears.
     */
    private final AtomicBoolean isCheckPermission = new AtomicBoolean(false);
    private final List<Disposable> mDisposables = new ArrayList<>();
    private boolean gotoOpenLocation = false;

    /**
     * Every dialog currently shown; each removes itself when dismissed, and dismissDialog closes
     * and clears them all.
     */
    private List<MessageDialog> mMessageDialog = new ArrayList<>();

    /**
     * Callbacks posted here are dropped in onDestroy.
     */
    protected Handler delayHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_set_wifi_activity;
    }

    @Override
    protected boolean enableToolbar() {
        return true;
    }

    @Override
    protected void onCreated(@Nullable Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        mWifiConnectivityHelper = WifiConnectivityHelper.with(getApplication());
        mPermissions = new RxPermissions(this);
        // The helper follows the activity lifecycle as an observer; onDestroy removes it again
        // together with its callback.
        getLifecycle().addObserver(mWifiConnectivityHelper);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        checkPermission();
    }

    @Override
    public void initListener() {
        //无线、蜂窝移动网络设置界面
        mDataBinding.wifiChange.setOnClickListener(v -> {
            mWifiConnectivityHelper.openWirelessSettings();
        });

        mDataBinding.btnNext.setOnClickListener(v -> startConnectActivity());
    }

    @Override
    protected void initViewObservable() {
        // Every Wi-Fi update first closes open dialogs, so a stale 5 GHz or GPS prompt disappears
        // once the network changes.
        mWifiConnectivityHelper.setCallback(liveWifiInfo -> {
            dismissDialog();
            // Wi-Fi is still switching on, so the fields are left alone until a later update
            // arrives.
            if (liveWifiInfo != null && liveWifiInfo.isOpening) {
                dismissDialog();
                return;
            }
            // checkWifiCanUse has already shown the relevant dialog or switched the form to manual
            // entry, so only the fields are cleared here.
            if (!checkWifiCanUse(liveWifiInfo)) {
                mDataBinding.etWiFiName.setText("");
                mDataBinding.password.setTextEx("");
                return;
            }
            setWifiInput(true);
            dismissDialog();
            mDataBinding.etWiFiName.setText(liveWifiInfo.wifiName);
            // Passwords are stored per network, keyed by the Wi-Fi name, with an empty default for
            // a network not seen before.
            String pwd = SPUtils.get().getString(liveWifiInfo.wifiName, "");
            mDataBinding.password.setTextEx(pwd);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //定位权限检测
    private void checkPermission() {
        // With permission already held, the Wi-Fi check runs at once and no request is made.
        if (mPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            mWifiConnectivityHelper.checkWifiConnection();
            return;
        }

        if (isCheckPermission.get()) {
            return;
        }
        isCheckPermission.set(true);

        // The combined result leads one of three ways: granted runs the Wi-Fi check, denied with a
        // rationale re-arms the flag for a later request, and permanently denied shows the
        // settings dialog.
        Disposable disposable = mPermissions.requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(
                permission -> {
                    if (permission.granted) {
                        mWifiConnectivityHelper.checkWifiConnection();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        isCheckPermission.set(false);
                    } else {
                        openAppSettingsPage();
                    }
                }
        );
        mDisposables.add(disposable);
    }

    private void openAppSettingsPage() {
        dismissDialog();
        // Re-armed so that a later checkPermission call may request again.
        isCheckPermission.set(false);
        // Cancel leaves the screen through back navigation, and confirm opens this app's system
        // details page.
        MessageDialog dialog = MessageDialog.show(this,
            getString(R.string.permission_tips, getString(R.string.location)),
            "",
            "",
            getString(R.string.action_to_settings))
            .setCancelClickListener(baseDialog -> onBackPressed())
            .setConfirmClickListener(baseDialog -> {
                gotoOpenLocation = true;
                AppUtils.launchAppDetailsSettings();
            });

        dialog.setOnDismissListener(dialogInterface -> {
            if (mMessageDialog.contains(dialog)) {
                mMessageDialog.remove(dialog);
            }
        });
        mMessageDialog.add(dialog);
    }

    /**
     * Checks are ordered, so at most one dialog appears: no available Wi-Fi switches to manual
     * entry, then 5 GHz offers the wireless settings, then a GPS requirement offers the GPS
     * settings.
     */
    private boolean checkWifiCanUse(WifiConnectivityHelper.LiveWifiInfo liveWifiInfo) {
        if (liveWifiInfo != null && liveWifiInfo.isAvailable) {
            if (liveWifiInfo.is5G) {
                // isJumpSetting is true and there is no consumer, so confirm opens the wireless
                // settings.
                showTipDialog(R.string.device_wifi_5g_tips, R.string.device_switch_wifi, null, true);
                return false;
            }
            if (liveWifiInfo.gotoGpsSetting) {
                gotoGpsSettingDialog();
                return false;
            }
            return true;
        }
        setWifiInput(false);
        return false;
    }

    /**
     * true shows the detected-network hint and neutral tip; false asks for manual entry and
     * colours the tip as a warning.
     */
    private void setWifiInput(boolean isHaveWifi) {
        mDataBinding.etWiFiName.setHint(isHaveWifi ? R.string.device_wifi_name_hint : R.string.device_input_wifi_name);
        mDataBinding.wifiTips.setText(isHaveWifi ? R.string.device_set_wifi_tips : R.string.device_set_no_wifi_tips);
        mDataBinding.wifiTips.setTextColor(ContextCompat.getColor(this, isHaveWifi ? R.color.color_999999 : R.color.color_warn));
    }

    private void gotoGpsSettingDialog() {
        MessageDialog dialog = MessageDialog
            .show(this, R.string.device_open_gps_permission, R.string.device_open_gps_permission_tips, R.string.cancel, R.string.action_to_settings)
            .setConfirmClickListener(baseDialog -> WifiUtils.gotoGpsSettings(this))
            .setCancelClickListener(baseDialog -> finish());

        dialog.setOnDismissListener(dialogInterface -> {
            if (mMessageDialog.contains(dialog)) {
                mMessageDialog.remove(dialog);
            }
        });
        mMessageDialog.add(dialog);
    }

    /**
     * Builds fresh params from the current inputs rather than the launch param field, and
     * remembers the password under the entered name.
     */
    ConfigurationParams getParam() {
        ConfigurationParams params = new ConfigurationParams();
        params.setWifiName(mDataBinding.etWiFiName.getText().toString());
        params.setWifiPassword(mDataBinding.password.getTextEx());
        SPUtils.get().putString(params.getWifiName(), params.getWifiPassword());
        return params;
    }

    private void startConnectActivity() {
        String password = mDataBinding.password.getTextEx();
        String wifiName = mDataBinding.etWiFiName.getText().toString();
        // The tip has no consumer and no settings jump, so confirm only closes it, while cancel
        // backs out of the screen.
        if (wifiName.isEmpty()) {
            showTipDialog(R.string.device_input_wifi_name_empty_tip, R.string.confirm, null, false);
            return;
        }
        // Carries out the Next action; its string argument is not read. The first matching case
        // wins: auto-found returns result code 1000 and finishes, a Bluetooth device routes to the
        // connect screen, otherwise the launch params are updated and passed to the config guide,
        // and nothing happens when they are null.
        Consumer<String> consumer = new Consumer<String>() {
            @Override
            public void accept(String s) {
                SPUtils.get().putString(wifiName, password);
                if (autoFoundDevice) {
                    Intent intent = new Intent();
                    intent.putExtra("param", getParam());
                    setResult(1000, intent);
                    finish();
                    return;
                }

                if (bluetoothDevice != null) {
                    ARouter.getInstance().build("/device/connect")
                            .withParcelable("param", getParam()).withParcelable("bluetoothDevice", bluetoothDevice).navigation();
                    return;
                }
                if (param == null) {
                    return;
                }
                param.setWifiName(wifiName);
                param.setWifiPassword(password);
                ARouter.getInstance().build("/device/config_guide")
                        .withParcelable("param", param).navigation();
            }
        };
        // An empty password asks for confirmation first, and the consumer runs only if the user
        // confirms.
        if (TextUtils.isEmpty(password)) {
            showTipDialog(R.string.device_wifi_without_password, R.string.common_action_carry_on, consumer, true);
            return;
        }
        consumer.accept("");
    }

    private void showTipDialog(int stringId, int btn, Consumer<String> consumer, boolean isJumpSetting) {
        // Uses the standard cancel text.
        showTipDialog(stringId, btn, R.string.cancel, consumer, isJumpSetting);
    }

    private void showTipDialog(int stringId, int btn, int btnCancel, Consumer<String> consumer, boolean isJumpSetting) {
        // Closes earlier dialogs first, so at most one tip is shown.
        dismissDialog();
        MessageDialog dialog = new MessageDialog.Builder()
            .setTitleText(getString(stringId))
            .setCancelText(getString(btnCancel))
            .setConfirmText(getString(btn))
            .setCancelable(false)
            .build()
            .setConfirmClickListener(baseDialog -> {
                if (consumer != null) {
                    consumer.accept("wifi_settings");
                    return;
                }
                if (isJumpSetting) {
                    mWifiConnectivityHelper.openWirelessSettings();
                }
            }).setCancelClickListener(baseDialog -> {
                if (consumer == null) {
                    onBackPressed();
                }
            })
            .show(this);
        // Removes the dialog from tracking however it is closed.
        dialog.setOnDismissListener(dialogInterface -> {
            if (mMessageDialog.contains(dialog)) {
                mMessageDialog.remove(dialog);
            }
        });
        mMessageDialog.add(dialog);
    }

    private void dismissDialog() {
        for (MessageDialog dialog : mMessageDialog) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        mMessageDialog.clear();
    }

    /**
     * Cancels any permission subscription still active, so its callback cannot run after the
     * screen is destroyed.
     */
    private void dispose() {
        for (Disposable disposable : mDisposables) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PopStackEvent event) {
        if (event != null) {
            int code = event.getPopState();
            if (code == 0) {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        delayHandler.removeCallbacksAndMessages(null);
        dispose();
        // The callback is detached so that a late Wi-Fi update cannot touch the views of a
        // destroyed activity.
        mWifiConnectivityHelper.setCallback(null);
        getLifecycle().removeObserver(mWifiConnectivityHelper);
        super.onDestroy();
    }
}
