/*
 * Settings screen with two push switches, one for warning pushes and one for notice pushes, kept
 * in step with the server through the ViewModel. initView builds both SwitchButtons and places
 * them in the layout rows, initData requests the current switch states, and initListener sends a
 * push-control request whenever a switch is toggled. Two observers write server results back into
 * warnEnable, noticeEnable and the switches' checked state. initSwitch must run before
 * initListener, because the listeners attach to the switches it creates.
 */
package com.lanmenex.smartlife.user.message;

import androidx.lifecycle.Observer;

import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.sdk.message.entity.WCloudPushSwitchStatus;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserMessageCenterSettingsActivityBinding;
import com.lanmenex.ui.button.switchbutton.SwitchButton;

public class UserMessageCenterSettingsActivity extends BaseMvvmActivity<UserMessageCenterSettingsViewModel, UserMessageCenterSettingsActivityBinding> {

    private SwitchButton mNoticeSwitch;
    private SwitchButton mWarnSwitch;


    /**
     * These type codes are matched against each control entry's type and sent as the type of a
     * push-control request.
     */
    private static int PUSH_TYPE_WARN = 5;
    private static int PUSH_TYPE_NOTICE = 6;

    /**
     * Enable values exchanged with the server. A switch shows checked only for SWITCH_ENABLE, and
     * unchecking it sends SWITCH_DISABLE.
     */
    private static int SWITCH_ENABLE = 1;
    private static int SWITCH_DISABLE = 2;


    /**
     * Both start enabled, so a type missing from the status list shows as on.
     */
    private int warnEnable = SWITCH_ENABLE;
    private int noticeEnable = SWITCH_ENABLE;

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_message_center_settings_activity;
    }

    @Override
    public void initView() {
        initSwitch();
    }

    @Override
    public void initData() {
        mViewModel.fetchMessageCenterPushSwitchStatus();
    }

    @Override
    public void initListener() {
        mNoticeSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            mViewModel.pushControl(PUSH_TYPE_NOTICE, isChecked ? SWITCH_ENABLE : SWITCH_DISABLE);
        });

        mWarnSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            mViewModel.pushControl(PUSH_TYPE_WARN, isChecked ? SWITCH_ENABLE : SWITCH_DISABLE);
        });
    }

    @Override
    protected void initViewObservable() {
        mViewModel.switchStatus().observe(this, new Observer<WCloudPushSwitchStatus>() {
            @Override
            public void onChanged(WCloudPushSwitchStatus wCloudPushSwitchStatus) {
                // An empty control list turns both switches on, matching the enabled defaults.
                if (wCloudPushSwitchStatus.getControl_list().size() == 0) {
                    mWarnSwitch.setChecked(true);
                    mNoticeSwitch.setChecked(true);
                } else {
                    // Entries of other types are skipped, and when a type appears twice the later
                    // entry wins.
                    for (int i = 0; i < wCloudPushSwitchStatus.getControl_list().size(); i++) {
                        int type = wCloudPushSwitchStatus.getControl_list().get(i).getType();
                        int enable = wCloudPushSwitchStatus.getControl_list().get(i).getEnable();
                        if (type == PUSH_TYPE_WARN) {
                            warnEnable = enable;
                        } else if (type == PUSH_TYPE_NOTICE) {
                            noticeEnable = enable;
                        }
                    }
                    mWarnSwitch.setChecked(warnEnable == SWITCH_ENABLE);
                    mNoticeSwitch.setChecked(noticeEnable == SWITCH_ENABLE);
                }
            }
        });

        mViewModel.getSwitch().observe(this, new Observer<WCloudPushSwitchStatus.ControlListBean>() {
            @Override
            public void onChanged(WCloudPushSwitchStatus.ControlListBean data) {
                // This holds the single-switch result after a push-control request succeeds; null
                // data or an unknown type leaves both switches unchanged.
                if (data != null) {
                    if (data.getType() == PUSH_TYPE_WARN) {
                        warnEnable = data.getEnable();
                        mWarnSwitch.setChecked(data.getEnable() == SWITCH_ENABLE);
                    } else if (data.getType() == PUSH_TYPE_NOTICE) {
                        noticeEnable = data.getEnable();
                        mNoticeSwitch.setChecked(data.getEnable() == SWITCH_ENABLE);
                    }
                }
            }
        });

    }


    private void initSwitch() {
        // Both switches get the same setup: the same style, a 300 ms animation, a thumb range
        // ratio of 2, and the same back and thumb drawables.
        mNoticeSwitch = new SwitchButton(this, null, R.style.style_switch_button);
        mNoticeSwitch.setAnimationDuration(300);
        mNoticeSwitch.setThumbRangeRatio(2);
        mNoticeSwitch.setBackDrawableRes(R.drawable.ios_back_drawable);
        mNoticeSwitch.setThumbDrawableRes(R.drawable.ios_thumb_selector);
        mDataBinding.noticePush.setCustomDetailView(mNoticeSwitch);

        mWarnSwitch = new SwitchButton(this, null, R.style.style_switch_button);
        mWarnSwitch.setAnimationDuration(300);
        mWarnSwitch.setThumbRangeRatio(2);
        mWarnSwitch.setBackDrawableRes(R.drawable.ios_back_drawable);
        mWarnSwitch.setThumbDrawableRes(R.drawable.ios_thumb_selector);
        mDataBinding.warnPush.setCustomDetailView(mWarnSwitch);
    }
}
