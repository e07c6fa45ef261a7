/*
 * Pan/tilt control panel: each of the four items of a RemoteControlView is mapped to a numeric
 * direction type and sent through the activity-scoped CameraViewModel, but only while video is
 * playing. Every accepted tap sends a ptz_control command followed at once by ptz_stop with the
 * same type, so one tap gives one short movement. The device comes from the host activity, which
 * must be a CameraActivity.
 */
package com.lanmenex.smartlife.device.video.fragment;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.utils.OnClickUtil;
import com.lanmenex.smartlife.common.view.RemoteControlView;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceCameraPanBoardFragmentBinding;
import com.lanmenex.smartlife.device.video.CameraActivity;
import com.lanmenex.smartlife.device.video.CameraViewModel;

public class CameraPanBoardFragment extends BaseMvvmFragment<CommonViewModel, DeviceCameraPanBoardFragmentBinding> {

    private CameraViewModel mRootViewModel;
    private DeviceDetail mDeviceDetail;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mRootViewModel = getRootViewModel(CameraViewModel.class);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        mDeviceDetail = ((CameraActivity) getActivity()).getDeviceDetail();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_camera_pan_board_fragment;
    }

    @Override
    protected void initViewObservable() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mDataBinding.rcvControl.setOnMenuItemClickListener(new RemoteControlView.OnMenuItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // Taps that follow too quickly are dropped before any command is built.
                if(OnClickUtil.INSTANCE.isTooFast()){
                    return;
                }
                // Item ids are remapped, not passed through: 0 sends type 3, 1 sends 1, 2 sends 2
                // and 3 sends 0; any other id sends nothing.
                switch (id){
                    case 0:
                        controlDevice(mRootViewModel.getIsPlaying(), 3);
                        break;
                    case 1:
                        controlDevice(mRootViewModel.getIsPlaying(), 1);
                        break;
                    case 2:
                        controlDevice(mRootViewModel.getIsPlaying(), 2);
                        break;
                    case 3:
                        controlDevice(mRootViewModel.getIsPlaying(), 0);
                        break;
                }
            }
        });
    }

    /**
     * 设备控制
     */
    private void controlDevice(boolean isPlaying, int type) {
        // While the stream is not playing, taps are silently ignored.
        if (!isPlaying)
            return;
        // Control comes before stop; both go out for every tap and neither waits for the other.
        mRootViewModel.controlDevice(mDeviceDetail, "ptz_control", type);
        mRootViewModel.controlDevice(mDeviceDetail, "ptz_stop", type);
    }
}
