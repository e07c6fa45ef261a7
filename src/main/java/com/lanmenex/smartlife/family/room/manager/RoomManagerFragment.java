/*
 * Edit mode for the house's rooms: a drag-reorderable list fed by getOrderRoomList, with a delete
 * button on each row. Rooms with no devices can be deleted after a confirmation dialog, while
 * rooms that still hold devices only show a tip naming the room. Dragged rows get a short
 * background animation. modifyRoomOrder sends the adapter's current order to the shared
 * RoomManagerViewModel, and the screen closes itself through a back press once the observed list
 * is null or empty.
 */
package com.lanmenex.smartlife.family.room.manager;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.common.widget.recycleview.CommonDividerItemDecoration;
import com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.databinding.FamilyRoomManagerFragmentBinding;

import org.jetbrains.annotations.NotNull;

public class RoomManagerFragment extends BaseMvvmFragment<CommonViewModel, FamilyRoomManagerFragmentBinding> {

    private final ItemDragAdapter mAdapter = new ItemDragAdapter();

    private RoomManagerViewModel mRootViewModel;

    @Override
    protected void initViewObservable() {
        // Without the view model from initView no observers are attached.
        LogUtils.e(mRootViewModel);
        if (mRootViewModel == null) {
            return;
        }
        mRootViewModel.getOrderRoomList().observe(this,roomAndDeviceLists -> {
            if (roomAndDeviceLists != null && !roomAndDeviceLists.isEmpty()) {
                mAdapter.setNewInstance(roomAndDeviceLists);
            } else {
                // When the last room is gone, or no list arrives, the screen leaves edit mode by
                // pressing back.
                requireActivity().onBackPressed();
            }
        });

        // Delete results are observed here but nothing is done with them.
        mRootViewModel.getDeleteEvent().observe(this, objects -> {

        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.family_room_manager_fragment;
    }

    @Override
    public void initView() {
        mRootViewModel = getRootViewModel(RoomManagerViewModel.class);
        mDataBinding.list.setLayoutManager(new LinearLayoutManager(requireContext()));
        CommonDividerItemDecoration decoration = new CommonDividerItemDecoration(requireContext(), RecyclerView.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.family_room_manager_divider));
        mDataBinding.list.addItemDecoration(decoration);

        // The draggable module reorders the adapter's data as rows move, so getData in
        // modifyRoomOrder returns the dragged order.
        mAdapter.getDraggableModule().setDragEnabled(true);
        mAdapter.getDraggableModule().setOnItemDragListener(listener);

        mDataBinding.list.setAdapter(mAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Child clicks come only from item_delete, the one id registered in the adapter's
        // constructor.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            final RoomAndDeviceList roomAndDeviceList = mAdapter.getItem(position);
            // A room counts as deletable when its device list is null or empty.
            if (roomAndDeviceList.deviceDetailList == null || roomAndDeviceList.deviceDetailList.isEmpty()) {
                MessageDialog
                        .show((AppCompatActivity) requireActivity(), R.string.family_room_delete_title, 0,
                                R.string.family_btn_delete_text)
                        .setSensitive(true).setConfirmClickListener(v -> {
                            // The item captured when the row was clicked is the one deleted,
                            // whatever row is at that position when the dialog is confirmed.
                            mRootViewModel.deleteRoomById(roomAndDeviceList);
                        });

            } else {
                // A room with devices is never deleted from here; the tip names it instead.
                MessageDialog.show((AppCompatActivity) requireActivity(), getString(R.string.family_delete_room_tips, roomAndDeviceList.roomDetail.getName()), true);
            }
        });
    }

    private static final String TAG = RoomManagerFragment.class.getSimpleName();

    /**
     * Tints the dragged row light grey when a drag starts and clears the tint when it ends.
     */
    OnItemDragListener listener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            Log.d(TAG, "drag start");
            BaseViewHolder holder = ((BaseViewHolder) viewHolder);
            int start = Color.WHITE;
            int end = Color.rgb(245, 245, 245);
            // ValueAnimator.ofArgb needs API 21, so older devices skip the animation.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return;
            }
            // Fades the row from white to light grey over 300 ms.
            ValueAnimator v = ValueAnimator.ofArgb(start, end);
            v.addUpdateListener(animation -> holder.itemView.setBackgroundColor((Integer) animation.getAnimatedValue()));
            v.setDuration(300);
            v.start();
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            Log.d(TAG, "move from: " + source.getAdapterPosition() + " to: " + target.getAdapterPosition());

        }

        @Override
        public void onItemDragEnd(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
            Log.d(TAG, "drag end");
            BaseViewHolder holder = ((BaseViewHolder) viewHolder);
            int start = Color.rgb(245, 245, 245);
            int end = Color.WHITE;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return;
            }
            ValueAnimator v = ValueAnimator.ofArgb(start, end);
            // Each animation update sets the row background to transparent.
            v.addUpdateListener(animation -> holder.itemView.setBackgroundColor(Color.TRANSPARENT));
            v.setDuration(300);
            v.start();
        }
    };

    /**
     * Not called within these files; it sends the adapter's list, in its current dragged order, to
     * the view model.
     */
    public void modifyRoomOrder() {
        mRootViewModel.modifyRoomOrder(mAdapter.getData());
    }


    /**
     * Same row binding as the list screen, plus the delete button and drag support.
     */
    static class ItemDragAdapter extends BaseQuickAdapter<RoomAndDeviceList, BaseViewHolder> implements DraggableModule {

        public ItemDragAdapter() {
            super(R.layout.family_room_drag_list_item);
            // Makes item_delete clicks reach setOnItemChildClickListener in initListener.
            addChildClickViewIds(R.id.item_delete);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder helper, RoomAndDeviceList item) {
            // Same quantity rule as RoomListFragment: 2 for more than one device, else 1, with the
            // real count in the text.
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
