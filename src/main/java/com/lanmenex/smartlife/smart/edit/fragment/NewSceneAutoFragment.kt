/*
 * Edits an automatic smart-home scene: its trigger conditions, its actions, a name, an enabled
 * switch and an all-or-any matching mode. Raw WCloudSceneCondtion and WCloudSceneAction records
 * are grouped per device into TempSceneConditionInfo and TempSceneActionInfo entries. The two
 * RecyclerViews show these entries, and child screens opened through ARouter edit them and send
 * them back through onActivityResult. An existing scene, named by sceneId in the host intent, is
 * loaded through the view model, while a new one starts from the lists held by the shared
 * SceneEditViewModel. Saving validates the lists, flattens the groups back into detailInfo and
 * asks the view model to create or update, and this fragment observes the LiveData results.
 * isEditRecord tracks unsaved changes so that leaving the screen can offer to save.
 */
package com.lanmenex.smartlife.smart.edit.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment
import com.lanmenex.smartlife.common.utils.ResUtil
import com.lanmenex.smartlife.common.utils.ToastExUtils
import com.lanmenex.smartlife.common.widget.dialog.BottomListDialogV2
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog
import com.lanmenex.smartlife.data.ViewState
import com.lanmenex.smartlife.data.event.FinishEvent
import com.lanmenex.smartlife.data.event.SmartEvent
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneAction
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneInfo
import com.lanmenex.smartlife.smart.R
import com.lanmenex.smartlife.smart.adapter.TempSceneActionRulesAdapter
import com.lanmenex.smartlife.smart.adapter.TempSceneConditionRulesAdapter
import com.lanmenex.smartlife.smart.bean.TempSceneActionInfo
import com.lanmenex.smartlife.smart.bean.TempSceneConditionInfo
import com.lanmenex.smartlife.smart.constant.DeviceFuncType
import com.lanmenex.smartlife.smart.constant.SceneConditionType
import com.lanmenex.smartlife.smart.constant.SceneTriggerMode
import com.lanmenex.smartlife.smart.databinding.SmartAutoDetailActivityBinding
import com.lanmenex.smartlife.smart.edit.SceneEditViewModel
import com.lanmenex.smartlife.smart.viewmodel.SceneAutoEditViewModel
import java.util.Collections
import org.greenrobot.eventbus.EventBus

