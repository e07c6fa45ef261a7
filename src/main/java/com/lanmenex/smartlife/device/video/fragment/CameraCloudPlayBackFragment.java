/*
 * Plays a camera's cloud recordings for one selected day and keeps a time rule in step with
 * playback. Once the device id is read, the cloud status is checked. If recording is on, or once
 * the user agrees to open it, the day's segment list and play URL are fetched. Each response
 * redraws the rule with segments clamped to the day and starts playback, where playVideo finds the
 * segment containing the chosen time and builds an m3u8 playlist URL for it. Progress and
 * completion events from the shared EventCallBack then move the rule and step mPlayIndex through
 * mTimes, while calendar picks, rule drags, retry and back or full-screen handling restart or tear
 * down playback.
 */
package com.lanmenex.smartlife.device.video.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.huawei.secure.android.common.util.LogsUtil;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.event.BaseEventCallback;
import com.galsania.avlib.event.EventCallBack;
import com.galsania.avlib.event.EventCode;
import com.galsania.util.LogUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.service.BackgroundThread;
import com.lanmenex.smartlife.common.utils.BackHandlerHelper;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.widget.TimeRuleView;
import com.lanmenex.smartlife.common.widget.calendar.CalendarDialog;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.common.widget.videoview.PlayVideo;
import com.lanmenex.smartlife.common.widget.videoview.VideoPlayer;
import com.lanmenex.smartlife.common.widget.videoview.VideoPlayerListener;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceCameraCloudPlayBackFragmentBinding;
import com.lanmenex.smartlife.device.video.CameraPlayBackActivity;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraCloudBackInfo;
import com.lanmenex.smartlife.sdk.utils.WCloudSystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as listener for the time rule, the video view and the calendar, all registered in initView;
 * the separate playback event listener is registered there too and must be removed before the
 * fragment goes away.
 */
