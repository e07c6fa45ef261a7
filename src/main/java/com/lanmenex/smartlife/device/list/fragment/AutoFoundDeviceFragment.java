/*
 * Runs the timed auto scan and shows either a scan animation or a permission page, using the
 * DeviceListViewModel it shares with the host. A scan can start when the fragment becomes visible,
 * the Wi-Fi callback fires, the Bluetooth receiver reports STATE_ON or the timeout dialog is
 * confirmed, and in every case only with network and Bluetooth both on. The first device found
 * while the auto-found page is current stops the scan, shows the blur mask and routes to the
 * found-device list. isScanning then blocks further routing until AutoScanBackEvent returns the
 * host to the product list. A scan that finishes with an empty list opens the timeout dialog,
 * whose cancel returns to the product list and whose OK retries.
 */
package com.lanmenex.smartlife.device.list.fragment;

import static com.lanmenex.smartlife.device.list.DeviceListViewModel.PAGE_AUTO_FOUND_DEVICE_LIST;
import static com.lanmenex.smartlife.device.list.DeviceListViewModel.PAGE_PRODUCT_LIST;

import android.animation.Animator;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieDrawable;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.receiver.BluetoothMonitorReceiver;
import com.lanmenex.smartlife.common.service.BleDeviceConnector;
import com.lanmenex.smartlife.common.utils.WifiConnectivityHelper;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceAutoFoundFragmentBinding;
import com.lanmenex.smartlife.device.dialog.DeviceAutoFoundTimeoutDialog;
import com.lanmenex.smartlife.device.event.AutoScanBackEvent;
import com.lanmenex.smartlife.device.list.DeviceListViewModel;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.Subscribe;

