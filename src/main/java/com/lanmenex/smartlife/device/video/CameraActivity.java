/*
 * Shows the live view and controls for one camera, keyed by deviceId. The device record loaded
 * through the view model is pushed into the video view. Property status then drives the quality
 * label and the sleep or offline state, and can start a link through the shared control delegate.
 * Link success hands its info to the player for peer-to-peer playback, and failures are retried a
 * few times before becoming an error layout. That layout's retry button relinks, opens offline
 * tips or wakes the camera, depending on mSleepState and isReload. A bottom bar swaps three board
 * fragments in one container, and full screen hides the title and function area.
 */
package com.lanmenex.smartlife.device.video;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.hjq.bar.TitleBar;
import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.listener.ValueCallBack;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.common.view.RemoteControlView;
import com.lanmenex.smartlife.common.widget.videoview.NormalVideoPlayerListener;
import com.lanmenex.smartlife.common.widget.videoview.VideoPlayer;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceCameraActivityBinding;
import com.lanmenex.smartlife.device.utils.AudioFocusManager;
import com.lanmenex.smartlife.device.video.fragment.CameraPanBoardFragment;
import com.lanmenex.smartlife.device.video.fragment.CameraRecordBoardFragment;
import com.lanmenex.smartlife.device.video.fragment.CameraTalkBoardFragment;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;

import java.util.Map;

