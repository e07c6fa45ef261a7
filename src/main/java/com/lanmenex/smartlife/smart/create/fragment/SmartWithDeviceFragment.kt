/*
 * Lists a room's devices while a scene is being built, hides devices already used by the scene's
 * conditions or actions, and opens the "/scene/scene_feature" screen for the device that is
 * tapped. A caller builds the fragment with one of the start methods, which put the settings in
 * its arguments Bundle. initView reads those arguments and takes the current conditions and
 * actions from SceneNewTaskSettingViewModel. initViewObservable loads and filters the device list,
 * and initListener sends each tap to setAction or setCondition.
 */
package com.lanmenex.smartlife.smart.create.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel
import com.lanmenex.smartlife.common.mvvm.viewmodel.ViewModelFactory
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneAction
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion
import com.lanmenex.smartlife.smart.R
import com.lanmenex.smartlife.smart.bean.TempSceneActionInfo
import com.lanmenex.smartlife.smart.bean.TempSceneConditionInfo
import com.lanmenex.smartlife.smart.constant.DeviceFuncType
import com.lanmenex.smartlife.smart.create.CreateSmartViewModel
import com.lanmenex.smartlife.smart.create.adapter.SmartDeviceListAdapter
import com.lanmenex.smartlife.smart.databinding.FragmentSmartDeviceBinding
import com.lanmenex.smartlife.smart.viewmodel.SceneNewTaskSettingViewModel

