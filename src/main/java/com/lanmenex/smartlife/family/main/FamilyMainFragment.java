/*
 * Drives the family home screen: a toolbar with the current house name and an add menu, a weather
 * card fed by device location, and a ViewPager2 of device, group and room pages, all backed by a
 * view model shared at activity scope. Lifecycle callbacks gate Bluetooth auto-scanning on runtime
 * permissions, and a broadcast receiver registered in onAttach starts or stops scanning as the
 * adapter turns on or off. Observers set up in initViewObservable turn view model output into the
 * UI: refresh completion, weather text, the found-device dialog and the list or grid switch.
 * EventBus events and websocket refresh types are routed to specific view model reloads, and the
 * receiver, dialog and location client are released in onDestroy.
 */
package com.lanmenex.smartlife.family.main;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Consumer;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.talsarex.ble.mode.ProductScanDevice;
import com.talsarex.ble.utils.MeshLogger;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.ViewModelFactory;
import com.lanmenex.smartlife.common.react.ReactNativeManager;
import com.lanmenex.smartlife.common.receiver.BluetoothMonitorReceiver;
import com.lanmenex.smartlife.common.receiver.NetworkStateChangeReceiver;
import com.lanmenex.smartlife.common.service.BleDeviceConnector;
import com.lanmenex.smartlife.common.service.BleEnableActionLiveData;
import com.lanmenex.smartlife.common.service.LocationClient;
import com.lanmenex.smartlife.common.utils.AppLanguageUtils;
import com.lanmenex.smartlife.common.utils.NotificationUtils;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.common.utils.WeatherIconUtil;
import com.lanmenex.smartlife.common.view.HomeRefreshHeader;
import com.lanmenex.smartlife.common.widget.dialog.BottomListDialogV2;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.common.widget.dialog.NotificationSettingsDialog;
import com.lanmenex.smartlife.common.widget.popup.CommonMenuPopupWindow;
import com.lanmenex.smartlife.common.ws.WebsocketRefreshEvent;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.event.HouseChangeEvent;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.databinding.FamilyMainFragmentBinding;
import com.lanmenex.smartlife.family.main.fragment.FamilyDevicesFragment;
import com.lanmenex.smartlife.family.main.fragment.FamilyGroupsFragment;
import com.lanmenex.smartlife.family.main.fragment.FamilyRoomsFragment;
import com.lanmenex.smartlife.family.setting.FamilySettingActivity;
import com.lanmenex.smartlife.family.widget.BleDeviceFoundDialog;
import com.lanmenex.smartlife.family.widget.SwitchHouseDialog;
import com.lanmenex.smartlife.sdk.common.entity.WCloudWeatherInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupDevice;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;

