/*
 * Shows a device's name, room, MAC, IP, id, product key and plugin version, and lets the user
 * rename it or move it to another room. initViewObservable gives the view model the device id and
 * the js bundle file, then caches the device record and the current house's rooms as they arrive.
 * The edit dialog and the room picker read those caches, so they act on whatever was loaded last.
 */
package com.lanmenex.smartlife.device.setting;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.widget.dialog.BottomListDialogV2;
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceInfoActivityBinding;

import java.util.List;

/**
 * 设备信息: 名称 (可改), 房间 (可换), MAC, IP, 设备 ID, 产品 key, 面板版本.
 */
@Route(path = "/device/info")
public class DeviceInfoActivity extends BaseMvvmActivity<DeviceSettingViewModel, DeviceInfoActivityBinding> {

    @Autowired
    String deviceId;
    @Autowired
    String jsBundleFile;

    private DeviceDetail mDevice;
    private List<RoomDetail> mRooms;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_info_activity;
    }

    @Override
    public void initView() {
        setTitle(R.string.device_info);
    }

    @Override
    public void initListener() {
        // Before the device loads, the dialog starts from an empty name. The rename is sent by
        // deviceId, not through the cached record, so it does not wait for the load.
        mDataBinding.llDeviceName.setOnClickListener(v -> CommonEditDialog.show(this, getString(R.string.edit_name),
                mDevice == null ? "" : mDevice.getName(), getString(R.string.device_name), 20,
                s -> mViewModel.modifyDeviceName(deviceId, s.toString())));
        mDataBinding.llDeviceRoom.setOnClickListener(v -> {
            // Both caches are required here, because the room change takes the device record and a
            // room from the cached list.
            if (mDevice == null || mRooms == null) {
                return;
            }
            BottomListDialogV2.<RoomDetail>with(getString(R.string.device_select_room),
                    (adapter, holder, room, position) -> {
                        holder.setText(android.R.id.title, room.getName());
                        return null;
                    }).setData(mRooms)
                    .setOnItemClickListener((dialog, adapter, room, position) -> {
                        dialog.dismiss();
                        // The room is taken from mRooms by position. That is the same list the
                        // picker was given, so the indexes match.
                        mViewModel.modifyDeviceRoom(mDevice, mRooms.get(position));
                        return null;
                    }).show(this);
        });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initViewObservable() {
        mViewModel.setDeviceId(deviceId);
        mViewModel.getDeviceById(deviceId, jsBundleFile).observe(this, detail -> {
            // A null result clears the cache and leaves the shown fields as they were. Until the
            // next record arrives, the room picker stays closed.
            mDevice = detail == null ? null : detail.deviceDetail;
            if (mDevice == null) {
                return;
            }
            mDataBinding.tvDeviceName.setText(mDevice.getName());
            // A device with no room shows empty room text.
            mDataBinding.tvDeviceRoom.setText(detail.roomDetail == null ? "" : detail.roomDetail.getName());
            mDataBinding.tvDeviceMac.setText(mDevice.getMac());
            mDataBinding.tvDeviceIp.setText(mDevice.getIp());
            mDataBinding.tvDeviceUuid.setText(mDevice.getDeviceId());
            mDataBinding.tvProductkeyInfo.setText(mDevice.getProductKey());
        });
        // The version string goes straight into the text view without any formatting.
        mViewModel.getPluginVersion().observe(this, mDataBinding.tvPluginVersion::setText);
        mViewModel.getCurHouseAllRooms().observe(this, rooms -> mRooms = rooms);
        mViewModel.getShowLoadingViewEvent().observe(this, show -> {
            if (show) {
                showLoading(true);
            } else {
                hideLoading();
            }
        });
        mViewModel.getShowErrorViewEvent().observe(this, e -> ToastUtils.showShort(e.message));
    }
}