class SmartWithDeviceFragment :
    BaseMvvmFragment<CommonViewModel?, FragmentSmartDeviceBinding>() {
    companion object {
        /**
         * Request codes for the feature screen. It is started from the host activity, so the
         * result goes to that activity, not to this fragment.
         */
        const val ADD_SCENE_CONDITION = 103
        const val ADD_SCENE_ACTION = 104
    }

    private val deviceListAdapter = SmartDeviceListAdapter()
    /**
     * Set in initView from the task view model. The device filter and setAction use these fields
     * rather than reading the view model again.
     */
    var sceneConditions : List<WCloudSceneCondtion>? = null
    var sceneCondition : WCloudSceneCondtion? = null
    var sceneActions : List<WCloudSceneAction>? = null
    private var mRootViewModel : CreateSmartViewModel? = null
    private var mTaskViewModel : SceneNewTaskSettingViewModel?  = null
    /**
     * These defaults hold only until initView runs. Bundle.getInt returns 0 for a missing key, so
     * any key that start did not write ends up as 0, or false for withBackResult, not -1.
     */
    private var roomId = -1
    private var funType = -1
    private var smartType = -1
    private var executionType = 0
    private var withBackResult = true

    /**
     * Builds and returns a new fragment and leaves the one it is called on unchanged.
     * executionType defaults to 0.
     */
    fun start(roomId: Int, funcType: Int, executionType : Int = 0, smartType : Int, withBackResult : Boolean): SmartWithDeviceFragment {
        val fragment = SmartWithDeviceFragment()
        val bundle = Bundle().apply {
            putInt("roomId", roomId)
            putInt("funType", funcType)
            putInt("executionType", executionType)
            putInt("smartType", smartType)
            putBoolean("withBackResult", withBackResult)
        }
        fragment.arguments = bundle

        return fragment
    }

    /**
     * Stores only roomId, so funType, smartType and executionType are read back as 0 and
     * withBackResult as false.
     */
    fun start(roomId: Int): SmartWithDeviceFragment {
        val fragment = SmartWithDeviceFragment()
        val bundle = Bundle().apply {
            putInt("roomId", roomId)
        }
        fragment.arguments = bundle

        return fragment
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_smart_device

    override fun initView() {
        mRootViewModel = getRootViewModel(
            ViewModelFactory.getInstance(requireActivity().application),
            CreateSmartViewModel::class.java
        )
        mTaskViewModel = getRootViewModel(
            ViewModelFactory.getInstance(requireActivity().application),
            SceneNewTaskSettingViewModel::class.java
        )

        // The lists are read once here. If the view model later swaps in new lists, this fragment
        // does not see them.
        mTaskViewModel?.apply {
            this@SmartWithDeviceFragment.sceneConditions = this.sceneConditions
            this@SmartWithDeviceFragment.sceneActions = this.sceneActions
        }

        arguments?.let {
            roomId = it.getInt("roomId")
            funType = it.getInt("funType")
            smartType = it.getInt("smartType")
            executionType = it.getInt("executionType")
            this.withBackResult = it.getBoolean("withBackResult")
        }

        LogUtils.e("funType:$funType")

        mDataBinding.rvDevices.layoutManager = LinearLayoutManager(requireContext())
        mDataBinding.rvDevices.adapter = deviceListAdapter
    }

    override fun initData() {

    }

    override fun initListener() {
        deviceListAdapter.setOnItemClickListener { adapter, view, position ->
            val deviceInfo = adapter.data[position] as DeviceDetail

            // This check uses the root view model's smartType, not the smartType argument. When it
            // is 0, every tap opens the action screen whatever funType is. The !! throws if
            // initView has not set mRootViewModel.
            if (mRootViewModel!!.smartType == 0) {
                setAction(deviceInfo)
            } else {
                // Only the CONDITION value opens the condition screen. Any other funType,
                // including the 0 left by the short start overload, goes to setAction.
                if (funType == DeviceFuncType.CONDITION.value) {
                    // 设置条件
                    setCondition(deviceInfo)
                } else {
                    LogUtils.e("跳转到配置界面")
                    setAction(deviceInfo)
                }
            }
        }
    }

    fun setAction(deviceInfo: DeviceDetail) {
        val action = TempSceneActionInfo(
            deviceInfo.deviceId, deviceInfo.name, deviceInfo.icon,
            deviceInfo.roomName + "", deviceInfo.online, deviceInfo.productKey, 1
        ).apply {
            // Device type "4" gets execution type 2 and is also sent with hasDelay set to true;
            // every other type gets 1.
            this.execution_type = if (deviceInfo.deviceType == "4") 2 else 1
        }

        var condition : TempSceneConditionInfo? = null
        // A condition is attached only when the scene already has conditions; otherwise null is
        // sent as sceneCondition. For example, with two existing conditions, the payload holds the
        // tapped device's details plus a mutable copy of both.
        if (sceneConditions != null && (sceneConditions?.isNotEmpty() == true)) {
            var tmpCons = sceneConditions?.toMutableList() as MutableList<WCloudSceneCondtion>
            condition = TempSceneConditionInfo(
                deviceInfo.deviceId, deviceInfo.name, deviceInfo.icon,
                deviceInfo.roomName.toString() + "", deviceInfo.online,
                deviceInfo.productKey, "", 1,
                tmpCons
            )
        }

        ARouter.getInstance().build("/scene/scene_feature").withSerializable("sceneAction", action)
            .withSerializable("sceneCondition",condition)
            .withInt("funcType", funType)
            .withInt("smartType", smartType)
            .withBoolean("resultBack",withBackResult)
            .withBoolean("hasDelay", deviceInfo.deviceType == "4")
            .withBoolean("addAction", true)
            .navigation(requireActivity() as Activity, SmartWithDeviceFragment.ADD_SCENE_ACTION)
    }

    /**
     * Unlike setAction, this sends no list of existing conditions and no hasDelay flag.
     */
    fun setCondition(deviceInfo: DeviceDetail) {
        val conditionInfo = TempSceneConditionInfo(
            deviceInfo.deviceId,
            deviceInfo.name, deviceInfo.icon, deviceInfo.roomName + "", deviceInfo.online,
            deviceInfo.productKey, "", 1
        )

        ARouter.getInstance().build("/scene/scene_feature").withSerializable("sceneCondition", conditionInfo)
           .withBoolean("addCondition", true)
           .withInt("funcType", funType)
           .withInt("smartType", smartType)
           .withBoolean("resultBack",withBackResult)
           .navigation(requireActivity() as Activity, SmartWithDeviceFragment.ADD_SCENE_CONDITION)
    }

    override fun initViewObservable() {
        // Observed with the fragment as lifecycle owner, so updates stop once the fragment is
        // destroyed. roomId, smartType and executionType must already be read by initView.
        mRootViewModel?.getDeviceListWithRoomId(roomId,smartType,executionType)?.observe(this, Observer {
            LogUtils.e("设备数量：${it.size}")
            var tmpList = it.toMutableList()

            // 过滤掉已经选了的设备
            sceneActions
            sceneConditions
            // Drops every device whose deviceId matches a device_id in the list for the current
            // funType. For example, if devices A, B and C are loaded and B already has an action,
            // only A and C are shown. Any other funType is shown without filtering.
            if (funType == DeviceFuncType.CONDITION.value && sceneConditions != null) {
                for (condition in sceneConditions!!) {
                    tmpList.removeAll {device ->
                        device.deviceId == condition.device_id
                    }
                }
            } else if (funType == DeviceFuncType.ACTION.value && sceneActions != null) {
                for (action in sceneActions!!) {
                    tmpList.removeAll {  device ->
                        device.deviceId == action.device_id
                    }
                }
            }

            mDataBinding.emptyDevice.visibility = if (it.size > 0) View.GONE else View.VISIBLE
            mDataBinding.rvDevices.visibility = if (it.size > 0) View.VISIBLE else View.GONE
            // Gives the adapter the filtered copy, so the list observed above is not changed.
            deviceListAdapter.setNewInstance(tmpList)
        })
    }
}