@BindEventBus
public class FamilyMainFragment extends BaseMvvmFragment<FamilyMainViewModel, FamilyMainFragmentBinding>
        implements BluetoothMonitorReceiver.OnStateChangeListener {

    public final String PREFIX_BLE_NAME = "AZ";

    /**
     * Keys under which the latest location fix is written each time the location LiveData emits a
     * non-null result.
     */
    private static final String SP_KEY_LAST_LAT = "WEATHER_LOCATION_LAT";
    private static final String SP_KEY_LAST_LNG = "WEATHER_LOCATION_LNG";

    /**
     * Equals 16; passed to enableForActivity when the user agrees to turn Bluetooth on, and
     * matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_OPEN_BLE = 1 << 4;
    /**
     * Filled from the fragment arguments in initView; the SDK-ready observer uses it to open that
     * device's camera screen once.
     */
    private String deviceId;
    /**
     * Cleared the first time the camera screen is opened, so later SDK-ready emissions do not open
     * it again.
     */
    private boolean isSysNoticeOpen;
    private CommonMenuPopupWindow menuPopupWindow;
    /**
     * Stays null until the house LiveData emits a non-null value; the add-device, found-dialog and
     * invite paths read it for authority and house id.
     */
    HouseDetail mHouseDetail;
    private RxPermissions mRxPermissions;
    /**
     * Holds the subscription of the most recent general permission request; a new request disposes
     * the old one first, so only one sequence reports completion.
     */
    private Disposable mDisposable;
    /**
     * Kept apart from mDisposable so that a camera permission request and a general request can
     * run without cancelling each other.
     */
    private Disposable mCameraDisposable;
    private MainTabAdapter mAdapter;
    // 蓝牙搜索弹框
    private BleDeviceFoundDialog mBleDeviceFoundDialog = null;
    /**
     * Makes sure the Bluetooth receiver is registered at most once per attach and unregistered
     * only if it was registered; onDestroy clears it.
     */
    private boolean isRegisterBle = false;

    /**
     * Calls back onStateChange for adapter power changes and onDeviceStateChange for ACL connect
     * and disconnect broadcasts.
     */
    private final BluetoothMonitorReceiver mBluetoothMonitorReceiver = new BluetoothMonitorReceiver(this);
    /**
     * Cleared on pull-to-refresh and when the found-device dialog is dismissed; set to true when
     * the Bluetooth enable request returns anything other than RESULT_OK.
     */
    private final AtomicBoolean showDialogLock = new AtomicBoolean(false);
    /**
     * Counts granted permissions in the camera flow; it is reset to 0 before each request, and the
     * scan screen opens when it reaches 3.
     */
    private final AtomicInteger mAtomicInteger = new AtomicInteger(0);
    /**
     * Requested below API 31, and in every case the set that startAutoScan checks; its length is
     * also the count handed to permission callbacks.
     */
    private final String[] mPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Requested when SDK_INT is above R, that is API 31 and up, where the BLUETOOTH_SCAN, CONNECT
     * and ADVERTISE runtime permissions exist.
     */
    private final String[] m12Permissions = {
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Created here rather than in initView because later lifecycle callbacks such as onResume
        // call startAutoScan, which reads it.
        mRxPermissions = new RxPermissions(this);
        // 首页网络状态监听刷新
        NetworkStateChangeReceiver.with(context, this).getNetworkType().observe(this, type -> {
            if (mViewModel != null) {
                LogUtils.e("网络重新连接，重新获得首页数据");
                mViewModel.refreshData();
            } else {
                LogUtils.e("网络断开了。。。");
            }
        });

        // onAttach can run again for the same instance, so the flag keeps the receiver from being
        // registered twice.
        if (!isRegisterBle) {
            isRegisterBle = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            context.registerReceiver(mBluetoothMonitorReceiver, filter);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Returning to this fragment from hidden restarts scanning directly, without the
        // permission count check that startAutoScan performs.
        if (!hidden) {
            mViewModel.startAutoScan();
        }
    }

    /**
     * 从后台切到前台 重连未连接的蓝牙
     */
    @Override
    public void onResume() {
        super.onResume();
        // Network device properties are fetched only while the fragment is shown, but scanning is
        // still attempted below whether or not it is hidden.
        if (!isHidden()) {
            mViewModel.fetchDeviceProperties(); // 刷新网络设备状态
            mViewModel.fetchOtherDeviceProperties();
        }
        startAutoScan();
        if (mViewModel != null) {
            // Swiping between pages is turned back on each resume; the observer in
            // initViewObservable applies the value to the ViewPager2.
            mViewModel.viewPagerUserInputEnabled.postValue(true);
        }
    }

    /**
     * Scans only when every entry of mPermissions is granted. For example, with five entries and
     * four granted, i ends at 4 and nothing starts. The Bluetooth-only permissions of
     * m12Permissions are not counted.
     */
    private void startAutoScan() {
        int i = 0;
        for (String permission : mPermissions) {
            if (mRxPermissions.isGranted(permission)) {
                i++;
            }
        }
        if (i == mPermissions.length) {
            mViewModel.startAutoScan();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.family_main_fragment;
    }

    @Override
    public void initView() {
        mDataBinding.setViewModel(mViewModel);
        initTab();
        initRefresh();
        initSwitch();
        initMenuPop();
        // When notifications are off, offers a dialog whose confirm button opens the system
        // notification settings.
        if (!NotificationUtils.isNotificationEnabled(getContext())) {
            NotificationSettingsDialog.show(((AppCompatActivity) requireActivity()),
                    getString(R.string.permission_notification_title, getString(R.string.app_name)),
                    getString(R.string.permission_notification_message),
                    getString(R.string.cancel),
                    getString(R.string.action_to_settings))
                    .setConfirmClickListener(dialog -> NotificationUtils.openPush(getActivity()));
        }
        checkPermission(false, m -> mViewModel.refreshData());

        // Arguments are optional; without them deviceId stays null and the flag stays false, so
        // the SDK-ready observer never opens a camera.
        Bundle arguments = getArguments();
        if (arguments != null) {
            deviceId = arguments.getString("deviceId", "");
            isSysNoticeOpen = arguments.getBoolean("isSysNoticeOpen", false);
        }
    }

    /**
     * The selected tab gets a bold custom view and the unselected one drops it, so only the
     * current label is styled. TabLayoutMediator then fills each tab's text from the adapter's
     * labels.
     */
    private void initTab() {
        mAdapter = new MainTabAdapter(this);
        mDataBinding.tabLayout.selectTab(mDataBinding.tabLayout.getTabAt(0));
        mDataBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.setCustomView(createTabItemView(tab.getText()));

                LogUtils.e("重新创建onTabSelected...." + tab.getPosition());

                // The list or grid switch applies to the devices and groups pages (positions 0 and
                // 1) and is hidden on the rooms page.
                boolean isDeviceOrGroupPage = tab.getPosition() == 0 || tab.getPosition() == 1;
                mDataBinding.deviceBtnSwitch.setVisibility(isDeviceOrGroupPage ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mDataBinding.viewPager.setAdapter(mAdapter);

        new TabLayoutMediator(mDataBinding.tabLayout, mDataBinding.viewPager,
                (tab, i) -> tab.setText(mAdapter.getLabel(i))).attach();
    }

    /**
     * applyDimension with COMPLEX_UNIT_PX returns its input unchanged, so 18 comes back as 18 and
     * is then applied as 18sp.
     */
    private TextView createTabItemView(CharSequence string) {
        TextView textView = new TextView(getActivity());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 18,
                getResources().getDisplayMetrics()));
        textView.setTextColor(getResources().getColor(R.color.color_333333));
        textView.setText(string);
        textView.getPaint().setFakeBoldText(true);
        return textView;
    }

    /**
     * A pull re-runs the permission sequence, which refreshes data on completion, and clears the
     * scanned logo devices at once.
     */
    private void initRefresh() {
        mDataBinding.refreshLayout.setRefreshHeader(new HomeRefreshHeader(getContext()));
        mDataBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Cleared before the new permission and refresh pass.
            showDialogLock.set(false);
            checkPermission(false, i -> mViewModel.refreshData());
            mViewModel.clearScanLogoDevices();
        });
    }

    /**
     * Tab 0 carries the list icon and tab 1 the grid icon. The button passes whether tab 1 is
     * selected, and the devicesShowWay observer selects tab 0 for showGrid true and tab 1
     * otherwise.
     */
    private void initSwitch() {
        mDataBinding.deviceListSwitch.addTab(mDataBinding.deviceListSwitch.newTab()
                .setIcon(R.drawable.devices_show_list_selector));
        mDataBinding.deviceListSwitch.addTab(mDataBinding.deviceListSwitch.newTab()
                .setIcon(R.drawable.devices_show_grid_selector));
        mDataBinding.btnSwitch.setOnClickListener(v ->
                mViewModel.showDeviceGrid(mDataBinding.deviceListSwitch.getSelectedTabPosition() == 1));
    }

    /**
     * Labels come from a string array and icons from the parallel array below, matched by index;
     * the click handler picks an action by position 0 to 4.
     */
    private void initMenuPop() {
        String[] stringArray = getResources().getStringArray(R.array.family_menu_array);
        List<String> labels = new ArrayList<>(stringArray.length);
        Collections.addAll(labels, stringArray);
        Integer[] ints = new Integer[]{
                com.lanmenex.smartlife.recource.R.mipmap.ic_add,
                com.lanmenex.smartlife.recource.R.mipmap.ic_setting,
                com.lanmenex.smartlife.recource.R.mipmap.ic_create,
                com.lanmenex.smartlife.recource.R.mipmap.ic_code_scan,
                com.lanmenex.smartlife.recource.R.mipmap.ic_person
        };

        menuPopupWindow = new CommonMenuPopupWindow(mDataBinding.toolBar.btnAdd)
                .build((adapter, view, position) -> {
                    switch (position) {
                        default:
                            break;
                        case 0:
                            // Adding a device is allowed when no house is loaded yet or the house
                            // grants authority. Without authority a toast is shown and the early
                            // return leaves the popup open.
                            if (mHouseDetail == null || mHouseDetail.hasAuthority()) {
                                ARouter.getInstance().build("/device/list").navigation();
                            } else {
                                ToastExUtils.showCustomToast(2, getString(R.string.family_no_add_device_permission));
                                return;
                            }
                            break;

                        case 1:
                            ARouter.getInstance().build("/scene/main_create").navigation();
                            break;
                        case 2:
                            ARouter.getInstance().build("/device/group_main_create").navigation();
                            break;
                        case 3:
                            requestPermissionFromCamera();
                            break;
                        case 4:
                            showInviteDialog();
                            break;
                    }
                    // Reached by every position except a denied add-device click.
                    menuPopupWindow.disMiss();
                }, () -> {
                }, labels, ints);
    }

    @Override
    public void initListener() {
        // Ignored until a house has loaded; without a network connection a message dialog is shown
        // instead of the house switcher.
        mDataBinding.toolBar.familyName.setOnClickListener(v -> {
            if (mViewModel.getHouseDetail().getValue() != null) {
                if (!NetworkUtils.isConnected()) {
                    MessageDialog.show(((AppCompatActivity) requireActivity()),
                            R.string.common_not_network_dialog_text, true, false);
                    return;
                }
                showSwitchHouseDialog();
            }
        });
        mDataBinding.toolBar.btnAdd.setOnClickListener(v -> menuPopupWindow.showPopView());
        mDataBinding.toolBar.btnMessageCenter.setOnClickListener(v ->
                ARouter.getInstance().build("/user/message_center").navigation());
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initViewObservable() {
        // The view model follows the activity lifecycle, matching the activity scope it is created
        // with.
        requireActivity().getLifecycle().addObserver(mViewModel);
        mViewModel.getHouseDetail().observe(this, houseDetail -> {
            // Null emissions are skipped, so mHouseDetail keeps the last real house.
            if (houseDetail == null) return;
            mHouseDetail = houseDetail;
            mViewModel.familyName.set(mHouseDetail.getName());
        });
        mViewModel.getShowLoadingViewEvent().observe(this, show -> {
            // The refresh animation ends with a 100 ms delay only when loading turns off.
            if (!show) mDataBinding.refreshLayout.finishRefresh(100);
        });
        mViewModel.getHouseDetailList().observe(this, list -> {
        });
        LocationClient.getInstance().getLocationResult().observe(this, aMapLocation -> {
            // Each fix is saved, weather is refetched for it, and the card's click listener is
            // replaced so the details screen opens at the newest coordinates, city and district.
            if (aMapLocation != null) {
                // 保存当前的最后一次定位结果
                SPUtils.get().putDouble(SP_KEY_LAST_LNG, aMapLocation.getLongitude());
                SPUtils.get().putDouble(SP_KEY_LAST_LAT, aMapLocation.getLatitude());
                mViewModel.refreshWeatherInfo(aMapLocation.getLongitude(), aMapLocation.getLatitude());
                // 点击天气卡片查看该位置的天气详情
                mDataBinding.weatherContent.getRoot().setOnClickListener(v -> mViewModel.openWeatherDetail(aMapLocation.getLongitude(),
                        aMapLocation.getLatitude(), aMapLocation.getCity(), aMapLocation.getDistrict()));
            }
        });
        mViewModel.getWeatherInfoModel().observe(this, state -> state.onSuccess(weatherInfo -> {
            // Any missing field in the weather response, such as a null basic block or humidity,
            // is caught and logged so the card keeps its previous text.
            try {
                mDataBinding.weatherContent.cityInfo.setText(weatherInfo.getBasic().getParent_city());
                WCloudWeatherInfo.HeWeather6Bean.NowBean now = weatherInfo.getNow();
                if (now != null) {
                    int res = WeatherIconUtil.getMainResourceId(now.getCond_code());
                    mDataBinding.weatherContent.weatherInfo.setText(now.getTmp() + "°");
                    mDataBinding.weatherContent.weatherIcon.setImageResource(res);
                    // Humidity "65" becomes "65%", and the span covers index 2 to 3, so only the
                    // percent sign is drawn at the sp_12 size.
                    mDataBinding.weatherContent.humValue.setText(toSpannableString(now.getHum().length(),
                            now.getHum() + "%", true));
                    mDataBinding.weatherContent.windValue.setText(now.getWind_sc());
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }));
        mViewModel.getInitGalsaNiaSDK().observe(this, enable -> {
            // Opens the device camera once the SDK reports ready, but only when the fragment was
            // started from a system notice carrying a non-empty deviceId.
            if (enable && isSysNoticeOpen && !TextUtils.isEmpty(deviceId)) {
                isSysNoticeOpen = false;
                mViewModel.openCameraActivity(deviceId); // 底层SDK加载完成
            }
        });
        mViewModel.getNotification().observe(this, map -> {
        });
        mViewModel.getBleEnableEvent().observe(this, enabled -> {
            // When Bluetooth is off, the dialog's confirm action asks the system to enable it, and
            // the answer comes back through onActivityResult. When it is on, any stale
            // found-device dialog is cleared before a new scan.
            if (!enabled) {
                MessageDialog.show(((AppCompatActivity) requireActivity()), R.string.open_ble, 0, R.string.to_open)
                        .setConfirmClickListener(dialog -> BleDeviceConnector.getInstance().enableForActivity(requireActivity(), REQUEST_CODE_OPEN_BLE));
            } else {
                clearBleDeviceDialog();
                mViewModel.scanBleDevice();
            }
        });
        mViewModel.getFoundBleDevice().observe(this, new Observer<ProductScanDevice>() {
            /**
             * Called when the data is changed.
             *
             * @param productScanDevice The new data
             */
            @Override
            public void onChanged(ProductScanDevice productScanDevice) {
                // The emitted device is not read here; createFoundDialog shows the view model's
                // full list of found devices.
                createFoundDialog(productScanDevice);
            }
        });

        // Each list of offline devices is handed to the connector along with the current
        // scan-provision flag.
        mViewModel.getOfflineDevices().observe(this, this::connectBle);

        BleDeviceConnector.getInstance().getEnableActionLiveData().observe(this, action -> {
        });
        mViewModel.getDevicesShowWay().observe(this, showGrid -> {
            TabLayout.Tab tab = mDataBinding.deviceListSwitch.getTabAt(showGrid ? 0 : 1);
            if (tab != null) tab.select();
        });
        // Turns ViewPager2 swiping on or off; onResume sets it back to true.
        mViewModel.viewPagerUserInputEnabled.observe(this, enabled ->
                mDataBinding.viewPager.setUserInputEnabled(enabled));
    }

    /**
     * With inStart true the span runs from contentLen to the end; otherwise it covers all but the
     * last contentLen characters. Math.max keeps a negative length from producing a negative
     * index.
     */
    private SpannableString toSpannableString(int contentLen, String v, boolean inStart) {
        SpannableString spannableString = new SpannableString(v);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_12));
        if (inStart)
            spannableString.setSpan(sizeSpan, Math.max(contentLen, 0), v.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        else
            spannableString.setSpan(sizeSpan, 0, v.length() - Math.max(contentLen, 0), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void connectBle(List<DeviceDetail> detailList) {
        BleDeviceConnector.getInstance().updateDeviceList(detailList, mViewModel.isScanProvision());
    }

    @Override
    protected FamilyMainViewModel createViewModel() {
        // Scoped to the activity, so the same view model instance is shared with anything else
        // that requests it from this activity with this factory, and it outlives this fragment's
        // view.
        return new ViewModelProvider(requireActivity(), ViewModelFactory.getInstance(requireActivity().getApplication()))
                .get(FamilyMainViewModel.class);
    }

    @Override
    public void onStateChange(int currState, int prevState) {
        // Only STATE_ON starts scanning and loading BLE devices. Turning on, turning off and off
        // all stop the scan and clear the connector cache.
        if (currState == BluetoothAdapter.STATE_ON) {
            mViewModel.startAutoScan();
            mViewModel.asyncLoadBleDevices();
        } else {
            mViewModel.stopBleScan();
            BleDeviceConnector.getInstance().clearCache();
        }
    }

    @Override
    public void onDeviceStateChange(BluetoothDevice device, boolean connected) {
        LogUtils.i("onDeviceStateChange :: " + device.getAddress() + ", isConnected = " + connected);
    }

    private void showSwitchHouseDialog() {
        // Does nothing until the house list has loaded.
        List<HouseDetail> houseList = mViewModel.getHouseDetailList().getValue();
        if (houseList == null) return;
        SwitchHouseDialog.with()
                .addData(houseList)
                .setCurHouse(mViewModel.getHouseDetail().getValue())
                .setOnItemClickListener((adapter, detail, i) -> {
                    // Switches only when no current house is set or the chosen house id differs,
                    // so tapping the current house does nothing.
                    if (adapter.getCurHouse() == null ||
                            detail.getHouseId() != adapter.getCurHouse().getHouseId())
                        mViewModel.switchHouse(detail.getHouseId());
                })
                .setOnMenuItemClickListener(i -> {
                    // Menu item 0 opens house creation; any other index opens house management.
                    if (i == 0) {
                        ARouter.getInstance().build("/family/create").navigation();
                    } else {
                        ARouter.getInstance().build("/family/manager").navigation();
                    }
                }).show(((AppCompatActivity) requireActivity()));
    }

    @Subscribe
    public void onEvent(WCloudGroupDevice groupDevice) {
        // Any group device event triggers a full data refresh.
        mViewModel.refreshData(); // 刷新群组
    }

    @Subscribe
    public void onEvent(WCloudDevice device) {
        // Any device event triggers a full data refresh.
        mViewModel.refreshData(); // 刷新设备
    }

    private void checkPermission(boolean openPermission) {
        checkPermission(openPermission, null);
    }

    private void checkPermission(boolean openPermission, Consumer<Integer> consumer) {
        // Below API 23 nothing is requested at runtime, so location and scanning start
        // directly. The callback still receives the full permission count, as if everything had
        // been granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startFetchLocation();
            startAutoScan();
            if (consumer != null) {
                consumer.accept(mPermissions.length);
            }
            return;
        }
        // Disposing the previous sequence keeps an older request from also calling startAutoScan
        // and its consumer on completion.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        // requestEach emits one result per permission and then completes, which is when the
        // completion callback below runs.
        mDisposable = mRxPermissions.requestEach(Build.VERSION.SDK_INT > Build.VERSION_CODES.R ? m12Permissions : mPermissions)
                .subscribe(permission -> {
                            switch (permission.name) {
                                case Manifest.permission.ACCESS_COARSE_LOCATION:
                                    // A granted coarse location starts location updates. A denial
                                    // with "don't ask again" opens the settings dialog only when
                                    // openPermission is true.
                                    if (permission.granted) {
                                        startFetchLocation();
                                    } else if (!permission.shouldShowRequestPermissionRationale && openPermission) {
                                        showLocationPermissionDialog();
                                    }
                                    break;
                                case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                                    if (permission.shouldShowRequestPermissionRationale) {
                                        SPUtils.get().putBoolean("BACKGROUND_LOCATION", true);
                                    }
                                    break;
                            }
                        }, error -> LogUtils.d(error.getMessage()),
                        () -> {
                            LogUtils.i("申请所有权限完成");
                            // Runs whatever was granted; startAutoScan does its own permission
                            // count, and the consumer always receives mPermissions.length, for
                            // example 5 even when 8 permissions were requested on API 31 and up.
                            startAutoScan();
                            if (consumer != null) {
                                consumer.accept(mPermissions.length);
                            }
                        });
    }

    private void startFetchLocation() {
        // Uses the application context and the app's current language locale. Results reach the UI
        // through the location LiveData observed in initViewObservable, not through this listener.
        LocationClient.getInstance().start(requireActivity().getApplicationContext(), AppLanguageUtils.getCurrentLangMode().getLocale())
                .setLocationListener(c -> {

                });
    }

    /**
     * Shown only after a permanent location denial; confirming opens this app's system details
     * page.
     */
    private void showLocationPermissionDialog() {
        String title = getString(R.string.location);
        MessageDialog.show(((AppCompatActivity) requireActivity()),
                getString(R.string.permission_tips, title),
                "",
                getString(R.string.action_to_settings))
                .setConfirmClickListener(dialog -> AppUtils.launchAppDetailsSettings());
    }

    /**
     * Shows nothing unless the fragment is visible, the view model's list is non-empty, and the
     * loaded house grants authority. The dialog gets a copy of the list, and show is skipped while
     * it is already on screen.
     */
    private void createFoundDialog(ProductScanDevice productScanDevice) {
        if (isVisible()) {
            ArrayList bleDeviceList = mViewModel.getBleDeviceList();
            if (bleDeviceList == null) return;
            if (bleDeviceList.size() > 0 && (mHouseDetail != null && mHouseDetail.hasAuthority())) {
                createBleDeviceDialog();
                mBleDeviceFoundDialog.setNewInstance(new ArrayList(bleDeviceList));
                if (!mBleDeviceFoundDialog.isShowing()) {
                    mBleDeviceFoundDialog.show(((AppCompatActivity) requireActivity()));
                }
            }
        }
    }

    /**
     * The dialog is built once and reused. Confirming opens batch provisioning of type HBLE with
     * the chosen devices, cancelling turns off the scan-provision flag, and dismissal clears
     * showDialogLock.
     */
    private void createBleDeviceDialog() {
        if (mBleDeviceFoundDialog == null) {
            mBleDeviceFoundDialog = BleDeviceFoundDialog.Companion.with();
            mBleDeviceFoundDialog.setConfirmListener(list -> {
                ArrayList deviceList = new ArrayList<>(list);
                ARouter.getInstance().build("/device/batch_provision")
                        .withString("paringType", "HBLE").withParcelableArrayList("deviceList", deviceList).navigation();
                clearBleDeviceDialog();
            });
            mBleDeviceFoundDialog.setOnDismissListener(dialogInterface -> showDialogLock.set(false));
            mBleDeviceFoundDialog.setCancelListener(list -> {
                mViewModel.setScanProvisionFlag(false);
                clearBleDeviceDialog();
            });
        }
    }

    private void clearBleDeviceDialog() {
        if (mBleDeviceFoundDialog != null) {
            // The list is emptied before dismissing, and the instance is kept so
            // createBleDeviceDialog can reuse it.
            mBleDeviceFoundDialog.setNewInstance(new ArrayList<>());
            mBleDeviceFoundDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MeshLogger.e(TAG + "--onPause");
        // React Native is told the host paused on every pause, even when the BLE dialog below
        // keeps scanning going.
        ReactNativeManager.getInstance().onPaused();
        // Scanning keeps running while the found-device dialog is on screen, so the list can keep
        // filling as the user chooses devices.
        if (mBleDeviceFoundDialog != null && mBleDeviceFoundDialog.isShowing()) {
            return;
        }
        MeshLogger.e(TAG + "--onPause");
        mViewModel.stopScan();
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    @Override
    protected boolean isImmersion() {
        return true;
    }

    @Subscribe
    public void onEvent(HouseChangeEvent houseChangeEvent) {
        // Switches to the house id carried by the event once the view model exists.
        if (mViewModel != null) mViewModel.switchHouse(houseChangeEvent.getId());
    }

    @Subscribe
    public void onEvent(WebsocketRefreshEvent websocketRefreshEvent) {
        if (mViewModel != null) {
            // Type 6 deletes the device; 4 and 2 recheck mesh groups; 1 and 5 recheck devices and
            // online state; 7 reloads BLE devices; any other type, or a null event, does a full
            // refresh.
            if (websocketRefreshEvent != null && websocketRefreshEvent.getType() == 6) {
                mViewModel.deleteDevice(websocketRefreshEvent.getDeviceId());
            } else {
                if (websocketRefreshEvent != null &&
                        (websocketRefreshEvent.getType() == 4 || websocketRefreshEvent.getType() == 2)) {
                    mViewModel.checkMeshGroup();
                } else {
                    if (websocketRefreshEvent != null &&
                            (websocketRefreshEvent.getType() == 1 ||
                                    websocketRefreshEvent.getType() == 5)) {
                        mViewModel.checKDevAndOnline();
                    } else {
                        if (websocketRefreshEvent != null && websocketRefreshEvent.getType() == 7) {
                            mViewModel.asyncLoadBleDevices();
                        } else {
                            mViewModel.refreshData();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_OPEN_BLE) {
            // Set to true when the user declined to enable Bluetooth.
            showDialogLock.set(resultCode != Activity.RESULT_OK);
            if (resultCode == Activity.RESULT_OK) {
                BleEnableActionLiveData.Action action = BleDeviceConnector.getInstance().getEnableActionLiveData().getValue();
                // With RESULT_OK, scanning restarts only if the connector recorded an action whose
                // value is not 1; a null action starts nothing.
                if (action != null && action.getValue() != 1) {
                    mViewModel.startAutoScan();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed and dropped before the view model is gone, so a later
        // createBleDeviceDialog would build a new one.
        if (mBleDeviceFoundDialog != null) {
            mBleDeviceFoundDialog.dismiss();
            mBleDeviceFoundDialog = null;
        }
        if (isRegisterBle) {
            // Unregisters with the context the fragment is still attached to at this point, before
            // super.onDestroy.
            requireContext().unregisterReceiver(mBluetoothMonitorReceiver);
            isRegisterBle = false;
        }
        // Stops the shared location client singleton, which startFetchLocation started.
        LocationClient.getInstance().destroy();
        super.onDestroy();
    }

    private void requestPermissionFromCamera() {
        // The counter is reset so grants from an earlier request do not count toward the three
        // needed now.
        mAtomicInteger.set(0);
        if (mCameraDisposable != null && !mCameraDisposable.isDisposed()) {
            mCameraDisposable.dispose();
        }
        mCameraDisposable = mRxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    // Permissions report in order: write, read, camera. When all three are granted
                    // the counter reads 1, 2, 3, and the third grant opens the scan screen.
                    if (permission.granted && mAtomicInteger.incrementAndGet() == 3) {
                        ARouter.getInstance().build("/scan/index").navigation();
                    } else {
                        // A camera denial with "don't ask again" leads to a dialog that opens the
                        // app's system settings.
                        if (!permission.shouldShowRequestPermissionRationale &&
                                TextUtils.equals(Manifest.permission.CAMERA, permission.name)) {
                            String title = getString(R.string.camera);
                            MessageDialog.show(((AppCompatActivity) requireActivity()),
                                            getString(R.string.permission_tips, title),
                                            "",
                                            getString(R.string.action_to_settings))
                                    .setConfirmClickListener(dialog -> AppUtils.launchAppDetailsSettings());
                        }
                    }
                });
    }

    private void showInviteDialog() {
        // Each pair is an icon and a label resource, shown in a two-column grid.
        List<Pair<Integer, Integer>> mList = new ArrayList<>();
        mList.add(Pair.create(R.mipmap.ic_invite_qr, R.string.family_scan_add_member));
        mList.add(Pair.create(R.mipmap.ic_invite_account, R.string.family_account_add_member));
        BottomListDialogV2.with(getString(R.string.family_add_member),
                        new FamilySettingActivity.InviteAdapter())
                .setData(mList)
                .setLayoutManager(new GridLayoutManager(requireActivity().getApplicationContext(), 2))
                .setOnItemClickListener((v, adapter, data, i) -> {
                    // Without a loaded house the dialog just closes; the Kotlin callback expects a
                    // value, hence the null return.
                    if (mHouseDetail == null) {
                        v.dismiss();
                        return null;
                    }
                    // Item 1 invites by account and passes the role as an int, so getRole must
                    // hold a numeric string or parseInt throws NumberFormatException. Item 0 opens
                    // the house QR code. The results come back to the activity with request codes
                    // 98 and 99.
                    if (i == 1) {
                        ARouter.getInstance().build("/family/invited_member")
                                .withInt("houseId", mHouseDetail.getHouseId())
                                .withInt("houseRole", Integer.parseInt(mHouseDetail.getRole())) //注意类型转换
                                .navigation(requireActivity(), 98);
                    } else {
                        ARouter.getInstance().build("/family/qr_code")
                                .withInt("houseId", mHouseDetail.getHouseId())
                                .navigation(requireActivity(), 99);
                    }
                    v.dismiss();
                    return null;
                }).show(((AppCompatActivity) requireActivity()));
    }

    /**
     * All three page fragments are created up front and createFragment hands back those same
     * instances by position, so getItemCount is always 3.
     */
    static class MainTabAdapter extends FragmentStateAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final String[] mLabels;

        public MainTabAdapter(Fragment fragment) {
            super(fragment);
            // Tab labels come from the family_main_tab string array and are matched to pages by
            // index.
            mLabels = fragment.getResources().getStringArray(R.array.family_main_tab);
            mFragments.add(new FamilyDevicesFragment());
            mFragments.add(new FamilyGroupsFragment());
            mFragments.add(new FamilyRoomsFragment());
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getItemCount() {
            return mFragments.size();
        }

        String getLabel(int position) {
            // A label array shorter than the page list gives an empty label; for example, with two
            // labels, position 2 returns "".
            return mLabels != null && mLabels.length > position ? mLabels[position] : "";
        }
    }

}
