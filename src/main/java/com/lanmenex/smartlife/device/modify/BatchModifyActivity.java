/*
 * Lets the user rename each device in the injected data list and move it to a room, one row at a
 * time. Tapping a name opens an edit dialog. Tapping the room opens a room picker, but only after
 * the view model has published the room list. Both changes go to the view model together with the
 * row position, positions come back through getUpdateListItem to redraw single rows, and Next just
 * closes the page.
 */
package com.lanmenex.smartlife.device.modify;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.widget.dialog.BottomListDialogV2;
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.entity.BatchModifyDevice;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceBatchModifyActivityBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量配网后逐个改名、换房间.
 */
@Route(path = "/device/batch_modify")
public class BatchModifyActivity extends BaseMvvmActivity<ModifyViewModel, DeviceBatchModifyActivityBinding> {

    /**
     * Injected from the route extras and handed to the adapter in initView. The rows edit these
     * same objects.
     */
    @Autowired
    ArrayList<BatchModifyDevice> data;

    private List<RoomDetail> mRooms;

    private final BaseQuickAdapter<BatchModifyDevice, BaseViewHolder> mAdapter =
            new BaseQuickAdapter<BatchModifyDevice, BaseViewHolder>(R.layout.device_batch_modify_list_item) {
                {
                    // Both views are click targets, so the listener below tells them apart by view
                    // id. Any view other than the name counts as the room.
                    addChildClickViewIds(R.id.tv_device_name, R.id.tv_device_room);
                }

                @Override
                protected void convert(@NonNull BaseViewHolder holder, BatchModifyDevice item) {
                    holder.setText(R.id.tv_device_name, item.getName());
                    // A row with no room yet shows the select-room prompt instead of a blank.
                    holder.setText(R.id.tv_device_room, item.getRoomName() == null ? getString(R.string.device_select_room) : item.getRoomName());
                }
            };

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_batch_modify_activity;
    }

    @Override
    public void initView() {
        setTitle(R.string.edit_name);
        mDataBinding.list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mDataBinding.list.setAdapter(mAdapter);
        mAdapter.setList(data);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            BatchModifyDevice item = mAdapter.getItem(position);
            if (view.getId() == R.id.tv_device_name) {
                // The row's position travels with the change. Updates come back as positions in
                // the getUpdateListItem observer, which rebinds only that row.
                CommonEditDialog.show(this, getString(R.string.edit_name), item.getName(), getString(R.string.device_name), 20,
                        s -> mViewModel.modifyDeviceName(item, s.toString(), position));
            } else if (mRooms != null) {
                // This branch is reached only once the room list has arrived, so until then a tap
                // on the room does nothing.
                BottomListDialogV2.<RoomDetail>with(getString(R.string.device_select_room), (a, holder, room, i) -> {
                    holder.setText(android.R.id.title, room.getName());
                    return null;
                }).setData(mRooms).setOnItemClickListener((dialog, a, room, i) -> {
                    dialog.dismiss();
                    mViewModel.modifyDeviceRoom(item, room, position);
                    return null;
                }).show(this);
            }
        });
        mDataBinding.btnNext.setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getRoomList().observe(this, rooms -> mRooms = rooms);
        // A null position is skipped. Otherwise only that row rebinds, reading the same item
        // object that was passed to the view model.
        mViewModel.getUpdateListItem().observe(this, position -> {
            if (position != null) {
                mAdapter.notifyItemChanged(position);
            }
        });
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
