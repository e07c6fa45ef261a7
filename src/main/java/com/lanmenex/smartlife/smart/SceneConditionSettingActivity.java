/*
 * Lets the user pick what starts a scene: a device from the current house, a timer, or the weather
 * and location rows, which only show a waiting message. initData fills the device list from the
 * view model. Tapping a device builds a condition and opens the feature screen, and the timer row
 * opens the timer screen, both with request code CONDITION_SET. When either screen returns
 * RESULT_OK, its Intent is passed back unchanged to this activity's caller and this screen closes.
 */
package com.lanmenex.smartlife.smart;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDeviceInfo;
import com.lanmenex.smartlife.smart.adapter.SceneDeviceListAdapter;
import com.lanmenex.smartlife.smart.constant.DeviceFuncType;
import com.lanmenex.smartlife.smart.constant.SceneConditionMatchRule;
import com.lanmenex.smartlife.smart.databinding.SmartConditionSettingActivityBinding;
import com.lanmenex.smartlife.smart.viewmodel.SceneConditionSettingViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:设置场景条件
 */
public class SceneConditionSettingActivity extends BaseMvvmActivity<SceneConditionSettingViewModel, SmartConditionSettingActivityBinding> implements View.OnClickListener {
    /**
     * Request code shared by the feature and timer routes, so onActivityResult handles results
     * from both the same way.
     */
    public static final int CONDITION_SET = 101;
    private SceneDeviceListAdapter deviceListAdapter;
    /**
     * Starts as an empty list and is replaced in initData; the same list is given to the adapter,
     * so click positions index it directly.
     */
    private List<DeviceDetail> deviceDetails = new ArrayList<>();

    @Override
    public void initView() {
        mTitleBar.setTitle(R.string.scene_setting_condition);
        mDataBinding.rvDevices.setLayoutManager(new LinearLayoutManager(this));
        deviceListAdapter = new SceneDeviceListAdapter();
        deviceListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position comes from the adapter, which holds this same list, so the index
                // matches the row that was tapped.
                DeviceDetail deviceDetail = deviceDetails.get(position);
                if (deviceDetail == null){
                    return;
                }
                //添加设备条件
                WCloudSceneCondtion cloudCondition = new WCloudSceneCondtion();
                cloudCondition.setProduct_key(deviceDetail.getProductKey());
                // Type 1 and the EQ match rule are set here, and the feature screen receives them
                // inside the serialized "condition" extra.
                cloudCondition.setType(1);
                cloudCondition.setMatch_rule(SceneConditionMatchRule.EQ.getValue());
                cloudCondition.setName(deviceDetail.getName());
                cloudCondition.setDevice_id(deviceDetail.getDeviceId());
                WCloudSceneDeviceInfo deviceInfo = new WCloudSceneDeviceInfo();
                deviceInfo.setDevice_icon(deviceDetail.getIcon());
                deviceInfo.setDevice_name(deviceDetail.getName());
                // Concatenating "" turns the room name into a String; a null room name becomes the
                // text "null".
                deviceInfo.setRoom_name(deviceDetail.getRoomName()+"");
                cloudCondition.setDevice_info(deviceInfo);
                // The timer route in onClick sends the same addCondition and funcType extras, and
                // both results return through onActivityResult with CONDITION_SET.
                ARouter.getInstance().build("/scene/scene_feature")
                        .withSerializable("condition",cloudCondition)
                        .withBoolean("addCondition",true)
                        .withInt("funcType",DeviceFuncType.CONDITION.getValue())
                        .navigation(SceneConditionSettingActivity.this, CONDITION_SET);
            }
        });
        mDataBinding.rvDevices.setAdapter(deviceListAdapter);
    }

    @Override
    public void initListener() {
        mDataBinding.llTimer.setOnClickListener(this);
        mDataBinding.llWeather.setOnClickListener(this);
        mDataBinding.llLocation.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Relies on deviceListAdapter already having been created in initView, because
        // setNewInstance is called on it below. A null or empty list shows the empty view and
        // hides both the list and its card background.
        deviceDetails = mViewModel.getAllDeviceListByHouseId();
        if(deviceDetails==null || deviceDetails.size()<=0){
            mDataBinding.llDataEmpty.setVisibility(View.VISIBLE);
            mDataBinding.rvDevices.setVisibility(View.GONE);
            mDataBinding.cardviewBgDevices.setVisibility(View.GONE);
        }else{
            mDataBinding.llDataEmpty.setVisibility(View.GONE);
            mDataBinding.rvDevices.setVisibility(View.VISIBLE);
            mDataBinding.cardviewBgDevices.setVisibility(View.VISIBLE);
            deviceListAdapter.setNewInstance(deviceDetails);
        }
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getShowLoadingViewEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                toggleLoading(show);
            }
        });
        mViewModel.getShowErrorViewEvent().observe(this, new Observer<ViewState.Error<?>>() {
            @Override
            public void onChanged(ViewState.Error<?> error) {
                ToastExUtils.showCustomToast(1, error.message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one with another request code, leaves this screen open so the
        // user can choose again.
        if(requestCode == CONDITION_SET && resultCode == RESULT_OK){
            setResult(RESULT_OK,data);
            finish();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.smart_condition_setting_activity;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.ll_timer){
            ARouter.getInstance().build("/scene/scene_timer")
                    .withBoolean("addCondition",true)
                    .withInt("funcType",DeviceFuncType.CONDITION.getValue())
                    .navigation(this,CONDITION_SET);
        }else if(view.getId() == R.id.ll_weather){
            ToastUtils.showShort(getString(R.string.pls_waiting));
        }else if(view.getId() == R.id.ll_location){
            ToastUtils.showShort(getString(R.string.pls_waiting));
        }
    }
}
