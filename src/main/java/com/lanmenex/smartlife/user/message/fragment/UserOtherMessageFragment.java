/*
 * Shows one day's messages, filtered by a chosen date and message type, with paging through a
 * load-more footer. The date comes from a calendar popup and the type from a dropdown list. Either
 * choice sets page back to 1 and calls fetchMessageCenterTaskList, which turns the day into start
 * and end timestamps and sends the request through the shared UserMessageCenterViewModel. Results
 * return on that view model's LiveData, where the observer replaces or appends list items,
 * switches the empty view and enables load-more. The listeners and the observer share mSelTimeStr,
 * mTaskId and page, so a new date keeps the current type and a new type keeps the current date.
 */
package com.lanmenex.smartlife.user.message.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.lanmenex.smartlife.common.entity.CameraWarnNotes;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.common.widget.calendar.CalendarDialog;
import com.lanmenex.smartlife.common.widget.popup.CalendarPopupWindow;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserOtherMessageFragmentBinding;
import com.lanmenex.smartlife.user.message.UserMessageCenterViewModel;
import com.lanmenex.smartlife.user.message.adapter.MessageNoticeAdapter;
import com.lanmenex.smartlife.user.message.adapter.MessageTypeAdapter;
import com.lanmenex.smartlife.user.message.data.MessageTypes;

public class UserOtherMessageFragment extends BaseMvvmFragment<CommonViewModel, UserOtherMessageFragmentBinding> implements CalendarDialog.OnChangeDateListener {

