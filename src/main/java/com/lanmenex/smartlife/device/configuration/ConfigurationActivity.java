/*
 * Screen that runs the device configuration flow. It reads the routed parameters, makes sure
 * Bluetooth is on when the prototype needs it, and then asks ConfigurationViewModel to connect.
 * Progress from the view model drives a three-step indicator, a countdown label and, on failure,
 * an inflated error panel. A bind result opens the modify route and closes this screen. Repeated
 * taps on the title bar reveal a hidden list that mirrors the view model's step messages.
 */
package com.lanmenex.smartlife.device.configuration;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talsarex.ble.utils.BleUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.service.BleDeviceConnector;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.data.ConfigurationParams;
import com.lanmenex.smartlife.device.data.ConfigurationState;
import com.lanmenex.smartlife.device.databinding.DeviceConnectActivityBinding;
import com.lanmenex.smartlife.device.event.PopStackEvent;

import org.greenrobot.eventbus.EventBus;

public class ConfigurationActivity extends BaseMvvmActivity<ConfigurationViewModel, DeviceConnectActivityBinding> {

    /**
     * Ties the Bluetooth-enable request to onActivityResult, so both places must use this same
     * value.
     */
    private static final int REQUEST_CODE_OPEN_BLE = 16;

    /**
     * A missing extra is only logged during injection, so this can be null, and initView checks
     * for that.
     */
    @Autowired(name = "param", required = true)
    ConfigurationParams param;

    /**
     * Passed to connect without a check, so the view model receives null when the extra is absent.
     */
    @Autowired(name = "bluetoothDevice")
    BluetoothDevice bluetoothDevice;

    /**
     * Counts title taps and is never reset, so once it reaches 5 every further counted tap opens
     * the log.
     */
    private int mClickCount = 0;
    private long mLastClickTimes = 0L;
    private RecyclerView mLogcatList;
    private LogcatAdapter mLogcatAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_connect_activity;
    }

    @Override
    public void initView() {
        // Prototype 7 needs Bluetooth; ask the user to turn it on before connecting
        if (param != null && param.getPrototype() == 7 && !BleUtils.isBleEnabled()) {
            MessageDialog.show(this, R.string.open_ble, 0, R.string.to_open)
                    .setConfirmClickListener(dialog1 -> BleDeviceConnector.getInstance().enableForActivity(this, REQUEST_CODE_OPEN_BLE));
        } else {
            mViewModel.connect(bluetoothDevice);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        if (mTitleBar != null) {
            mTitleBar.setOnClickListener(view -> {
                // A tap more than a second after the previous one is swallowed and only clears the
                // timestamp. For example, six taps 500 ms apart count five times, and the sixth
                // calls showLogcat.
                if (mLastClickTimes != 0 && System.currentTimeMillis() - mLastClickTimes > 1000) {
                    mLastClickTimes = 0L;
                    return;
                }
                mLastClickTimes = System.currentTimeMillis();
                if (mClickCount < 5) {
                    mClickCount++;
                } else {
                    showLogcat();
                }
            });
        }
    }

    @Override
    protected void onDataBindingCreated() {
        super.onDataBindingCreated();
        mViewModel.registerNotifyListener();
    }

    @Override
    protected void initViewObservable() {
        mViewModel.setParams(param);
        mViewModel.getBindState().observe(this, this::updateStateView);
        mViewModel.getBindResult().observe(this, (result) -> {
            LogUtils.d("绑定成功");
            // The new device id and the same params go to the modify route, and finish removes
            // this screen from the back stack.
            ARouter.getInstance().build("/device/connect_modify")
                    .withString("deviceId", result.getDeviceId())
                    .withParcelable("param", param)
                    .navigation();
            finish();
        });
        mViewModel.getShowErrorViewEvent().observe(this, (event) -> {
            ToastUtils.showShort(ResUtil.getErrorMessageByCode(getApplicationContext(), event.code));
        });
        mViewModel.getTimeOutCount().observe(this, (count) -> {
            // Shows the remaining seconds followed by "S", for example 42 becomes "42S".
            mDataBinding.countDownText.setText(count + "S");
        });
        mViewModel.getLogcatEvent().observe(this, (msg) -> {
            LogUtils.d("step msg", msg);
            // Messages that arrive before the log list has been revealed are dropped, not
            // buffered.
            if (mLogcatAdapter == null || TextUtils.isEmpty(msg)) return;
            mLogcatAdapter.addData(msg);
        });
    }

    private void updateStateView(ConfigurationState state) {
        // Steps before the current index are set to state 2 and inactive, and later ones to state
        // 0 and inactive. Only the current step takes the reported state: index 1 with state 1
        // gives step0=2, step1=1 active, step2=0. Any other index leaves the steps unchanged.
        switch (state.getIndex()) {
            case 0:
                mDataBinding.step0.setState(state.getState()).setActive(true);
                mDataBinding.step1.setState(0).setActive(false);
                mDataBinding.step2.setState(0).setActive(false);
                break;
            case 1:
                mDataBinding.step0.setState(2).setActive(false);
                mDataBinding.step1.setState(state.getState()).setActive(true);
                mDataBinding.step2.setState(0).setActive(false);
                break;
            case 2:
                mDataBinding.step0.setState(2).setActive(false);
                mDataBinding.step1.setState(2).setActive(false);
                mDataBinding.step2.setState(state.getState()).setActive(true);
                break;
            default:
                break;

        }
        if (state.isFailure()) {
            mDataBinding.connectLayout.setVisibility(View.GONE);
            mDataBinding.title.setText(R.string.device_connect_fail);
            // The stub is non-null only until it is inflated, so the failure panel and its
            // listeners are set up once even if several failure states arrive.
            if (mDataBinding.failLayout.getViewStub() != null) {
                View view = mDataBinding.failLayout.getViewStub().inflate();
                view.findViewById(R.id.btn_retry).setOnClickListener((v) -> {
                    // Retry posts the pop-to-Wi-Fi event before closing, while change only closes
                    // this screen.
                    EventBus.getDefault().post(PopStackEvent.popToWifi());
                    finish();
                });
                view.findViewById(R.id.btn_change).setOnClickListener((v) -> {
                    finish();
                });
            }
        }
    }

    private void showLogcat() {
        // Inflates at most once, and later calls do nothing. If the layout has no list view, the
        // adapter stays null and messages keep being dropped.
        if (mLogcatList == null && mDataBinding.logcatLayout.getViewStub() != null) {
            View inflate = mDataBinding.logcatLayout.getViewStub().inflate();
            mLogcatList = inflate.findViewById(android.R.id.list);
            if (mLogcatList == null) return;
            mLogcatList.setLayoutManager(new LinearLayoutManager(this));
            mLogcatAdapter = new LogcatAdapter();
            mLogcatList.setAdapter(mLogcatAdapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a granted enable request starts the connection, and a declined one leaves it
        // unstarted.
        if (requestCode == REQUEST_CODE_OPEN_BLE && resultCode == Activity.RESULT_OK) {
            mViewModel.connect(bluetoothDevice);
        }
    }

    static class LogcatAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public LogcatAdapter() {
            super(R.layout.device_logcat_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
            baseViewHolder.setText(android.R.id.text1, s);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
