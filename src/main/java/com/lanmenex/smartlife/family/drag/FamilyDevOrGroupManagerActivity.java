/*
 * Screen for selecting, reordering, renaming, deleting and moving the devices or device groups of
 * the current house. The launch extras pick the data set and choose a grid or a list, and initData
 * loads the items through the view model and preselects one device. The adapter holds the
 * selection. Each change calls updateTitle, which refreshes the selected count and the enabled
 * state of the edit, delete and move-room buttons. Pressing the title bar's right button sends the
 * current order to be saved, and the view model's LiveData results either close the screen or show
 * errors.
 */
package com.lanmenex.smartlife.family.drag;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.hjq.bar.TitleBar;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.common.widget.dialog.BottomListDialogV2;
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.event.HouseStayShareEvent;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.adapter.DragProviderAdapter;
import com.lanmenex.smartlife.family.databinding.FamilyDevGroupManagerActivityBinding;

import io.reactivex.Observable;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class FamilyDevOrGroupManagerActivity extends BaseMvvmActivity<FamilyDevOrGroupManagerViewModel, FamilyDevGroupManagerActivityBinding> {
    @Override
    protected int getContentLayoutId() {
        return R.layout.family_dev_group_manager_activity;
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    /**
     * Set from the "listType" extra. True gives a two-column grid with adapter type 0; false gives
     * a vertical list with type 1.
     */
    @Autowired(name = "listType")
    boolean isGrid;
    /**
     * "device_group" means groups: move-room is hidden and renaming goes through modifyGroupName.
     * Any other value is handled as devices. The value is also passed to loadData and to the sort
     * call.
     */
    @Autowired
    String contentType;
    /**
     * Id of the device preselected in initData.
     */
    @Autowired
    String deviceId;

    private DragProviderAdapter dragProviderAdapter = new DragProviderAdapter();
    /**
     * Rooms of the current house, taken from the view model. The field stays null until that
     * LiveData delivers, and the move dialog does nothing while it is null.
     */
    List<RoomDetail> mRoomDetails;

    @Override
    public void initView() {
        // The binding types toolBar as a plain View, so it is cast only when it really is a
        // TitleBar.
        if (mDataBinding.toolBar instanceof TitleBar) {
            mTitleBar = (TitleBar) mDataBinding.toolBar;
            mTitleBar.setOnTitleBarListener(this);
        }
        // The right title acts as the confirm button, handled in onRightClick.
        mTitleBar.setRightTitle(getString(R.string.login_finish));
        mTitleBar.setLeftIcon(null);
        // adapter type: 0 = grid, 1 = linear
        dragProviderAdapter.setType(isGrid ? 0 : 1);
        mDataBinding.list.setLayoutManager(isGrid ? new GridLayoutManager(this, 2) : new LinearLayoutManager(this));
        mDataBinding.list.setAdapter(dragProviderAdapter);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        // Horizontal padding only; top and bottom stay at 0.
        mDataBinding.list.setPaddingRelative(padding, 0, padding, 0);
        dragProviderAdapter.getDraggableModule().setDragEnabled(true);
        ((SimpleItemAnimator) mDataBinding.list.getItemAnimator()).setSupportsChangeAnimations(false);

        // Groups cannot be moved between rooms, so the move option is hidden for them.
        if (TextUtils.equals(contentType, "device_group")) {
            mDataBinding.rlMoveRoom.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        // Toggles the tapped item in the adapter's selection list and redraws only that row. Then
        // the title and buttons are recomputed from the new selection.
        dragProviderAdapter.setOnItemClickListener((adapter, view, position) -> {
            LinkedList<DeviceDetail> selectedItems = dragProviderAdapter.getSelectedItem();
            DeviceDetail deviceDetail = (DeviceDetail) dragProviderAdapter.getData().get(position);
            if (selectedItems.contains(deviceDetail)) {
                selectedItems.remove(deviceDetail);
            } else {
                selectedItems.add(deviceDetail);
            }
            dragProviderAdapter.notifyItemChanged(position);
            updateTitle(dragProviderAdapter.getSelectedDevices());
        });
        dragProviderAdapter.getDraggableModule().setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // A 200 ms vibration marks the start of a drag. The row background is dimmed to
                // alpha 50 of 255, and onItemDragEnd restores it to 255.
                vibrator.vibrate(200);

                viewHolder.itemView.getBackground().setAlpha(50);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                viewHolder.itemView.getBackground().setAlpha(255);
            }
        });
        mDataBinding.rlEditName.setOnClickListener(v -> {
            List<DeviceDetail> selectedDevices = dragProviderAdapter.getSelectedDevices();
            // The dialog opens only when there is a selection. updateTitle enables this button
            // only when exactly one unshared item is selected, so get(0) is that item.
            if (selectedDevices != null && selectedDevices.size() > 0) {
                CommonEditDialog.show(FamilyDevOrGroupManagerActivity.this
                        , getString(R.string.edit_name),
                        selectedDevices.get(0).getName(), getString(R.string.device_name_input_hint), true,
                        (charSequence) -> {
                            if (TextUtils.equals("device_group", contentType)) {
                                // The entered name is trimmed before it is sent. The dialog's
                                // initial text is the current name.
                                mViewModel.modifyGroupName(selectedDevices.get(0), charSequence.toString().trim());
                            } else {
                                mViewModel.modifyDeviceName(selectedDevices.get(0), charSequence.toString().trim());
                            }
                        });
            }
        });
        mDataBinding.rlDelete.setOnClickListener(v -> {
            showDeleteDialog();
        });
        mDataBinding.rlMoveRoom.setOnClickListener(v -> {
            showSwitchRoomDialog();
        });
    }



    private boolean isInit;

    private void showSwitchRoomDialog() {
        List<DeviceDetail> selectedDevices = dragProviderAdapter.getSelectedDevices();
        // Nothing happens until the rooms have arrived or while no selection exists.
        if (mRoomDetails == null || selectedDevices == null) return;
        // An empty room list shows a toast instead of an empty dialog.
        if (mRoomDetails.isEmpty()) {
            ToastUtils.showShort(R.string.room_empty);
            return;
        }
        BottomListDialogV2.<RoomDetail>with(getString(R.string.device_switch_room), (adapter, holder, roomDetail, position) -> {
            holder.setText(android.R.id.title, roomDetail.getName());
            // The divider is hidden only on the last row. For example, with 3 rooms, rows 0 and 1
            // show it and row 2 does not.
            holder.setVisible(R.id.line, position != adapter.getItemCount() - 1);
            return null;
        })
                .setData(mRoomDetails)
                .setOnItemClickListener((dialog, adapter, roomDetail, position) -> {
                    // The selection is read again at click time. The result comes back through
                    // getModifyResult, which closes the screen on true.
                    mViewModel.modifyDeviceRoom(dragProviderAdapter.getSelectedDevices(), roomDetail);
                    dialog.dismiss();
                    return null;
                })
                .show(this);
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // Sends the adapter's items in their current dragged order. The screen closes only when
        // getSortOrder reports success.
        mViewModel.sortDevOrGroupDetail(dragProviderAdapter.getData(), contentType);
    }

    @Override
    public void initData() {
        mViewModel.loadData(contentType);
        // Preselects the device for deviceId and immediately refreshes the title and buttons to
        // match.
        dragProviderAdapter.getSelectedItem().add(mViewModel.getStartDevice(deviceId));
        updateTitle(dragProviderAdapter.getSelectedDevices());
    }

    @Override
    protected void initViewObservable() {
        // On success the screen closes. On error, the error code is mapped to a message and shown
        // as a toast.
        mViewModel.getSortOrder().observe(this, objectViewState -> {
            objectViewState.onSuccess(o -> {
                FamilyDevOrGroupManagerActivity.this.finish();
            }).onError(throwable -> {
                ToastExUtils.showCustomToast(1,
                        ResUtil.getErrorMessageByCode(getApplicationContext(), throwable.code));
            });
        });

        mViewModel.getAllMemberList().observe(this, list -> {
            LogUtils.e("删除提醒：" + (list != null ? list.size() : 0));
            if (null != list) {
                // A non-null list replaces the adapter data. The title is recomputed afterwards
                // because the selected count comes from the adapter; a null list is ignored.
                dragProviderAdapter.setNewInstance(list);
                updateTitle(dragProviderAdapter.getSelectedDevices());
            }
        });

        mViewModel.getCurHouseAllRooms().observe(this, new Observer<List<RoomDetail>>() {
            @Override
            public void onChanged(List<RoomDetail> roomDetails) {
                // Only cached here; it is read when the move dialog opens.
                mRoomDetails = roomDetails;
            }
        });

        mViewModel.getModifyResult().observe(this, (aBoolean) -> {
            if (aBoolean)
                finish();
        });

        mViewModel.getDeleteResult().observe(this, (aBoolean) -> {
            if (aBoolean) {
                // After a successful delete, waits 1000 ms, then resets the "bulk_delete_devices"
                // preference to false and hides the loading view. The screen closes only if no
                // items remain.
                Observable.timer(1000, TimeUnit.MILLISECONDS).subscribe(aLong -> {
                    SPUtils.get().putBoolean("bulk_delete_devices", false);
                    LogUtils.e("1s 执行：" + dragProviderAdapter.getData().size());
                    toggleLoading(false);
                    if (dragProviderAdapter.getData().size() == 0) {
                        FamilyDevOrGroupManagerActivity.this.finish();
                    }
                });
            }
        });

        mViewModel.getShowLoadingViewEvent().observe(this, b -> {
            toggleLoading(b);
        });

        mViewModel.getShowErrorViewEvent().observe(this, e -> {
            ToastExUtils.showCustomToast(1,
                    ResUtil.getErrorMessageByCode(getApplicationContext(), e.code));
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HouseStayShareEvent event) {
    }

    /**
     * Rules: edit needs exactly one selected item and no shared item; delete needs at least one;
     * move needs at least one and none shared. For example, two items with one shared gives edit
     * off, delete on and move off. A null list counts as zero selected.
     */
    private void updateTitle(List<DeviceDetail> selectDevices) {
        int selectSize = selectDevices == null ? 0 : selectDevices.size();
        setTitle(getString(R.string.string_drag_title, selectSize));
        boolean isShare = false;
        if (selectDevices != null) {
            for (DeviceDetail device : selectDevices) {
                if (device.isShare()) {
                    isShare = true;
                    break;
                }
            }
        }
        boolean canEdit = selectSize == 1 && !isShare;
        boolean canDelete = selectSize != 0;
        boolean canMoveRoom = (selectSize != 0) && !isShare;

        // Selected and enabled are set together, so each button's look and clickability stay in
        // step.
        mDataBinding.rlEditName.setSelected(canEdit);
        mDataBinding.rlEditName.setEnabled(canEdit);
        mDataBinding.rlDelete.setSelected(canDelete);
        mDataBinding.rlDelete.setEnabled(canDelete);
        mDataBinding.rlMoveRoom.setSelected(canMoveRoom);
        mDataBinding.rlMoveRoom.setEnabled(canMoveRoom);
    }

    private void showDeleteDialog() {
        // Deletion happens only on confirm and uses the selection at that moment. The result comes
        // back through getDeleteResult.
        new MessageDialog.Builder()
                .setTitleText(getString(R.string.string_sure_delete))
                .setSensitvie(true)
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.family_remove_member_btn))
                .build()
                .setConfirmClickListener((dialog) -> {
                    mViewModel.deleteDevOrGroupDetail(dragProviderAdapter.getSelectedDevices());
                    dialog.dismiss();
                })
                .setCancelClickListener(AbsBaseDialog::dismiss)
                .show(this);
    }

}
