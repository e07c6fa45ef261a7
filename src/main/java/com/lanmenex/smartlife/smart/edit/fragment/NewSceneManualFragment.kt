/*
 * Lets the user create or edit a manual scene as a list of device actions grouped per device, then
 * save or delete it through SceneManualEditViewModel. An empty scene id from the shared
 * SceneEditViewModel means creation. In that mode the actions it carries are grouped at once, and
 * the name is asked for only at save time, which then creates the scene. A non-empty id means
 * editing: the detail is fetched, its name and actions are shown, and saving sends that detail
 * back with the current actions. sceneActionInfo is the working list the adapter shows, and
 * isEditRecord decides whether leaving asks to save first, while actions come back from routed
 * screens through onActivityResult.
 */
package com.lanmenex.smartlife.smart.edit.fragment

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
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog
import com.lanmenex.smartlife.data.event.FinishEvent
import com.lanmenex.smartlife.data.event.SmartEvent
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneAction
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneInfo
import com.lanmenex.smartlife.smart.R
import com.lanmenex.smartlife.smart.adapter.TempSceneActionRulesAdapter
import com.lanmenex.smartlife.smart.bean.TempSceneActionInfo
import com.lanmenex.smartlife.smart.constant.DeviceFuncType
import com.lanmenex.smartlife.smart.constant.SceneConditionType
import com.lanmenex.smartlife.smart.constant.SceneTriggerMode
import com.lanmenex.smartlife.smart.databinding.FragmentSmartManualDetailBinding
import com.lanmenex.smartlife.smart.dialog.CommonDialog
import com.lanmenex.smartlife.smart.edit.SceneEditViewModel
import com.lanmenex.smartlife.smart.viewmodel.SceneManualEditViewModel
import org.greenrobot.eventbus.EventBus

class NewSceneManualFragment: BaseMvvmFragment<SceneManualEditViewModel, FragmentSmartManualDetailBinding>(), View.OnClickListener {

    /**
     * Null or empty selects creation mode throughout: the title, the delete button and name row
     * visibility, validation, and which save path runs.
     */
    private var sceneId: String? = null

    /**
     * Scene detail being built or edited, set by the fetch result, by the add-action click or by
     * createScene. updateScene dereferences it with !!, so it must be set before an existing scene
     * is saved.
     */
    private var detailInfo: WCloudSceneDetailInfo? = null

    /**
     * Becomes true on any change, and at once for a new scene in initData; back() finishes without
     * asking only while it is false.
     */
    private var isEditRecord = false

    private val deviceActionAdapter: TempSceneActionRulesAdapter by lazy {
        TempSceneActionRulesAdapter()
    }

    /**
     * One entry per device, each holding that device's raw actions in mActions; this list is
     * displayed, validated and flattened into action_list on save.
     */
    private val sceneActionInfo: MutableList<TempSceneActionInfo> by lazy {
        ArrayList()
    }

    /**
     * OK saves through commitSceneData; any other result posts FinishEvent(true) and closes the
     * activity, dropping unsaved edits.
     */
    private val sceneSaveDialog by lazy {
        CommonDialog(resources.getString(R.string.scene_save), "", 3, thisContent, object : CommonDialog.DialogCallBack<String> {
            override fun callback(resultState: String?) {
                if (TextUtils.equals(CommonDialog.DialogResult.OK.value, resultState)) {
                    commitSceneData()
                } else {
                    EventBus.getDefault().post(FinishEvent(true))
                    thisContent.finish()
                }
            }
        })
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_smart_manual_detail
    }

