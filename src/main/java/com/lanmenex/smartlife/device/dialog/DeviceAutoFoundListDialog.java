/*
 * Shows the devices found by a scan as a two-column grid in a full-size dialog that slides up from
 * the bottom. A caller can hand in the list through addFoundDeviceList before or after the view
 * exists. If it is called before, onViewCreated picks the list up; if after, the count label and
 * adapter are refreshed at once. Back dismisses the dialog and calls onBack. Add dismisses it and
 * passes the whole current list, not a selection, to onDialogCallback.
 */
package com.lanmenex.smartlife.device.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talsarex.ble.mode.ProductScanDevice;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog;
import com.lanmenex.smartlife.device.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现多个设备 Dialog
 */

public class DeviceAutoFoundListDialog extends AbsBaseDialog {

    private Context mContext;
    /**
     * Starts empty and is replaced by reference in addFoundDeviceList, so the add button reports
     * whatever list was last set.
     */
    List<ProductScanDevice> scanDeviceList = new ArrayList<>();
    DeviceAdapter adapter;
    private DialogCallback dialogCallback;
    /**
     * Null until onViewCreated, which is why addFoundDeviceList checks it before updating the
     * count.
     */
    TextView tvDevicesCount;

    public DeviceAutoFoundListDialog(Context mContext, DialogCallback dialogCallback) {
        this.mContext = mContext;
        this.dialogCallback = dialogCallback;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.device_auto_found_list_activity;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConstraintLayout llBack = view.findViewById(R.id.ll_back);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback cannot rely on
                // it still being visible.
                dismiss();
                dialogCallback.onBack();
            }
        });

        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The same dp_8 value pads the start and end of the grid but not the top or bottom.
        int padding = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_8);
        list.setPaddingRelative(padding,0,padding,0);
        list.setAdapter(adapter = new DeviceAdapter());
        // Shows a list that was set before the view existed.
        adapter.setNewInstance(scanDeviceList);
        view.findViewById(R.id.tv_add).setOnClickListener(v -> {
            dismiss();
            dialogCallback.onDialogCallback(scanDeviceList);
        });

        tvDevicesCount = view.findViewById(R.id.tv_found_devices_count);
        // For example, with three devices the label is formatted from ble_mesh_found_count with
        // the number 3.
        tvDevicesCount.setText(StringUtils.getString(R.string.ble_mesh_found_count, scanDeviceList.size()));
    }

    @Override
    protected void onStart(Dialog dialog) {
        super.onStart(dialog);
        // Slides in from the bottom, but the height below is MATCH_PARENT, so the window covers
        // the screen.
        dialog.getWindow().setWindowAnimations(R.style.bottomMenuAnim);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    public void show(AppCompatActivity activity) {
        doShow(activity);
    }


    /**
     * 设置设备信息列表
     */
    public void addFoundDeviceList(List<ProductScanDevice> scanDeviceList) {
        // The list must not be null, since its size is read here or in onViewCreated. Each call
        // replaces the previous list rather than appending to it.
        this.scanDeviceList = scanDeviceList;
        if (tvDevicesCount != null) {
            tvDevicesCount.setText(StringUtils.getString(R.string.ble_mesh_found_count, this.scanDeviceList.size()));
        }
        // Before onViewCreated there is no adapter; the stored list is shown once the view is
        // built.
        if (adapter == null) return;

        // The adapter gets the new list, then notifyDataSetChanged redraws the grid.
        adapter.setNewInstance(this.scanDeviceList);
        adapter.notifyDataSetChanged();
    }


    public interface DialogCallback {
        void onBack();

        void onDialogCallback(List<ProductScanDevice> scanDeviceList);
    }

    private static class DeviceAdapter extends BaseQuickAdapter<ProductScanDevice, BaseViewHolder> {
        public DeviceAdapter() {
            super(R.layout.device_auto_found_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, ProductScanDevice device) {
            holder.setText(R.id.tv_device_name, device.getProductName());
            // When the MAC address is empty, the mesh address is shown instead; for example, mesh
            // address 5 appears as "5".
            holder.setText(R.id.tv_device_mac, TextUtils.isEmpty(device.getMacAddress())
                    ? ""+device.getMeshAddress()
                    : device.getMacAddress());
            // The placeholder icon shows until the product icon loads.
            GlideApp.with(holder.itemView)
                    .load(device.getProductIcon())
                    .placeholder(R.mipmap.ic_ble_mesh_device)
                    .into((ImageView) holder.getView(R.id.iv_device_icon));
        }
    }
}
