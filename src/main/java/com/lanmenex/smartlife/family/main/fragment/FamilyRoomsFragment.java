/*
 * Shows the current house's rooms as a vertical list, where each row also holds a horizontal strip
 * of device icons. The data comes from LiveData on a FamilyMainViewModel that initView looks up.
 * initView must run before initViewObservable, because observers are only registered once that
 * view model is set. The house-detail observer caches mHouseDetail, which decides whether the
 * create button, the empty view's add button, long-press room settings and the isMaster flag are
 * offered. The room-list observer inflates the empty view from its ViewStub at most once, then
 * only toggles its visibility.
 */
package com.lanmenex.smartlife.family.main.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.mvvm.viewmodel.ViewModelFactory;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.common.widget.recycleview.CommonDividerItemDecoration;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.databinding.FamilyMainRoomFragmentBinding;
import com.lanmenex.smartlife.family.main.FamilyMainViewModel;

import java.util.List;

public class FamilyRoomsFragment extends BaseMvvmFragment<CommonViewModel, FamilyMainRoomFragmentBinding> {
    /**
     * Stays null until the first null or empty room list inflates the stub, so every use after the
     * observer must null-check it.
     */
    private View emptyView;
    private final RoomAdapter mAdapter = new RoomAdapter();
    private FamilyMainViewModel mRootViewModel;
    /**
     * Last value delivered by the house-detail observer, null until the first emission; each
     * permission check reads this cache rather than the LiveData.
     */
    private HouseDetail mHouseDetail;

    @Override
    protected int getContentLayoutId() {
        return R.layout.family_main_room_fragment;
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    @Override
    public void initView() {
        // Uses getRootViewModel with the application factory instead of this fragment's own
        // CommonViewModel; the house and room data observed below come from this instance.
        mRootViewModel = getRootViewModel(ViewModelFactory.getInstance(requireActivity().getApplication()), FamilyMainViewModel.class);
        mDataBinding.list.setLayoutManager(new LinearLayoutManager(requireContext()));
        mDataBinding.list.addItemDecoration(
                new CommonDividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
                        .setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.family_main_room_divider))
        );
        // Adds a blank footer 14dp tall under the last room row so the list does not end flush
        // with the bottom edge.
        addHeaderAndFooterView();

