/*
 * Hosts the device modify flow. It passes the injected deviceId and params to its ModifyViewModel,
 * then supplies two routed fragments: room selection first, naming second. Loading and error
 * events from the view model drive a loading indicator and error toasts. Pressing back posts an
 * empty device event and a sticky close-all pop event, then finishes the activity.
 */
package com.lanmenex.smartlife.device.modify;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.mvvm.BaseFragmentsActivity;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.data.ConfigurationParams;
import com.lanmenex.smartlife.device.databinding.DeviceFragmentActivityBinding;
import com.lanmenex.smartlife.device.event.PopStackEvent;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModifyActivity extends BaseFragmentsActivity<ModifyViewModel, DeviceFragmentActivityBinding> {

    @Autowired
    String deviceId;
    @Autowired
    ConfigurationParams param;

    @Override
    protected List<Fragment> initFragments() {
        // Copied into the view model before the fragments are built, so the view model holds them
        // before any fragment is created.
        mViewModel.deviceId = deviceId;
        mViewModel.setParams(param);
        List<Fragment> list = new ArrayList<>();
        // List order sets the step order: the room step is index 0 and the name step is index 1,
        // which matches the navigate(1) call ModifyViewModel makes after a room change.
        list.add((Fragment) ARouter.getInstance()
                .build("/device/connect_modify_room").navigation());
        list.add((Fragment) ARouter.getInstance()
                .build("/device/connect_modify_name").navigation());
        return list;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_fragment_activity;
    }

    @Override
    protected void initViewObservable() {
        super.initViewObservable();
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        mViewModel.getShowErrorViewEvent().observe(this, viewState ->
                ToastUtils.showShort(ResUtil.getErrorMessageByCode(getApplicationContext(), viewState.code)));
    }

    @Override
    public void onBackPressed() {
        // Both events are posted before finish; the pop event is sticky, so subscribers that
        // register after this post still receive it.
        EventBus.getDefault().post(new WCloudDevice());
        EventBus.getDefault().postSticky(PopStackEvent.closeAll());
        finish();
    }

}
