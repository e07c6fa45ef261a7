/*
 * Shows a recommended one-tap scene and saves it as the user's own. initData asks the view model
 * for the detail named by the "sceneId" intent extra, and the sceneDetail observer keeps it in
 * detailInfo and shows its name and action list. Save sends that same object through createScene
 * marked as a manual trigger. The scene observer then posts a reload event, sets RESULT_OK and
 * closes.
 */
package com.lanmenex.smartlife.smart;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneInfo;
import com.lanmenex.smartlife.smart.adapter.SceneActionRulesAdapter;
import com.lanmenex.smartlife.smart.constant.SceneTriggerMode;
import com.lanmenex.smartlife.smart.databinding.SmartManualDetailActivityBinding;
import com.lanmenex.smartlife.smart.viewmodel.SceneManualEditViewModel;

import org.greenrobot.eventbus.EventBus;

/**
 * 推荐的一键执行场景详情 (Scene.MANUAL_DETAIL): 显示名称与动作, 保存后成为自己的手动场景并返回 RESULT_OK.
 * It is saved as it is: the layout's add and delete controls are hidden.
 */
public class SceneManualDetailActivity extends BaseMvvmActivity<SceneManualEditViewModel, SmartManualDetailActivityBinding> {

    private final SceneActionRulesAdapter mAdapter = new SceneActionRulesAdapter();
    /**
     * Null until the detail is loaded; onRightClick checks it, so an early save does nothing.
     */
    private WCloudSceneDetailInfo detailInfo;

    @Override
    protected int getContentLayoutId() {
        return R.layout.smart_manual_detail_activity;
    }

    @Override
    public void initView() {
        mTitleBar.setRightTitle(getString(R.string.scene_save));
        mDataBinding.ivAddTask.setVisibility(View.GONE);
        mDataBinding.layoutAddAction.setVisibility(View.GONE);
        mDataBinding.tvSceneDelete.setVisibility(View.GONE);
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
        // Only the success state is handled; other states leave the screen unchanged.
        mViewModel.getSceneDetail().observe(this, state -> state.onSuccess(info -> {
            detailInfo = info;
            mDataBinding.tvSceneName.setText(info.getScene_name());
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
        // Only type is rewritten, so enable and the actions keep their fetched values, unlike the
        // automation detail, which copies its switch into enable.
        detailInfo.setType(SceneTriggerMode.TRIGGER_MANUAL.getValue());
        mViewModel.createScene(detailInfo);
    }
}
