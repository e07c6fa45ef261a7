/*
 * Runs BLE device configuration as two routed fragments, a scan page and a device list page. The
 * injected param is handed to both the view model and the list fragment. Scanning starts once the
 * view model reports BLE enabled; otherwise the user is asked to enable it and the flow waits for
 * that result. A PopStackEvent delivered on the main thread with pop state 0 or 1 closes the
 * activity.
 */
package com.lanmenex.smartlife.device.configuration.ble;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.mvvm.BaseFragmentsActivity;
import com.lanmenex.smartlife.common.service.BleDeviceConnector;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.data.ConfigurationParams;
import com.lanmenex.smartlife.device.databinding.DeviceFragmentActivityBinding;
import com.lanmenex.smartlife.device.event.PopStackEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class BleDeviceListActivity extends BaseFragmentsActivity<BleDeviceListViewModel, DeviceFragmentActivityBinding> {
    /**
     * onActivityResult matches this code to recognise the answer to the enable request started
     * from the dialog.
     */
    private static final int REQUEST_CODE_OPEN_BLE = 16;

    @Autowired
    ConfigurationParams param;
    @Autowired
    String productKey;
    @Autowired
    String icon;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_fragment_activity;
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    @Override
    protected List<Fragment> initFragments() {
        ArrayList<Fragment> list = new ArrayList<>();
        // The scan page is added first and the list page second. Only the list page receives
        // param, under the "param" argument key that its injector reads back from getArguments.
        list.add((Fragment) ARouter.getInstance().build("/device/scan_ble").navigation());
        list.add((Fragment) ARouter.getInstance().build("/device/show_ble_device_list").withParcelable("param", param).navigation());
        return list;
    }

    @Override
    protected void onDataBindingCreated() {
        super.onDataBindingCreated();
        // Runs after data binding so that mViewModel exists; param may still be null here if the
        // Intent lacked it.
        mViewModel.param = param;
    }

    @Override
    protected void initViewObservable() {
        super.initViewObservable();
        mViewModel.getBleEnableEvent().observe(this, enable -> {
            if (!enable) {
                // Cancel closes the activity. Confirm asks BleDeviceConnector to enable BLE with
                // request code 16, and the outcome comes back through onActivityResult.
                MessageDialog.show(this, R.string.open_ble, 0, R.string.to_open)
                    .setCancelClickListener(dialog -> finish())
                    .setConfirmClickListener(dialog -> BleDeviceConnector.getInstance().enableForActivity(BleDeviceListActivity.this, REQUEST_CODE_OPEN_BLE));
            } else {
                mViewModel.scan();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_OPEN_BLE) {
            // Any result other than RESULT_OK ends the flow instead of scanning.
            if (resultCode == Activity.RESULT_OK) {
                mViewModel.scan();
            } else {
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PopStackEvent event) {
        if (event != null && (event.getPopState() == 0 || event.getPopState() == 1)) {
            finish();
        }
    }
}