        // The header and footer stay visible when the adapter shows its empty state.
        mAdapter.setHeaderWithEmptyEnable(true);
        mAdapter.setHeaderViewAsFlow(true);
        mDataBinding.list.setAdapter(mAdapter);
    }

    private void addHeaderAndFooterView() {
        View footView = new View(requireContext());
        footView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.dp_14)
        ));
        mAdapter.addFooterView(footView);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mDataBinding.ivRoomCreate.setOnClickListener(view -> {


            // Does nothing until the house LiveData holds a value; if mHouseDetail has not been
            // cached yet, the authority check below is skipped and navigation goes ahead.
            if (mRootViewModel != null && mRootViewModel.getHouseDetail().getValue() != null) {
                if (mHouseDetail != null && !mHouseDetail.hasAuthority()) {
                    ToastExUtils.showCustomToast(requireActivity(), 2, R.string.family_no_add_device_permission);
                    return;
                }

                // The house id comes from the LiveData's current value, not from the cached
                // mHouseDetail.
                ARouter.getInstance().build("/room/manager")
                        .withInt("houseId", mRootViewModel.getHouseDetail().getValue().getHouseId())
                        .navigation();
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> openRoomDetail(position));

        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // Only users with authority get room settings; without it, or before house detail
            // arrives, the long press does nothing.
            if (mHouseDetail != null && mHouseDetail.hasAuthority()) {
                if (mRootViewModel != null) {
                    // Disables user input on the view pager by posting false before the settings
                    // screen opens.
                    mRootViewModel.viewPagerUserInputEnabled.postValue(false);
                }

                RoomDetail detail = mAdapter.getItem(position).roomDetail;

                ARouter.getInstance().build("/room/setting")
                        .withInt("houseId", detail.getHouseId())
                        .withInt("roomId", detail.getRoomId())
                        .navigation();
            }

            // Returns true in every case, so the long press is consumed and no item click follows
            // it.
            return true;
        });
    }

    private void openRoomDetail(int position) {
        RoomAndDeviceList detail = mAdapter.getItem(position);
        // Skips navigation for a missing item or room; isMaster is false while house detail is
        // still null.
        if (detail != null && detail .roomDetail != null) {
            ARouter.getInstance().build("/room/detail")
                    .withInt("id", detail.roomDetail.getRoomId())
                    .withBoolean("isMaster", mHouseDetail != null && mHouseDetail.hasAuthority())
                    .navigation();
        }
    }

    @Override
    protected void initViewObservable() {
        if (mRootViewModel != null) {
            mRootViewModel.getRoomList().observe(this, new Observer<List<RoomAndDeviceList>>() {
                @Override
                public void onChanged(List<RoomAndDeviceList> roomAndDeviceLists) {
                    // Null and empty lists are treated alike: both show the empty view.
                    if (roomAndDeviceLists == null || roomAndDeviceLists.isEmpty()) {
                        // Inflates only the first time; after that emptyView is set, so later
                        // empty lists skip straight to the visibility change.
                        if (emptyView == null && mDataBinding.viewStub.getViewStub() != null) {
                            emptyView = mDataBinding.viewStub.getViewStub().inflate();
                            TextView rb_add = emptyView.findViewById(R.id.rb_add);
                            // Applies the authority rule to rb_add right away in case house detail
                            // arrived before the first empty list; otherwise the house observer
                            // applies it later.
                            showEmptyView();

                            //根据需要覆写对于空界面的UI
                            ((TextView) emptyView.findViewById(R.id.title)).setText(getResources().getText(R.string.room_empty));
                            rb_add.setText(getResources().getText(R.string.family_room_create));
                            rb_add.setOnClickListener(view -> {
                                // Same check as the header button: nothing happens until the
                                // house detail has loaded, and the house id is passed on this
                                // route.
                                if (mHouseDetail != null && mHouseDetail.hasAuthority()) {
                                    ARouter.getInstance().build("/room/manager")
                                            .withInt("houseId", mHouseDetail.getHouseId())
                                            .navigation();
                                } else if (mHouseDetail != null) {
                                    ToastExUtils.showCustomToast(requireActivity(), 2, R.string.family_no_add_device_permission);
                                }
                            });
                        }

                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        if (emptyView != null) {
                            emptyView.setVisibility(View.GONE);
                        }
                    }

                    // Hands the list itself to the adapter, null included, after the empty view
                    // has been updated.
                    mAdapter.setNewInstance(roomAndDeviceLists);
                }
            });

            mRootViewModel.getHouseDetail().observe(this, new Observer<HouseDetail>() {
                @Override
                public void onChanged(HouseDetail houseDetail) {
                    // Caches the detail before the two refresh calls, because both of them read
                    // mHouseDetail.
                    mHouseDetail = houseDetail;
                    showHeaderView();
                    showEmptyView();
                }
            });
        }
    }

    void showHeaderView() {

        if (mHouseDetail != null) {
            // While house detail is null the button keeps whatever visibility the layout gave it.
            mDataBinding.ivRoomCreate.setVisibility(mHouseDetail.hasAuthority() ? View.VISIBLE : View.GONE);
        }

    }

    void showEmptyView() {
        if (mHouseDetail != null) {
            if (emptyView != null) {
                emptyView.findViewById(R.id.rb_add).setVisibility(mHouseDetail.hasAuthority() ? View.VISIBLE : View.GONE);
            }
        }
    }

    static class RoomAdapter extends BaseQuickAdapter<RoomAndDeviceList, BaseViewHolder> {

        public RoomAdapter() {
            super(R.layout.family_main_room_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, RoomAndDeviceList item) {
            // A null device list counts as 0 devices. The plural quantity is 2 when size > 1 and 1
            // otherwise, with size as the format argument: 3 devices give quantity 2 with "3", and
            // 0 or 1 give quantity 1.
            int size = item.deviceDetailList == null ? 0 : item.deviceDetailList.size();
            helper.setText(android.R.id.title, item.roomDetail.getName());
            helper.setText(android.R.id.summary, helper.itemView.getResources().getQuantityString(R.plurals.count_device, size > 1 ? 2 : 1, size));

            RecyclerView list = helper.findView(android.R.id.list);

            // Row views are recycled, so the layout manager, adapter, divider and touch forwarding
            // are set up only on the first bind; repeating them would stack dividers on each
            // rebind.
            if (list.getLayoutManager() == null) {
                list.setLayoutManager(new LinearLayoutManager(list.getContext(), RecyclerView.HORIZONTAL, false));
            }

            // The cast works because the only adapter this code sets on the strip is a
            // RoomDeviceAdapter; null means the row has not been set up yet.
            RoomDeviceAdapter adapter = (RoomDeviceAdapter) list.getAdapter();

            if (adapter == null) {
                Context context = list.getContext();
                adapter = new RoomDeviceAdapter();
                list.addItemDecoration(new CommonDividerItemDecoration(context, RecyclerView.HORIZONTAL)
                        .setDrawable(ContextCompat.getDrawable(context, R.drawable.family_main_room_device_divider)));
                list.setAdapter(adapter);

                // forward touches on the device strip to the room row
                list.setOnTouchListener((view, event) ->
                        helper.itemView.onTouchEvent(event)
                );
            }

            // Clears any click listener on every bind, so device icons do not handle clicks
            // themselves.
            adapter.setOnItemClickListener(null);

            // Replaces the strip's data on each bind, so a recycled row shows this room's devices.
            adapter.setNewInstance(item.deviceDetailList);
        }
    }

    static class RoomDeviceAdapter extends BaseQuickAdapter<DeviceDetail, BaseViewHolder> {

        public RoomDeviceAdapter() {
            super(R.layout.family_main_room_device_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeviceDetail item) {

            ImageView icon = helper.findView(android.R.id.icon);

            // Loads the device icon with Glide, caching it on disk and showing the default product
            // image until the load completes.
            GlideApp.with(icon)
                    .load(item.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.ic_product_default)
                    .fitCenter()
                    .into(icon);
        }
    }
}
