/*
 * Shows one room and its devices in a two-column grid, fed by a single observed value that carries
 * both the room and its device list. Each emission updates the cached room, the name, the
 * empty-state stub and the adapter. The name click then uses the cached room to open the room
 * settings, and only owners get that far. A tap on a device card's child view asks the view model
 * to flip that device's switch.
 */
package com.lanmenex.smartlife.family.room.detail;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.bar.TitleBar;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.adapter.DevicesProviderAdapter;
import com.lanmenex.smartlife.family.databinding.FamilyRoomDetailActivityBinding;

/**
 * 房间详情 (extras "id" = room id, "isMaster"): the room's device cards with their switches; the
 * owner opens the room's settings from its name.
 */
public class RoomDetailActivity extends BaseMvvmActivity<RoomDetailViewModel, FamilyRoomDetailActivityBinding> {

    private final DevicesProviderAdapter mAdapter = new DevicesProviderAdapter(true);
    private RoomDetail mRoom;
    private boolean isMaster;

    @Override
    protected int getContentLayoutId() {
        return R.layout.family_room_detail_activity;
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    @Override
    public void initView() {
        mTitleBar = (TitleBar) mDataBinding.toolBarBox;
        mTitleBar.setOnTitleBarListener(this);
        isMaster = getIntent().getBooleanExtra("isMaster", false);
        mDataBinding.devicesList.setLayoutManager(new GridLayoutManager(this, 2));
        mDataBinding.devicesList.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mDataBinding.llRoomName.setOnClickListener(v -> {
            // Ignores clicks from non-owners and clicks before the first room emission, since the
            // route needs the room's house and room ids.
            if (isMaster && mRoom != null) {
                ARouter.getInstance().build("/room/setting")
                        .withInt("houseId", mRoom.getHouseId())
                        .withInt("roomId", mRoom.getRoomId())
                        .navigation(this);
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            DeviceDetail detail = mAdapter.getItem(position);
            // Sends the opposite of the current state: a status of 1 sends false, any other status
            // sends true. The online flag is passed along unchanged.
            mViewModel.setDeviceSwitch(detail, detail.getSwitchStatus() != 1, detail.getOnline());
        });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initViewObservable() {
        // The room id comes straight from the "id" extra, 0 if absent. A null emission is skipped
        // and leaves the previous display in place.
        mViewModel.getRoomAndDeviceList(getIntent().getIntExtra("id", 0)).observe(this, room -> {
            if (room == null) {
                return;
            }
            mRoom = room.roomDetail;
            mDataBinding.roomName.setText(mRoom.getName());
            boolean empty = room.deviceDetailList == null || room.deviceDetailList.isEmpty();
            // The empty view is a stub that is inflated only the first time the list is empty.
            // Once inflated, its visibility follows every later emission in both directions.
            if (empty && !mDataBinding.notDataContent.isInflated()) {
                mDataBinding.notDataContent.getViewStub().inflate();
            }
            if (mDataBinding.notDataContent.isInflated()) {
                mDataBinding.notDataContent.getRoot().setVisibility(empty ? View.VISIBLE : View.GONE);
            }
            // Every emission replaces the whole device list.
            mAdapter.setNewInstance(room.deviceDetailList);
        });
    }
}
