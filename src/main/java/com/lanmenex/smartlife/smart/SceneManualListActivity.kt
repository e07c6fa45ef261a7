/*
 * Lets the user pick one or more manual scenes from a fetched list and turns the picks into scene
 * actions. initData asks the view model for the scenes, and the observer in initViewObservable
 * keeps only manual scenes (recommended ones only when has_action is 1). It also preselects those
 * whose task ids appear in selectItems and hands the list to ManualItemAdapter. Item clicks toggle
 * entries in the adapter's position-keyed selection map. The title bar's right button builds one
 * WCloudSceneAction per selected scene and either returns them as the result or opens the scene
 * editor with them and the passed conditions, then finishes.
 */
package com.lanmenex.smartlife.smart

import android.app.Activity
import android.content.Intent
import android.util.ArrayMap
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity
import com.lanmenex.smartlife.common.utils.ResUtil
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneAction
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneInfo
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneTaskInfo
import com.lanmenex.smartlife.smart.constant.DeviceFuncType
import com.lanmenex.smartlife.smart.constant.SceneTriggerMode
import com.lanmenex.smartlife.smart.databinding.SmartManualListActivityBinding
import com.lanmenex.smartlife.smart.viewmodel.SceneManualListViewModel

class SceneManualListActivity : BaseMvvmActivity<SceneManualListViewModel, SmartManualListActivityBinding>() {
    /**
     * Read only when updateScene is false, where it is copied into the condition list sent to the
     * editor.
     */
    @Autowired
    @JvmField
    var conditionList: List<WCloudSceneCondtion>? = null

    /**
     * When true, confirming returns the actions to the caller instead of opening the scene editor.
     */
    @Autowired
    @JvmField
    var updateScene: Boolean = false

    /**
     * Comma-separated task ids to preselect; null skips preselection.
     */
    @Autowired
    @JvmField
    var selectItems: String? = ""

    private val mAdapter = ManualItemAdapter()
    /**
     * Replaced on each data emission, so its indices line up with the adapter positions used as
     * selection keys.
     */
    var sceneList: MutableList<WCloudSceneInfo> = mutableListOf()

    override fun getContentLayoutId(): Int {
        return R.layout.smart_manual_list_activity
    }

    override fun initViewObservable() {
        mViewModel.sceneDataLiveData.observe(this) { wCloudSceneListInfo ->
            sceneList = wCloudSceneListInfo?.scene_list?.filter {
                (it.type == SceneTriggerMode.TRIGGER_MANUAL_RECOMMEND.value && it.has_action == 1)
                        || it.type == SceneTriggerMode.TRIGGER_MANUAL.value
            }?.toMutableList() ?: mutableListOf()
            // The filter result is copied into a MutableList. A null scene_list gives an empty
            // list, so the empty view is shown in that case.
            if (sceneList.isNotEmpty()) {
                mDataBinding.llDataEmpty.visibility = View.GONE
                mDataBinding.list.visibility = View.VISIBLE

                // Preselect the scenes whose task ids were passed in
                selectItems?.split(",")?.forEach { id ->
                    (sceneList.size - 1 downTo 0).forEach { index ->
                        if (sceneList[index].task_id == id) {
                            // Example: selectItems "a,b" against task ids [x, a, b] marks
                            // positions 1 and 2; ids with no match mark nothing.
                            mAdapter.selectedItem[index] = true
                        }
                    }
                }

                mAdapter.setNewInstance(sceneList)
            } else {
                mDataBinding.llDataEmpty.visibility = View.VISIBLE
                mDataBinding.list.visibility = View.GONE
            }
        }

        // Shows the list area with a message resolved from the error code, hiding the empty view.
        mViewModel.showErrorViewEvent.observe(this) {
            mDataBinding.run {
                llDataEmpty.visibility = View.GONE
                list.visibility = View.VISIBLE
                tvMsg.text = ResUtil.getErrorMessageByCode(applicationContext, it.code)
            }
        }

        mViewModel.showLoadingViewEvent.observe(this) {
            this.toggleLoading(it)
        }
    }

    override fun initView() {
        mTitleBar?.setRightTitle(getString(R.string.confirm))

        mDataBinding.list.layoutManager = LinearLayoutManager(applicationContext)
        mDataBinding.list.adapter = mAdapter
    }

    override fun onRightClick(v: View) {
        val actionList: ArrayList<WCloudSceneAction> = ArrayList()

        // Actions come out in ascending position order, because ArrayMap keeps keys sorted by hash
        // and an Int's hash is its value.
        mAdapter.getSelectedTask().forEach {
            actionList.add(WCloudSceneAction().apply {
                execution_task_id = it.task_id
                scene_task_info = WCloudSceneTaskInfo().apply {
                    scene_name = it.scene_name
                }

                name = it.scene_name
                type = 2
            })
        }

        // With nothing selected the screen stays open and only a toast is shown.
        if (actionList.size == 0) {
            ToastUtils.showShort(getString(R.string.smart_unselect_scene))
            return
        }

        //更新手动场景
        if (updateScene) {
            // The caller receives the actions under actionManualList together with smartType 1.
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("actionManualList", actionList)
                putExtra("smartType", 1)
            })
        } else {
            val list: MutableList<WCloudSceneCondtion> = mutableListOf()
            // A null or empty conditionList still yields a non-null empty list for the editor.
            if (!conditionList.isNullOrEmpty()) {
                list.addAll(conditionList!!)
            }

            ARouter.getInstance().build("/scene/scene_edit")
                    .withObject("actionList", actionList)
                    .withObject("conditionList", list)
                    .withInt("funcType", DeviceFuncType.ACTION.value)
                    .withInt("smartType", 1)
                    .navigation(this)
        }

        // Runs in both branches, after the result is set or the editor is launched.
        finish()
    }

    override fun initListener() {
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.selectedItem[position] = !(mAdapter.selectedItem[position] ?: false)
            mAdapter.notifyItemChanged(position)
        }
    }

    override fun initData() {
        mViewModel.fetchSceneList()
    }

    class ManualItemAdapter : BaseQuickAdapter<WCloudSceneInfo, BaseViewHolder>(
        R.layout.smart_manual_list_item
    ) {
        /**
         * Only controls whether each row shows its arrow.
         */
        var isMaster: Boolean = true

        /**
         * Keyed by adapter position rather than task id, so the marks only hold while the list
         * order stays the same.
         */
        val selectedItem by lazy { ArrayMap<Int, Boolean>() }
        override fun convert(baseViewHolder: BaseViewHolder, sceneInfo: WCloudSceneInfo) {
            val titleView: TextView = baseViewHolder.getView(android.R.id.title)
            titleView.text = sceneInfo.scene_name

            // The position is found by looking up the item; the divider is hidden on the last row
            // only.
            val position = getItemPosition(sceneInfo)
            baseViewHolder.setVisible(R.id.divider, position != getDefItemCount() - 1)

            // The row's selected state is driven solely by the map, which keeps recycled views in
            // step after notifyItemChanged.
            baseViewHolder.itemView.isSelected = selectedItem[position] ?: false
            baseViewHolder.setVisible(R.id.arrow, isMaster)
        }

        fun getSelectedTask(): List<WCloudSceneInfo> {
            return selectedItem
                .filter { it.value }
                .map {
                    // Each true entry maps to the item at that position; a key outside the current
                    // data would make getItem fail.
                    getItem(it.key)
                }
        }
    }
}
