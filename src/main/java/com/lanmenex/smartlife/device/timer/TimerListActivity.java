/*
 * Shows a device's timers and leads to creating, editing, enabling and deleting them. Loading,
 * toggling and deleting go through TimerViewModel, with deviceId handed to the view model in
 * initViewObservable. Any timer action result, or a RESULT_OK from the editor opened with request
 * code 99, triggers another sendGetTimerTaskList, and its result replaces the adapter data.
 */
package com.lanmenex.smartlife.device.timer;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.databinding.LayoutListViewBinding;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.data.event.DeviceTopicMessage;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.data.TimerEntity;
import com.lanmenex.smartlife.device.utils.TimerUtils;
import com.lanmenex.ui.button.switchbutton.SwitchButton;

import java.util.List;

public class TimerListActivity extends BaseMvvmActivity<TimerViewModel, LayoutListViewBinding> {

    @Autowired
    String deviceId;

    private TimerAdapter mAdapter = new TimerAdapter();

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_list_view;
    }

    @Override
    public void initView() {
        showLoadingPage();
        mTitleBar.setRightTitle(R.string.family_menu_create);
        mDataBinding.list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mDataBinding.list.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        // Only taps on the cl_item child, registered in the adapter constructor, open the editor,
        // and they carry that row's entity so it opens as an edit.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> openTimerSettingsActivity(mAdapter.getItem(position)));
    }

    @Override
    public void initData() {
        mViewModel.sendGetTimerTaskList();
    }

    @Override
    protected void initViewObservable() {

        mViewModel.deviceID = deviceId;

        mViewModel.getTimerList().observe(this, new Observer<List<TimerEntity>>() {
            @Override
            public void onChanged(List<TimerEntity> datas) {
                mAdapter.removeEmptyView();
                // A null or empty result swaps in the empty layout; removing any earlier empty
                // view first keeps it off a refilled list.
                if (datas == null || datas.isEmpty()) {
                    mAdapter.setEmptyView(R.layout.layout_empty_view);
                    ((TextView)mAdapter.getEmptyLayout().findViewById(android.R.id.title)).setText(R.string.device_delete_timer);
                }
                mAdapter.setNewInstance(datas);
            }
        });

        mViewModel.getTimerActionResult().observe(this, new Observer<DeviceTopicMessage>() {
            @Override
            public void onChanged(DeviceTopicMessage deviceTopicMessage) {
                mViewModel.sendGetTimerTaskList();
            }
        });

        // Any value from this event removes the full-page loader shown in initView.
        mViewModel.getShowInitLoadingViewEvent().observe(this, isShow -> {
            hideLoadingPage();
        });

        mViewModel.getShowLoadingViewEvent().observe(this, isShow -> {
            // Skips showing the loading dialog while the loading page is up.
            if (isShow && loadingView != null) {
                return;
            }

            if (isShow) {
                showLoading(true);
            } else {
                hideLoading();
            }
        });

    }

    @Override
    public void onRightClick(View mRightView) {
        super.onRightClick(mRightView);

        // Ten or more timers block creation: a size of 10 passes the > 9 check and shows the limit
        // toast, while existing timers can still be edited.
        if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 9) {
            ToastUtils.showShort(getString(R.string.device_timer_count));
            return;
        }

        openTimerSettingsActivity(null);
    }

    private void openTimerSettingsActivity(TimerEntity entity) {
        // The entity travels as a serialized object extra that TimerActivity's injector parses
        // back; without it, the editor opens as a create.
        Postcard postcard = ARouter.getInstance().build("/device/timer");
        postcard.withString("deviceId", deviceId);
        if (entity != null) {
            postcard.withObject("entity", entity);
        }

        postcard.navigation(TimerListActivity.this, 99);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.d(requestCode, resultCode);
        // Only the result code is checked; the editor sets RESULT_OK when a timer action result
        // arrives.
        if (resultCode == RESULT_OK) {
            mViewModel.sendGetTimerTaskList();
        }
    }

    class TimerAdapter extends BaseQuickAdapter<TimerEntity, BaseViewHolder> {

        public TimerAdapter() {
            super(R.layout.device_timer_list_item);
            addChildClickViewIds(R.id.cl_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, TimerEntity entity) {
            baseViewHolder.setText(R.id.tv_timer_time, entity.getExecuteTime());
            baseViewHolder.setText(R.id.tv_timer_status, entity.isPowerSwitchOpen() ? R.string.status_on : R.string.status_off);
            baseViewHolder.setText(R.id.tv_timer_week, TimerUtils.repeatFormat(getContext(), entity.getRepeat()));

            SwitchButton switchButton = baseViewHolder.getView(R.id.switch_button);
            // Detaching the old listener first keeps a recycled row's previous handler from
            // reacting to this state change.
            switchButton.setOnCheckedChangeListener(null);
            switchButton.toggleImmediatelyNoEvent(entity.getEnabled() == 1);
            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (mViewModel != null) {
                        // The enabled flag, 1 or 0, is written into the listed entity itself
                        // before it is sent, so the adapter's object already holds the new state.
                        entity.setEnabled(isChecked ? 1 : 0);
                        mViewModel.modifyTimer(entity);
                    }
                }
            });

            baseViewHolder.getView(R.id.btn_swipe_delete).setOnClickListener( v -> {
                if (mViewModel != null) {
                    // Deletion is sent straight away with no confirmation, and the list refreshes
                    // through the timer action result observer.
                    mViewModel.deleteTimer(entity);
                }
            });
        }
    }
}
