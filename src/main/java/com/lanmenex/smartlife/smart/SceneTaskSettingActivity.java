/*
 * Lists the devices of the current house so the user can pick one as a scene task, and opens the
 * feature page for the chosen device. initView builds the adapter and its click handler, and
 * initData then fills that adapter from the view model or shows the empty state. A click packs the
 * device into a scene action and starts the feature page with the TASK_SET request code. When that
 * page returns RESULT_OK, its result intent is passed back to this page's own caller and this page
 * closes. The manual and auto trigger tabs only show a please-wait toast.
 */
package com.lanmenex.smartlife.smart;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneAction;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDeviceInfo;
import com.lanmenex.smartlife.smart.adapter.SceneDeviceListAdapter;
import com.lanmenex.smartlife.smart.constant.DeviceFuncType;
import com.lanmenex.smartlife.smart.databinding.SmartTaskSettingActivityBinding;
import com.lanmenex.smartlife.smart.viewmodel.SceneTaskSettingViewModel;

import java.util.ArrayList;
import java.util.List;

public class SceneTaskSettingActivity extends BaseMvvmActivity<SceneTaskSettingViewModel, SmartTaskSettingActivityBinding>
        implements View.OnClickListener {

    /**
     * The same list is handed to the adapter, so the click handler can map an adapter position
     * straight to a device.
     */
    private List<DeviceDetail> deviceDetails = new ArrayList<>();

    private SceneDeviceListAdapter deviceListAdapter;

    private String[] sceneTypeArray;

    /**
     * Request code that ties the feature-page launch to the check in onActivityResult.
     */
    public static final int TASK_SET =102;

    @Override
    protected int getContentLayoutId() {
        return R.layout.smart_task_setting_activity;
    }

    @Override
    public void initData() {
        List<DeviceDetail> tempList = mViewModel.getAllDeviceListByHouseId();
        deviceDetails = tempList;
        // A null list and an empty list are treated alike. The list and its card are hidden, the
        // empty view is shown, and the adapter is left untouched.
        if (deviceDetails == null || deviceDetails.size() <= 0) {
            mDataBinding.llDataEmpty.setVisibility(View.VISIBLE);
            mDataBinding.rvDevices.setVisibility(View.GONE);
            mDataBinding.cardviewBgDevices.setVisibility(View.GONE);
            return;
        }
        mDataBinding.llDataEmpty.setVisibility(View.GONE);
        mDataBinding.rvDevices.setVisibility(View.VISIBLE);
        mDataBinding.cardviewBgDevices.setVisibility(View.VISIBLE);
        // deviceListAdapter is created in initView, so initView has to run before initData, or
        // this line throws.
        deviceListAdapter.setNewInstance(deviceDetails);
    }

    @Override
    public void initView() {

        // The trigger-mode array must hold at least two entries, used as the manual and auto
        // labels below.
        sceneTypeArray = getResources().getStringArray(R.array.array_scene_trigger_mode);
        mTitleBar.setTitle(R.string.scene_setting_task);

        mDataBinding.tvSceneManual.setText(sceneTypeArray[0]);
        mDataBinding.tvSceneAuto.setText(sceneTypeArray[1]);

        mDataBinding.rvDevices.setLayoutManager(new LinearLayoutManager(this));
        deviceListAdapter = new SceneDeviceListAdapter();

        deviceListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes deviceDetails, which is the same list given to the adapter in
                // initData.
                DeviceDetail dev = deviceDetails.get(position);
                if (dev == null) {
                    return;
                }
                WCloudSceneAction action = new WCloudSceneAction();
                action.setProduct_key(dev.getProductKey());
                action.setType(1);
                action.setName(dev.getName());
                action.setDevice_id(dev.getDeviceId());
                WCloudSceneDeviceInfo device_info = new WCloudSceneDeviceInfo();
                device_info.setDevice_icon(dev.getIcon());
                device_info.setDevice_name(dev.getName());
                // Concatenating with an empty string always gives a String. A null room name turns
                // into the text "null".
                device_info.setRoom_name("" + dev.getRoomName());
                action.setDevice_info(device_info);
                // The action goes as a Serializable extra, marked as a new action, and is started
                // for a result so onActivityResult can pass the outcome back.
                ARouter.getInstance().build("/scene/scene_feature")
                        .withSerializable("action",action)
                        .withInt("funcType", DeviceFuncType.ACTION.getValue())
                        .withBoolean("addAction", true)
                        .navigation(SceneTaskSettingActivity.this,TASK_SET);
            }
        });
        mDataBinding.rvDevices.setAdapter(deviceListAdapter);

    }

    @Override
    public void initListener() {
        mTitleBar.getTitleView().setOnClickListener(this);
        mDataBinding.tvSceneManual.setOnClickListener(this);
        mDataBinding.tvSceneAuto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both trigger-mode tabs show the same waiting message and take no other action.
        if (v.getId() == R.id.tv_scene_manual) {
            ToastUtils.showShort(getString(R.string.pls_waiting));
        } else if (v.getId() == R.id.tv_scene_auto) {
            ToastUtils.showShort(getString(R.string.pls_waiting));
        } else if (v.getId() == mTitleBar.getTitleView().getId()) {
            finish();
        }
    }

    @Override
    protected void initViewObservable() {
        // The loading flag from the view model toggles the base activity's loading view.
        mViewModel.getShowLoadingViewEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                toggleLoading(aBoolean);
            }
        });

        mViewModel.getShowErrorViewEvent().observe(this, new Observer<ViewState.Error<?>>() {
            @Override
            public void onChanged(ViewState.Error<?> error) {
                // Error events are shown as a custom toast that uses the error's message.
                ToastExUtils.showCustomToast(1, error.message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The feature page's result intent is passed back untouched, so the caller receives that
        // page's extras.
        if (requestCode == TASK_SET && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
