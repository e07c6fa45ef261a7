/*
 * Plays back recordings stored on a camera's memory card: it checks the device status, queries the
 * selected day's file list page by page, draws the files on a time ruler and streams whichever
 * file covers the chosen time. A card status of "0" from the view model shows the ruler and starts
 * the list query. An online status other than 0 opens the device link while the card status is
 * "0", and that link's first success can also start the query; mIsListQueried lets only the first
 * of these two run. Each list page is appended to remoteFileList, and the next page is requested
 * until one comes back empty. Playback events from the shared EventCallBack singleton move the
 * ruler forward, seek inside the opened file and chain to the next file at its end. Picking a
 * date, dragging the ruler or retrying after an error can each end in playVideo, which maps a
 * clock time to a file and an offset.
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
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.huawei.secure.android.common.util.LogsUtil;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.event.BaseEventCallback;
import com.galsania.avlib.event.EventCallBack;
import com.galsania.avlib.event.EventCode;
import com.galsania.avlib.listener.ValueCallBack;
import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.service.BackgroundThread;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.common.utils.BackHandlerHelper;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.common.widget.TimeRuleView;
import com.lanmenex.smartlife.common.widget.calendar.CalendarDialog;
import com.lanmenex.smartlife.common.widget.videoview.DeviceVideo;
import com.lanmenex.smartlife.common.widget.videoview.VideoPlayer;
import com.lanmenex.smartlife.common.widget.videoview.VideoPlayerListener;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.data.TFRemoteFileBean;
import com.lanmenex.smartlife.device.databinding.DeviceCameraCardPlayBackFragmentBinding;
import com.lanmenex.smartlife.device.video.CameraPlayBackActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the player listener, the ruler's time listener, the calendar's date listener and the
 * link's value callback, so one instance receives all four streams of calls and they share the
 * fields below.
 */