    /**
     * Shared view model from getRootViewModel. Both the requests and the message and menu results
     * go through it, not through this fragment's own CommonViewModel.
     */
    private UserMessageCenterViewModel mRootViewModel;
    /**
     * The selected year, month and day are kept as strings. initTime sets them, changeDate
     * replaces them, and the time label parses them with Integer.parseInt when it opens the
     * calendar.
     */
    private String mSelYear;
    private String mSelMonth;
    private String mSelDay;
    private MessageNoticeAdapter mAdapter;
    private PopupWindow typesPopup;
    private MessageTypeAdapter mTypesAdapter = new MessageTypeAdapter();
    /**
     * Day string that fetchMessageCenterTaskList extends with time-of-day suffixes. changeDate
     * builds it as year-month-day joined by "-", and initData fills it from
     * DateUtils.getCurrentData() while it is empty.
     */
    private String mSelTimeStr;
    private RecyclerView mRv;
    /**
     * Current page as last reported by the server, taken from getCurPage() in the observer.
     * Load-more asks for page + 1, so the page only moves forward once a response has arrived.
     */
    private int page = 1;
    /**
     * Type filter sent as the task id. It starts empty and is replaced by the chosen menu entry's
     * getDeviceId().
     */
    private String mTaskId = "";
    private CalendarPopupWindow mCalendarPopup;

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_other_message_fragment;
    }

    @Override
    public void initView() {
        mRootViewModel = getRootViewModel(UserMessageCenterViewModel.class);
        initTime();
        mAdapter = new MessageNoticeAdapter();
        // Pull-to-refresh is turned off, so the layout only pages forward through its footer.
        mDataBinding.refreshLayout.setEnableRefresh(false);
        mDataBinding.refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        mCalendarPopup = new CalendarPopupWindow(getContext(), 2);
        mCalendarPopup.setChangeDateListener(this);
        // Closing the calendar by any path, including changeDate's dismiss, resets the time arrow
        // to its closed look.
        mCalendarPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateBitmap(mDataBinding.tvTime, 0);
            }
        });
        initLoadMore();
        rotateBitmap(mDataBinding.tvTime, 0);
        rotateBitmap(mDataBinding.tvType, 0);

    }

    @Override
    public void initListener() {
        mDataBinding.tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateBitmap(mDataBinding.tvTime, 180);
                mCalendarPopup.showPopupWindow(mDataBinding.tvTime);
                // The selected date is pushed after showing the popup, so the calendar opens on
                // the current selection.
                mCalendarPopup.setYearMonthDay(Integer.parseInt(mSelYear), Integer.parseInt(mSelMonth), Integer.parseInt(mSelDay));
            }
        });
        mDataBinding.tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopupWindow();
                rotateBitmap(mDataBinding.tvType, 180);
            }
        });
        // Each tap flips the action container between VISIBLE and GONE.
        mDataBinding.tvSelectAction.setOnClickListener(view -> mDataBinding.rlActionContainer.setVisibility(mDataBinding.rlActionContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
    }

    @Override
    public void initData() {
        mDataBinding.rvOtherMessageList.setLayoutManager(new LinearLayoutManager(getContext()));
        mDataBinding.rvOtherMessageList.setAdapter(mAdapter);
        // A date chosen earlier is kept if initData runs again. Only an empty value falls back to
        // today.
        if (TextUtils.isEmpty(mSelTimeStr)) {
            mSelTimeStr = DateUtils.getCurrentData();
        }
        fetchMessageCenterTaskList(mSelTimeStr, mTaskId, page);


    }

    @Override
    protected void initViewObservable() {
        mRootViewModel.getNotifyMessage().observe(this, list -> {
            // A null result or a total of 0 hides the list and shows the empty view.
            // finishLoadMore still runs so the footer stops its loading state.
            if (list == null || list.getTotal() == 0) {
                mDataBinding.refreshLayout.finishLoadMore(200);
                mDataBinding.refreshLayout.setVisibility(View.GONE);
                mDataBinding.rlEmpty.setVisibility(View.VISIBLE);
            } else {
                mDataBinding.refreshLayout.setVisibility(View.VISIBLE);
                mDataBinding.rlEmpty.setVisibility(View.GONE);
                page = list.getCurPage();
                // The first page always replaces the list. For later pages, if curPage * pageCount
                // equals the returned size, the response is treated as holding every item so far
                // and replaces the list. For example, page 2 with 10 per page and 20 items
                // replaces, while page 2 with 10 items is appended.
                if (page == 1) {
                    mAdapter.setNewInstance(list.getData());
                } else {
                    if (list.getCurPage() * list.getPageCount() == list.getData().size()) {
                        mAdapter.setNewInstance(list.getData());
                    } else {
                        mAdapter.addData(list.getData());
                    }
                }
                // Load-more stays enabled only while the server reports more pages.
                mDataBinding.refreshLayout.setEnableLoadMore(list.hasMore());
                mDataBinding.refreshLayout.finishLoadMore(200);
            }
        });
        // Menu entries for the type dropdown. They fill the adapter that initRv attaches to the
        // popup list.
        mRootViewModel.getNotifyMenuMessage().observe(this, list -> {
            mTypesAdapter.setNewInstance(list.getData());
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this fragment's listeners from the calendar popup.
        mCalendarPopup.removeListener();
    }

    @Override
    public void changeDate(String selYear, String selMonth, String selDay) {
        // Dismissing first lets the dismiss listener reset the arrow. The label uses "/" while the
        // request string uses "-", and the page goes back to 1 for the new day under the current
        // type.
        mCalendarPopup.dismiss();
        mSelYear = selYear;
        mSelMonth = selMonth;
        mSelDay = selDay;
        mSelTimeStr = mSelYear + "-" + mSelMonth + "-" + mSelDay;
        mDataBinding.tvTime.setText(mSelYear + "/" + mSelMonth + "/" + mSelDay);
        page = 1;
        fetchMessageCenterTaskList(mSelTimeStr, mTaskId, page);
    }

    @Override
    public void changeTime(int position) {

    }

    @Override
    public void defaultDate() {

    }

    /**
     * Decodes the down-arrow image on each call, draws it through a matrix rotated by degrees, and
     * sets the result as the end drawable of the text view. Callers pass 180 while a popup is open
     * and 0 once it is closed.
     */
    private void rotateBitmap(TextView mTextView, int degrees) {
        Bitmap originalImage = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_select_down_arrow);
        Matrix matrix = new Matrix();
        matrix.setScale(1.0F, -1.0F);
        matrix.setRotate(degrees);
        Bitmap rotateImage = Bitmap.createBitmap(originalImage, 0, 0, originalImage.getWidth(), originalImage.getHeight(), matrix, true);
        Drawable mDrawable = new BitmapDrawable(getResources(), rotateImage);
        mTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mDrawable, null);
    }


    /**
     * Starts the selection at today's date from DateUtils and writes the label as year/month/day.
     */
    private void initTime() {
        mSelYear = DateUtils.getYear();
        mSelMonth = DateUtils.getMonth();
        mSelDay = DateUtils.getDay();
        mDataBinding.tvTime.setText(mSelYear + "/" + mSelMonth + "/" + mSelDay);
    }

    /**
     * The popup height follows the menu size: 49dp per row, capped at 245dp from five rows up, and
     * one row when the list is empty, plus 16dp of margin. For example, three entries give 147dp +
     * 16dp. The height is fixed when the PopupWindow is built, so clearing typesPopup on dismiss
     * makes the next open measure again.
     */
    private void initPopupWindow() {
        initRv();
        int itemHeight = (int) getResources().getDimension(R.dimen.dp_49);
        int itemsCount = mTypesAdapter.getItemCount();
        int height = itemHeight;
        if (itemsCount > 0) {
            if (itemsCount >= 5) {
                height = (int) getResources().getDimension(R.dimen.dp_245);
            } else {
                height = itemHeight * itemsCount;
            }
        }
        int marginVertical = (int) getResources().getDimension(R.dimen.dp_16);
        if (typesPopup == null) {
            typesPopup = new PopupWindow(mRv, ViewGroup.LayoutParams.WRAP_CONTENT, height + marginVertical);
        }
        // A second tap while the popup is showing does nothing further here.
        if (typesPopup.isShowing()) return;
        typesPopup.setOutsideTouchable(true);
        // The background drawable, together with outside-touchable and focusable, lets a touch
        // outside the popup or the back key close it.
        typesPopup.setBackgroundDrawable(new BitmapDrawable());
        typesPopup.setFocusable(true);
        typesPopup.showAsDropDown(mDataBinding.llType, 0, 0, Gravity.CENTER_HORIZONTAL);
        typesPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateBitmap(mDataBinding.tvType, 0);
                typesPopup = null;
            }
        });
    }


    /**
     * The list view is built once and reused by every new popup, so the click listener is
     * registered only once.
     */
    private void initRv() {
        if (mRv == null) {
            mRv = new RecyclerView(mDataBinding.getRoot().getContext());
            mRv.setBackground(ContextCompat.getDrawable(requireContext(), R.mipmap.bg_msg_type));
            mRv.setLayoutManager(new LinearLayoutManager(getContext()));
            mRv.setAdapter(mTypesAdapter);
            mTypesAdapter.setOnItemClickListener((adapter, view, position) -> {
                CameraWarnNotes menuMessageBean = mTypesAdapter.getItem(position);
                // Tapping the entry that is already selected leaves the list unchanged.
                if (menuMessageBean.isSelected()) return;
                page = 1;
                mDataBinding.tvType.setText(menuMessageBean.getNotesText());
                mTaskId = menuMessageBean.getDeviceId();
                // Dismiss runs before the fetch, which also resets the type arrow and clears
                // typesPopup.
                typesPopup.dismiss();
                fetchMessageCenterTaskList(mSelTimeStr, mTaskId, page);
            });
        }
    }

    /**
     * Covers the whole day from "time 00:00:00" to "time 23:59:59". Both ends are converted with
     * DateUtils.dataToTimestamp and passed as strings. The task_type argument carries the task id
     * placed in a MessageTypes filter.
     */
    public void fetchMessageCenterTaskList(String time, String task_type, int page) {
        String startTime = time + " 00:00:00";
        long startTimeStamp = DateUtils.dataToTimestamp(startTime);
        String endTime = time + " 23:59:59";
        long endTimeStamp = DateUtils.dataToTimestamp(endTime);
        MessageTypes message_type = new MessageTypes("task_id", "message");
        message_type.setTaskId(task_type);
        mRootViewModel.fetchMessageCenterTaskList(String.valueOf(startTimeStamp), String.valueOf(endTimeStamp), message_type, page);
    }

    private void initLoadMore() {
        mDataBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            fetchMessageCenterTaskList(mSelTimeStr, mTaskId, page + 1);
        });
    }
}
