/*
 * Shows camera warning records for one chosen day, optionally narrowed to one device, one page at
 * a time. A calendar popup picks the day and a dropdown list of CameraWarnNotes picks the device.
 * Each change resets page to 1 and calls fetchMessageCenterTaskList, which turns the day into
 * start and end timestamps and asks the shared UserMessageCenterViewModel. Results come back
 * through LiveData observed in initViewObservable, which stores the returned page and replaces or
 * appends list rows. mSelTimeStr, mDeviceId and page are the state that every fetch path reads.
 */
package com.lanmenex.smartlife.user.message.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.lanmenex.smartlife.common.entity.CameraWarnDetail;
import com.lanmenex.smartlife.common.entity.CameraWarnNotes;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.mvvm.viewmodel.ViewModelFactory;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.common.widget.calendar.CalendarDialog;
import com.lanmenex.smartlife.common.widget.popup.CalendarPopupWindow;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserCameraMessageFragmentBinding;
import com.lanmenex.smartlife.user.message.UserMessageCenterViewModel;
import com.lanmenex.smartlife.user.message.adapter.MessageCameraWarnAdapter;
import com.lanmenex.smartlife.user.message.adapter.WarnNotesAdapter;
import com.lanmenex.smartlife.user.message.data.MessageTypes;

import java.util.ArrayList;
import java.util.List;

public class UserCameraMessageFragment extends BaseMvvmFragment<CommonViewModel, UserCameraMessageFragmentBinding> implements CalendarDialog.OnChangeDateListener {

    private MessageCameraWarnAdapter mAdapter;

    private CalendarDialog mCalendarDialog;
    private CalendarPopupWindow mCalendarPopup;

