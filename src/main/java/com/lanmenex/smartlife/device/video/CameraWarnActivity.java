/*
 * Lists a camera's warning records for one day and one type, twenty per page, and plays the chosen
 * record's video in the view at the top. Every query goes through fetch, which stores the page and
 * asks the view model for the whole selected day. The list reply replaces the adapter rows for
 * page 1 and appends them otherwise. Changing the date or the type restarts at page 1, and load
 * more asks for the next page.
 */
package com.lanmenex.smartlife.device.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsania.avlib.basemedia.MediaControl;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.lanmenex.smartlife.common.constant.Constant;
import com.lanmenex.smartlife.common.entity.CameraWarnDetail;
import com.lanmenex.smartlife.common.entity.CameraWarnNotes;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.common.widget.calendar.CalendarDialog;
import com.lanmenex.smartlife.common.widget.popup.CalendarPopupWindow;
import com.lanmenex.smartlife.common.widget.videoview.PlayVideo;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceCameraWarnActivityBinding;
import com.lanmenex.smartlife.device.video.adapter.CameraWarnAdapter;
import com.lanmenex.smartlife.device.video.adapter.WarnNotesAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄像机预警消息 (/device/camera_warn): 按类型(全部/移动/声音/哭声)和日期分页列出预警, 显示条数, 点一条在上方播放其视频.
 * deviceId 由注入器填入. 类型作为 task_type 发送, "全部" 为 event.
 */
