/*
 * Hosts the single-Bluetooth-device add flow as two pages obtained through ARouter, which share
 * BleDeviceViewModel with it. Once the binding exists, it copies the product key and icon into the
 * view model. It then observes two events. A request to turn Bluetooth on is answered by a dialog
 * and the system enable prompt, whose result either starts a scan or closes the page. An add
 * result closes the whole add stack.
 */
package com.lanmenex.smartlife.device.bledevice;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.common.mvvm.BaseFragmentsActivity;
import com.lanmenex.smartlife.common.service.BleDeviceConnector;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.data.ConfigurationParams;
import com.lanmenex.smartlife.device.databinding.DeviceFragmentActivityBinding;
import com.lanmenex.smartlife.device.event.PopStackEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 单蓝牙设备添加 (/device/ble): page 0 scans, page 1 lists what was found; a device the user adds
 * is kept in the local table only (local_ble).
 */
public class BleDeviceActivity extends BaseFragmentsActivity<BleDeviceViewModel, DeviceFragmentActivityBinding> {
    /**
     * Request code that ties the enable-Bluetooth prompt to its result in onActivityResult.
     */
    private static final int REQUEST_CODE_OPEN_BLE = 16;

    @Autowired
    String productKey;
    @Autowired
    String icon;
    @Autowired
    ConfigurationParams param;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_fragment_activity;
    }

    @Override
    protected List<Fragment> initFragments() {
        ArrayList<Fragment> list = new ArrayList<>();
        // List order sets the page indexes: scan is 0 and the device list is 1, which the list
        // page's navigate(-1) relies on to go back.
        list.add((Fragment) ARouter.getInstance().build("/device/ble_scan").navigation());
        list.add((Fragment) ARouter.getInstance().build("/device/ble_device_list").navigation());
        return list;
    }

    @Override
    protected void onDataBindingCreated() {
        super.onDataBindingCreated();
        // The catalogue passes the product's key and icon, the guide its param.
        mViewModel.productKey = param != null ? param.getProductKey() : productKey;
        // When param is present, both values come from it, even if productKey or icon extras were
        // also passed.
        mViewModel.icon = param != null ? param.getIcon() : icon;
    }

    @Override
    protected void initViewObservable() {
        super.initViewObservable();
        // Cancelling the dialog ends the flow, since nothing can be scanned without Bluetooth.
        mViewModel.getBleEnableEvent().observe(this, enable -> MessageDialog.show(this, R.string.open_ble, 0, R.string.to_open)
            .setCancelClickListener(dialog -> finish())
            .setConfirmClickListener(dialog -> BleDeviceConnector.getInstance().enableForActivity(BleDeviceActivity.this, REQUEST_CODE_OPEN_BLE)));
        mViewModel.getAddResult().observe(this, devices -> {
            // closeAll is posted before finish so the other pages of the add flow close as well.
            EventBus.getDefault().post(PopStackEvent.closeAll());
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to super only.
        if (requestCode == REQUEST_CODE_OPEN_BLE) {
            if (resultCode == Activity.RESULT_OK) {
                mViewModel.scan();
            } else {
                finish();
            }
        }
    }
}