    private String mSelTimeStr;
    private String mSelYear;
    private String mSelMonth;
    private String mSelDay;
    private PopupWindow devicesPopup;
    private RecyclerView mRv;
    private UserMessageCenterViewModel mRootViewModel;
    /**
     * Page last confirmed by a response; load-more asks for page + 1, and a date or device change
     * resets it to 1.
     */
    private int page = 1;
    private int number = 20;
    private List<CameraWarnDetail> mData = new ArrayList<>();
    private WarnNotesAdapter mDevicesAdapter = new WarnNotesAdapter();
    /**
     * Starts empty and is replaced by the device id of the row picked in the device list; sent as
     * the task id on each fetch.
     */
    private String mDeviceId = "";

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_camera_message_fragment;
    }

    @Override
    public void initView() {
        // This view model serves every fetch below and feeds both observers in initViewObservable.
        mRootViewModel = getRootViewModel(ViewModelFactory.getInstance(requireActivity().getApplication()), UserMessageCenterViewModel.class);
        initTime();
        initLoadMore();
        mAdapter = new MessageCameraWarnAdapter(getContext());
        // Pull-down refresh is off; the list only grows through the load-more footer wired in
        // initLoadMore.
        mDataBinding.refreshLayout.setEnableRefresh(false);
        mDataBinding.refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        mCalendarPopup = new CalendarPopupWindow(getContext(), 2);
        mCalendarPopup.setChangeDateListener(this);
        // Turns the time arrow back to 0 degrees whenever the calendar closes, however it was
        // closed.
        mCalendarPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateBitmap(mDataBinding.tvTime, 0);
            }
        });
        rotateBitmap(mDataBinding.tvTime, 0);
        rotateBitmap(mDataBinding.tvDevice, 0);
    }

    @Override
    public void initListener() {

        mDataBinding.tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateBitmap(mDataBinding.tvTime, 180);
                mCalendarPopup.showPopupWindow(mDataBinding.tvTime);
                // Presets the calendar to the current selection; the parts are numeric strings
                // from DateUtils or from changeDate.
                mCalendarPopup.setYearMonthDay(Integer.parseInt(mSelYear), Integer.parseInt(mSelMonth), Integer.parseInt(mSelDay));
            }
        });

        mDataBinding.tvDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is rebuilt on each click; initDevicesPopup returns early if one is
                // already showing.
                initDevicesPopup();
                rotateBitmap(mDataBinding.tvDevice, 180);
            }
        });

        // Opens the playback route with the tapped record's video URL and device id.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CameraWarnDetail item = (CameraWarnDetail) adapter.getItem(position);
            ARouter.getInstance()
                    .build("/user/camera_warn_play")
                    .withString("videoUrl", item.getVideoUrl())
                    .withString("deviceId", item.getDeviceId())
                    .navigation();
        });

    }

    @Override
    public void initData() {
        mDataBinding.rvCameraMessageList.setLayoutManager(new LinearLayoutManager(getContext()));
        mDataBinding.rvCameraMessageList.setAdapter(mAdapter);
        // Keeps a date already chosen; only the first time does it fall back to today from
        // DateUtils.getCurrentData.
        if (TextUtils.isEmpty(mSelTimeStr)) {
            mSelTimeStr = DateUtils.getCurrentData();
        }
        fetchMessageCenterTaskList(mSelTimeStr, mDeviceId, page, number);
    }

    @Override
    protected void initViewObservable() {
        mRootViewModel.getCameraMessage().observe(this, warnListBaseBean -> {
            // A null response or a zero total hides the list and shows the empty view, including
            // on a later page.
            if (warnListBaseBean != null && warnListBaseBean.getTotal() != 0) {
                mDataBinding.refreshLayout.setVisibility(View.VISIBLE);
                mDataBinding.rlEmpty.setVisibility(View.GONE);
                // Taking the page from the server means the next load-more asks for curPage + 1.
                page = warnListBaseBean.getCurPage();
                // 下拉刷新，直接设置数据
                if (page == 1) {
                    mAdapter.setNewInstance(warnListBaseBean.getData());
                } else {
                    // 上拉加载，判断是否还有下一页
                    if (warnListBaseBean.getCurPage() * warnListBaseBean.getPageCount() == warnListBaseBean.getData().size()) {
                        mAdapter.setNewInstance(warnListBaseBean.getData());
                    } else {
                        mAdapter.addData(warnListBaseBean.getData());
                    }
                }
                // hasMore decides whether the footer keeps offering further pages.
                mDataBinding.refreshLayout.setEnableLoadMore(warnListBaseBean.hasMore());
                // Ends the footer's loading state after 200 ms.
                mDataBinding.refreshLayout.finishLoadMore(200);
            } else {
                // Stops the footer here too, so it does not keep spinning when nothing comes back.
                mDataBinding.refreshLayout.finishLoadMore(200);
                mDataBinding.refreshLayout.setVisibility(View.GONE);
                mDataBinding.rlEmpty.setVisibility(View.VISIBLE);
            }
        });
        // The device list replaces the adapter contents; its size sets the popup height the next
        // time it opens.
        mRootViewModel.getCameraMenuMessage().observe(this, warnNotesBaseBean -> mDevicesAdapter.setNewInstance(warnNotesBaseBean.getData()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCalendarPopup.removeListener();
    }

    @Override
    public void changeTime(int position) {

    }

    @Override
    public void changeDate(String year, String month, String day) {
        mCalendarPopup.dismiss();
        mSelYear = year;
        mSelMonth = month;
        mSelDay = day;
        // The dashed form is what fetchMessageCenterTaskList appends a clock time to; the label
        // shows slashes instead.
        mSelTimeStr = mSelYear + "-" + mSelMonth + "-" + mSelDay;
        mDataBinding.tvTime.setText(mSelYear + "/" + mSelMonth + "/" + mSelDay);
        // Starting again at page 1 makes the response replace the list instead of appending to it.
        page = 1;
        fetchMessageCenterTaskList(mSelTimeStr, mDeviceId, page, number);
    }

    @Override
    public void defaultDate() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 旋转图片
     */
    private void rotateBitmap(TextView tv, int orientation) {
        // Decodes the down-arrow icon on every call and sets it as the end drawable of tv.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_select_down_arrow);
        Matrix m = new Matrix();
        m.setScale(1, -1);
        // setRotate replaces the whole matrix, so the result is the icon turned by orientation
        // degrees: 0 leaves it as drawn and 180 turns it over.
        m.setRotate(orientation);
        Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, new BitmapDrawable(getResources(), rotateBitmap), null);
    }

    private void initTime() {
        mSelYear = DateUtils.getYear();
        mSelMonth = DateUtils.getMonth();
        mSelDay = DateUtils.getDay();

        mDataBinding.tvTime.setText(mSelYear + "/" + mSelMonth + "/" + mSelDay);
    }

    private void initDevicesPopup() {
        initRv();
        // An empty list still gets one row height, dp_49.
        int popupHeight = (int) getContext().getResources().getDimension(R.dimen.dp_49);
        int size = mDevicesAdapter.getItemCount();
        if (size > 0) {
            // One to four items give dp_49 × size, with the dimension cast to int before
            // multiplying; five or more are capped at dp_245, so longer lists scroll.
            popupHeight = size >= 5 ? (int) getContext().getResources().getDimension(R.dimen.dp_245) : (int) getContext().getResources().getDimension(R.dimen.dp_49) * size;
        }
        // Created only when null; because dismissal nulls it, each opening recomputes the height
        // for the current item count.
        if (devicesPopup == null) {
            // dp_16 is added on top of the row height.
            devicesPopup = new PopupWindow(mRv, ViewGroup.LayoutParams.WRAP_CONTENT, popupHeight + (int) getResources().getDimension(R.dimen.dp_16));
        }
        // Stops the popup from being shown twice while it is already open.
        if (devicesPopup.isShowing()) {
            return;
        }
        devicesPopup.setOutsideTouchable(true);
        devicesPopup.setBackgroundDrawable(new BitmapDrawable());
        devicesPopup.setFocusable(true);
        devicesPopup.showAsDropDown(mDataBinding.tvDevice, 0, 0);
        devicesPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateBitmap(mDataBinding.tvDevice, 0);
                // Dropping the popup forces the next click to build one sized to the current list.
                devicesPopup = null;
            }
        });
    }

    private void initRv() {
        // The RecyclerView and its click listener are created once and reused by every new popup.
        if (mRv == null) {
            mRv = new RecyclerView(requireContext());
            mRv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.bg_msg_type));

            mRv.setLayoutManager(new LinearLayoutManager(getContext()));
            mRv.setAdapter(mDevicesAdapter);
            mDevicesAdapter.setOnItemClickListener((adapter, view, position) -> {
                CameraWarnNotes item = mDevicesAdapter.getItem(position);
                // Picking the row that is already selected does nothing.
                if (item.isSelected()) {
                    return;
                }
                RefreshState state = mDataBinding.refreshLayout.getState();
                LogUtils.e("state ======", state);
                // Ignores picks while a load is in progress, so a new page-1 request is not
                // started during a pending one.
                if (state == RefreshState.Loading || state == RefreshState.Refreshing) {
                    return;
                }
                page = 1;
                mDataBinding.tvDevice.setText(item.getNotesText());
                mDeviceId = item.getDeviceId();
                // Marks the new item selected and clears earlier selections.
                for (CameraWarnNotes notes : mDevicesAdapter.getData()) {
                    notes.setSelected(false);
                }
                item.setSelected(true);
                // Redraws every row so that only the newly selected row shows as selected.
                mDevicesAdapter.notifyDataSetChanged();
                devicesPopup.dismiss();
                fetchMessageCenterTaskList(mSelTimeStr, item.getDeviceId(), page, number);
            });
        }
    }


    public void fetchMessageCenterTaskList(String selTimeStr, String deviceId, int curPage, int pageCount) {
        // Gives the day's bounds: selTimeStr plus " 00:00:00" and " 23:59:59", each converted by
        // DateUtils.dataToTimestamp and sent as strings.
        String startTime = String.valueOf(DateUtils.dataToTimestamp(selTimeStr + " 00:00:00"));
        String endTime = String.valueOf(DateUtils.dataToTimestamp(selTimeStr + " 23:59:59"));
        // Device queries use the event key and type, with the device id carried as the task id.
        MessageTypes messageTypes = new MessageTypes(MessageTypes.EVENT_KEY, MessageTypes.EVENT);
        messageTypes.setTaskId(deviceId);
        mRootViewModel.fetchMessageCenterTaskList(startTime, endTime, messageTypes, curPage);
    }

    private void initLoadMore() {
        mDataBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // page itself only advances when a response reports its curPage, so a failed load is
            // retried with the same number.
            fetchMessageCenterTaskList(mSelTimeStr, mDeviceId, page + 1, number);
        });
    }

}
