/*
 * Shows the manual-trigger entry, labelled with the first item of array_scene_trigger_mode.
 * Tapping it routes through ARouter to /scene/scene_new_task_setting with smartType 0 from the
 * host activity.
 */
package com.lanmenex.smartlife.smart.create.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment
import com.lanmenex.smartlife.smart.R
import com.lanmenex.smartlife.smart.create.CreateSmartViewModel
import com.lanmenex.smartlife.smart.databinding.SceneConditionFastConfigBinding

/**
 * 创建场景第 2 页：一键执行（手动场景），点击后去选择动作。
 */
class FastConfigSceneFragment : BaseMvvmFragment<CreateSmartViewModel, SceneConditionFastConfigBinding>() {

    override fun getContentLayoutId(): Int = R.layout.scene_condition_fast_config

    override fun initView() {
        // The array must hold at least one item, or this throws ArrayIndexOutOfBoundsException.
        mDataBinding.tvManual.text = resources.getStringArray(R.array.array_scene_trigger_mode)[0]
    }

    override fun initListener() {
        mDataBinding.tvManual.setOnClickListener {
            // No condition flag or function type is passed here, unlike the timer entry.
            ARouter.getInstance().build("/scene/scene_new_task_setting")
                .withInt("smartType", 0)
                .navigation(requireActivity())
        }
    }

    override fun initData() {
    }

    override fun initViewObservable() {
    }
}
