package com.lanmenex.smartlife.device.video;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galsania.avlib.basemedia.MediaControl;
import com.lanmenex.smartlife.common.entity.CameraWarnDetail;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.common.widget.videoview.PlayVideo;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceCameraWarnActivityBinding;
import com.lanmenex.smartlife.device.video.adapter.CameraWarnAdapter;

/**
 * 摄像机预警消息 (/device/camera_warn): 当天的预警列表, 点一条在上方播放其视频. deviceId 由注入器填入.
 */
public class CameraWarnActivity extends BaseMvvmActivity<CameraWarnViewModel, DeviceCameraWarnActivityBinding> {
    String deviceId;
    private final CameraWarnAdapter mAdapter = new CameraWarnAdapter();

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_camera_warn_activity;
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getTaskLogList().observe(this, state -> state.onSuccess(list -> {
            mAdapter.setNewInstance(mViewModel.convertCameraWarnListData(list.getLog_list(), this));
            mDataBinding.llEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        }));
    }

    @Override
    public void initView() {
        mViewModel.mVideoView = mDataBinding.videoView;
        mDataBinding.tvTime.setText(DateUtils.getCurrentData());
        mDataBinding.rvWarnList.setLayoutManager(new LinearLayoutManager(this));
        mDataBinding.rvWarnList.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (CameraWarnDetail d : mAdapter.getData()) d.setPlay(false);
            CameraWarnDetail item = mAdapter.getItem(position);
            item.setPlay(true);
            mAdapter.notifyDataSetChanged();
            PlayVideo playVideo = new PlayVideo();
            playVideo.setPlayType(MediaControl.PlayType.REPLAY_TYPE);
            playVideo.setUrl(item.getVideoUrl());
            playVideo.setCameraId(deviceId);
            mDataBinding.videoView.setPlayer(playVideo, true);
        });
    }

    @Override
    public void initData() {
        String day = DateUtils.getCurrentData();
        mViewModel.fetchMessageCenterTaskList(String.valueOf(DateUtils.dataToTimestamp(day + " 00:00:00")),
                String.valueOf(DateUtils.dataToTimestamp(day + " 23:59:59")), deviceId, "event", 1, 20);
    }
}
