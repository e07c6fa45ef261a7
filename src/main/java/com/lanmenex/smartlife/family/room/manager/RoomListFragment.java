/*
 * Lists the house's rooms, each with its device count, using the RoomManagerViewModel that
 * initView fetches with getRootViewModel and that initViewObservable then observes. Tapping a row
 * opens the room settings route with the room's house and room ids. The add button opens a name
 * dialog and passes the entered text to createNewRoom. Errors with code -2 from the same view
 * model are shown as toasts.
 */
package com.lanmenex.smartlife.family.room.manager;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog;
import com.lanmenex.smartlife.common.widget.recycleview.CommonDividerItemDecoration;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.databinding.FamilyRoomListFragmentBinding;

import org.jetbrains.annotations.NotNull;

public class RoomListFragment extends BaseMvvmFragment<CommonViewModel, FamilyRoomListFragmentBinding> {

    private final RoomManagerAdapter mAdapter = new RoomManagerAdapter();

    private RoomManagerViewModel mRootViewModel;

    @Override
    protected int getContentLayoutId() {
        return R.layout.family_room_list_fragment;
    }

    @Override
    public void initView() {
        // The same view model class backs RoomManagerFragment, which edits the room order of this
        // same list.
        mRootViewModel = getRootViewModel(RoomManagerViewModel.class);
        LogUtils.e(mRootViewModel);
        mDataBinding.list.setLayoutManager(new LinearLayoutManager(requireContext()));
        CommonDividerItemDecoration decoration = new CommonDividerItemDecoration(requireContext(), RecyclerView.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.family_room_manager_divider));
        mDataBinding.list.addItemDecoration(decoration);
        mDataBinding.list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The row's roomDetail supplies both ids passed to the settings route.
            RoomDetail roomAndDeviceList = mAdapter.getItem(position).roomDetail;
            ARouter.getInstance().build("/room/setting")
                    .withInt("houseId", roomAndDeviceList.getHouseId())
                    .withInt("roomId", roomAndDeviceList.getRoomId())
                    .navigation();
        });
        mDataBinding.btnAdd.setOnClickListener(v -> {
            // The dialog starts empty, and whatever is confirmed is turned into a String for
            // createNewRoom.
            CommonEditDialog.show((AppCompatActivity) requireActivity(), getString(R.string.edit_name), "",
                    getString(R.string.room_name_hint), true,
                    value -> mRootViewModel.createNewRoom(String.valueOf(value)));
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initViewObservable() {
        LogUtils.e(mRootViewModel);
        // The observer is attached only once initView has obtained the view model.
        if (mRootViewModel != null) {
            mRootViewModel.getRoomList().observe(this, roomAndDeviceLists -> {
                mAdapter.setNewInstance(roomAndDeviceLists);
                // An empty room list hides the RecyclerView entirely rather than showing an empty
                // list.
                mDataBinding.list.setVisibility(roomAndDeviceLists.isEmpty() ? View.GONE : View.VISIBLE);
            });
        }
        mRootViewModel.getShowErrorViewEvent().observe(this, new Observer<ViewState.Error<?>>() {
            @Override
            public void onChanged(ViewState.Error<?> error) {
                // Only code -2 errors are shown here; this observer ignores every other code.
                if (error.code == -2) {
                    ToastUtils.showShort(error.message);
                }
            }
        });
    }

    @Override
    public void initListener() {

    }

    /**
     * Binds each room's name and device count into the item layout's title and summary views.
     */
    public static class RoomManagerAdapter extends BaseQuickAdapter<RoomAndDeviceList, BaseViewHolder> {

        public RoomManagerAdapter() {
            super(R.layout.family_room_manager_list_item);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder helper, RoomAndDeviceList item) {
            // Quantity 2 is passed for more than one device and 1 otherwise, while the real count
            // fills the text. For example, 0 devices gives quantity 1 with 0, and 3 devices gives
            // quantity 2 with 3.
            int device_size = item.deviceDetailList.size();
            // 房间名称
            helper.setText(android.R.id.title, item.roomDetail.getName());
            // 设备数量
            helper.setText(android.R.id.summary,
                    helper.itemView.getContext()
                            .getResources()
                            .getQuantityString(R.plurals.count_device, device_size > 1 ? 2 : 1, device_size));
        }
    }
}
