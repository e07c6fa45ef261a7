/*
 * Shows scanned devices in a two-column grid with a found-count. The grid starts from the list
 * that was passed in and switches to the view model's list each time the scan reports a device.
 * "Add" sends the view model's list and the pairing type to batch provisioning and then closes the
 * page. Back posts AutoScanBackEvent before closing. Destroying the page stops the scan and
 * removes the view model as a scan listener.
 */
package com.lanmenex.smartlife.device.list;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talsarex.ble.mode.ProductScanDevice;
import com.talsarex.ble.scan.ScanManager;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceAutoFoundListActivityBinding;
import com.lanmenex.smartlife.device.event.AutoScanBackEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Devices found by the auto-discovery scan ("deviceList"), in a grid that grows while the scan goes
 * on; "add" hands them all to /device/batch_provision, back returns to the product list.
 */
public class DeviceAutoFoundListActivity extends BaseMvvmActivity<DeviceAutoFoundListViewModel, DeviceAutoFoundListActivityBinding> {

    /**
     * Injected from the extras. It is null when none are sent, and initView replaces null with an
     * empty list before the adapter uses it.
     */
    @Autowired
    ArrayList<ProductScanDevice> deviceList;
    @Autowired
    String paringType;

    private final DeviceAdapter mAdapter = new DeviceAdapter();

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_auto_found_list_activity;
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    @Override
    public void initView() {
        if (deviceList == null) deviceList = new ArrayList<>();
        mDataBinding.list.setLayoutManager(new GridLayoutManager(this, 2));
        mDataBinding.list.setAdapter(mAdapter);
        // The adapter takes this list itself, not a copy, so updateCount reads its size.
        mAdapter.setNewInstance(deviceList);
        updateCount();
    }

    /**
     * The view model receives a copy, not deviceList itself. The grid follows the view model's
     * results only through getBleDeviceList in the observer below.
     */
    @Override
    public void initData() {
        // Scanning goes on into the same list, so devices found from here on are added to it.
        mViewModel.startScanWithTime(new ArrayList<>(deviceList));
    }

    @Override
    public void initListener() {
        mDataBinding.llBack.setOnClickListener(v -> onBackPressed());
        mDataBinding.tvAdd.setOnClickListener(v -> {
            ARouter.getInstance().build("/device/batch_provision")
                    .withParcelableArrayList("deviceList", mViewModel.getBleDeviceList())
                    .withString("paringType", paringType)
                    .navigation();
            // This path closes the page without onBackPressed, so no AutoScanBackEvent is posted
            // when the user adds devices.
            finish();
        });
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getFoundBleDevice().observe(this, device -> {
            // On every found device the whole list is swapped in rather than one row being added,
            // and the count is then redrawn from that list.
            mAdapter.setNewInstance(mViewModel.getBleDeviceList());
            updateCount();
        });
    }

    private void updateCount() {
        mDataBinding.tvFoundDevicesCount.setText(StringUtils.getString(R.string.ble_mesh_found_count, mAdapter.getData().size()));
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new AutoScanBackEvent());
        finish();
    }

    @Override
    protected void onDestroy() {
        // Both back and add finish the activity, so this one place stops the scan for every way of
        // leaving the page.
        ScanManager.getInstance().stopScan().removeScanListener(mViewModel);
        super.onDestroy();
    }

    private static class DeviceAdapter extends BaseQuickAdapter<ProductScanDevice, BaseViewHolder> {
        DeviceAdapter() {
            super(R.layout.device_auto_found_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ProductScanDevice device) {
            holder.setText(R.id.tv_device_name, device.getProductName());
            // Shows the MAC address, or the mesh address as text when the MAC is null or empty.
            holder.setText(R.id.tv_device_mac, TextUtils.isEmpty(device.getMacAddress()) ? "" + device.getMeshAddress() : device.getMacAddress());
            GlideApp.with(holder.itemView).load(device.getProductIcon()).placeholder(R.mipmap.ic_ble_mesh_device)
                    .into((ImageView) holder.getView(R.id.iv_device_icon));
        }
    }
}
