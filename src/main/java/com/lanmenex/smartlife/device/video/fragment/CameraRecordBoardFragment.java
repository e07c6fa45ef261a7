/*
 * Local recording panel driven by the activity-scoped CameraViewModel. Clicking the record button
 * calls videoRecording only while video is playing. Three observers update the UI: elapsed-time
 * strings replace the status text, the recording flag swaps the button background, and result
 * events reset the timer and show a toast. CameraRecordBean is the result event, carrying a code
 * and a message.
 */
package com.lanmenex.smartlife.device.video.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceCameraRecordBoardFragmentBinding;
import com.lanmenex.smartlife.device.video.CameraActivity;
import com.lanmenex.smartlife.device.video.CameraViewModel;

/**
 * app录制
 */
public class CameraRecordBoardFragment extends BaseMvvmFragment<CommonViewModel, DeviceCameraRecordBoardFragmentBinding> {

    private CameraViewModel mRootViewModel;
    private CameraActivity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast assumes the host activity is a CameraActivity; videoRecording is given this
        // reference later.
        mActivity = (CameraActivity) getActivity();
        mRootViewModel = getRootViewModel(CameraViewModel.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_camera_record_board_fragment;
    }

    @Override
    protected void initViewObservable() {
        mRootViewModel.getRecordCallbackTime().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                mDataBinding.tvTextStatus.setText(s);
            }
        });
        mRootViewModel.getIsRecording().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isRecord) {
                if (isRecord) {
                    // The button background is the only indicator of recording state in this
                    // panel; the time text is set separately by the first observer.
                    mDataBinding.ivRecord.setBackground(getContext().getDrawable(R.mipmap.camera_record_board_ing_bg));
                } else {
                    mDataBinding.ivRecord.setBackground(getContext().getDrawable(R.mipmap.camera_record_board_bg));
                }
            }
        });
        mRootViewModel.getCameraRecord().observe(this, new Observer<CameraRecordBean>() {
            @Override
            public void onChanged(CameraRecordBean data) {
                // Only codes 1 and 0 reset the timer to 00:00:00 and toast the message; any other
                // code leaves this panel unchanged.
                if (data.getCode() == 1 || data.getCode() == 0) {
                    mDataBinding.tvTextStatus.setText("00:00:00");
                    ToastUtils.showShort(data.getMsg());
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
        mDataBinding.ivRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mRootViewModel.getIsPlaying()) {
                    return;
                }
                // The view model decides whether this click starts or stops a recording.
                mRootViewModel.videoRecording(mActivity);
            }
        });
    }


    /**
     * Result of one recording attempt; in CameraCloudPlayBackViewModel success sets code 1 with
     * the saved url as msg, and failure copies the player's error code and text.
     */
    public static class CameraRecordBean {
        // code =1 已保存

        int code;
        String msg;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

}
