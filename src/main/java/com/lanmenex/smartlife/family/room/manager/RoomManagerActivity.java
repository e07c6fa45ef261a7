/*
 * Switches one container between a room list fragment and an editing fragment, using the title
 * bar's right button as the toggle. The first press loads the editing fragment and relabels the
 * button as save. The second press asks that fragment to save the room order, and once the view
 * model reports the order saved, the list is shown again. The house id is set on the shared view
 * model before the first fragment is shown.
 */
package com.lanmenex.smartlife.family.room.manager;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.bar.TitleBar;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.databinding.FamilyRoomManagerActivityBinding;

/**
 * 房间管理: the room list of a house (extra "houseId", the current house if none), and its
 * reorder/delete mode behind the title bar's right button.
 */
public class RoomManagerActivity extends BaseMvvmActivity<RoomManagerViewModel, FamilyRoomManagerActivityBinding> {

    /**
     * Non-null exactly while the editing fragment is showing; it decides what the right button
     * does.
     */
    private RoomManagerFragment mManagerFragment;

    @Override
    protected int getContentLayoutId() {
        return R.layout.family_room_manager_activity;
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    @Override
    public void initView() {
        // Falls back to the current house when the caller passes no "houseId".
        mViewModel.houseId = getIntent().getIntExtra("houseId", AppDataRepository.getHouseId());
        mTitleBar = (TitleBar) mDataBinding.toolBar;
        mTitleBar.setOnTitleBarListener(this);
        mTitleBar.setTitle(R.string.family_room_manager_title);
        showList();
    }

    private void showList() {
        // Clearing this makes the next right-button press enter edit mode again.
        mManagerFragment = null;
        mTitleBar.setRightTitle(getString(R.string.family_room_manager_modify));
        show((Fragment) ARouter.getInstance().build("/room/list_fragment").navigation());
    }

    private void show(Fragment fragment) {
        // Replaces whatever fragment the container holds, so only one of the two is ever attached
        // there.
        getSupportFragmentManager().beginTransaction().replace(mDataBinding.content.getId(), fragment).commit();
    }

    @Override
    public void onRightClick(View v) {
        if (mManagerFragment == null) {
            mManagerFragment = (RoomManagerFragment) ARouter.getInstance().build("/room/manager_fragment").navigation();
            mTitleBar.setRightTitle(getString(R.string.family_menu_save));
            show(mManagerFragment);
        } else {
            // In edit mode the button only triggers the save; leaving edit mode waits for the room
            // order result below.
            mManagerFragment.modifyRoomOrder();
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        // Only success returns to the list. On any other state the editing fragment stays, so the
        // order can be saved again.
        mViewModel.getRoomOrder().observe(this, state -> state.onSuccess(o -> showList()));
    }
}