public class CameraWarnActivity extends BaseMvvmActivity<CameraWarnViewModel, DeviceCameraWarnActivityBinding> implements CalendarDialog.OnChangeDateListener {
    /**
     * The position in the type popup picks TYPES[position]. TYPES, ICONS and the
     * camera_warn_notes_array names must keep the same order, and the names array needs at least
     * four entries.
     */
    private static final String[] TYPES = {"event", Constant.MOVEMENT_DETECT, Constant.VOICE_DETECT, Constant.CRY_DETECT};
    private static final int[] ICONS = {R.drawable.ic_warning, R.mipmap.ic_move_warn, R.mipmap.ic_sound_warn, R.mipmap.ic_cry_warn};
    String deviceId;
    private final CameraWarnAdapter mAdapter = new CameraWarnAdapter();
    private final WarnNotesAdapter mNotesAdapter = new WarnNotesAdapter();
    private CalendarPopupWindow mCalendarPopup;
    private PopupWindow mNotesPopup;
    /**
     * Kept as year-month-day with '-' separators; both the calendar preset and the request range
     * depend on that form.
     */
    private String mSelTimeStr = DateUtils.getCurrentData();
    private String mType = TYPES[0];
    /**
     * page is the last requested page, counted from 1; number is the page size sent with every
     * request.
     */
    private int page = 1;
    private final int number = 20;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_camera_warn_activity;
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getTaskLogList().observe(this, state -> state.onSuccess(list -> {
            List<CameraWarnDetail> rows = mViewModel.convertCameraWarnListData(list.getLog_list(), this);
            // Page 1 replaces the rows, so a new date or type never mixes with the old list.
            if (page == 1) {
                mAdapter.setNewInstance(rows);
            } else {
                mAdapter.addData(rows);
            }
            // The count is the server total, not the number of rows loaded so far.
            mDataBinding.tvNoteCount.setText(getString(R.string.device_camera_warn_count, list.getTotal()));
            mDataBinding.llEmpty.setVisibility(list.getTotal() == 0 ? View.VISIBLE : View.GONE);
            mDataBinding.refreshLayout.setVisibility(list.getTotal() == 0 ? View.GONE : View.VISIBLE);
            // Load more stays on while the rows requested so far are below the total. For example,
            // with a total of 45, pages 1 (20) and 2 (40) allow more, and page 3 (60) does not.
            mDataBinding.refreshLayout.setEnableLoadMore(page * number < list.getTotal());
            // Ends the footer's loading state after a 200 ms delay.
            mDataBinding.refreshLayout.finishLoadMore(200);
        }));
    }

    @Override
    public void initView() {
        // The view model is given the player view itself.
        mViewModel.mVideoView = mDataBinding.videoView;
        // The display uses '/' while mSelTimeStr keeps '-'.
        mDataBinding.tvTime.setText(mSelTimeStr.replace('-', '/'));
        mDataBinding.rvWarnList.setLayoutManager(new LinearLayoutManager(this));
        mDataBinding.rvWarnList.setAdapter(mAdapter);
        // Pull-to-refresh is off; only the load-more footer is used.
        mDataBinding.refreshLayout.setEnableRefresh(false);
        mDataBinding.refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mCalendarPopup = new CalendarPopupWindow(this, CalendarPopupWindow.TYPE_CAMERA);
        mCalendarPopup.setChangeDateListener(this);
        String[] names = getResources().getStringArray(R.array.camera_warn_notes_array);
        List<CameraWarnNotes> notes = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            // Only the first entry starts selected, which matches mType starting at TYPES[0].
            CameraWarnNotes note = new CameraWarnNotes(names[i], i == 0);
            note.setImgRes(ICONS[i]);
            notes.add(note);
        }
        mNotesAdapter.setNewInstance(notes);
        mDataBinding.tvNoteType.setText(names[0]);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only the tapped record is marked as playing, and the whole list is redrawn to clear
            // the old mark.
            for (CameraWarnDetail d : mAdapter.getData()) d.setPlay(false);
            CameraWarnDetail item = mAdapter.getItem(position);
            item.setPlay(true);
            mAdapter.notifyDataSetChanged();
            // Each tap builds a new replay source from the record's video URL and this camera's
            // id.
            PlayVideo playVideo = new PlayVideo();
            playVideo.setPlayType(MediaControl.PlayType.REPLAY_TYPE);
            playVideo.setUrl(item.getVideoUrl());
            playVideo.setCameraId(deviceId);
            mDataBinding.videoView.setPlayer(playVideo, true);
        });
        mDataBinding.llDate.setOnClickListener(v -> {
            // Splits the stored date into year, month and day to preset the calendar after it
            // opens.
            String[] day = mSelTimeStr.split("-");
            mCalendarPopup.showPopupWindow(mDataBinding.llDate);
            mCalendarPopup.setYearMonthDay(Integer.parseInt(day[0]), Integer.parseInt(day[1]), Integer.parseInt(day[2]));
        });
        mDataBinding.llNotes.setOnClickListener(v -> showNotesPopup());
        // Asks for the page after the last one requested; page itself changes only inside fetch.
        mDataBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> fetch(page + 1));
        mNotesAdapter.setOnItemClickListener((adapter, view, position) -> {
            CameraWarnNotes item = mNotesAdapter.getItem(position);
            mNotesPopup.dismiss();
            // Choosing the already selected type only closes the popup and sends no request.
            if (item.isSelected()) return;
            for (CameraWarnNotes n : mNotesAdapter.getData()) n.setSelected(n == item);
            mNotesAdapter.notifyDataSetChanged();
            mDataBinding.tvNoteType.setText(item.getNotesText());
            // The list position indexes TYPES directly.
            mType = TYPES[position];
            fetch(1);
        });
    }

    @Override
    public void initData() {
        fetch(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the calendar popup's listener once the screen is destroyed.
        mCalendarPopup.removeListener();
    }

    @Override
    public void changeDate(String year, String month, String day) {
        mCalendarPopup.dismiss();
        // Stored with '-' for requests and shown with '/'. Any new date restarts at page 1.
        mSelTimeStr = year + "-" + month + "-" + day;
        mDataBinding.tvTime.setText(year + "/" + month + "/" + day);
        fetch(1);
    }

    @Override
    public void defaultDate() {
    }

    @Override
    public void changeTime(int time) {
    }

    private void showNotesPopup() {
        // A new list and popup are built on every open, but they reuse the one notes adapter, so
        // the selection survives.
        RecyclerView rv = new RecyclerView(this);
        rv.setBackgroundResource(R.color.color_white);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(mNotesAdapter);
        // A focusable popup at full width and content height, shown below the selector row and
        // closed by a touch outside.
        mNotesPopup = new PopupWindow(rv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mNotesPopup.setOutsideTouchable(true);
        mNotesPopup.showAsDropDown(mDataBinding.rlSelect);
    }

    /** 取所选日期整天、所选类型的第 p 页 */
    private void fetch(int p) {
        // p is stored before the request so the reply handler knows whether to replace or append
        // rows.
        page = p;
        // The range runs from 00:00:00 to 23:59:59 of the selected day; both ends are turned into
        // timestamps and sent as strings with the device id, the type, the page and the page size.
        mViewModel.fetchMessageCenterTaskList(String.valueOf(DateUtils.dataToTimestamp(mSelTimeStr + " 00:00:00")),
                String.valueOf(DateUtils.dataToTimestamp(mSelTimeStr + " 23:59:59")), deviceId, mType, p, number);
    }
}