public class CameraCardPlayBackFragment extends BaseMvvmFragment<CameraCardPlayBackViewModel, DeviceCameraCardPlayBackFragmentBinding> implements VideoPlayerListener,
        TimeRuleView.OnTimeChangedListener,
        CalendarDialog.OnChangeDateListener,
        ValueCallBack<LinkInfo> {

    /**
     * 1-based page of the card file list to request next; reset to 1 on a date change and advanced
     * after each non-empty page.
     */
    private int page = 1;

    //需要的月份
    private String mSelMonth;
    //需要的日
    private String mSelDay;
    //需要的年
    private String mSelYear;
    // 日历dialog
    private CalendarDialog mCalendarDialog;
    //录像日历
    private List<String> mRecordCalendars = new ArrayList<>();

    /**
     * Ruler position of the last user choice or playback point, in the ruler's own units; progress
     * events never move the ruler below it, and a retry resumes from it.
     */
    private int mNewTimeValue = 0;

    /**
     * Duration of the file being opened, as reported by the request-success event; it becomes the
     * progress bar maximum.
     */
    private long fileTime;
    /**
     * Offset to seek to inside the opened file, computed by playVideo as (chosen time minus file
     * start) times 1000; it is applied only when smaller than fileTime.
     */
    private long progress;

    /**
     * Every file of the selected day received so far, in page order; playVideo, nextPlay and
     * getPosition all index into it.
     */
    private List<TFRemoteFileBean> remoteFileList = new ArrayList<>();

    /**
     * Host activity, cast in initView; it supplies the device id, device detail, toolbar id and
     * the title bar toggle.
     */
    CameraPlayBackActivity mActivity;

    private RelativeLayout mRlRecord;
    private TextView mTvRecordTime;
    private AppCompatImageView mIvScreenRecord;
    private AppCompatImageView mFullLeftArrow;
    private RelativeLayout mFunctionContainer;
    private TextView mTvQuality;
    private TextView mTvFullRecordTime;

    /**
     * Set by a date change and cleared by playVideo; while set, the list observer skips auto-play
     * and instead plays at selTime once paging ends.
     */
    private boolean mIsSelector = false;

    /**
     * Ruler value of the start of the file now playing; progress events add the played seconds to
     * it.
     */
    private int fileStartTime;
    private String devicePwd = "123456";

    /**
     * Reused request object: playVideo rewrites its fields for each file before handing it to
     * playByTF.
     */
    private DeviceVideo deviceVideo;

    private ControlDelegateService mControlDelegateService;

    /**
     * Last successful link; when present, its handler is attached to each playback request.
     */
    private LinkInfo mLinkInfo;

    /**
     * Index in remoteFileList of the file last matched by playVideo; the end-of-file event plays
     * the entry after it.
     */
    private int playIndex = 0;

    /**
     * Number of link failures since the fragment was created.
     */
    private int count = 0;

    private boolean mIsFail = false;
    /**
     * Set by the retry button so that the next link success resumes playback instead of querying
     * files.
     */
    private boolean isRetry = false;
    /**
     * Set after the first automatic play of a queried list; while it is true, the list observer
     * never auto-plays again.
     */
    private boolean isPlay = false;
    //卡状态
    private String mSDCardStatus = "0";

    /**
     * Chosen moment in the same unit as file start and end times: the start of the picked date
     * after a date change, or the released time after a ruler drag; it starts at 0.
     */
    private long selTime;

    /**
     * 20 dp in pixels, set in initView and applied as the bottom margin of the full-screen
     * function bar.
     */
    private int mMarginBottom;

    /**
     * Guards startFileQuery so that the SD status observer and the first link success together
     * start only one query.
     */
    private boolean mIsListQueried = false;


    @Override
    protected int getContentLayoutId() {
        return R.layout.device_camera_card_play_back_fragment;
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    @Override
    public void initView() {

        // The cast throws if the fragment is hosted by any other activity.
        mActivity = (CameraPlayBackActivity) getActivity();

        mControlDelegateService = ControlDelegateService.getInstance();

        deviceVideo = new DeviceVideo();

        mCalendarDialog = new CalendarDialog(getContext());
        mCalendarDialog.setChangeDateListener(this);

        // Registered here and removed in onDestroy, onBackPressed and the left-arrow click; the
        // listener ignores events once the activity is gone or finishing.
        EventCallBack.getInstance().addCallbackListener(onEventListener);

        // Must run before the calendar opens, because its click handler parses the year, month and
        // day strings set here.
        initTime();

        mIvScreenRecord = mDataBinding.videoView.findViewById(R.id.iv_screen_record);
        mTvQuality = mDataBinding.videoView.findViewById(R.id.tv_quality);
        mTvRecordTime = mDataBinding.videoView.findViewById(R.id.tv_record_time);
        mTvQuality.setVisibility(View.GONE);
        mIvScreenRecord.setVisibility(View.VISIBLE);

        mDataBinding.videoView.setListener(this);
        mDataBinding.videoView.setDeviceDetail(mActivity.getDeviceDetail());
        mDataBinding.videoView.setPlayerType(VideoPlayer.PlayerType.TF_VIDEO);

        mDataBinding.videoView.setListener(this);
        mDataBinding.timeRule.setOnTimeChangedListener(this);

        mFullLeftArrow = mDataBinding.videoView.videoPlayer.findViewById(R.id.iv_full_left_arrow);
        mFunctionContainer = mDataBinding.videoView.findViewById(R.id.rl_function_container);
        mRlRecord = mDataBinding.videoView.videoPlayer.findViewById(R.id.rl_full_record);
        mTvFullRecordTime = mDataBinding.videoView.videoPlayer.findViewById(R.id.tv_record_time_text);

        // Shares the player, view and context with the view model before any of its recording or
        // mute methods are called from the listeners below.
        mViewModel.mVideoPlayer = mDataBinding.videoView.getVideoPlayer();
        mViewModel.mVideoView = mDataBinding.videoView;
        mViewModel.mContext = getContext();
        mMarginBottom = SizeUtils.dp2px(20);
    }

    private void initTime() {
        mSelYear = DateUtils.getYear();
        mSelMonth = DateUtils.getMonth();
        mSelDay = DateUtils.getDay();
        mDataBinding.tvTime.setText(mSelMonth + "-" + mSelDay);
    }

    @Override
    public void initListener() {

        mDataBinding.tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the dialog preset to the currently selected date; a pick comes back
                // through changeDate.
                mCalendarDialog.show();
                mCalendarDialog.setYearMonthDay(Integer.parseInt(mSelYear),
                        Integer.parseInt(mSelMonth),
                        Integer.parseInt(mSelDay));
            }
        });

        mIvScreenRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording starts only while a stream is playing; otherwise the tap does nothing.
                if (!mViewModel.mVideoPlayer.getIsPlaying()) {
                    return;
                }
                mViewModel.videoRecording(mActivity);
            }
        });

        mFullLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In full screen the arrow restores the normal layout with the same steps onPause
                // takes.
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
        // The results arrive through the card status and online status observers registered in
        // initViewObservable.
        mViewModel.getDeviceStatus(mActivity.getDeviceId_2());
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getCameraSDCardStatus().observe(this, new Observer<Map<String, String>>() {
            @Override
            public void onChanged(Map<String, String> sdStatus) {
                // An empty map changes nothing.
                if (sdStatus.size() == 0) {
                    return;
                }

                for (Map.Entry<String, String> entry : sdStatus.entrySet()) {

                    String key = entry.getKey();
                    // mSDCardStatus takes the value of every entry whatever its key, so after the
                    // loop it holds the last entry's value; the online status observer links only
                    // while it is "0".
                    mSDCardStatus = entry.getValue();
                    switch (key) {
                        case "sd_status":
                            // Value "4" shows the no-card container and hides the ruler and date
                            // row; value "0" reverses this and starts the file query; other values
                            // leave the layout as it is.
                            if (entry.getValue().equals("4")) {
                                mDataBinding.rlWithoutCardContainer.setVisibility(View.VISIBLE);
                                mDataBinding.timeRule.setVisibility(View.GONE);
                                mDataBinding.llDate.setVisibility(View.GONE);
                            } else if (entry.getValue().equals("0")) {
                                mDataBinding.rlWithoutCardContainer.setVisibility(View.GONE);
                                mDataBinding.timeRule.setVisibility(View.VISIBLE);
                                mDataBinding.llDate.setVisibility(View.VISIBLE);
                                mDataBinding.videoView.videoPlayer.setLoadViewVis(true);
                                startFileQuery();
                            }
                            break;
                    }
                }
            }
        });

        mViewModel.getDeviceOnlineStatus().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {

                // Status 0 shows the offline error; any other status opens the link, but only
                // while the card status is "0".
                if (status == 0) {

                    mActivity.runOnUiThread(() -> mDataBinding.videoView.showErrorLayout(getString(R.string.camera_offline), getString(R.string.camera_help)));
                } else {

                    if (mSDCardStatus.equals("0"))
                        initLink();
                }
            }
        });

        mViewModel.getCardFileList().observe(this, new Observer<ArrayList<Map<String, Object>>>() {
            @Override
            public void onChanged(ArrayList<Map<String, Object>> maps) {
                // An empty page ends the paging chain. On page 1 it means the day has no files; on
                // a later page after a date change, playback starts at selTime. Example: picking a
                // date sets selTime to the start of that day, getPosition finds no file containing
                // it unless one spans that moment and returns 0, so the first file of the day
                // plays.
                if (maps == null || maps.size() == 0) {
                    if (page == 1) {
                        ToastUtils.showShort(R.string.camera_card_play_back_without_file);
                    } else if (remoteFileList.size() > 0 && mIsSelector) {
                        LogsUtil.d("test ===", "isSelector");
                        mDataBinding.videoView.onVideoStop();
                        int time = DateUtils.formatTurnSecond(DateUtils.getHMS(selTime));
                        mDataBinding.timeRule.setCurrentTime(time);
                        playVideo(DateUtils.timestampToTime(remoteFileList.get(getPosition(selTime)).getStartTime()));
                    }
                    return;
                }

                // Appends this page's files; files from earlier pages stay in the list.
                for (int i = 0; i < maps.size(); i++) {

                    TFRemoteFileBean fileBean = new TFRemoteFileBean();
                    String fileName = ResultUtils.getStringFromResult(maps.get(i), "file_name");
                    String recordType = ResultUtils.getStringFromResult(maps.get(i), "file_type");
                    String startStr = ResultUtils.getStringFromResult(maps.get(i), "file_start_time");
                    String endStr = ResultUtils.getStringFromResult(maps.get(i), "file_end_time");

                    fileBean.setFileName(fileName);
                    fileBean.setRecordType(recordType);
                    fileBean.setStartTime(startStr);
                    fileBean.setEndTime(endStr);

                    remoteFileList.add(fileBean);

                }

                // The ruler parts are rebuilt from the whole list, so each page redraws all files
                // received so far.
                List<TimeRuleView.TimePart> timePartList = new ArrayList<>();
                // Cut-off at 23:59:59 of the selected day, in the same unit as file end times.
                long currentTime = DateUtils.dataToTimestamp(new StringBuffer().append(DateUtils.getDate(mSelYear, mSelMonth, mSelDay)).append("23:59:59").toString());

                for (TFRemoteFileBean bean : remoteFileList) {
                    TimeRuleView.TimePart timePart = new TimeRuleView.TimePart();

                    timePart.startTime = DateUtils.getSeconds(bean.getStartTime() * 1000);

                    // A file ending at or after the cut-off is drawn only up to it, so a recording
                    // running past midnight stops at the end of the ruler.
                    if (bean.getEndTime() >= currentTime) {
                        timePart.endTime = DateUtils.getSeconds(currentTime * 1000);
                    } else {
                        timePart.endTime = DateUtils.getSeconds(bean.getEndTime() * 1000);
                    }

                    timePartList.add(timePart);
                }
                mDataBinding.timeRule.setTimePartList(timePartList);
                //查询到文件后自动播放一次
                if (remoteFileList.size() > 0 && !mIsSelector && !isPlay) {
                    LogsUtil.d("cardPlay ===", "查询结束后自动播放第一个文件");
                    // Runs once per fragment, on the first non-empty page when no date was picked.
                    // selTime is still 0 then, so getPosition returns 0 unless a file's range
                    // contains 0, and the first file plays with the ruler set to its start.
                    playVideo(DateUtils.timestampToTime(remoteFileList.get(getPosition(selTime)).getStartTime()));
                    mNewTimeValue = DateUtils.getSeconds(remoteFileList.get(getPosition(selTime)).getStartTime() * 1000);
                    mDataBinding.timeRule.setCurrentTime(mNewTimeValue);
                    isPlay = true;
                }


                // Requests the next page at once; the chain stops at the first empty page.
                page++;
                mViewModel.getCardPlayBackFileList(mActivity.getDeviceId_2(), page, mSelYear, mSelMonth, mSelDay);
            }
        });

        mViewModel.getRecordCallbackTime().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String time) {
                mTvRecordTime.setText(time);
                mTvFullRecordTime.setText(time);
            }
        });

        mViewModel.getIsRecording().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isRecording) {
                // The small and full-screen record indicators are toggled so that at most one of
                // them shows.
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
            }
        });

        mViewModel.getCameraRecord().observe(this, new Observer<CameraRecordBoardFragment.CameraRecordBean>() {
            @Override
            public void onChanged(CameraRecordBoardFragment.CameraRecordBean record) {
                ToastUtils.showShort(record.getMsg());
            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogsUtil.d("playbackFragment1 ===", Boolean.toString(hidden));
        // Pauses the stream while the fragment is hidden and continues it when it is shown again.
        if (hidden) {
            mDataBinding.videoView.onVideoPause();
        } else {
            mDataBinding.videoView.onVideoContinuePlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any running recording is stopped first; leaving full screen then restores the ruler,
        // date row and title bar.
        mViewModel.onPauseStopRecord();
        LogsUtil.d("playbackFragment1 ===", "pause");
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
        // Stops the stream and detaches this fragment from the link device and the event bus, both
        // reached through singletons.
        mDataBinding.videoView.onVideoStop();
        ControlDelegateService.getInstance().getLinkDevice(mActivity.getDeviceId_2()).removeValueCallback(this);
        EventCallBack.getInstance().removeListener(onEventListener);
    }

    @Override
    public void updateProgress(PlaybackProgress value) {

    }

    @Override
    public boolean onBackPressed() {
        // Back first leaves full screen and consumes the press; only a later press stops the
        // background thread, removes the event listener and lets BackHandlerHelper decide.
        if (mDataBinding.videoView.videoPlayer != null && mDataBinding.videoView.videoPlayer.isFullScream()) {
            mDataBinding.videoView.changeScreen();
            return true;
        }
        BackgroundThread.destroyThread();
        EventCallBack.getInstance().removeListener(onEventListener);
        return BackHandlerHelper.handleBackPress(this);
    }

    @Override
    public void videoFpsInfo(int orginFps, int currentFps) {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void onPlayComplete() {

    }

    @Override
    public void onStartChange() {

    }

    @Override
    public void videoError(int errorType) {
        // Every player error shows the same retry layout; the retry button is handled in
        // onVideoPlayerClick.
        mDataBinding.videoView.showErrorLayout(getString(R.string.video_loading_fail), getString(R.string.retry_load));
    }

    @Override
    public void saveScreenshot() {

    }

    @Override
    public void onVideoPlayerClick(View v) {
        if (v.getId() == R.id.btn_retry) {
            // Retry shows loading, drops the current stream and relinks; isRetry makes the
            // following success resume at mNewTimeValue instead of querying files again.
            mDataBinding.videoView.videoPlayer.setLoadViewVis(true);
            mDataBinding.videoView.videoPlayer.videoPlayView.dleDeviceStream();

            isRetry = true;
            initLink();
        } else if (v.getId() == R.id.record_video) {
            mViewModel.videoRecording(mActivity);
        } else if (v.getId() == R.id.sound_turn) {
            mViewModel.setMute();
        } else if (v.getId() == R.id.screen_shot) {
            mDataBinding.videoView.videoPlayer.screenshot(false);
        }
    }

    @Override
    public void changeScream(boolean isFull) {

        // Calls before initView has set mActivity are ignored.
        if (mActivity == null) {
            return;
        }

        mDataBinding.rlSelect.setVisibility(isFull ? View.GONE : View.VISIBLE);
        mDataBinding.timeRule.setVisibility(isFull ? View.GONE : View.VISIBLE);
        mFunctionContainer.setVisibility(isFull ? View.GONE : View.VISIBLE);
        mFullLeftArrow.setVisibility(isFull ? View.VISIBLE : View.GONE);

        // Full screen pins the player to the parent's top and bottom with a height equal to the
        // shorter screen side; for example, a 1080 by 2340 screen gives 1080. Normal mode wraps
        // content below the toolbar with a 60 dp top margin.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mDataBinding.videoView.getLayoutParams();
        layoutParams.height = isFull ? Math.min(ScreenUtils.getAppScreenHeight(), ScreenUtils.getScreenWidth()) : ViewGroup.LayoutParams.WRAP_CONTENT;

        layoutParams.bottomToBottom = isFull ? ConstraintLayout.LayoutParams.PARENT_ID : ConstraintLayout.LayoutParams.UNSET;

        mActivity.setTitleBarVisibleOrGone(isFull);

        layoutParams.topMargin = isFull ? 0 : getResources().getDimensionPixelOffset(R.dimen.dp_60);

        layoutParams.topToTop = isFull ? ConstraintLayout.LayoutParams.PARENT_ID : mActivity.getToolBarId();


        // Talk is hidden and the pan board shown only outside full screen; the full-screen
        // function bar gets mMarginBottom as its bottom margin in both modes.
        LinearLayout function = mDataBinding.videoView.videoPlayer.findViewById(R.id.ll_full_function_container);
        mDataBinding.videoView.videoPlayer.findViewById(R.id.ll_talk_to).setVisibility(isFull ? View.GONE : View.VISIBLE);

        mDataBinding.videoView.videoPlayer.findViewById(R.id.ll_show_pan_board).setVisibility(!isFull ? View.VISIBLE : View.GONE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) function.getLayoutParams();
        params.bottomMargin = mMarginBottom;

        function.setLayoutParams(params);

        mDataBinding.videoView.setLayoutParams(layoutParams);
    }

    @Override
    public void onTimeChanged(int newTimeValue) {
        // Stops playback during a drag; onTimeChangedFinish restarts it at the released time.
        mDataBinding.videoView.onVideoStop();
    }

    @Override
    public void onTimeChangedFinish(int newTimeValue) {

        // Keeps the ruler value as the new lower bound for progress events, and stores the same
        // moment as selTime in file-time units.
        mNewTimeValue = newTimeValue;
        //时间戳选择
        selTime = DateUtils.dataToTimestamp(new StringBuffer()
                .append(DateUtils.getDate(mSelYear, mSelMonth, mSelDay))
                .append(TimeRuleView.formatTimeHHmmss(newTimeValue)).toString());
        playVideo(TimeRuleView.formatTimeHHmmss(newTimeValue));
    }

    @Override
    public void changeDate(String year, String month, String day) {
        // A new date restarts the state: ruler time 0, selector mode on, selTime at the picked
        // date's timestamp in seconds, an empty list and page 1. This query bypasses the once-only
        // guard in startFileQuery.
        mNewTimeValue = 0;
        mIsSelector = true;
        mSelYear = year;
        mSelMonth = month;
        mSelDay = day;
        //记录选择日期的时间戳（秒）
        selTime = DateUtils.dateToStamp(mSelYear + "-" + mSelMonth + "-" + mSelDay) / 1000;

        mDataBinding.tvTime.setText(mSelMonth + "-" + mSelDay);
        remoteFileList.clear();
        page = 1;
        getFileListBefore();
        mViewModel.getCardPlayBackFileList(mActivity.getDeviceId_2(), page, mSelYear, mSelMonth, mSelDay);
    }

    @Override
    public void defaultDate() {

    }

    @Override
    public void onAudioStatus(boolean isMute) {

    }

    @Override
    public void changeTime(int progress) {

    }

    @Override
    public void cloudTerraceCtrl(int type) {
    }

    private BaseEventCallback.OnEventListener onEventListener = message -> {
        // Events that arrive after the fragment has lost its activity are dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (message.getMessageCode()) {
            // 回放进度
            case EventCode.E_EVENT_CODE_PLAY_VIDEO_PROGRESS:
                if (mDataBinding.videoView == null) {
                    return;
                }
                mDataBinding.videoView.videoPlayer.setIsPlaying(true);

                PlaybackProgress p = (PlaybackProgress) message.getObject();

                // Progress with any agreement type other than P2P is ignored, after the playing
                // flag has already been set.
                if (MediaControl.AgreementType.P2P != p.getAgreementType()) {
                    return;
                }

                // cTime is the played time divided by 1000, e.g. 45000 gives 45; the progress bar
                // gets it back as 45000 unless the user is dragging it.
                long cTime = p.getPlayTime() / 1000;

                if (mDataBinding.videoView != null && !mDataBinding.videoView.getIsSeekBar()) {
                    mDataBinding.videoView.setTfProgress((int) cTime * 1000);
                }

                // The ruler only moves forward, so a position fileStartTime + cTime below
                // mNewTimeValue is skipped. For example, fileStartTime 36000 and cTime 45 give
                // 36045, which scrolls the ruler and becomes the new mNewTimeValue.
                if ((int) (fileStartTime + cTime) < mNewTimeValue) {
                    return;
                }

                mDataBinding.timeRule.TFScrollView((int) (fileStartTime + cTime));
                mNewTimeValue = (int) (fileStartTime + cTime);
                break;
            // 文件时长
            case EventCode.E_EVENT_CODE_MSG_REMOTE_FILE_REQUEST_SUCCESS:
                if (mDataBinding.videoView == null) {
                    return;
                }
                LogUtils.d(TAG, "播放文件时长：" + (Long) message.getObject() + "---时间戳偏移量progress：" + progress);
                // Resets the bar to run from 0 to fileTime, then seeks to the offset playVideo
                // computed if it lies inside the file; e.g. progress 150000 seeks when fileTime is
                // 600000 but not when it is 100000.
                fileTime = (Long) message.getObject();
                mDataBinding.videoView.setTfProgress(0);
                mDataBinding.videoView.setTfProgressMax((int) fileTime);
                if (progress < fileTime) {
                    mDataBinding.videoView.changePlayPosition((int) progress);
                }
                break;
            // 当前文件播放结束，连播下一个
            case EventCode.E_EVENT_CODE_MSG_REMOTE_FILE_CTRL_PLAY_EOF:
                // playIndex is advanced before nextPlay, which does nothing past the last file, so
                // playback stops after the day's last file.
                nextPlay(++playIndex);
                break;
            // 文件播放失败
            case EventCode.E_EVENT_CODE_MSG_REMOTE_FILE_SEARCH_FAILURE:
                mDataBinding.videoView.videoPlayer.setIsPlaying(false);
                mDataBinding.videoView.showErrorLayout(
                        getString(R.string.video_loading_fail),
                        getString(R.string.retry_load));
                break;
            // 有录像的日期
            case EventCode.E_EVENT_CODE_MSG_SEARCH_FILE_TIME_LIST_RESP:
                // Each response appends its days formatted as yyyy-MM-dd; nothing in this class
                // clears the list.
                List<String> times = (List<String>) message.getObject();

                LogUtils.d(TAG, "times size " + times.size());
                for (String day : times) {
                    String formatTime = DateUtils.formatTime(day, "yyyy-MM-dd");
                    mRecordCalendars.add(formatTime);
                }
                break;
            // 查询录像失败
            case 12311:
                mDataBinding.timeRule.clearTimePartList();
                ToastUtils.showShort(getString(R.string.camera_card_play_back_search_file_fail));
                break;
            // 开始加载
            case 12294:
                mDataBinding.videoView.videoPlayer.setIsPlaying(false);
                mDataBinding.videoView.videoPlayer.setLoadViewVis(true);
                break;
        }
    };

    @Override
    public void success(LinkInfo linkInfo) {
        LogUtils.d("cardPlay ===", "卡回放播放成功," + linkInfo.getDeviceId());

        // Clears the failure flag and keeps the link so that playVideo can attach its handler.
        mIsFail = false;
        mLinkInfo = linkInfo;
        // On the first connection, success starts the file query unless one is already running.
        // After a retry the list is kept and playback resumes at the last ruler time.
        if (!isRetry) {
            startFileQuery();
        } else {
            if (remoteFileList.size() > 0) {
                playVideo(TimeRuleView.formatTimeHHmmss(mNewTimeValue));
            } else {
                ToastUtils.showShort(R.string.camera_card_play_back_select_time_without);
            }
        }
    }

    @Override
    public void fail(long errCode, String msg) {
        mIsFail = true;
        count++;

        // The first failure retries the link silently. The error layout appears only on the second
        // failure and only for these three codes. count is never reset, so every later failure
        // shows the error for these codes and does not retry.
        if (count >= 2) {//第二次失败才提示错误
            if (errCode == 8200L
                    || errCode == 8201L
                    || errCode == 8196L) {

                getActivity().runOnUiThread(() -> {
                    mDataBinding.videoView.showErrorLayout(getActivity().getString(R.string.video_loading_fail), getActivity().getString(R.string.retry_load));
                });
            }
        } else {//重新连接
            initLink();
        }
    }

    /**
     * 播放
     */
    private void initLink() {
        // Starts the device link with this fragment as callback; the result returns through
        // success or fail.
        mControlDelegateService.getLinkDevice(mActivity.getDeviceId_2()).play(this);
    }

    private void startFileQuery() {
        if (mIsListQueried) {
            return;
        }
        mIsListQueried = true;
        mViewModel.getCardPlayBackFileList(mActivity.getDeviceId_2(), page, mSelYear, mSelMonth, mSelDay);
    }

    /**
     * 播放视频
     *
     * @param cTime
     */
    private void playVideo(String cTime) {
        // An empty time string does nothing.
        if (TextUtils.isEmpty(cTime)) {
            return;
        }

        mIsSelector = false;
        // Local flag, separate from the field isPlay, telling whether any file covers the time.
        boolean isPlay = false;
        progress = 0;
        // The chosen moment as date plus clock time, compared directly with file start and end.
        long currentTime = DateUtils.dataToTimestamp(new StringBuffer().append(DateUtils.getDate(mSelYear, mSelMonth, mSelDay)).append(cTime).toString());

        if (remoteFileList.size() > 0) {
            int index = 0;
            int length = remoteFileList.size();
            // Linear scan for the first file whose closed range from start to end holds the time;
            // playIndex follows the scan, so without a match it is left at the last index.
            // Example: a file from S to S + 600 and a time of S + 150 gives progress 150 times
            // 1000 = 150000.
            while (index < length) {
                playIndex = index;
                TFRemoteFileBean bean = remoteFileList.get(index);
                long start = bean.getStartTime();
                long end = bean.getEndTime();
                if (currentTime >= start && currentTime <= end) {
                    isPlay = true;
                    fileStartTime = DateUtils.getSeconds(start * 1000);
                    progress = (currentTime - start) * 1000;

                    // The runnable reads playIndex and remoteFileList when it runs, then rewrites
                    // the shared deviceVideo and starts the stream.
                    mActivity.runOnUiThread(() -> {
                        TFRemoteFileBean fileBean = remoteFileList.get(playIndex);
                        deviceVideo.setDeviceUUID(mActivity.getDeviceId_2());
                        deviceVideo.setDevicePwd(devicePwd);
                        deviceVideo.setFileName(fileBean.getFileName());

                        if (mLinkInfo != null) {
                            deviceVideo.setLinkHandler(mLinkInfo.getLinkHandler());
                        }

                        mDataBinding.videoView.playByTF(deviceVideo);
                        mDataBinding.videoView.changeProgress((int) progress);
                        mDataBinding.videoView.setMute(MediaControl.AgreementType.P2P);
                    });
                    break;
                }
                index++;
            }
        } else {
            // Without a list only the toast is shown, and only while the fragment is attached.
            if (isAdded()) {
                ToastUtils.showShort(R.string.camera_card_play_back_without_video);
            }
            return;
        }

        if (!isPlay) {
            ToastUtils.showShort(R.string.camera_card_play_back_select_time_without);
        }
    }

    /**
     * 连播
     *
     * @param playIndex
     */
    private void nextPlay(int playIndex) {
        // Out-of-range indexes, including one past the last file, do nothing, so end-of-file on
        // the last file leaves the player as it is.
        if (remoteFileList.isEmpty()) {
            return;
        }

        if (playIndex >= remoteFileList.size()) {
            return;
        }

        // Stops the current stream and scrolls the ruler to the next file's start before playVideo
        // looks that start up again from index 0, which also resets playIndex.
        mDataBinding.videoView.videoPlayer.onVideoStop();

        TFRemoteFileBean fileBean = remoteFileList.get(playIndex);
        fileStartTime = DateUtils.getSeconds(fileBean.getStartTime() * 1000);
        mDataBinding.timeRule.TFScrollView(fileStartTime);
        playVideo(TimeRuleView.formatTimeHHmmss(fileStartTime));
    }

    private int getPosition(long selTime) {
        // Returns the first file whose range holds selTime, or 0 when the list is empty or nothing
        // matches, so callers get a valid index for any non-empty list.
        if (remoteFileList.isEmpty()) {
            return 0;
        }

        for (int i = 0; i < remoteFileList.size(); i++) {
            TFRemoteFileBean bean = remoteFileList.get(i);
            long start = bean.getStartTime();
            long end = bean.getEndTime();
            if (selTime >= start && selTime <= end) {
                return i;
            }
        }
        return 0;
    }

    public void getFileListBefore() {
        // Clears the player, the file list and the ruler before a new day's query; changeDate
        // clears the list as well.
        mDataBinding.videoView.onVideoStop();
        remoteFileList.clear();
        mDataBinding.timeRule.clearTimePartList();
        mDataBinding.timeRule.setCurrentTime(0);
    }

    @Override
    public void uploadImage(String url, String path) {
        //无需调用
    }

    @Override
    public void Screenshot(String url) {
        //无需调用
    }

    @Override
    public void recordCallBack(int calltype, String path) {
        //无需调用
    }
}
