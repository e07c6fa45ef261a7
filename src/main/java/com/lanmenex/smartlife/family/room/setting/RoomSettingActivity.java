/*
 * Edits one room of a house. The name row opens an edit dialog whose result goes to the view
 * model, and two lists show the room's devices and the house's devices elsewhere. The room and its
 * devices arrive as one observed value that also caches the room. A tap on a device in the second
 * list asks the view model to move it into that cached room. The house and room ids are read from
 * extras at the start of initViewObservable and reused by the later click handlers.
 */
package com.lanmenex.smartlife.family.room.setting;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.databinding.FamilyRoomSettingActivityBinding;

/**
 * 房间设置 (extras "houseId", "roomId"): rename the room; its devices above, the house's other
 * devices below, a tap on one of those moves it into this room.
 */
public class RoomSettingActivity extends BaseMvvmActivity<RoomSettingViewModel, FamilyRoomSettingActivityBinding> {

    /**
     * Both lists share one row layout that shows a device's name and the room it currently belongs
     * to.
     */
    private final DeviceAdapter mRoomDevices = new DeviceAdapter();
    private final DeviceAdapter mOtherDevices = new DeviceAdapter();
    private RoomDetail mRoom;
    private int houseId;
    private int roomId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.family_room_setting_activity;
    }

    @Override
    public void initView() {
        ((TitleBar) mDataBinding.toolBar).setTitle(R.string.family_room_setting_title);
        mDataBinding.list.setLayoutManager(new LinearLayoutManager(this));
        mDataBinding.list.setAdapter(mRoomDevices);
        mDataBinding.otherList.setLayoutManager(new LinearLayoutManager(this));
        mDataBinding.otherList.setAdapter(mOtherDevices);
    }

    @Override
    public void initListener() {
        // If the room has not loaded yet, the dialog opens with an empty name. The entered value
        // goes through String.valueOf and is sent with the house and room ids.
        mDataBinding.roomName.setOnClickListener(v -> CommonEditDialog.show(this, getString(R.string.edit_name),
                mRoom == null ? "" : mRoom.getName(), getString(R.string.room_name_hint),
                value -> mViewModel.modifyRoomName(houseId, roomId, String.valueOf(value))));
        mOtherDevices.setOnItemClickListener((adapter, view, position) -> {
            // A tap before the first room emission does nothing, since the move needs the target
            // room.
            if (mRoom != null) {
                mViewModel.modifyDeviceRoom(mOtherDevices.getItem(position), mRoom);
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initViewObservable() {
        // Both ids default to 0 when the extras are missing, and both observations below are keyed
        // by them.
        houseId = getIntent().getIntExtra("houseId", 0);
        roomId = getIntent().getIntExtra("roomId", 0);
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        mViewModel.getRoomAndDeviceList(roomId, houseId).observe(this, room -> {
            if (room == null) {
                return;
            }
            // Caches the room for the rename dialog and the move handler.
            mRoom = room.roomDetail;
            mDataBinding.roomName.setDetail(mRoom.getName());
            mRoomDevices.setNewInstance(room.deviceDetailList);
        });
        // Devices of the same house that are outside this room; each emission replaces the whole
        // lower list.
        mViewModel.getOtherDeviceList(houseId, roomId).observe(this, mOtherDevices::setNewInstance);
    }

    static class DeviceAdapter extends BaseQuickAdapter<DeviceDetail, BaseViewHolder> {

        DeviceAdapter() {
            super(R.layout.family_room_manager_list_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, DeviceDetail item) {
            holder.setText(android.R.id.title, item.getName());
            // The summary line shows the device's current room, so in the lower list it names the
            // room the device would leave.
            holder.setText(android.R.id.summary, item.getRoomName());
        }
    }
}
