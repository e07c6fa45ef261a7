/*
 * Hosts two playback pages, SD card and cloud, in one container and switches between them with the
 * title-bar right button. The card page is added at start and the cloud page on the first switch.
 * After that the pages are hidden and shown rather than replaced, so each keeps its state. Public
 * getters expose the injected device data, the title bar's id and its visibility.
 */
package com.lanmenex.smartlife.device.video;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceCameraPlayBackBoardFragmentBinding;
import com.lanmenex.smartlife.device.video.fragment.CameraCardPlayBackFragment;
import com.lanmenex.smartlife.device.video.fragment.CameraCloudPlayBackFragment;

/**
 * 回放 (/device/camera_playback): SD 卡回放与云回放两页, 标题栏右侧切换. deviceDetail, deviceId 由注入器填入.
 */
public class CameraPlayBackActivity extends BaseMvvmActivity<CameraPlayBackViewModel, DeviceCameraPlayBackBoardFragmentBinding> {
    DeviceDetail deviceDetail;
    String deviceId;
    /**
     * Each page is created once with the activity, and the same instances are reused for every
     * switch.
     */
    private final Fragment cardFragment = new CameraCardPlayBackFragment();
    private final Fragment cloudFragment = new CameraCloudPlayBackFragment();

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_camera_play_back_board_fragment;
    }

    @Override
    protected void initViewObservable() {
    }

    @Override
    public void initView() {
        // The root gets a fresh runtime id so it can serve as the fragment container, since add
        // needs a container id.
        mDataBinding.getRoot().setId(View.generateViewId());
        getSupportFragmentManager().beginTransaction()
                .add(mDataBinding.getRoot().getId(), cardFragment)
                .commitNow();
        mTitleBar.setTitle("SD");
        mTitleBar.setRightTitle("Cloud");
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onRightClick(View v) {
        // 云回放页第一次切到时才加入: 隐藏未建视图的页会在 onHiddenChanged 里读空的 binding
        boolean toCloud = !cloudFragment.isAdded() || cloudFragment.isHidden();
        // First click: the cloud page is not added, so toCloud is true, the card page is hidden
        // and the cloud page is added. Second click: the cloud page is visible, so toCloud is
        // false, the cloud page is hidden and the card page is shown.
        FragmentTransaction t = getSupportFragmentManager().beginTransaction().hide(toCloud ? cardFragment : cloudFragment);
        (cloudFragment.isAdded() ? t.show(toCloud ? cloudFragment : cardFragment) : t.add(mDataBinding.getRoot().getId(), cloudFragment)).commitNow();
        // The title names the visible page and the right button names the other one.
        mTitleBar.setTitle(toCloud ? "Cloud" : "SD");
        mTitleBar.setRightTitle(toCloud ? "SD" : "Cloud");
    }

    public DeviceDetail getDeviceDetail() {
        return deviceDetail;
    }

    public String getDeviceId_2() {
        return deviceId;
    }

    public int getToolBarId() {
        return mTitleBar.getId();
    }

    /**
     * true removes the title bar from the layout (GONE), false shows it.
     */
    public void setTitleBarVisibleOrGone(boolean gone) {
        mTitleBar.setVisibility(gone ? View.GONE : View.VISIBLE);
    }
}
