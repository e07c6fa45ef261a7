/*
 * Intercom panel that uses the activity-scoped CameraViewModel. Tapping the status image calls
 * initInter with the host CameraActivity, but only while video is playing. One observer on the
 * talk flag switches the status text and image: an animated raw resource while talking, and a
 * static mipmap resource otherwise, both loaded through setMovieResource.
 */
package com.lanmenex.smartlife.device.video.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceCameraTalkBoardFragmentBinding;
import com.lanmenex.smartlife.device.video.CameraActivity;
import com.lanmenex.smartlife.device.video.CameraViewModel;

/**
 * 对讲
 */
public class CameraTalkBoardFragment extends BaseMvvmFragment<CommonViewModel, DeviceCameraTalkBoardFragmentBinding> {

    private CameraViewModel mRootViewModel;
    private CameraActivity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Holding the activity as CameraActivity is required because initInter takes that type; a
        // different host fails at the cast.
        mActivity = (CameraActivity) getActivity();
        mRootViewModel = getRootViewModel(CameraViewModel.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_camera_talk_board_fragment;
    }

    @Override
    protected void initViewObservable() {
        mRootViewModel.getIsTalk().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isTalk) {
                // The talk flag is set elsewhere, so this view only reflects it and never changes
                // it.
                if (isTalk) {
                    mDataBinding.tvTextStatus.setText(getString(R.string.camera_board_talking_text));
                    mDataBinding.gifImageStatus.setMovieResource(R.raw.camera_talk_board_gif_bg);
                } else {
                    mDataBinding.tvTextStatus.setText(getString(R.string.camera_board_talk_text));
                    mDataBinding.gifImageStatus.setMovieResource(R.mipmap.camera_talk_board_bg);
                }
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mDataBinding.gifImageStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before playback starts do nothing and give no feedback.
                if (!mRootViewModel.getIsPlaying()) {
                    return;
                }
                // Every accepted tap calls initInter; what it does with the current talk state is
                // up to the view model.
                mRootViewModel.initInter(mActivity);
            }
        });
    }
}