class NewSceneAutoFragment : BaseMvvmFragment<SceneAutoEditViewModel, SmartAutoDetailActivityBinding>(),
    View.OnClickListener {
    val TAG = javaClass.simpleName
    /**
     * Read from the host activity's intent in initView. Null or empty means a new scene, which
     * changes the title, hides delete and sends saving through the name dialog.
     */
    private var sceneId: String? = null
    /**
     * Record sent to create or update. reductionSceneData rebuilds its condition_list and
     * action_list from the grouped lists, and its action_num holds the all-or-any matching mode.
     */
    private var detailInfo: WCloudSceneDetailInfo? = null
    /**
     * Set by any change to the name, conditions or actions, and set from the start for a new
     * scene. When it is true, back() asks whether to save before leaving.
     */
    private var isEditRecord = false
    /**
     * Labels for the matching mode. Throughout this fragment, index 0 is shown for
     * SceneConditionType.ALL and index 1 for SceneConditionType.ANY. It is lazy because resources
     * need the fragment to be attached to a context.
     */
    private val conditionTypeArray: Array<String> by lazy {
        resources.getStringArray(R.array.array_condition_type)
    }
    /**
     * Shared editing state obtained from the host once attached; for a new scene its
     * sceneConditions and sceneActions seed the lists in initData.
     */
    private var mRootViewModel: SceneEditViewModel? = null


    companion object {
        /**
         * Request codes passed to ARouter navigation. onActivityResult branches on them to decide
         * whether the returned extra is a new condition, a new action or an edited entry at a
         * position. This code marks adding a condition.
         */
        const val ADD_SCENE_CONDITION = 103

        /**
         * 添加场景执行
         */
        const val ADD_SCENE_ACTION = 104

        /**
         * 编辑场景条件或执行
         */
        const val EDIT_SCENE_FEATURE = 105
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Obtained as soon as the fragment is attached; initData later reads its sceneConditions
        // and sceneActions.
        mRootViewModel = getRootViewModel(SceneEditViewModel::class.java)
    }

    /**
     * One entry per device, or per rule that has no device, each keeping its raw rules in
     * mConditions. This list is what the condition adapter shows and what reductionSceneData
     * flattens on save.
     */
    private val sceneConditionInfo: MutableList<TempSceneConditionInfo> = mutableListOf()
    /**
     * Same grouping for actions, with mActions holding the raw records. Manual-scene entries (type
     * 2) carry the execution task id in device_id.
     */
    private val sceneActionInfo: MutableList<TempSceneActionInfo> = mutableListOf()


    override fun getContentLayoutId(): Int {
        return R.layout.smart_auto_detail_activity
    }

    override fun enableToolbar() = true

    /**
     * Handles both the toolbar back button and the system back key. With unsaved edits it shows a
     * save prompt: confirming runs the normal save path, while cancelling posts FinishEvent(true)
     * and closes the activity. It returns true in every case, so the back press is always
     * consumed.
     */
    fun back(): Boolean {
        if (isEditRecord) {
            MessageDialog.show(
                getThisContent(),
                R.string.scene_save,
                R.string.cancel,
                R.string.common_define
            )
                .setConfirmClickListener {
                    commitSceneData()
                }
                .setCancelClickListener {
                    EventBus.getDefault().post(FinishEvent(true))
                    getThisContent().finish()
                }
        } else {
            getThisContent().finish()
            return true
        }
        return true
    }

    /**
     * Bottom sheet for the matching mode: row 1 means any one condition triggers the scene, and
     * row 0 means all must match.
     */
    private fun showConditionTypeDialog() {
        BottomListDialogV2
            .with<String>(getString(R.string.smart_select_condition)) { adapter, holder, s, i ->
                holder.setText(android.R.id.title, s)
                // Highlights the current mode. With no detailInfo yet, or any mode other than ANY,
                // row 0 is selected.
                if (detailInfo != null && detailInfo!!.action_num == SceneConditionType.ANY.type) {
                    holder.itemView.isSelected = i == 1
                } else {
                    holder.itemView.isSelected = i == 0
                }
                // The separator is hidden under the last row only.
                holder.setVisible(R.id.line, i != adapter.itemCount - 1)
            }
            .setData(conditionTypeArray.toList())
            .setOnItemClickListener { dialog, adapter, s, position ->
                if (detailInfo == null) {
                    // Created on demand so the chosen mode has somewhere to be stored before any
                    // scene data exists.
                    detailInfo = WCloudSceneDetailInfo()
                }
                // Position 1 stores ANY and any other position stores ALL. The label shown is
                // taken from the same index of conditionTypeArray.
                detailInfo?.action_num =
                    (if (position == 1) SceneConditionType.ANY else SceneConditionType.ALL).type
                mDataBinding.tvConditionType.text = conditionTypeArray[position]
                dialog.dismiss()
            }
            .show(requireActivity() as AppCompatActivity)

    }

    override fun onRightClick(v: View) {
        commitSceneData()
    }

    /**
     * Shared save path for the toolbar save button and the back prompt. Once checkValid passes, an
     * existing scene is updated directly. A new scene goes through updateSceneName, whose dialog
     * calls createScene only when a name different from the current one is entered.
     */
    fun commitSceneData() {
        if (!checkValid()) {
            return
        }

        if (TextUtils.isEmpty(this.sceneId)) {
            updateSceneName()
        } else {
            updateScene()
        }
    }

    /**
     * Every clickable row and icon goes to onClick, which tells them apart by view or id.
     */
    override fun initListener() {
        mDataBinding.clSceneName.setOnClickListener(this)
        mDataBinding.ivAddCondition.setOnClickListener(this)
        mDataBinding.layoutAddCondition.setOnClickListener(this)
        mDataBinding.ivAddTask.setOnClickListener(this)
        mDataBinding.layoutAddAction.setOnClickListener(this)
        mDataBinding.llConditionType.setOnClickListener(this)
        //删除场景
        mDataBinding.tvSceneDelete.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when {
            //名字
            v == mDataBinding.clSceneName -> {
                // Reachable only for an existing scene, because the name row is hidden in create
                // mode. Here the dialog only renames on screen and marks the scene edited; saving
                // happens later.
                updateSceneName()
            }
            //条件
            v.id == R.id.iv_add_condition || v.id == R.id.layout_add_condition -> {
                // Opens the condition picker. Its result comes back to onActivityResult under
                // ADD_SCENE_CONDITION, carrying either a grouped TempSceneConditionInfo or a raw
                // WCloudSceneCondtion.
                ARouter.getInstance()
                    .build("/scene/scene_new_condition_setting")
                    .withBoolean("updateScene", true)
                    .withInt("smartType", 1)
                    .withInt("funcType", DeviceFuncType.CONDITION.value)
                    .navigation(requireActivity() as Activity, ADD_SCENE_CONDITION)
            }
            //执行
            v.id == R.id.iv_add_task || v.id == R.id.layout_add_action -> {
                // Flattens the current groups into detailInfo first, so the action_list handed to
                // the task picker matches what is on screen. The picker also receives the
                // comma-separated ids of the manual-scene actions already chosen.
                reductionSceneData()
                ARouter.getInstance()
                    .build("/scene/scene_new_task_setting")
                    .withBoolean("updateScene", true)
                    .withInt("funcType", DeviceFuncType.ACTION.value)
                    .withString("selectItems", buildManualTaskIds())
                    .withInt("smartType", 1) //自动场景
                    .withObject("actionList", detailInfo?.action_list)
                    .navigation(getThisContent(), ADD_SCENE_ACTION)
            }
            v.id == R.id.ll_condition_type -> {
                showConditionTypeDialog()
            }
            //删除场景
            v.id == R.id.tv_scene_delete -> {
                // Deletion starts only after confirmation. Its outcome arrives through the
                // deleteScene LiveData observed in initViewObservable.
                MessageDialog.show(
                    getThisContent(),
                    R.string.family_room_delete_title,
                    0,
                    R.string.common_define
                ).setConfirmClickListener {
                    deleteScene()
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        return back()
    }

    override fun onLeftClick(v: View) {
        back()
    }

    override fun initView() {
        // The id is read from the host activity's intent, so this fragment depends on the extras
        // that activity was started with.
        sceneId = getThisContent().intent.getStringExtra("sceneId")

        //条件类型
        if (TextUtils.isEmpty(sceneId)) {
            // Create mode: no delete button, and a fresh record that defaults to ALL, matching
            // label index 0.
            setTitle(R.string.family_menu_create)
            mDataBinding.tvSceneDelete.visibility = View.GONE
            detailInfo = WCloudSceneDetailInfo()
            detailInfo?.action_num = SceneConditionType.ALL.type
            mDataBinding.tvConditionType.text = conditionTypeArray[0]
        } else {
            setTitle(R.string.family_room_manager_modify)
            mDataBinding.tvSceneDelete.visibility = View.VISIBLE
        }
        //保存按钮
        mTitleBar.setRightTitle(R.string.common_save)

        // The name row is hidden for new scenes; their name is asked for in a dialog when saving.
        mDataBinding.clSceneName.visibility = if (TextUtils.isEmpty(sceneId)) {
            View.GONE
        } else {
            View.VISIBLE
        }

        //条件
        mDataBinding.rvSceneCondition.layoutManager = LinearLayoutManager(this.getThisContent())
        // Tapping a condition opens its editor. Timer conditions (type 2) go to the timer screen
        // and others go to the feature screen. The position travels with the request and comes
        // back in the result, so onActivityResult can replace the right entry.
        deviceConditionAdapter.setOnItemClickListener { _, _, position ->
            ARouter.getInstance().build(
                if (sceneConditionInfo[position].type == 2) {
                    "/scene/scene_timer"
                } else {
                    "/scene/scene_feature"
                }
            )
                .withInt("position", position)
                .withSerializable("sceneCondition", sceneConditionInfo[position])
                .withInt("funcType", DeviceFuncType.CONDITION.value)
                .navigation(requireActivity() as Activity, EDIT_SCENE_FEATURE)
        }
        //condition长按
        deviceConditionAdapter.setOnItemLongClickListener { _, _, position ->
            MessageDialog.show(
                getThisContent(),
                R.string.scene_ask_delete_condition,
                0,
                R.string.common_define
            ).setConfirmClickListener {
                // Checked again at confirm time because the list may have shrunk while the dialog
                // was open.
                if (position < sceneConditionInfo.size) {
                    isEditRecord = true
                    sceneConditionInfo.removeAt(position)
                    refreshUI(DeviceFuncType.CONDITION.value)
                }
            }
            // Returning true consumes the long press so that it does not also fire a click.
            true
        }
        mDataBinding.rvSceneCondition.adapter = deviceConditionAdapter
        //执行
        mDataBinding.rvSceneTask.layoutManager = LinearLayoutManager(this.getThisContent())
        // Actions of type 2 refer to a manual scene and are not opened for editing. Other actions
        // go to the feature screen with their position, and the result returns under
        // EDIT_SCENE_FEATURE.
        deviceActionAdapter.setOnItemClickListener { adapter, view, position ->
            val actionInfo = sceneActionInfo[position]
            //手动场景不可编辑
            if (actionInfo.type == 2) {
                return@setOnItemClickListener
            }
            ARouter.getInstance().build("/scene/scene_feature")
                .withInt("position", position)
                .withSerializable("sceneAction", actionInfo)
                .withInt("funcType", DeviceFuncType.ACTION.value)
                .navigation(getThisContent(), EDIT_SCENE_FEATURE)
        }
        deviceActionAdapter.setOnItemLongClickListener { adapter, view, position ->
            MessageDialog.show(
                getThisContent(),
                R.string.scene_ask_delete_task,
                0,
                R.string.common_define
            ).setConfirmClickListener {
                // Same guard as for conditions: removal happens only if the index still exists.
                if (position < sceneActionInfo.size) {
                    isEditRecord = true
                    sceneActionInfo.removeAt(position)
                    refreshUI(DeviceFuncType.ACTION.value)
                }
            }
            true
        }
        mDataBinding.rvSceneTask.adapter = deviceActionAdapter

    }

    /**
     * An existing scene loads asynchronously and is shown by the sceneDetail observer. A new scene
     * is marked unsaved from the start, so leaving always prompts. Its lists are built from
     * whatever the shared SceneEditViewModel already holds, and both sections are then redrawn
     * with -1.
     */
    override fun initData() {
        if (!TextUtils.isEmpty(sceneId)) {
            fetchSceneDetail()
        } else {
            isEditRecord = true
            convertSceneData(mRootViewModel?.sceneConditions, mRootViewModel?.sceneActions)
            refreshUI(-1)
        }
    }

    override fun initViewObservable() {
        mViewModel?.showErrorViewEvent?.observe(this) { error: ViewState.Error<*> ->
            ToastExUtils.showCustomToast(1, error.message)
        }

        // Emitted after a create or update succeeds. The change is broadcast on EventBus, the app
        // goes back to the main screen and this activity closes.
        mViewModel?.scene?.observe(this) {
            EventBus.getDefault().post(WCloudSceneInfo())
            EventBus.getDefault().post(SmartEvent(1))
            ARouter.getInstance().build("/main/index").navigation()
            getThisContent().finish()
        }

        // Fills the screen from the loaded record: it groups the rules, shows the name if there is
        // one, sets the matching label (index 1 for ANY, otherwise index 0) and turns the switch
        // on only when enable is 1.
        mViewModel?.sceneDetail?.observe(this) {
            it.onSuccess { result ->
                this.detailInfo = result
                result?.let {
                    this.convertSceneData(it.condition_list, it.action_list)
                    if (!TextUtils.isEmpty(detailInfo?.scene_name)) {
                        mDataBinding.tvSceneName.text = detailInfo?.scene_name
                    }
                    //自动 || 判断机制
                    mDataBinding.tvConditionType.text =
                        if (detailInfo?.action_num == SceneConditionType.ANY.type) {
                            conditionTypeArray[1]
                        } else {
                            conditionTypeArray[0]
                        }
                    mDataBinding.switchSceneEnable.isChecked = detailInfo?.enable == 1
                    refreshUI(-1)
                }
            }
                .onError {
                    // Shows the error as a toast, with the message looked up from the error code.
                    ToastExUtils.showCustomToast(
                        1,
                        ResUtil.getErrorMessageByCode(getThisContent().application, it.code)
                    )
                }

        }

        // The no-argument deleteScene returns the LiveData that deleteScene(sceneId) later feeds.
        // On success the scene lists are told through EventBus and the activity closes.
        mViewModel?.deleteScene()?.observe(this) {
            it.onSuccess { result ->
                EventBus.getDefault().post(WCloudSceneInfo())
                getThisContent().finish()
            }
                .onError {
                    ToastExUtils.showCustomToast(
                        1,
                        ResUtil.getErrorMessageByCode(getThisContent().application, it.code)
                    )
                }
        }

        mViewModel?.showErrorViewEvent?.observe(this) { error ->
            ToastExUtils.showCustomToast(1, error.message)
        }

        // The loading view is shown only when the emitted value is true; null or false hides it.
        mViewModel?.showLoadingViewEvent?.observe(this) {
            toggleLoading(it == true)
        }
    }

    /**
     * Checks run in order and stop at the first failure, each showing a toast: a name for an
     * existing scene, then at least one condition group, then at least one action group.
     */
    private fun checkValid(): Boolean {
        if (!TextUtils.isEmpty(sceneId) && TextUtils.isEmpty(mDataBinding.tvSceneName.text.toString())) {
            ToastExUtils.showCustomToast(getThisContent(), 2, R.string.scene_add_name_please)
            return false
        }

        if (sceneConditionInfo.isEmpty()) {
            ToastExUtils.showCustomToast(getThisContent(), 2, R.string.scene_add_condition_please)
            return false
        }

        if (sceneActionInfo.isEmpty()) {
            ToastExUtils.showCustomToast(getThisContent(), 2, R.string.scene_add_action_please)
            return false
        }

        // Under ALL, more than one timer condition is rejected. For example, two type-2 conditions
        // give timerCount 2 and open the tips dialog. Confirming switches the mode to ANY without
        // saving, so the user has to save again.
        if (detailInfo != null && detailInfo?.action_num == SceneConditionType.ALL.type) {
            val timerCount = sceneConditionInfo.count { it.type == 2 }

            if (timerCount > 1) {
                MessageDialog.show(
                    getThisContent(),
                    R.string.scene_multi_timer_tips,
                    R.string.cancel,
                    R.string.confirm
                )
                    .setConfirmClickListener {
                        detailInfo?.action_num = SceneConditionType.ANY.type
                        mDataBinding.tvConditionType.text = conditionTypeArray[1]
                    }
                return false
            }
        }
        return true
    }

    /**
     * 更新场景名称
     */
    private fun updateSceneName() {
        // The dialog's callback receives the entered text. Nothing happens when the text is null
        // or equal to the current name.
        CommonEditDialog.show(
            getThisContent(),
            getString(R.string.edit_name),
            mDataBinding.tvSceneName.text.toString(),
            getString(R.string.scene_edit_name),
            true
        )
        { text ->
            if (text != null && text != mDataBinding.tvSceneName.text.toString()) {
                isEditRecord = true
                mDataBinding.tvSceneName.text = text
                //需要新建
                if (TextUtils.isEmpty(sceneId)) {
                    // For a new scene, creation starts only here, so choosing a new name is what
                    // actually saves it.
                    createScene()
                }
            }
        }
    }

    /**
     * Builds the record for a new scene. It defaults to ALL if no mode was chosen and copies the
     * grouped lists in through reductionSceneData. It then fills the name, trigger type and house
     * id, and sets enable to 1 when the switch is on and 2 when it is off.
     */
    private fun createScene() {
        showLoading()
        if (detailInfo == null) {
            detailInfo = WCloudSceneDetailInfo()
            detailInfo!!.action_num = SceneConditionType.ALL.type
        }
        reductionSceneData()

        detailInfo?.background = "10"
        detailInfo?.enable = if (mDataBinding.switchSceneEnable.isChecked) 1 else 2
        detailInfo?.scene_name = mDataBinding.tvSceneName.text.toString()
        detailInfo?.type = SceneTriggerMode.TRIGGER_AUTO.value
        detailInfo?.house_id = mViewModel?.getHouseId().toString() + ""

        mViewModel?.createScene(detailInfo)
    }


    /**
     * Fills the same fields as createScene, but on the loaded record of an existing scene. The
     * result arrives through the scene observer.
     */
    private fun updateScene() {
        showLoading()

        reductionSceneData()

        detailInfo?.background = "10"
        detailInfo?.enable = if (mDataBinding.switchSceneEnable.isChecked) 1 else 2
        detailInfo?.scene_name = mDataBinding.tvSceneName.text.toString()
        detailInfo?.type = SceneTriggerMode.TRIGGER_AUTO.value
        detailInfo?.house_id = mViewModel?.getHouseId().toString() + ""

        mViewModel?.updateScene(detailInfo)
    }


    private fun fetchSceneDetail() {
        mViewModel?.fetchSceneDetailInfo(sceneId)
    }

    private fun deleteScene() {
        mViewModel?.deleteScene(sceneId)
    }


    /**
     * Lazy, so the listeners set in initView and the data passed in refreshUI reach the same
     * adapter instance.
     */
    private val deviceConditionAdapter: TempSceneConditionRulesAdapter by lazy {
        TempSceneConditionRulesAdapter()
    }
    private val deviceActionAdapter: TempSceneActionRulesAdapter by lazy {
        TempSceneActionRulesAdapter()
    }


    /**
     * Handles results from the picker and editor screens. Missing data or a non-OK result is
     * ignored. Any other result marks the scene as edited, and the request code then decides how
     * the returned extra is merged into the lists.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null || resultCode != Activity.RESULT_OK) {
            return
        }
        isEditRecord = true
        if (requestCode == ADD_SCENE_CONDITION) {
            // The picker may send either a grouped entry or a raw condition under the same key. A
            // raw condition is grouped through convertSceneData by wrapping it in a one-element
            // list.
            val condition = data.getSerializableExtra("condition") as? TempSceneConditionInfo
            if (condition == null) {
                val sceneCondtion = data.getSerializableExtra("condition") as? WCloudSceneCondtion
                sceneCondtion?.let { convertSceneData(Collections.singletonList(it), null) }
            } else {
                //条件
                removeDupProperty(condition, null)
            }
            refreshUI(DeviceFuncType.CONDITION.value)
        } else if (requestCode == ADD_SCENE_ACTION) {
            // A returned manual-scene list replaces every existing manual action. Otherwise a
            // single action is expected: a manual one replaces the manual ones, and any other is
            // merged by device.
            val result = data.getSerializableExtra("actionManualList") as MutableList<WCloudSceneAction>?
            if (result != null) {
                removeManual()
                convertSceneData(null, result)
                refreshUI(DeviceFuncType.ACTION.value)
            } else {
                val action = data.getSerializableExtra("action") as?  TempSceneActionInfo
                //如果手动 移除执行列表
                updateManualListActions(action)
                removeDupProperty(null, action)
                refreshUI(DeviceFuncType.ACTION.value)
            }
        } else if (requestCode == EDIT_SCENE_FEATURE) {
            // Both values default to 0. The returned position indexes straight into the list and
            // replaces the whole group at that slot.
            val funcType = data.getIntExtra("funcType", 0)
            val position = data.getIntExtra("position", 0)
            // The editor may return the condition under "condition" or "conditionEdit"; the first
            // one present is used.
            if (funcType == DeviceFuncType.CONDITION.value) {
                ((data.getSerializableExtra("condition") as? TempSceneConditionInfo)
                    ?: (data.getSerializableExtra("conditionEdit") as? TempSceneConditionInfo))
                    ?.let { sceneConditionInfo[position] = it }
                refreshUI(DeviceFuncType.CONDITION.value)
            } else if (funcType == DeviceFuncType.ACTION.value) {
                (data.getSerializableExtra("action") as? TempSceneActionInfo)
                    ?.let { sceneActionInfo[position] = it }
                refreshUI(DeviceFuncType.ACTION.value)
            }
        }
    }

    /**
     * Acts only on manual-scene actions (type 2). Existing ones are removed and this one is
     * appended, so after a call exactly one manual action remains.
     */
    private fun updateManualListActions(
        action: TempSceneActionInfo?,
    ) {
        //如果手动 移除执行列表
        if (action != null && action.type == 2) {
            val needRepeat = sceneActionInfo.any { it.type == 2 }
            if (needRepeat) removeManual()
            sceneActionInfo.add(action)
        }
    }

    /**
     * Removes through the iterator so the list can be changed while it is being walked.
     */
    private fun removeManual() {
        /* 如果添加手动 将之前手动先移除 */
        val iterator = sceneActionInfo.iterator()
        while (iterator.hasNext()) {
            val value = iterator.next()
            if (value.type == 2) {
                iterator.remove()
            }
        }
    }

    /**
     * Merges one condition and/or one action into the grouped lists by device_id, skipping entries
     * of type 2. If a group for that device exists, every group with that device_id is replaced by
     * the new entry, which drops its earlier raw rules; otherwise the entry is appended. Example:
     * adding an entry for d1 while d1 sits at index 0 overwrites index 0, and the size stays the
     * same.
     */
    private fun removeDupProperty(
        sceneCondtion: TempSceneConditionInfo?,
        tempSceneActionInfo: TempSceneActionInfo?
    ) {
        if (sceneCondtion != null && sceneCondtion.type != 2) {
            val conditionRepeat = sceneConditionInfo.find { sceneCondtion.device_id == it.device_id }
            if (conditionRepeat != null) {
                sceneConditionInfo.forEachIndexed { index, temp ->
                    if (sceneCondtion.device_id == temp.device_id) {
                        sceneConditionInfo[index] = sceneCondtion
                    }
                }

            } else {
                sceneConditionInfo.add(sceneCondtion)
            }
        }
        if (null != tempSceneActionInfo && tempSceneActionInfo.type != 2) {
            val actionRepeat = sceneActionInfo.find { tempSceneActionInfo.device_id == it.device_id }
            if (actionRepeat != null) {
                sceneActionInfo.forEachIndexed { index, s ->
                    if (tempSceneActionInfo.device_id == s.device_id) {
                        sceneActionInfo[index] = tempSceneActionInfo
                    }
                }
            } else {
                sceneActionInfo.add(tempSceneActionInfo)
            }
        }
    }
    /**
     * 刷新数据
     */
    private fun refreshUI(funcType: Int) {
        // Passing -1 redraws both sections; any other value redraws only the section named by
        // funcType. A non-empty list hides the add placeholder and shows the RecyclerView, and an
        // empty list does the reverse.
        if (funcType == DeviceFuncType.CONDITION.value || funcType == -1) {
            if (sceneConditionInfo.isNotEmpty()) {
                mDataBinding.layoutAddCondition.visibility = View.GONE
                mDataBinding.rvSceneCondition.visibility = View.VISIBLE
                // The list is handed to the adapter only while the adapter has no rows; after that
                // only notifyDataSetChanged is called.
                if (deviceConditionAdapter.data.size == 0) {
                    deviceConditionAdapter.setNewInstance(sceneConditionInfo)
                } else {
                    deviceConditionAdapter.notifyDataSetChanged()
                }
            } else {
                mDataBinding.layoutAddCondition.visibility = View.VISIBLE
                mDataBinding.rvSceneCondition.visibility = View.GONE
            }
        }
        if (funcType == DeviceFuncType.ACTION.value || funcType == -1) {
            if (sceneActionInfo.isNotEmpty()) {
                mDataBinding.layoutAddAction.visibility = View.GONE
                mDataBinding.rvSceneTask.visibility = View.VISIBLE
                if (deviceActionAdapter.data.size == 0) {
                    deviceActionAdapter.setNewInstance(sceneActionInfo)
                } else {
                    deviceActionAdapter.notifyDataSetChanged()
                }
            } else {
                mDataBinding.layoutAddAction.visibility = View.VISIBLE
                mDataBinding.rvSceneTask.visibility = View.GONE
            }
        }
    }

    /**
     * 转换数据
     *
     * @param sceneConditionRules 场景条件
     * @param sceneActionRules    场景执行
     */
    private fun convertSceneData(
        sceneConditionRules: MutableList<WCloudSceneCondtion>?,
        sceneActionRules: MutableList<WCloudSceneAction>?,
    ) {
        //将真实数据转换为临时参考数据

        // 场景条件
        sceneConditionRules?.forEach {
            // Groups rules by device. A rule whose device_id matches an existing group is added to
            // that group's mConditions; otherwise a new group is built from its device_info. A
            // rule with an empty device_id never matches and gets its own group. Example: rules
            // for d1, d1 and a device-less timer give two groups, with d1 holding two rules.
            val repeat =
                if (!TextUtils.isEmpty(it.device_id)) sceneConditionInfo.find { info -> it.device_id == info.device_id }
                else null

            if (repeat == null) {
                val deviceInfo = it.device_info
                val tempSceneConditionInfo = TempSceneConditionInfo(
                    it.device_id,
                    deviceInfo?.device_name,
                    deviceInfo?.device_icon,
                    deviceInfo?.room_name,
                    deviceInfo?.online,
                    it.product_key,
                    it.cron, it.type
                )
                tempSceneConditionInfo.mConditions.add(it)
                sceneConditionInfo.add(tempSceneConditionInfo)
            } else {
                repeat.mConditions.add(it)
            }
        }
        // 场景执行
        sceneActionRules?.forEach {
            // Actions use the same grouping, except that only a null device_id forces a separate
            // group.
            val repeat =
                if (it.device_id != null) sceneActionInfo.find { info -> it.device_id == info.device_id }
                else null

            if (repeat == null) {
                val deviceInfo = it.device_info
                val tempSceneActionInfo = TempSceneActionInfo(
                    it.device_id,
                    deviceInfo?.device_name,
                    deviceInfo?.device_icon,
                    deviceInfo?.room_name,
                    deviceInfo?.online,
                    it.product_key, it.type
                )

                when (it.type) {
                    // For manual-scene actions, the group's device_id becomes the execution task
                    // id, which buildManualTaskIds later sends to the task picker. The display
                    // name is the scene name when there is one, otherwise the action's own name.
                    2 -> {//手动场景
                        tempSceneActionInfo.device_id = it.execution_task_id
                        tempSceneActionInfo.device_name = if (!TextUtils.isEmpty(it.scene_task_info.scene_name))
                            it.scene_task_info.scene_name
                        else
                            it.name
                    }
                }

                tempSceneActionInfo.mActions.add(it)
                sceneActionInfo.add(tempSceneActionInfo)
            } else {
                repeat.mActions.add(it)
            }
        }
    }

    /**
     * Joins the device_id of every type-2 action with commas and no leading comma. Ids t1 and t2
     * give "t1,t2", and no manual actions give an empty string.
     */
    private fun buildManualTaskIds(): String {
        val builder = StringBuilder()
        sceneActionInfo.forEach {
            if (it.type == 2) {
                builder.append(if (TextUtils.isEmpty(builder.toString())) "" else ",").append(it.device_id)
            }
        }
        return builder.toString()
    }

    /**
     * Rebuilds detailInfo's condition and action lists from the groups, clearing existing lists
     * rather than replacing them. Order follows the groups, then the rules within each group. Does
     * nothing when detailInfo is null.
     */
    private fun reductionSceneData() {

        if (detailInfo?.condition_list == null) {
            detailInfo?.condition_list = mutableListOf()
        } else {
            detailInfo?.condition_list?.clear()
        }

        if (detailInfo?.action_list == null) {
            detailInfo?.action_list = mutableListOf()
        } else {
            detailInfo?.action_list?.clear()
        }


        sceneConditionInfo?.forEach { it ->
            detailInfo?.condition_list?.addAll(it.mConditions)
        }
        sceneActionInfo?.forEach { it ->
            detailInfo?.action_list?.addAll(it.mActions)
        }
    }

    /**
     * The host activity cast to AppCompatActivity, which the dialogs, intent reads and finish()
     * calls here use. requireActivity throws if the fragment is not attached.
     */
    private fun getThisContent(): AppCompatActivity {
        return requireActivity() as AppCompatActivity
    }
}
