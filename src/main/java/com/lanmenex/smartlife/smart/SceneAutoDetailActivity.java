/*
 * Shows a recommended automation and saves it as the user's own. initData asks the view model for
 * the detail named by the "sceneId" intent extra. The sceneDetail observer keeps the result in
 * detailInfo and fills the name, the enable switch, the condition-type label and both rule lists.
 * Save sends that same object back through createScene, stamped as an automatic trigger with the
 * switch's current state, and the scene observer then posts a reload event, sets RESULT_OK and
 * closes.
 */
package com.lanmenex.smartlife.smart;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneInfo;
import com.lanmenex.smartlife.smart.adapter.SceneActionRulesAdapter;
import com.lanmenex.smartlife.smart.adapter.SceneConditionRulesAdapter;
import com.lanmenex.smartlife.smart.constant.SceneConditionType;
import com.lanmenex.smartlife.smart.constant.SceneTriggerMode;
import com.lanmenex.smartlife.smart.databinding.SmartAutoDetailActivityBinding;
import com.lanmenex.smartlife.smart.viewmodel.SceneAutoEditViewModel;

import org.greenrobot.eventbus.EventBus;

/**
 * 推荐的自动化详情 (Scene.AUTO_DETAIL): 显示名称、条件与动作, 保存后成为自己的自动化并返回 RESULT_OK.
 * It is saved as it is, enabled as its switch says: the layout's add and delete controls are hidden.
 */
public class SceneAutoDetailActivity extends BaseMvvmActivity<SceneAutoEditViewModel, SmartAutoDetailActivityBinding> {

    /**
     * Lists the actions, while mConditionAdapter lists the conditions; both are filled only when
     * the detail arrives.
     */
    private final SceneActionRulesAdapter mAdapter = new SceneActionRulesAdapter();
    private final SceneConditionRulesAdapter mConditionAdapter = new SceneConditionRulesAdapter();
    /**
     * Null until the detail is loaded; onRightClick checks it, so pressing save before then does
     * nothing.
     */
    private WCloudSceneDetailInfo detailInfo;

    @Override
    protected int getContentLayoutId() {
        return R.layout.smart_auto_detail_activity;
    }

    @Override
    public void initView() {
        mTitleBar.setRightTitle(getString(R.string.scene_save));
        for (View add : new View[]{mDataBinding.ivAddCondition, mDataBinding.layoutAddCondition, mDataBinding.ivAddTask,
                mDataBinding.layoutAddAction, mDataBinding.tvSceneDelete}) {
            add.setVisibility(View.GONE);
        }
        mDataBinding.rvSceneCondition.setLayoutManager(new LinearLayoutManager(this));
        mDataBinding.rvSceneCondition.setAdapter(mConditionAdapter);
        mDataBinding.rvSceneTask.setLayoutManager(new LinearLayoutManager(this));
        mDataBinding.rvSceneTask.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // A missing extra is passed on as null.
        mViewModel.fetchSceneDetailInfo(getIntent().getStringExtra("sceneId"));
    }

    @Override
    protected void initViewObservable() {
        // Only the success state is handled; any other state leaves the screen as it is.
        mViewModel.getSceneDetail().observe(this, state -> state.onSuccess(info -> {
            detailInfo = info;
            mDataBinding.tvSceneName.setText(info.getScene_name());
            mDataBinding.switchSceneEnable.setChecked(info.getEnable() == 1);
            // Index 1 is chosen only when action_num equals SceneConditionType.ANY's type, and
            // every other value falls back to index 0, so the array needs at least two items.
            mDataBinding.tvConditionType.setText(getResources().getStringArray(R.array.array_condition_type)
                    [info.getAction_num() == SceneConditionType.ANY.getType() ? 1 : 0]);
            mConditionAdapter.setNewInstance(info.getCondition_list());
            mAdapter.setNewInstance(info.getAction_list());
        }));
        // Any emission counts as a finished save; its value is not read.
        mViewModel.getScene().observe(this, o -> {
            EventBus.getDefault().post(new WCloudSceneInfo()); // the Smart tab reloads, as after the editors' save
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    public void onRightClick(View v) {
        if (detailInfo == null) return;
        // Changes the fetched object in place, so the saved scene keeps its own conditions and
        // actions and only type and enable are rewritten.
        detailInfo.setType(SceneTriggerMode.TRIGGER_AUTO.getValue());
        // On becomes 1 and off becomes 2, matching the read above, where only 1 turned the switch
        // on.
        detailInfo.setEnable(mDataBinding.switchSceneEnable.isChecked() ? 1 : 2);
        mViewModel.createScene(detailInfo);
    }
}