    /**
     * Set in onAttach so it exists before initView and initData, which read the scene id, preset
     * actions and execution type from it.
     */
    private var mRootViewModel: SceneEditViewModel? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mRootViewModel = getRootViewModel(SceneEditViewModel::class.java)
    }

    /**
     * Both branches return true, so the back press is always consumed here.
     */
    fun back(): Boolean {
        if (!isEditRecord) {
            thisContent.finish()
            return true
        }
        sceneSaveDialog.show(thisContent.supportFragmentManager, "scene_save")
        return true
    }

    /**
     * Validation runs first, so both save paths can read sceneActionInfo[0]. New scenes go through
     * the name dialog, whose callback creates the scene, while existing scenes are updated
     * directly.
     */
    fun commitSceneData() {
        if (!checkValid()) {
            return
        }
        if (TextUtils.isEmpty(sceneId)) {
            updateSceneName()
        } else {
            updateScene()
        }
    }

    override fun onBackPressed(): Boolean {
        return back()
    }

    /**
     * The name is checked only when editing, because a new scene gets its name from the dialog
     * opened after this check. Every scene needs at least one device group.
     */
    private fun checkValid(): Boolean {
        if (!TextUtils.isEmpty(sceneId)) {
            if (TextUtils.isEmpty(mDataBinding.tvSceneName.text.toString())) {
                ToastExUtils.showCustomToast(thisContent, 2, R.string.scene_add_name_please)
                return false
            }
        }
        if (sceneActionInfo.isEmpty()) {
            ToastExUtils.showCustomToast(thisContent, 2, R.string.scene_add_action_please)
            return false
        }
        return true
    }

    override fun initView() {
        sceneId = mRootViewModel!!.sceneId
        if (!TextUtils.isEmpty(sceneId)) {
            setTitle(R.string.family_room_manager_modify)
            mDataBinding.tvSceneDelete.visibility = View.VISIBLE
        } else {
            setTitle(R.string.family_menu_create)
            mDataBinding.tvSceneDelete.visibility = View.GONE
        }
        // The name row is hidden for new scenes, since their name is requested at save time
        // instead.
        mDataBinding.clSceneName.visibility = if (TextUtils.isEmpty(sceneId)) View.GONE else View.VISIBLE
        mTitleBar.setRightTitle(R.string.common_save)
        mDataBinding.rvSceneTask.layoutManager = LinearLayoutManager(thisContent)
        // Opens the feature editor for one device group; the position travels along and comes back
        // so onActivityResult can replace that entry.
        deviceActionAdapter.setOnItemClickListener { _, _, position ->
            val action = sceneActionInfo[position]
            ARouter.getInstance().build("/scene/scene_feature")
                .withInt("position", position)
                .withSerializable("sceneAction", action)
                .withInt("funcType", DeviceFuncType.ACTION.value)
                .navigation(thisContent, EDIT_MANUAL_SCENE_FEATURE)
        }
        deviceActionAdapter.setOnItemLongClickListener { _, _, position ->
            MessageDialog.show(thisContent, R.string.scene_ask_delete_task, 0, R.string.common_define).setConfirmClickListener {
                // The list may have changed while the dialog was open, so the index is checked
                // again before removing.
                if (position < sceneActionInfo.size) {
                    isEditRecord = true
                    sceneActionInfo.removeAt(position)
                    refreshUI()
                }
            }
            true
        }
        mDataBinding.rvSceneTask.adapter = deviceActionAdapter
    }

    override fun initListener() {
        mTitleBar.titleView.setOnClickListener(this)
        mDataBinding.clSceneName.setOnClickListener(this)
        mDataBinding.ivAddTask.setOnClickListener(this)
        mDataBinding.layoutAddAction.setOnClickListener(this)
        mTitleBar.rightView.setOnClickListener(this)
        mDataBinding.tvSceneDelete.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v == mDataBinding.clSceneName) {
            updateSceneName()
        } else if (v.id == R.id.iv_add_task || v.id == R.id.layout_add_action) {
            // Rebuilds action_list from the current groups so the task-setting screen receives
            // every existing action. The execution type left is the last group's, or 0 when there
            // are no actions.
            if (detailInfo == null) {
                detailInfo = WCloudSceneDetailInfo()
            }
            if (detailInfo!!.action_list == null) {
                detailInfo!!.action_list = ArrayList()
            } else {
                detailInfo!!.action_list.clear()
            }
            for (action in sceneActionInfo) {
                detailInfo!!.setExecutionType(action.execution_type)
                detailInfo!!.action_list.addAll(action.mActions)
            }
            if (detailInfo!!.action_list.size == 0) {
                detailInfo!!.setExecutionType(0)
            }
            ARouter.getInstance().build("/scene/scene_new_task_setting").withBoolean("updateScene", true)
                .withInt("funcType", DeviceFuncType.ACTION.value).withInt("smartType", 0)
                .withInt("executionType", if (detailInfo!!.getExecutionType() == null) 0 else detailInfo!!.getExecutionType())
                .withObject("actionList", detailInfo!!.action_list)
                .navigation(thisContent, ADD_MANUAL_SCENE_ACTION)
        } else if (v.id == mTitleBar.rightView.id) {
            commitSceneData()
        } else if (v.id == R.id.tv_scene_delete) {
            MessageDialog.show(thisContent, R.string.family_room_delete_title, 0, R.string.common_define).setConfirmClickListener {
                deleteScene()
            }
        }
    }

    override fun onLeftClick(v: View) {
        back()
    }

    override fun initData() {
        // Editing loads the detail from the server. Creating groups the actions handed over by the
        // root view model, and checkNotNull throws if its execution type is null.
        if (!TextUtils.isEmpty(sceneId)) {
            fetchSceneDetail()
        } else {
            isEditRecord = true
            convertSceneData(
                mRootViewModel?.sceneActions,
                checkNotNull(mRootViewModel?.executionType))
            refreshUI()
        }
    }

    override fun initViewObservable() {
        mViewModel.showErrorViewEvent.observe(this) {
            ToastExUtils.showCustomToast(1, it.message)
        }
        // Each scene emission notifies listeners with an empty WCloudSceneInfo and SmartEvent(0),
        // opens the main index and closes this activity.
        mViewModel.scene.observe(this) {
            EventBus.getDefault().post(WCloudSceneInfo())
            EventBus.getDefault().post(SmartEvent(0))
            ARouter.getInstance().build("/main/index").navigation()
            thisContent.finish()
        }
        // Replaces detailInfo with the fetched detail, which updateScene later modifies and sends;
        // the shown name is overwritten only by a non-empty one.
        mViewModel.sceneDetail.observe(this) {
            it.onSuccess {
                detailInfo = it
                if (detailInfo != null) {
                    if (!TextUtils.isEmpty(detailInfo!!.scene_name)) {
                        mDataBinding.tvSceneName.text = detailInfo!!.scene_name
                    }
                    convertSceneData(detailInfo!!.action_list, it.getExecutionType())
                    refreshUI()
                }
            }.onError {
                ToastExUtils.showCustomToast(1, ResUtil.getErrorMessageByCode(thisContent.application, it.code))
            }
        }
        mViewModel.deleteScene().observe(this) {
            it.onSuccess {
                EventBus.getDefault().post(WCloudSceneInfo())
                thisContent.finish()
            }.onError {
                ToastExUtils.showCustomToast(1, ResUtil.getErrorMessageByCode(thisContent.application, it.code))
            }
        }
        mViewModel.showErrorViewEvent.observe(this) {
            ToastExUtils.showCustomToast(1, it.message)
        }
        mViewModel.showLoadingViewEvent.observe(this) {
            // checkNotNull throws on a null loading flag.
            toggleLoading(checkNotNull(it))
        }
    }

    fun updateSceneName() {
        // Prefills the editor with the current name; the callback below decides whether anything
        // happens.
        CommonEditDialog.show(thisContent, getString(R.string.edit_name),
            mDataBinding.tvSceneName.text.toString(), resources.getString(R.string.scene_edit_name),
            true) {
            // A null name, or an unchanged one for a saved scene, does nothing. For a new scene, an
            // accepted name, the same one again after a failed creation too, triggers creation.
            if (it != null && (it != mDataBinding.tvSceneName.text.toString() || TextUtils.isEmpty(sceneId))) {
                isEditRecord = true
                mDataBinding.tvSceneName.text = it
                if (TextUtils.isEmpty(sceneId)) {
                    createScene()
                }
            }
        }
    }

    /**
     * Called only from the name dialog callback for a new scene, and builds a fresh detail rather
     * than reusing detailInfo. Groups are flattened in list order, so A with two actions and B
     * with one give action_list [A1, A2, B1]. The execution type comes from the first group only.
     */
    private fun createScene() {
        showLoading()
        detailInfo = WCloudSceneDetailInfo()
        if (detailInfo!!.action_list == null) {
            detailInfo!!.action_list = ArrayList()
        } else {
            detailInfo!!.action_list.clear()
        }
        for (action in sceneActionInfo) {
            detailInfo!!.action_list.addAll(action.mActions)
        }
        detailInfo!!.background = "10"
        detailInfo!!.enable = 1
        detailInfo!!.action_num = SceneConditionType.ALL.type
        // The predicate it <= ' ' trims leading and trailing spaces and control characters.
        detailInfo!!.scene_name = mDataBinding.tvSceneName.text.toString().trim { it <= ' ' }
        detailInfo!!.type = SceneTriggerMode.TRIGGER_MANUAL.value
        detailInfo!!.setExecutionType(sceneActionInfo[0].execution_type)
        detailInfo!!.house_id = "" + mViewModel.houseId
        mViewModel.createScene(detailInfo!!)
    }

    /**
     * Works on the fetched detail object, so fields not assigned here keep the values the server
     * returned; only the actions, the name and the fixed fields below are overwritten.
     */
    private fun updateScene() {
        showLoading()
        if (detailInfo!!.action_list == null) {
            detailInfo!!.action_list = ArrayList()
        } else {
            detailInfo!!.action_list.clear()
        }
        for (action in sceneActionInfo) {
            detailInfo!!.action_list.addAll(action.mActions)
        }
        detailInfo!!.background = "10"
        detailInfo!!.enable = 1
        detailInfo!!.action_num = SceneConditionType.ALL.type
        detailInfo!!.scene_name = mDataBinding.tvSceneName.text.toString().trim { it <= ' ' }
        detailInfo!!.type = SceneTriggerMode.TRIGGER_MANUAL.value
        detailInfo!!.setExecutionType(sceneActionInfo[0].execution_type)
        detailInfo!!.house_id = "" + mViewModel.houseId
        mViewModel.updateScene(detailInfo!!)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without an Intent are ignored and leave isEditRecord unchanged.
        if (data == null) return
        if (requestCode == ADD_MANUAL_SCENE_ACTION) {
            isEditRecord = true
            val result = data.getSerializableExtra("action")
            val sceneActionList = if (result is TempSceneActionInfo) {
                result
            } else {
                null
            }
            // A result that is not a TempSceneActionInfo becomes null, which removeDupProperty
            // ignores, though isEditRecord is already set.
            removeDupProperty(sceneActionList)
            refreshUI()
        } else if (requestCode == EDIT_MANUAL_SCENE_FEATURE) {
            isEditRecord = true
            // Falls back to 0 when no position was returned, so the first group would be replaced.
            val position = data.getIntExtra("position", 0)
            val resultAction = data.getSerializableExtra("action")
            val action = if (resultAction is TempSceneActionInfo) {
                resultAction
            } else {
                null
            }
            if (action != null) {
                sceneActionInfo[position] = action
            }
            refreshUI()
        }
    }

    /**
     * The first non-empty refresh hands sceneActionInfo to the adapter, and later ones only call
     * notifyDataSetChanged. An empty list just swaps the recycler for the add-action placeholder
     * without touching the adapter.
     */
    private fun refreshUI() {
        if (sceneActionInfo.isNotEmpty()) {
            mDataBinding.layoutAddAction.visibility = View.GONE
            mDataBinding.rvSceneTask.visibility = View.VISIBLE
            if (deviceActionAdapter.data.isEmpty()) {
                deviceActionAdapter.setNewInstance(sceneActionInfo)
            } else {
                deviceActionAdapter.notifyDataSetChanged()
            }
        } else {
            mDataBinding.layoutAddAction.visibility = View.VISIBLE
            mDataBinding.rvSceneTask.visibility = View.GONE
        }
    }

    /**
     * Merges one returned device group: type 2 results are dropped, and an unseen device_id is
     * appended. A known device_id instead replaces every entry with that id, so [A, B] plus a new
     * A' becomes [A', B].
     */
    private fun removeDupProperty(sceneActionList: TempSceneActionInfo?) {
        if (sceneActionList != null) {
            if (sceneActionList.type == 2) return
            val deviceInfo = sceneActionInfo.firstOrNull {
                it.device_id == sceneActionList.device_id
            }
            if (deviceInfo == null) {
                sceneActionInfo.add(sceneActionList)
            } else {
                for ((index, value) in sceneActionInfo.withIndex()) {
                    if (sceneActionList.device_id == value.device_id) {
                        sceneActionInfo[index] = sceneActionList
                    }
                }
            }
        }
    }

    private fun fetchSceneDetail() {
        mViewModel?.fetchSceneDetailInfo(sceneId)
    }

    /**
     * Groups flat actions by device_id in first-seen order: A1, B1, A2 yields A [A1, A2] and B
     * [B1]. A group already in sceneActionInfo with the same device_id receives the actions too.
     */
    private fun convertSceneData(actionList: List<WCloudSceneAction?>?, executionType: Int) {
        if (actionList != null) {
            for (action in actionList) {
                val actionInfo = sceneActionInfo.firstOrNull {
                    it.device_id == action!!.device_id
                }
                if (actionInfo == null) {
                    val info = TempSceneActionInfo(action!!.device_id,
                        action.device_info?.device_name, action.device_info?.device_icon,
                        action.device_info?.room_name, action.device_info?.online,
                        action.product_key, action.type)
                    // Only 2 is kept, and any other value, 0 included, is stored as 1; the type is
                    // set once, when the group is created.
                    val executionType = if (executionType == 2) {
                        2
                    } else {
                        1
                    }
                    info.execution_type = executionType
                    info.mActions.add(action)
                    sceneActionInfo.add(info)
                } else {
                    actionInfo.mActions.add(action!!)
                }
            }
        }
    }

    private fun deleteScene() {
        mViewModel.deleteScene(sceneId)
    }

    override fun enableToolbar(): Boolean {
        return true
    }

    /**
     * requireActivity throws when the fragment is detached, and the cast needs an
     * AppCompatActivity host. Dialogs, toasts, navigation and finishing all go through it.
     */
    val thisContent: AppCompatActivity
        get() = requireActivity() as AppCompatActivity

    /**
     * Request codes passed to navigation and matched in onActivityResult to tell an added group
     * from an edited one.
     */
    companion object {
        const val ADD_MANUAL_SCENE_ACTION = 104
        const val EDIT_MANUAL_SCENE_FEATURE = 107
    }
}