public class CameraActivity
        extends BaseMvvmActivity<CameraViewModel, DeviceCameraActivityBinding>
        implements NormalVideoPlayerListener, ValueCallBack<LinkInfo> {
    /**
     * Must hold a device id before initView runs, because an empty or null id makes initView
     * finish the screen at once. It keys the record lookup, the link device and the playback and
     * warning routes.
     */
    String deviceId;

    /**
     * 设备信息实体
     */
    DeviceDetail data;


    /**
     * 视频控制代理
     */
    private ControlDelegateService mControlDelegateService;
    /**
     * 视频控制器 （上下左右）
     */
    private RemoteControlView mControlView;
    /**
     * 录像视图
     */
    private RelativeLayout mRlRecord;
    /**
     * 录像计时View
     */
    private TextView mTvRecordTime;

    /**
     * 声音控制View
     */
    private AppCompatImageView mIvSoundTurn;

    /**
     * 底部 Fragment，对讲、全景、定时录像 （ 设备回放 与 警报消息 直接跳转对应 Activity 啦）
     */
    private Fragment mTalkFragment;//对讲
    private Fragment mPanFragment;//全景
    private Fragment mRecordFragment;//定时录像
    /**
     * The board currently visible in fl_container. addOrShowFragment hides it before showing
     * another, so it must point at an added fragment once initTab has run.
     */
    private Fragment mCurrentFragment;

    private RelativeLayout mFunctionContainer; // 全屏功能区
    private TextView mTvQuality; // 目前画质显示

    /**
     * 20dp converted to pixels in initView. Used as the bottom margin of both the pan controller
     * panel and the full-screen control row.
     */
    private int mMarginBottom;
    /**
     * Counts failed link attempts in cameraFailCallBack. The first two failures relink at once,
     * and the third and later give up and may show an error.
     */
    private int count = 0;

    /**
     * Last device_sleep value from status. Any nonzero value makes the retry button wake the
     * camera instead of linking, and picks the load-fail text when a link gives up.
     */
    private int mSleepState = 0;

    /**
     * Last resolution value from status, -1 until one arrives. Quality label clicks send nothing
     * while it is still -1.
     */
    private int mCurrentQuality = -1;

    private boolean doLinkOrPlay = false;
    /**
     * Chooses the retry action while the camera is awake: true relinks through initLink, false
     * opens the offline tips page. It is set true after load errors or sleep and false when
     * offline.
     */
    private boolean isReload = false;

    private AudioFocusManager audioFocusManager;
    /**
     * Online status from the latest status, starting at 1 so initLink treats the device as online
     * until told otherwise. Values other than 0 and 1 make initLink do nothing.
     */
    private int mOnLineStatus = 1;


    @Override
    protected int getContentLayoutId() {
        return R.layout.device_camera_activity;
    }

    @Override
    public void initView() {
        //初始化界面数据
        if (TextUtils.isEmpty(deviceId)) {
            finish();
            return;
        }

        // The title bar is taken from the binding only when toolBar is a TitleBar. Otherwise
        // mTitleBar keeps whatever the base class holds, and the next line depends on it being
        // set.
        if (mDataBinding.toolBar instanceof TitleBar) {
            mTitleBar = (TitleBar) mDataBinding.toolBar;
        }

        mTitleBar.setOnTitleBarListener(this);

        mTitleBar.setRightIcon(ContextCompat.getDrawable(this, R.mipmap.ic_camera_title_right));
        mTitleBar.getTitleView().setTextColor(getResources().getColor(R.color.color_E7E7E7));
        mDataBinding.videoView.setBackgroundColor(getResources().getColor(R.color.color_3B414B));

        //设备控制
        mControlDelegateService = ControlDelegateService.getInstance();

        // Runs before initListener wires the tab clicks, so mCurrentFragment is already set when
        // addOrShowFragment first hides it.
        initTab();

        mControlView = (RemoteControlView) mDataBinding.videoView.videoPlayer.findViewById(R.id.rcv_control);
        mRlRecord = (RelativeLayout) mDataBinding.videoView.videoPlayer.findViewById(R.id.rl_full_record);

        mTvRecordTime = (TextView) mDataBinding.videoView.videoPlayer.findViewById(R.id.tv_record_time_text);
        mTvQuality = (TextView) mDataBinding.videoView.findViewById(R.id.tv_quality);

        // The view model keeps the player, the video view and the application context, so its
        // talk, record and mute calls can act on the video directly.
        mViewModel.mVideoPlayer = mDataBinding.videoView.getVideoPlayer();
        mDataBinding.videoView.setListener(this);
        mViewModel.mVideoView = mDataBinding.videoView;
        mViewModel.mContext = getApplicationContext();

        mIvSoundTurn = (AppCompatImageView) mDataBinding.videoView.findViewById(R.id.iv_sound_turn);

        mFunctionContainer = (RelativeLayout) mDataBinding.videoView.findViewById(R.id.rl_function_container);

        mMarginBottom = SizeUtils.dp2px(20);
    }

    private void initTab() {
        // After a recreation the restored boards are found by their tags, not added again.
        if (mTalkFragment == null) mTalkFragment = getSupportFragmentManager().findFragmentByTag(CameraTalkBoardFragment.class.getName());
        if (mPanFragment == null) mPanFragment = getSupportFragmentManager().findFragmentByTag(CameraPanBoardFragment.class.getName());
        if (mRecordFragment == null) mRecordFragment = getSupportFragmentManager().findFragmentByTag(CameraRecordBoardFragment.class.getName());
        if (mTalkFragment == null) mTalkFragment = new CameraTalkBoardFragment();
        // First launch: the talk board is added under its class-name tag and its tab is marked
        // selected.
        if (!mTalkFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, mTalkFragment, CameraTalkBoardFragment.class.getName())
                    .commit();
            mCurrentFragment = mTalkFragment;
            mDataBinding.ivTalk.setSelected(true);
            mDataBinding.tvTalk.setSelected(true);
        } else {
            // Restored state: the visible board wins in the order pan, then record, then talk. For
            // example, after recreation with the pan board showing, mCurrentFragment becomes the
            // pan board and tab 2 is selected.
            mCurrentFragment = mPanFragment != null && !mPanFragment.isHidden() ? mPanFragment
                    : mRecordFragment != null && !mRecordFragment.isHidden() ? mRecordFragment : mTalkFragment;
            bottomSelectedStatus(mCurrentFragment == mPanFragment ? 2 : mCurrentFragment == mRecordFragment ? 3 : 1);
        }

    }

    @Override
    public void initListener() {
        //设置设备信息
        mTitleBar.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current device record, which is null until the device observer has
                // delivered one.
                ARouter.getInstance().build("/device/setting/camera")
                        .withSerializable("data", data)
                        .withString("userId", mViewModel.returnUserId())
                        .navigation();
            }
        });

        mControlView.setOnMenuItemClickListener(new RemoteControlView.OnMenuItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Maps menu positions to movement codes: 0 to 3, 1 to 1, 2 to 2 and 3 to 0.
                // controlDevice drops the press when the player is not playing.
                switch (position) {
                    case 0:
                        controlDevice(mViewModel.getIsPlaying(), 3);
                        break;
                    case 1:
                        controlDevice(mViewModel.getIsPlaying(), 1);
                        break;
                    case 2:
                        controlDevice(mViewModel.getIsPlaying(), 2);
                        break;
                    case 3:
                        controlDevice(mViewModel.getIsPlaying(), 0);
                        break;
                }
            }
        });

        //此为对讲
        mDataBinding.rlTalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Boards are created lazily. On first show, addOrShowFragment adds each one under
                // its class-name tag, which initTab uses to find it again after recreation.
                if (mTalkFragment == null) {
                    mTalkFragment = new CameraTalkBoardFragment();
                }
                addOrShowFragment(getSupportFragmentManager().beginTransaction(), mTalkFragment);
                bottomSelectedStatus(1);
            }
        });

        //全景
        mDataBinding.rlPan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPanFragment == null) {
                    mPanFragment = new CameraPanBoardFragment();
                }
                addOrShowFragment(getSupportFragmentManager().beginTransaction(), mPanFragment);
                bottomSelectedStatus(2);
            }
        });

        //录像
        mDataBinding.rlRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecordFragment == null) {
                    mRecordFragment = new CameraRecordBoardFragment();
                }
                addOrShowFragment(getSupportFragmentManager().beginTransaction(), mRecordFragment);
                bottomSelectedStatus(3);
            }
        });

        //设备回放
        mDataBinding.rlPlayback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/device/camera_playback")
                        .withSerializable("deviceDetail", data)
                        .withString("deviceId", deviceId)
                        .navigation();
            }
        });

        //预警消息
        mDataBinding.rlWarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/device/camera_warn")
                        .withString("deviceId", deviceId)
                        .navigation();
            }
        });

        mTvQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resends the current resolution to the device and shows the loading view until
                // playback resumes.
                if (mCurrentQuality != -1) {
                    mViewModel.controlDeviceQuality(data, mCurrentQuality);
                    mDataBinding.videoView.videoPlayer.setLoadViewVis(true);
                }
            }
        });
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getDeviceById(deviceId).observe(this, new Observer<DeviceDetail>() {
            @Override
            public void onChanged(DeviceDetail deviceDetail) {
                // Each non-null record replaces data and is applied to the video view again. Null
                // emissions keep the previous record.
                if (deviceDetail != null) {
                    data = deviceDetail;
                    setVideoViewData();
                }
            }
        });

        mViewModel.getIsTalk().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isTalk) {
                // Only a true value changes the icons, switching both the normal and full-screen
                // sound buttons to their open images.
                if (isTalk) {
                    mIvSoundTurn.setBackgroundResource(R.mipmap.ic_screen_sound_open);
                    mDataBinding.videoView.videoPlayer.findViewById(R.id.sound_turn).setBackgroundResource(R.mipmap.ic_fullscreen_sound_open);
                }
            }
        });

        mViewModel.getRecordCallbackTime().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String recordTime) {
                mTvRecordTime.setText(recordTime);
            }
        });

        mViewModel.getStatus().observe(this, new Observer<WCloudListInfo<WCloudDeviceProperty>>() {
            @Override
            public void onChanged(WCloudListInfo<WCloudDeviceProperty> wCloudDeviceListInfo) {
                // Only the first list entry is read. The online status is stored before the
                // empty-map check, so it updates even when no dp values arrive.
                Map<String, Object> dpStatusMap = wCloudDeviceListInfo.getList().get(0).getDp_status();
                mOnLineStatus = wCloudDeviceListInfo.getList().get(0).getOnline_status();
                if (dpStatusMap.size() == 0) return;
                for (Map.Entry<String, Object> entry : dpStatusMap.entrySet()) {
                    String dpStatusKey = entry.getKey();
                    LogUtils.d("dpStatusKey ===", dpStatusKey);
                    switch (dpStatusKey) {
                        case "resolution":
                            // Values arrive as Double and are truncated by intValue. For example,
                            // 2.0 becomes 2 and shows the HD text, 0 gives fluent, 1 gives SD, and
                            // any other value hides the label.
                            mCurrentQuality = ((Double) entry.getValue()).intValue();
                            if (mCurrentQuality == 0) {
                                mTvQuality.setText(getString(R.string.camera_quality_fluent));
                            } else if (mCurrentQuality == 1) {
                                mTvQuality.setText(getString(R.string.camera_quality_sd));
                            } else if (mCurrentQuality == 2) {
                                mTvQuality.setText(getString(R.string.camera_quality_hd));
                            } else {
                                mTvQuality.setVisibility(View.INVISIBLE);
                            }

                            break;
                        case "device_sleep":
                            mSleepState = ((Double) entry.getValue()).intValue();
                            // A value of 1 shows the sleeping layout with its wake text and arms
                            // reload. Any other value hides the error and calls initLink, which
                            // sees the online status stored just above from the same update.
                            if (mSleepState == 1) {
                                mDataBinding.videoView.showErrorLayout(getString(R.string.camera_sleeping_state_text), getString(R.string.camera_click_awake_text));
                                isReload = true;
                            } else {
                                mDataBinding.videoView.hideError();
                                initLink();
                            }
                            break;
                    }
                }
            }
        });

        mViewModel.getIsRecording().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isRecord) {
                // The record timer overlay is shown only while recording in full screen, and it is
                // hidden in every other case.
                if (isRecord && mDataBinding.videoView.isFullScream()) {
                    mRlRecord.setVisibility(View.VISIBLE);
                } else {
                    mRlRecord.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Properties are fetched again on every resume once a record exists. The answer comes back
        // through getStatus and may start the link.
        if (data != null) {
            mViewModel.fetchDeviceProperties(data);
        }
        // A new audio focus request is made on each resume and released in onPause. Its start and
        // pause callbacks do nothing.
        audioFocusManager = new AudioFocusManager();
        if (audioFocusManager != null) {
            int audioManager = audioFocusManager.requestTheAudioFocus(new AudioFocusManager.AudioListener() {

                @Override
                public void start() {

                }

                @Override
                public void pause() {

                }
            });
            LogUtils.d("audioManager" + audioManager);
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops recording and video, and leaves full screen so the normal layout is in
        // place on return.
        mViewModel.onPauseStopRecord();
        mDataBinding.videoView.onVideoStop();
        doLinkOrPlay = false;
        if (mDataBinding.videoView.isFullScream()) {
            changeScreen();
        }
        if (audioFocusManager != null) {
            //释放焦点
            audioFocusManager.releaseTheAudioFocus();
            audioFocusManager = null;
        }
    }

    @Override
    protected void onDestroy() {
        mDataBinding.videoView.onVideoStop();
        // Detaches this activity from the link device's callbacks, so later link results are not
        // delivered to it.
        ControlDelegateService.getInstance().getLinkDevice(deviceId).removeValueCallback(this);
        super.onDestroy();
    }

    /**
     * When online (1), shows loading, applies the record to the video view again and starts
     * playback. When offline (0), shows the offline layout with help text and clears isReload, so
     * retry opens the tips page.
     */
    public void initLink() {
        if (mOnLineStatus == 1) {
            mDataBinding.videoView.videoPlayer.setLoadViewVis(true);
            setVideoViewData();
            linkOrPlay();
        } else if (mOnLineStatus == 0) {
            mDataBinding.videoView.showErrorLayout(getString(R.string.camera_offline), getString(R.string.camera_help));
            isReload = false;
        }
    }

    private void setVideoViewData() {
        mDataBinding.videoView.setPlayerType(VideoPlayer.PlayerType.LIVE);
        mDataBinding.videoView.setDeviceDetail(data);
        mDataBinding.videoView.setUserId(mViewModel.returnUserId());
    }

    @Override
    public void onVideoPlayerClick(View v) {
        // Retry while sleeping wakes the camera. While awake, it relinks when isReload is set and
        // otherwise opens offline tips. For example, after videoError with code 8200, retry calls
        // initLink.
        if (v.getId() == R.id.btn_retry) {
            if (mSleepState == 0) {
                if (isReload) {
                    initLink();
                } else {
                    ARouter.getInstance().build("/device/camera_offline_tips").navigation();
                }
            } else {
                mViewModel.awakeCamera(data);
            }
        } else if (v.getId() == R.id.talk_to) {
            mViewModel.initInter(CameraActivity.this);
        } else if (v.getId() == R.id.record_video) {
            mViewModel.videoRecording(CameraActivity.this);
        } else if (v.getId() == R.id.show_pan_board) {
            // Shows the remote control panel above the bottom margin and hides the player
            // controls.
            RelativeLayout remoteControlView = mDataBinding.videoView.videoPlayer.findViewById(R.id.rl_rcv_control);
            remoteControlView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) remoteControlView.getLayoutParams();
            lp.bottomMargin = mMarginBottom;
            remoteControlView.setLayoutParams(lp);
            mDataBinding.videoView.videoPlayer.showCtrl(false);
        } else if (v.getId() == R.id.sound_turn) {
            mViewModel.setMute();
        } else if (v.getId() == R.id.screen_shot) {
            mDataBinding.videoView.videoPlayer.screenshot(false);
        }
    }

    @Override
    public void videoError(int errorCode) {
        // Only the codes 8200, 8201, 8196 and 0 show the load-fail layout and arm reload. Other
        // codes leave the view unchanged.
        if (errorCode == 8200 || errorCode == 8201 || errorCode == 8196 || errorCode == 0) {
            mDataBinding.videoView.showErrorLayout(getString(R.string.video_loading_fail), getString(R.string.retry_load));
            isReload = true;
        }
    }

    @Override
    public void changeScream(boolean fullScreen) {
        // These views are hidden in full screen and shown again in normal layout.
        int normalVis = fullScreen ? View.GONE : View.VISIBLE;
        mFunctionContainer.setVisibility(normalVis);
        mTitleBar.getRightView().setVisibility(normalVis);
        mTitleBar.getTitleView().setVisibility(normalVis);
        mTvQuality.setVisibility(normalVis);
        ConstraintLayout.LayoutParams videoViewLp = (ConstraintLayout.LayoutParams)
                mDataBinding.videoView.getLayoutParams();

        // In full screen the height becomes the smaller of the app height and the screen width.
        // For example, with an app height of 1080 and a width of 2340, the video is 1080 pixels
        // tall. The normal layout wraps its content.
        videoViewLp.height = fullScreen ? Math.min(ScreenUtils.getAppScreenHeight(),
                ScreenUtils.getScreenWidth()) : ViewGroup.LayoutParams.WRAP_CONTENT;
        // The normal layout sits below the toolbar with the dp_103 offset, and full screen is
        // pinned to the parent top with no margin.
        videoViewLp.topMargin = fullScreen ? 0 : getResources().getDimensionPixelOffset(R.dimen.dp_103);
        videoViewLp.topToTop = fullScreen ? ConstraintLayout.LayoutParams.PARENT_ID : mDataBinding.toolBar.getId();

        ConstraintLayout.LayoutParams videoPlayerLp =
                (ConstraintLayout.LayoutParams) mDataBinding.videoView.videoPlayer.getLayoutParams();
        LinearLayout llCtrl = (LinearLayout) mDataBinding.videoView.videoPlayer.findViewById(R.id.ll_full_function_container);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llCtrl.getLayoutParams();
        lp.bottomMargin = mMarginBottom;
        llCtrl.setLayoutParams(lp);
        // The player parameters are applied again unchanged, alongside the updated control row and
        // video view parameters.
        mDataBinding.videoView.videoPlayer.setLayoutParams(videoPlayerLp);
        mDataBinding.videoView.setLayoutParams(videoViewLp);
    }

    @Override
    public void onBackPressed() {
        // In full screen, the first back press only leaves full screen, and a second press
        // finishes the screen.
        if (mDataBinding.videoView.isFullScream()) {
            changeScreen();
        } else {
            finish();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected boolean enableToolbar() {
        // The title bar comes from the layout binding in initView rather than from the base class
        // toolbar.
        return false;
    }

    //控制节点移动
    private void controlDevice(boolean flag, int code) {
        // Each press sends ptz_control and then ptz_stop with the same code, back to back. Nothing
        // is sent unless the player is playing.
        if (!flag) return;
        //开始移动
        mViewModel.controlDevice(data, "ptz_control", code);
        //停止移动
        mViewModel.controlDevice(data, "ptz_stop", code);
    }

    //显示或隐藏 Fragment
    private void addOrShowFragment(FragmentTransaction transaction, Fragment fragment) {
        // Tapping the board already shown does nothing. Otherwise the current board is hidden and
        // the target is added with its class-name tag, or shown if already added, in one committed
        // transaction.
        if (mCurrentFragment == fragment) return;
        if (!fragment.isAdded()) {
            transaction.hide(mCurrentFragment).add(R.id.fl_container, fragment, fragment.getClass().getName()).commit();
        } else {
            transaction.hide(mCurrentFragment).show(fragment).commit();
        }
        mCurrentFragment = fragment;
    }

    //处理 点击事件 选中 对应 指针，将另外两项设为未选中状态
    private void bottomSelectedStatus(int position) {
        // Exactly one tab's icon and text are selected, and the other two are cleared. Values
        // other than 1, 2 and 3 change nothing.
        switch (position) {
            case 1://对讲
                mDataBinding.ivTalk.setSelected(true);
                mDataBinding.tvTalk.setSelected(true);

                mDataBinding.ivPan.setSelected(false);
                mDataBinding.tvPan.setSelected(false);
                mDataBinding.ivRecord.setSelected(false);
                mDataBinding.tvRecord.setSelected(false);
                break;
            case 2://全景
                mDataBinding.ivPan.setSelected(true);
                mDataBinding.tvPan.setSelected(true);

                mDataBinding.ivTalk.setSelected(false);
                mDataBinding.tvTalk.setSelected(false);
                mDataBinding.ivRecord.setSelected(false);
                mDataBinding.tvRecord.setSelected(false);
                break;
            case 3://定时录像
                mDataBinding.ivRecord.setSelected(true);
                mDataBinding.tvRecord.setSelected(true);

                mDataBinding.ivTalk.setSelected(false);
                mDataBinding.tvTalk.setSelected(false);
                mDataBinding.ivPan.setSelected(false);
                mDataBinding.tvPan.setSelected(false);
                break;
        }
    }

    //用于视频播放连接
    public void linkOrPlay() {
        // Registers this activity as the link callback, so the result comes back through success
        // or fail.
        mControlDelegateService.getLinkDevice(deviceId).play(this);
    }

    /**
     * 打洞成功回调
     *
     * @param t 成功回调所带参数，泛型
     */
    @Override
    public void success(LinkInfo t) {
        // The link info from a successful link is passed straight to the video view for
        // peer-to-peer playback.
        mDataBinding.videoView.playP2P(t);
    }

    /**
     * 打洞失败回调
     *
     * @param code     错误码
     * @param errorMsg 错误信息
     */
    @Override
    public void fail(long code, String errorMsg) {
        cameraFailCallBack(code, errorMsg);
    }

    public void cameraFailCallBack(long code, String errorMsg) {
        Log.d("cameraFailCallBack  ===", errorMsg + "打洞失败回调");
        // Trace from count 0: the first failure makes it 1 and relinks, and the second makes it 2
        // and relinks. The third makes it 3, which is above 2, so the video view is marked
        // unlinked and an error may be shown.
        mDataBinding.videoView.setLinkState(false);
        count++;
        if (count > 2) {
            mDataBinding.videoView.setLink(false);
            // Only codes 8200, 8201 and 8196 show an error after giving up. runOnUiThread makes
            // the layout change on the UI thread whichever thread reports the failure.
            if (code == 8200 || code == 8201 || code == 8196) {
                runOnUiThread(() -> {
                    // An awake camera shows the offline layout and clears reload. A sleeping one
                    // shows load-fail with retry and arms reload.
                    if (mSleepState == 0) {
                        mDataBinding.videoView.showErrorLayout(getString(R.string.camera_offline), getString(R.string.camera_help));
                        isReload = false;
                    } else {
                        mDataBinding.videoView.showErrorLayout(getString(R.string.scene_load_data_fail), getString(R.string.retry_load));
                        isReload = true;
                    }
                });
            }
        } else {
            linkOrPlay();
        }
    }

    public void changeScreen() {
        // Toggles the video view's screen mode, then forces the normal views visible. This
        // includes the quality label even if an unknown resolution had hidden it.
        mDataBinding.videoView.changeScreen();
        mFunctionContainer.setVisibility(View.VISIBLE);
        mTitleBar.getRightView().setVisibility(View.VISIBLE);
        mTitleBar.getTitleView().setVisibility(View.VISIBLE);
        mTvQuality.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the current device record, which stays null until the device observer delivers one.
     */
    public DeviceDetail getDeviceDetail() {
        return data;
    }
}