@BindEventBus
public class AutoFoundDeviceFragment extends
        BaseMvvmFragment<CommonViewModel, DeviceAutoFoundFragmentBinding>
        implements BluetoothMonitorReceiver.OnStateChangeListener {

    /**
     * Request code passed to BleDeviceConnector when asking the user to turn Bluetooth on.
     */
    private static final int REQUEST_CODE_OPEN_BLE = 16;

    private WifiConnectivityHelper mWifiConnectivityHelper;

    private DeviceAutoFoundTimeoutDialog notFoundDeviceDialog;

    private DeviceListViewModel mRootViewModel;

    /**
     * Set on the first end of the scan animation so that the switch to a looping range happens
     * once.
     */
    boolean isInitAni = false;

    private final BluetoothMonitorReceiver mBluetoothMonitorReceiver = new BluetoothMonitorReceiver(this);
    private boolean isRegisterBle = false;
    /**
     * Despite the name, this marks that a found device has opened the found-device list. While it
     * is set, further found devices do not route again and the Wi-Fi callback does not start a
     * scan. showPermissionPage, the back event and onDestroyView clear it.
     */
    private boolean isScanning = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fetched here so that later callbacks and setUserVisibleHint can rely on it once the
        // fragment is attached.
        mRootViewModel = getRootViewModel(DeviceListViewModel.class);

        mWifiConnectivityHelper = WifiConnectivityHelper.with(SmartLifeApplication.getMainApplication());
        getLifecycle().addObserver(mWifiConnectivityHelper);
    }

    @Override
    protected void initViewObservable() {
        // On any Wi-Fi change with network and Bluetooth both on, a scan starts only on the
        // auto-found page and only when routing is not in progress. Otherwise the permission page
        // replaces the scan page and the scan stops.
        mWifiConnectivityHelper.setCallback(wifiInfo -> {
            if (mRootViewModel.isNetworkAvailable() && mRootViewModel.bleEnable()) {
                if (!isScanning && mRootViewModel.getCurrentFragment() == PAGE_AUTO_FOUND_DEVICE_LIST) {
                    startAutoScan();
                }
            } else {
                showPermissionPage();
                stopScan();
            }
        });

        mRootViewModel.getScanFinish().observe(this, aBoolean -> {
            if (aBoolean) {
                stopScan();
                // The dialog is built once and reused on later timeouts.
                if (mRootViewModel.getBleDeviceList() == null || mRootViewModel.getBleDeviceList().size() == 0) {
                    if (notFoundDeviceDialog == null) {
                        notFoundDeviceDialog = new DeviceAutoFoundTimeoutDialog(new DeviceAutoFoundTimeoutDialog.OnClickListener() {
                            @Override
                            public void onClick(DeviceAutoFoundTimeoutDialog.DialogResult result) {
                                if (result == DeviceAutoFoundTimeoutDialog.DialogResult.CANCEL) {
                                    mRootViewModel.setCurrentFragment(PAGE_PRODUCT_LIST);
                                } else if (result == DeviceAutoFoundTimeoutDialog.DialogResult.OK) {
                                    // A retry re-checks both conditions, because either may have
                                    // changed while the dialog was open.
                                    if(mRootViewModel.isNetworkAvailable() && mRootViewModel.bleEnable())
                                        startAutoScan();
                                    else
                                        showPermissionPage();
                                }
                            }
                        });
                    }
                    notFoundDeviceDialog.show((AppCompatActivity) getActivity());
                }
            }
        });

        // Only the first device that arrives while this page is current triggers routing. The
        // whole bleDeviceList is sent, not just the posted device.
        mRootViewModel.getFoundBleDevice().observe(this, productScanDevice -> {
            if (mRootViewModel.getCurrentFragment() == PAGE_AUTO_FOUND_DEVICE_LIST && !isScanning) {
                isScanning = true;
                mDataBinding.aniDeviceAutoFound.setVisibility(View.INVISIBLE);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                stopScan();
                mRootViewModel.setShowBlurMask(true);
                // The list passed is the view model's own instance, not a copy made here.
                ARouter.getInstance().build("/device/auto_found_list")
                        .withTransition(R.anim.dialog_bottom_enter, R.anim.dialog_bottom_exit)
                        .withString("paringType", "HBLE")
                        .withParcelableArrayList("deviceList", mRootViewModel.getBleDeviceList())
                        .navigation();
            }
        });
    }

    @Subscribe
    public void onEvent(AutoScanBackEvent event) {
        // Clearing the flag lets the next found device route again, and switching to the
        // product-list page makes this page's checks fail until it is selected again.
        isScanning = false;
        mRootViewModel.setCurrentFragment(PAGE_PRODUCT_LIST);
    }

    /**
     * Only STATE_ON with network available can start a scan, and only on the auto-found page.
     * Every other state shows the permission page and stops the scan; for example,
     * STATE_TURNING_OFF does so, and so does STATE_ON without network.
     */
    @Override
    public void onStateChange(int currentState, int previousState) {
        if (currentState == BluetoothAdapter.STATE_ON
                && mRootViewModel.isNetworkAvailable()) {
            if (mRootViewModel.getCurrentFragment() == PAGE_AUTO_FOUND_DEVICE_LIST) {
                startAutoScan();
            }
        } else {
            showPermissionPage();
            stopScan();
        }
    }


    @Override
    public void onDeviceStateChange(BluetoothDevice mBluetoothDevice, boolean isConnected) {
        LogUtils.i("onDeviceStateChange :: " + mBluetoothDevice.getAddress() + ", isConnected = " + isConnected);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_auto_found_fragment;
    }

    /**
     * The receiver is registered at most once; onDestroy unregisters it and clears the flag.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!isRegisterBle) {
            isRegisterBle = true;
            // The actions the receiver listens for are adapter state changes and ACL connects and
            // disconnects.
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            getContext().registerReceiver(mBluetoothMonitorReceiver, filter);
        }
    }

    /**
     * Becoming visible with both conditions met starts a scan and returns; any other case stops
     * the scan. Before the fragment is attached there is no view model and nothing is started.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mRootViewModel != null) {
            if (mRootViewModel.isNetworkAvailable() && mRootViewModel.bleEnable()) {
                startAutoScan();
                return;
            } else {
                showPermissionPage();
            }
        }
        stopScan();
    }

    @Override
    public void initListener() {
        // Tapping the network row opens the wireless settings only while no network is connected.
        // The Bluetooth row below likewise acts only while Bluetooth is off.
        mDataBinding.llNetwork.setOnClickListener(view -> {
            if (!mRootViewModel.isNetworkAvailable()) {
                mWifiConnectivityHelper.openWirelessSettings();
            }
        });

        mDataBinding.llBle.setOnClickListener(view -> {
            if (!mRootViewModel.bleEnable()) {
                BleDeviceConnector.getInstance()
                        .enableForActivity(requireActivity(), REQUEST_CODE_OPEN_BLE);
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Dismisses a visible timeout dialog so that it does not sit over the permission page. Each
     * row shows its status text when its condition is off and its check icon when it is on.
     */
    private void showPermissionPage() {
        isScanning = false;
        mDataBinding.llPermissionPage.setVisibility(View.VISIBLE);
        mDataBinding.clScanPage.setVisibility(View.GONE);

        if (notFoundDeviceDialog != null && notFoundDeviceDialog.isShowing()) {
            notFoundDeviceDialog.dismiss();
        }

        mDataBinding.tvNetworkStatus.setVisibility(mRootViewModel.isNetworkAvailable() ? View.GONE : View.VISIBLE);
        mDataBinding.ivNetworkPermissionOpened.setVisibility(mRootViewModel.isNetworkAvailable() ? View.VISIBLE : View.GONE);

        mDataBinding.tvBleStatus.setVisibility(mRootViewModel.bleEnable() ? View.GONE : View.VISIBLE);
        mDataBinding.ivBlePermissionOpened.setVisibility(mRootViewModel.bleEnable() ? View.VISIBLE : View.GONE);
    }

    /**
     * Swaps in the scan page, plays the animation and starts the timed scan. A listener is added
     * on every call, and stopScan removes all listeners, so repeated start and stop cycles do not
     * stack listeners.
     */
    private void startAutoScan() {
        mDataBinding.llPermissionPage.setVisibility(View.GONE);
        mDataBinding.clScanPage.setVisibility(View.VISIBLE);
        mDataBinding.aniDeviceAutoFound.setVisibility(View.VISIBLE);

        // With the system animator scale at 0, force Lottie to animate anyway
        if (getAnimationScale(getContext()) == 0) {
            try {
                // Reads the view's private fields lottieDrawable and systemAnimationsEnabled by
                // name. If either is missing, the exception is printed and the animation follows
                // the system scale.
                Field mLottieDrawableField = mDataBinding.aniDeviceAutoFound.getClass().getDeclaredField("lottieDrawable");
                mLottieDrawableField.setAccessible(true);
                LottieDrawable mLottieDrawable = (LottieDrawable) mLottieDrawableField.get(mDataBinding.aniDeviceAutoFound);
                Field systemAnimationsEnabledField = mLottieDrawable.getClass().getDeclaredField("systemAnimationsEnabled");
                systemAnimationsEnabledField.setAccessible(true);
                systemAnimationsEnabledField.setBoolean(mLottieDrawable, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mDataBinding.aniDeviceAutoFound.playAnimation();
        // After the intro has played once, loop from frame 45
        mDataBinding.aniDeviceAutoFound.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!isInitAni) {
                    isInitAni = true;
                    mDataBinding.aniDeviceAutoFound.setMinFrame(45);
                    mDataBinding.aniDeviceAutoFound.loop(true);
                    mDataBinding.aniDeviceAutoFound.playAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Started after the UI is set, and its end is reported through the scanFinish observer.
        mRootViewModel.startScanWithTime();
    }

    /**
     * Returns the animator duration scale, or 1.0 when the setting is absent. The Global setting
     * is read from API 17 on and the System setting before that.
     */
    public float getAnimationScale(Context context) {
        if (Build.VERSION.SDK_INT >= 17) {
            return Settings.Global.getFloat(context.getContentResolver(),
                    Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f);
        } else {
            return Settings.System.getFloat(context.getContentResolver(),
                    Settings.System.ANIMATOR_DURATION_SCALE, 1.0f);
        }
    }

    /**
     * Does nothing before attach, when the view model is still null. Otherwise it cancels the
     * animation, drops its listeners and stops the scan and its listener.
     */
    private void stopScan() {
        if (mRootViewModel != null) {
            mDataBinding.aniDeviceAutoFound.cancelAnimation();
            mDataBinding.aniDeviceAutoFound.removeAllAnimatorListeners();
            mRootViewModel.stopScan();
        }
    }

    /**
     * The helper and the receiver, both set up once at attach, stay until the fragment is destroyed,
     * so a view made again without a new attach still hears network and Bluetooth changes. The
     * helper's network callback is released by ON_DESTROY, which reaches it before this.
     */
    @Override
    public void onDestroy() {
        getLifecycle().removeObserver(mWifiConnectivityHelper);
        if (isRegisterBle) {
            requireContext().unregisterReceiver(mBluetoothMonitorReceiver);
            isRegisterBle = false;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the callback stops Wi-Fi changes from touching the binding of a view that no
        // longer exists.
        mWifiConnectivityHelper.setCallback(null);

        isScanning = false;
        mDataBinding.aniDeviceAutoFound.clearAnimation();
    }

    @Override
    public void initView() {

    }
}