public class CameraCloudPlayBackFragment extends BaseMvvmFragment<CameraCloudPlayBackViewModel, DeviceCameraCloudPlayBackFragmentBinding> implements TimeRuleView.OnTimeChangedListener, VideoPlayerListener, CalendarDialog.OnChangeDateListener {
    CameraPlayBackActivity mActivity;
    private PlayVideo playVideo;
    private RelativeLayout mFunctionContainer;
    private RelativeLayout mRlRecord;//全屏 录屏布局
    private AppCompatImageView mIvScreenRecord;//录屏按钮
    private AppCompatImageView mFullLeftArrow;//全屏时左上角返回箭头
    private TextView mTvRecordTime;//录屏时间
    private TextView mTvFullRecordTime;//全屏时录屏时间
    /**
     * Selected day held as three strings. They are joined with "-" for query windows and the
     * label, and parsed as ints for the calendar, so they must stay numeric.
     */
    private String mSelYear;
    private String mSelMonth;
    private String mSelDay;
    /**
     * Bottom margin for the full-screen function bar, 20dp converted to pixels in initView.
     */
    private int mMarginBottom;
    private CalendarDialog mCalendarDialog;//日历
    private String mDeviceId;
    /**
     * Last progress position after dividing the play time by 1000; 0 means no progress has been
     * seen since the last playVideo call, which resets it.
     */
    private long lastPlayTime = 0;
    /**
     * Current position on the time rule, in the int unit DateUtils.getSeconds returns; retry and
     * progress updates work from it.
     */
    private int scrollTime;
    /**
     * Segments from the latest playback-info response. Their start/end strings are parsed as longs
     * and compared with mStartTime, mEndTime and playVideo's target, so all of them share one
     * unit.
     */
    private List<WCloudCameraCloudBackInfo.TimesBean> mTimes;
    /**
     * When positive, this is preferred over the first segment as the starting rule position after
     * a response.
     */
    private long mSelectTime = 0;
    private int fileStartTime;
    /**
     * Bounds of the selected day from DateUtils.dataToTimestamp, used to clamp segments before
     * they are drawn.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * Query string from the response, appended after "playlist.m3u8?" in playVideo; while it is
     * empty, playVideo returns without playing.
     */
    private String mPlayUrl = "";
    /**
     * Index into mTimes, not into the drawn part list, of the segment now playing; playVideo sets
     * it to the matching segment and the play-complete event increments it.
     */
    private int mPlayIndex;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_camera_cloud_play_back_fragment;
    }

    @Override
    public void initView() {
        playVideo = new PlayVideo();
        // mActivity must be set before its device detail goes to the video view below and before
        // initData reads the device id from it.
        mActivity = (CameraPlayBackActivity) getActivity();
        mCalendarDialog = new CalendarDialog(getContext());
        mCalendarDialog.setChangeDateListener(this);
        // Registers with the shared EventCallBack singleton; the matching removeListener calls are
        // in onDestroy, onBackPressed and the left-arrow handler.
        EventCallBack.getInstance().addCallbackListener(onEventListener);
        mDataBinding.videoView.findViewById(R.id.iv_screen_record).setVisibility(View.VISIBLE);
        mDataBinding.timeRule.setOnTimeChangedListener(this);
        mDataBinding.videoView.setPlayerType(VideoPlayer.PlayerType.CLOUD_PLAYBACK);
        mDataBinding.videoView.setListener(this);
        mDataBinding.videoView.setDeviceDetail(mActivity.getDeviceDetail());
        mIvScreenRecord = mDataBinding.videoView.findViewById(R.id.iv_screen_record);
        mTvRecordTime = mDataBinding.videoView.findViewById(R.id.tv_record_time);
        mFunctionContainer = mDataBinding.videoView.findViewById(R.id.rl_function_container);
        // The view model receives the player, view and context here; videoRecording, setMute and
        // onPauseStopRecord are later called on it.
        mViewModel.mVideoPlayer = mDataBinding.videoView.getVideoPlayer();
        mViewModel.mVideoView = mDataBinding.videoView;
        mViewModel.mContext = getContext();
        // Sets the selected day to today before any click or fetch builds a query from mSelYear,
        // mSelMonth and mSelDay.
        initTime();
        mMarginBottom = SizeUtils.dp2px(20);

        // These three views are looked up inside the inner videoPlayer rather than the outer video
        // view.
        mFullLeftArrow = mDataBinding.videoView.videoPlayer.findViewById(R.id.iv_full_left_arrow);
        mRlRecord = mDataBinding.videoView.videoPlayer.findViewById(R.id.rl_full_record);
        mTvFullRecordTime = mDataBinding.videoView.videoPlayer.findViewById(R.id.tv_record_time_text);

    }

    @Override
    public void initListener() {
        mDataBinding.tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the calendar seeded with the selected day; Integer.parseInt throws on a
                // non-numeric string, so the date fields must hold digits.
                mCalendarDialog.show();
                mCalendarDialog.setIsPlayBackSelect(false);
                mCalendarDialog.setYearMonthDay(Integer.parseInt(mSelYear), Integer.parseInt(mSelMonth), Integer.parseInt(mSelDay));
            }
        });

        mIvScreenRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording starts only while the player reports that it is playing; taps at other
                // times do nothing.
                if (!mViewModel.mVideoPlayer.getIsPlaying()) {
                    return;
                }
                mViewModel.videoRecording(mActivity);
            }
        });

        mFullLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In full screen the arrow leaves it and restores the selector, rule, function bar
                // and title bar; otherwise it stops the background thread and detaches the event
                // listener.
                if (mDataBinding.videoView.videoPlayer != null && mDataBinding.videoView.videoPlayer.isFullScream()) {
                    mDataBinding.videoView.changeScreen();
                    mDataBinding.rlSelect.setVisibility(View.VISIBLE);
                    mDataBinding.timeRule.setVisibility(View.VISIBLE);
                    mFunctionContainer.setVisibility(View.VISIBLE);
                    mFullLeftArrow.setVisibility(View.GONE);
                    mActivity.setTitleBarVisibleOrGone(false);
                } else {
                    BackgroundThread.destroyThread();
                    EventCallBack.getInstance().removeListener(onEventListener);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The cloud-status reply decides whether segments are fetched or the open-cloud dialog is
        // shown.
        mDeviceId = mActivity.getDeviceId_2();
        mViewModel.getCameraCloudStatus(mDeviceId);
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getCameraCloudPlayBackInfo().observe(this, response -> {
            response.onSuccess(cloudCameraCloudBackInfo -> {
                if (cloudCameraCloudBackInfo != null) {
                    mPlayUrl = cloudCameraCloudBackInfo.getPlay_url();
                    mTimes = cloudCameraCloudBackInfo.getTimes();
                    // With no segments the rule is cleared and the loading view hidden; the toast
                    // appears only while the fragment is still attached.
                    if (mTimes == null || mTimes.size() == 0 || mTimes.isEmpty()) {
                        mDataBinding.timeRule.clearTimePartList();
                        mDataBinding.videoView.videoPlayer.setLoadViewVis(false);
                        if (isAdded()) {
                            ToastUtils.showShort(R.string.camera_card_play_back_without_video);
                        }
                        return;
                    }
                    List<TimeRuleView.TimePart> dateList = new ArrayList<>();
                    for (int i = 0; i < mTimes.size(); i++) {
                        String startTime = mTimes.get(i).getStart_time();
                        String endTime = mTimes.get(i).getEnd_time();
                        // Segments missing either bound are skipped, so dateList can be shorter
                        // than mTimes and indices into the two lists can differ.
                        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                            continue;
                        }
                        long start = Long.parseLong(startTime);
                        long end = Long.parseLong(endTime);
                        // Clamps each segment to the selected day: with mStartTime 1000, mEndTime
                        // 2000 and a segment from 900 to 1500, the drawn part runs from 1000 to
                        // 1500.
                        if (mStartTime > start) {
                            start = mStartTime;
                        }
                        if (mEndTime < end) {
                            end = mEndTime;
                        }
                        TimeRuleView.TimePart timePart = new TimeRuleView.TimePart();
                        // Bounds are multiplied by 1000 before DateUtils.getSeconds, giving the
                        // int values the rule parts hold.
                        timePart.startTime = DateUtils.getSeconds(start * 1000);
                        timePart.endTime = DateUtils.getSeconds(end * 1000);
                        dateList.add(timePart);
                    }
                    // The rule is replaced only when at least one segment was usable; if every
                    // segment lacked a bound, the previous parts stay drawn.
                    if(dateList.size()>0){
                        mDataBinding.timeRule.clearTimePartList();
                        mDataBinding.timeRule.setTimePartList(dateList);
                        if (mSelectTime > 0) {
                            scrollTime = DateUtils.getSeconds(mSelectTime * 1000);
                        } else {
                            scrollTime = dateList.get(0).startTime;
                        }
                        // Reset here, then set again by playVideo to the segment containing
                        // scrollTime.
                        mPlayIndex = 0;
                        //如果在播放界面可以直接播放
                        if (getActivity() != null && getUserVisibleHint()) {
                            // When a segment matches, playVideo sets scrollTime to that segment's
                            // start, so setCurrentTime below uses the start rather than the value
                            // chosen above.
                            playVideo(TimeRuleView.formatTimeHHmmss(scrollTime));
                            mDataBinding.timeRule.setCurrentTime(scrollTime);
                        }
                    }
                }
            }).onError(error -> {
                ToastUtils.showShort(ResUtil.getErrorMessageByCode(getContext(), error.code));
            }).onComplete(v -> {
                // Runs after success or error, so the loading view is hidden either way.
                mViewModel.getShowLoadingViewEvent().postValue(false);
            });
        });

        // Elapsed recording time goes to both the normal and the full-screen label, so whichever
        // is shown is current.
        mViewModel.getRecordCallbackTime().observe(this, s -> {
            mTvRecordTime.setText(s);
            mTvFullRecordTime.setText(s);
        });

        mViewModel.getIsRecording().observe(this, isRecording -> {
            // While recording, only the indicator for the current screen mode is visible; once
            // recording stops, both are hidden.
            if (isRecording) {
                if (mDataBinding.videoView.isFullScream()) {
                    mRlRecord.setVisibility(View.VISIBLE);
                    mDataBinding.videoView.findViewById(R.id.rl_record).setVisibility(View.GONE);
                } else {
                    mDataBinding.videoView.findViewById(R.id.rl_record).setVisibility(View.VISIBLE);
                    mRlRecord.setVisibility(View.GONE);
                }
            } else {
                mDataBinding.videoView.findViewById(R.id.rl_record).setVisibility(View.GONE);
                mRlRecord.setVisibility(View.GONE);
            }
        });

        mViewModel.getCameraRecord().observe(this, cameraRecordBean -> {
            ToastUtils.showShort(cameraRecordBean.getMsg());
        });

        mViewModel.getCameraCloudStatus().observe(this, response -> {
            response.onSuccess(cameraCloudStatus -> {
                if (cameraCloudStatus == null) return;
                // A video flag of 1 fetches the selected day's full window; any other value asks
                // the user to open cloud storage.
                if (cameraCloudStatus.getVideo() == 1) {
                    mViewModel.fetchCameraCloudBackInfo(mDeviceId, mSelYear + "-" + mSelMonth + "-" + mSelDay + " 00:00:00", mSelYear + "-" + mSelMonth + "-" + mSelDay + " 23:59:59");
                } else {
                    MessageDialog.show(mActivity, getString(R.string.device_camera_cloud_open_tips))
                            .setConfirmClickListener(dialog1 -> {
                                // On confirm, opening is requested with a fixed date converted to
                                // seconds; the result is handled by the getOpenCameraCloud
                                // observer below.
                                mViewModel.openCameraCloud(mDeviceId, DateUtils.dateToStamp("2023-12-31") / 1000);
                            });
                }
            }).onError(error -> {

            });
        });

        mViewModel.getOpenCameraCloud().observe(this, objectViewState -> {
            objectViewState.onSuccess(result -> {
                // After cloud storage opens, the same day window is fetched as when it was already
                // on.
                mViewModel.fetchCameraCloudBackInfo(mDeviceId, mSelYear + "-" + mSelMonth + "-" + mSelDay + " 00:00:00", mSelYear + "-" + mSelMonth + "-" + mSelDay + " 23:59:59");
            }).onError(error -> {
                ToastUtils.showShort(ResUtil.getErrorMessageByCode(getContext(), error.code));
            });
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogsUtil.d("playbackFragment2 ===", Boolean.toString(hidden));
        // Hiding pauses and showing resumes the player, because a hidden fragment keeps its views.
        if (hidden) {
            mDataBinding.videoView.onVideoPause();
        } else {
            mDataBinding.videoView.onVideoContinuePlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any recording stops first, then full screen is left so the fragment returns in the
        // normal layout.
        mViewModel.onPauseStopRecord();
        LogsUtil.d("playbackFragment2 ===", "pause");
        if (mDataBinding.videoView.videoPlayer != null && mDataBinding.videoView.videoPlayer.isFullScream()) {
            mDataBinding.videoView.changeScreen();
            mDataBinding.rlSelect.setVisibility(View.VISIBLE);
            mDataBinding.timeRule.setVisibility(View.VISIBLE);
            mFunctionContainer.setVisibility(View.VISIBLE);
            mFullLeftArrow.setVisibility(View.GONE);
            mActivity.setTitleBarVisibleOrGone(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the singleton from calling into this fragment after it is
        // destroyed; the video is then stopped.
        EventCallBack.getInstance().removeListener(onEventListener);
        mDataBinding.videoView.onVideoStop();
    }

    @Override
    public void onTimeChangedFinish(int newTimeValue) {
        // Only a finished drag restarts playback; the field is stored first so retry replays from
        // the same point.
        scrollTime = newTimeValue;
        playVideo(TimeRuleView.formatTimeHHmmss(newTimeValue));
    }

    @Override
    public void onVideoPlayerClick(View v) {
        // Retry replays from scrollTime, which playVideo may move back to the start of the
        // containing segment.
        if (v.getId() == R.id.btn_retry) {
            playVideo(TimeRuleView.formatTimeHHmmss(scrollTime));
            mDataBinding.timeRule.setCurrentTime(scrollTime);
        } else if (v.getId() == R.id.record_video) {
            mViewModel.videoRecording(mActivity);
        } else if (v.getId() == R.id.sound_turn) {//静音
            mViewModel.setMute();
        } else if (v.getId() == R.id.screen_shot) {
            mDataBinding.videoView.videoPlayer.screenshot(false);
        }
    }

    @Override
    public void videoError(int code) {
        // The retry button in this error layout comes back through onVideoPlayerClick as
        // btn_retry.
        mDataBinding.videoView.showErrorLayout(getString(R.string.video_loading_fail), getString(R.string.retry_load));
    }

    @Override
    public void changeScream(boolean isScream) {
        // Skipped until mActivity is set, because the title bar and toolbar id come from it.
        if (mActivity == null) {
            return;
        }
        // Page controls are hidden in full screen and shown again in the normal layout.
        mDataBinding.rlSelect.setVisibility(isScream ? View.GONE : View.VISIBLE);
        mDataBinding.timeRule.setVisibility(isScream ? View.GONE : View.VISIBLE);
        mFunctionContainer.setVisibility(isScream ? View.GONE : View.VISIBLE);
        mFullLeftArrow.setVisibility(isScream ? View.VISIBLE : View.GONE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mDataBinding.videoView.getLayoutParams();
        // Full-screen height is the smaller of app height and screen width, e.g. 1080 when the app
        // height is 1080 and the width 2340; normal mode wraps content.
        layoutParams.height = isScream ? Math.min(ScreenUtils.getAppScreenHeight(), ScreenUtils.getScreenWidth()) : ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.bottomToBottom = isScream ? ConstraintLayout.LayoutParams.PARENT_ID : ConstraintLayout.LayoutParams.UNSET;
        mActivity.setTitleBarVisibleOrGone(isScream);
        // Normal mode anchors the top to the activity toolbar with a dp_60 margin; full screen
        // anchors top and bottom to the parent with no margin.
        layoutParams.topMargin = isScream ? 0 : getResources().getDimensionPixelOffset(R.dimen.dp_60);
        layoutParams.topToTop = isScream ? ConstraintLayout.LayoutParams.PARENT_ID : mActivity.getToolBarId();

        LinearLayout functionContainer = mDataBinding.videoView.videoPlayer.findViewById(R.id.ll_full_function_container);
        // Talk and pan-board controls are hidden in full screen and shown in normal mode.
        mDataBinding.videoView.videoPlayer.findViewById(R.id.ll_talk_to).setVisibility(isScream ? View.GONE : View.VISIBLE);
        mDataBinding.videoView.videoPlayer.findViewById(R.id.ll_show_pan_board).setVisibility(isScream ? View.GONE : View.VISIBLE);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) functionContainer.getLayoutParams();
        // The full-screen bar gets the same 20dp bottom margin in both modes; the new params take
        // effect only when set back on each view.
        layoutParams2.bottomMargin = mMarginBottom;
        functionContainer.setLayoutParams(layoutParams2);
        mDataBinding.videoView.setLayoutParams(layoutParams);
    }


    @Override
    public void changeDate(String year, String month, String day) {
        // Playback stops and old segments are cleared before the new day's reply arrives, so
        // nextPlay and playVideo find nothing to play in between.
        mDataBinding.videoView.onVideoStop();
        if (mTimes != null) {
            mTimes.clear();
        }
        mSelYear = year;
        mSelMonth = month;
        mSelDay = day;
        mDataBinding.tvTime.setText(mSelMonth + "-" + mSelDay);
        // Day bounds are recomputed so the next response is clamped to the new day.
        mStartTime = DateUtils.dataToTimestamp(mSelYear + "-" + mSelMonth + "-" + mSelDay + " 00:00:00");
        mEndTime = DateUtils.dataToTimestamp(mSelYear + "-" + mSelMonth + "-" + mSelDay + " 23:59:59");
        mViewModel.fetchCameraCloudBackInfo(mDeviceId, mSelYear + "-" + mSelMonth + "-" + mSelDay + " 00:00:00", mSelYear + "-" + mSelMonth + "-" + mSelDay + " 23:59:59");
    }

    @Override
    public void defaultDate() {
    }

    private BaseEventCallback.OnEventListener onEventListener = message -> {
        // Events from the shared callback can arrive after the activity is gone or finishing; they
        // are dropped then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        LogsUtil.d("event message code:", String.valueOf(message.getMessageCode()));
        switch (message.getMessageCode()) {
            // Play-complete increments mPlayIndex before nextPlay runs, so the field already
            // points past the finished segment even when nextPlay finds it out of range.
            case EventCode.E_EVENT_CODE_PLAY_COMPLETE:
                // 当前片段播放完毕，播放下一段
                nextPlay(++mPlayIndex);
                break;
            case EventCode.E_EVENT_CODE_PLAY_VIDEO_PROGRESS:
                PlaybackProgress progress = (PlaybackProgress) message.getObject();
                // Only RTMP progress moves the rule; other protocol types are ignored.
                if (MediaControl.AgreementType.RTMP != progress.getAgreementType()) {
                    return;
                }
                // Integer division drops the fraction, so raw values under 1000 give 0 and are
                // ignored.
                long playTime = progress.getPlayTime() / 1000;
                if (playTime == 0) {
                    return;
                }
                // The first non-zero value after playVideo only sets the baseline; later values
                // add their difference, e.g. 5 then 8 adds 3 to scrollTime, while a repeated or
                // smaller value is ignored.
                if (lastPlayTime != 0) {
                    if (lastPlayTime >= playTime) {
                        return;
                    }
                    scrollTime += (playTime - lastPlayTime);
                }
                lastPlayTime = playTime;
                mDataBinding.timeRule.TFScrollView(scrollTime);
                break;
            default:
                break;
        }
    };

    private void initTime() {
        mSelYear = DateUtils.getYear();
        mSelMonth = DateUtils.getMonth();
        mSelDay = DateUtils.getDay();
        // The bounds come from getCurrentData, while the label uses the separate year, month and
        // day getters.
        mStartTime = DateUtils.dataToTimestamp(DateUtils.getCurrentData() + " 00:00:00");
        mEndTime = DateUtils.dataToTimestamp(DateUtils.getCurrentData() + " 23:59:59");
        mDataBinding.tvTime.setText(mSelMonth + "-" + mSelDay);
    }

    @Override
    public boolean onBackPressed() {
        // In full screen, back only leaves full screen and consumes the event; otherwise the
        // thread is stopped, the listener removed and handling passed to BackHandlerHelper.
        if (mDataBinding.videoView.videoPlayer != null && mDataBinding.videoView.videoPlayer.isFullScream()) {
            mDataBinding.videoView.changeScreen();
            return true;
        } else {
            BackgroundThread.destroyThread();
            EventCallBack.getInstance().removeListener(onEventListener);
            return BackHandlerHelper.handleBackPress(this);
        }
    }

    private void nextPlay(int playIndex) {
        // With no segments or an index past the end, stepping stops and nothing new starts.
        if (mTimes.isEmpty() || playIndex >= mTimes.size()) {
            LogUtils.logD(TAG, "playIndex >= mRemoteFiles.size()");
            return;
        }
        // The current player stops before the next segment's start is looked up.
        mDataBinding.videoView.videoPlayer.onVideoStop();
        // Reads mPlayIndex, which equals playIndex when called from the play-complete event.
        String startTime = mTimes.get(mPlayIndex).getStart_time();
        if (!TextUtils.isEmpty(startTime)) {
            long start = Long.parseLong(startTime);
            // This local value only feeds playVideo and the rule; playVideo itself sets the field
            // to the segment start.
            int scrollTime = DateUtils.getSeconds(start * 1000);
            // Playback moves on to the next segment only while the fragment is visible to the
            // user.
            if (mActivity != null && getUserVisibleHint()) {
                playVideo(TimeRuleView.formatTimeHHmmss(scrollTime));
                mDataBinding.timeRule.setCurrentTime(scrollTime);
            }
        }
    }

    /**
     * Left empty; recording messages are shown from the getCameraRecord observer.
     */
    @Override
    public void recordCallBack(int type, String msg) {
    }

    /**
     * 播放视频：播放器按start_time播放，时间模糊
     */
    private void playVideo(String cTime) {
        // The selected date and the time string are combined into a timestamp comparable with the
        // segment bounds.
        Long date = DateUtils.dataToTimestamp(DateUtils.getDate(mSelYear, mSelMonth, mSelDay) + cTime);
        // The video stops and lastPlayTime resets even when a check below returns early, so the
        // next progress event starts a fresh baseline.
        mDataBinding.videoView.onVideoStop();
        lastPlayTime = 0;
        if (TextUtils.isEmpty(mPlayUrl)) return;
        if (mActivity.getDeviceDetail() == null) return;
        if(mTimes == null || mTimes.isEmpty()) return;
        // index rises once per pass, skipped segments included, so it always equals i and
        // mPlayIndex indexes mTimes directly.
        int index = -1;
        for (int i = 0; i < mTimes.size(); i++) {
            index++;
            String startTime = mTimes.get(i).getStart_time();
            String endTime = mTimes.get(i).getEnd_time();
            if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                continue;
            }
            long start = Long.parseLong(startTime);
            long end = Long.parseLong(endTime);
            long endTimestamp = DateUtils.dataToTimestamp(mSelYear + "-" + mSelMonth + "-" + mSelDay + " 23:59:59");
            // Bounds are half-open: a time equal to a segment's end matches the following segment,
            // not this one.
            if (date >= start && date < end) {
                mPlayIndex = index;
                fileStartTime = DateUtils.getSeconds(start * 1000);
                // start_time is the segment's raw start string, while end_time is the last second
                // of the selected day, not the segment end.
                String playback = WCloudSystemUtils.userServiceBaseUrl(WCloudSessionManager.sharedInstance().getSystemSettings()) +  "api/v0/playlist.m3u8?"  + mPlayUrl + "&start_time=" + startTime + "&end_time=" + endTimestamp;
                // The rule jumps back to the segment start, so picking 10:30 inside a segment that
                // starts at 10:00 plays and shows it from 10:00.
                scrollTime = fileStartTime;
                mDataBinding.timeRule.TFScrollView(fileStartTime);
                playVideo.setPlayType(MediaControl.PlayType.REPLAY_TYPE);
                playVideo.setUrl(playback);
                playVideo.setCameraId(mActivity.getDeviceDetail().getDeviceId());
                playVideo.setVideoID(0);
                mDataBinding.videoView.setPlayer(playVideo, false);
                // Mute is applied for RTMP, the same protocol the progress handler accepts.
                mDataBinding.videoView.setMute(MediaControl.AgreementType.RTMP);
                return;
            }
        }
        // Reached only when no segment contains the requested time.
        ToastUtils.showShort(R.string.camera_card_play_back_without_video);
    }

    /**
     * Left empty; the rule is moved by PLAY_VIDEO_PROGRESS events in onEventListener.
     */
    @Override
    public void updateProgress(PlaybackProgress progress) {

    }

    /**
     * Movement during a drag is ignored; only onTimeChangedFinish restarts playback.
     */
    @Override
    public void onTimeChanged(int newTimeValue) {

    }

    @Override
    public void onStartChange() {

    }

    @Override
    public void onLoading() {

    }

    /**
     * Segments advance on E_EVENT_CODE_PLAY_COMPLETE in onEventListener, not here.
     */
    @Override
    public void onPlayComplete() {

    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void videoFpsInfo(int orginFps, int currentFps) {

    }


    @Override
    public void onAudioStatus(boolean isMute) {

    }

    @Override
    public void cloudTerraceCtrl(int type) {

    }

    @Override
    public void changeTime(int position) {

    }

    @Override
    public void Screenshot(String imgUrl) {

    }

    @Override
    public void saveScreenshot() {

    }

    @Override
    public void uploadImage(String filePath, String imageUrl) {

    }


}
