/*
 * Driven by the base activity's hooks. initView makes the layout's toolbar the title bar and gives
 * the video view to the view model. initData builds a replay PlayVideo from the extras and hands
 * it to that view, and onDestroy stops playback before the base teardown.
 */
package com.lanmenex.smartlife.user.message;

import com.galsania.avlib.basemedia.MediaControl;
import com.hjq.bar.TitleBar;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.widget.videoview.PlayVideo;
import com.lanmenex.smartlife.common.widget.videoview.VideoPlayer;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserCameraWarnPlayActivityBinding;

/**
 * Plays the clip of a camera alert (extras "videoUrl", "deviceId") from the message centre; the
 * player's sound button mutes it.
 */
public class UserCameraWarnPlayActivity extends BaseMvvmActivity<UserCameraWarnPlayViewModel, UserCameraWarnPlayActivityBinding> {

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_camera_warn_play_activity;
    }

    @Override
    public void initView() {
        mTitleBar = (TitleBar) mDataBinding.toolBar;
        mViewModel.mVideoView = mDataBinding.videoView;
        mDataBinding.videoView.setPlayerType(VideoPlayer.PlayerType.CLOUD_ALARM);
    }

    @Override
    public void initData() {
        PlayVideo playVideo = new PlayVideo();
        playVideo.setPlayType(MediaControl.PlayType.REPLAY_TYPE);
        // getStringExtra returns null when an extra is missing, and that null is passed on
        // unchanged.
        playVideo.setUrl(getIntent().getStringExtra("videoUrl"));
        playVideo.setCameraId(getIntent().getStringExtra("deviceId"));
        mDataBinding.videoView.setPlayer(playVideo, false);
    }

    @Override
    public void initListener() {
        // mTitleBar is set in initView, so that hook must run before this one.
        mTitleBar.getLeftView().setOnClickListener(v -> finish());
    }

    @Override
    protected void initViewObservable() {
    }

    @Override
    protected void onDestroy() {
        // Stops the player while the view and binding still exist, before the base class tears
        // down.
        mDataBinding.videoView.onVideoStop();
        super.onDestroy();
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }
}
