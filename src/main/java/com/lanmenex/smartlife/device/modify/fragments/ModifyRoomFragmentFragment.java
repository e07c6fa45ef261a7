/*
 * Screen for moving a device into a room: it lists the rooms from a ModifyViewModel and lets the
 * user pick at most one row. Next either sends the picked room to the ViewModel or, with nothing
 * picked, asks it to navigate on. A dialog lets the user create a room by name. The single
 * selected index lives in the adapter, and the adapter's row binding reads it to mark the chosen
 * row.
 */
package com.lanmenex.smartlife.device.modify.fragments;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceConnectModifyRoomFragmentBinding;
import com.lanmenex.smartlife.device.modify.ModifyViewModel;

/**
 * 移动设备房间
 */
public class ModifyRoomFragmentFragment extends BaseMvvmFragment<CommonViewModel, DeviceConnectModifyRoomFragmentBinding> {

    /**
     * Created with the fragment, so the same adapter and its selection survive while the fragment
     * instance lives.
     */
    private final RoomAdapter mAdapter = new RoomAdapter();
    private ModifyViewModel mRootViewModel;

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        mRootViewModel = getRootViewModel(ModifyViewModel.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_connect_modify_room_fragment;
    }

    @Override
    public void initView() {
        setTitle(R.string.device_select_room);
        mDataBinding.list.setLayoutManager(new LinearLayoutManager(requireContext()));
        mDataBinding.list.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mDataBinding.btnNext.setOnClickListener(v -> {
            // -1 means no row is selected, so Next skips the room change and moves on through
            // navigate(1).
            if (mAdapter.selectPosition == -1) {
                mRootViewModel.navigate(1);
            } else {
                mRootViewModel.modifyDeviceRoom(mAdapter.getItem(mAdapter.selectPosition));
            }
        });
        mDataBinding.btnAddRoom.setOnClickListener(v -> {
            CommonEditDialog.show((AppCompatActivity) requireActivity(),
                    R.string.edit_name, R.string.room_name_hint, s -> mRootViewModel.createNewRoom(s.toString()));
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Toggle: tapping the selected row clears it to -1, tapping any other row moves the
            // selection there. Example: with row 2 selected, tapping 2 gives -1, tapping 4 gives
            // 4.
            mAdapter.selectPosition = position == mAdapter.selectPosition ? -1 : position;
            // A full refresh is needed because both the old and the new row change their selected
            // look.
            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initViewObservable() {
        mRootViewModel.getRoomList().observe(this, roomList -> {
            if (roomList != null && !roomList.isEmpty()) {
                mAdapter.setNewInstance(roomList);
            } else {
                // The old empty view is removed before a new one is set so repeated empty lists
                // don't stack views.
                mAdapter.removeEmptyView();
                mAdapter.setEmptyView(R.layout.layout_empty_view);
                // The empty layout may lack a view with this id, hence the null check before
                // setting the text.
                TextView title = mAdapter.getEmptyLayout().findViewById(android.R.id.title);
                if (title != null) {
                    title.setText(R.string.room_empty);
                }
            }
        });

        mRootViewModel.getDeviceDetail().observe(this, deviceDetail -> {
            if (deviceDetail == null) return;
            GlideApp.with(this).load(deviceDetail.getIcon())
                    .placeholder(R.mipmap.ic_product_default).fitCenter()
                    .into(mDataBinding.topPanel.icon);
        });
    }

    @Override
    protected boolean enableToolbar() {
        return true;
    }

    @Override
    public void initData() {

    }

    static class RoomAdapter extends BaseQuickAdapter<RoomDetail, BaseViewHolder> {

        /**
         * Index into the adapter's data, or -1 for none; read by convert and by the Next button.
         */
        int selectPosition = -1;

        public RoomAdapter() {
            super(R.layout.device_select_room_list_item);
        }

        @Override
        protected void convert(@NonNull final BaseViewHolder baseViewHolder, final RoomDetail roomDetail) {
            baseViewHolder.setText(android.R.id.title, roomDetail.getName());
            // Compares the row's data position with the selection, so only the row at
            // selectPosition shows as selected after a refresh.
            baseViewHolder.itemView.setSelected(getItemPosition(roomDetail) == selectPosition);
        }
    }
}
