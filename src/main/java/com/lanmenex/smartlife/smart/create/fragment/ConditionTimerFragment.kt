/*
 * Shows a single timing entry. Tapping it routes through ARouter to /scene/scene_timer from the
 * host activity, passing addCondition true, the condition function type and smartType 2.
 */
package com.lanmenex.smartlife.smart.create.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment
import com.lanmenex.smartlife.smart.R
import com.lanmenex.smartlife.smart.constant.DeviceFuncType
import com.lanmenex.smartlife.smart.create.CreateSmartViewModel
import com.lanmenex.smartlife.smart.databinding.SceneConditionTimerBinding

/**
 * 创建场景第 3 页：定时条件，点击后设置时间与重复。
 */
class ConditionTimerFragment : BaseMvvmFragment<CreateSmartViewModel, SceneConditionTimerBinding>() {

    override fun getContentLayoutId(): Int = R.layout.scene_condition_timer

    override fun initView() {
        mDataBinding.tvTimer.setText(R.string.timing)
    }

    override fun initListener() {
        // The route and extras are fixed, so every tap opens the same page with the same
        // arguments.
        mDataBinding.tvTimer.setOnClickListener {
            ARouter.getInstance().build("/scene/scene_timer")
                .withBoolean("addCondition", true)
                .withInt("funcType", DeviceFuncType.CONDITION.value)
                .withInt("smartType", 2)
                .navigation(requireActivity())
        }
    }

    override fun initData() {
    }

    override fun initViewObservable() {
    }
}
