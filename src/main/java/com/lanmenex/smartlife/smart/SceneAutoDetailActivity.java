package com.lanmenex.smartlife.smart;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.smart.constant.SceneTriggerMode;
import com.lanmenex.smartlife.smart.databinding.SmartAutoDetailActivityBinding;
import com.lanmenex.smartlife.smart.viewmodel.SceneAutoEditViewModel;

/**
 * 推荐的自动化详情 (Scene.AUTO_DETAIL): 显示名称、条件与动作, 保存后成为自己的自动化并返回 RESULT_OK.
 */
public class SceneAutoDetailActivity extends BaseMvvmActivity<SceneAutoEditViewModel, SmartAutoDetailActivityBinding> {

    private final SceneManualDetailActivity.ActionAdapter mAdapter = new SceneManualDetailActivity.ActionAdapter();
    private WCloudSceneDetailInfo detailInfo;

    @Override
    protected int getContentLayoutId() {
        return R.layout.smart_auto_detail_activity;
    }

    @Override
    public void initView() {
        mTitleBar.setRightTitle(getString(R.string.scene_save));
        mDataBinding.rvSceneTask.setLayoutManager(new LinearLayoutManager(this));
        mDataBinding.rvSceneTask.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        mViewModel.fetchSceneDetailInfo(getIntent().getStringExtra("sceneId"));
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getSceneDetail().observe(this, state -> state.onSuccess(info -> {
            detailInfo = info;
            mDataBinding.tvSceneName.setText(info.getScene_name());
            mDataBinding.switchSceneEnable.setChecked(info.getEnable() == 1);
            mAdapter.setNewInstance(info.getAction_list());
        }));
        mViewModel.getScene().observe(this, o -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    public void onRightClick(View v) {
        if (detailInfo == null) return;
        detailInfo.setType(SceneTriggerMode.TRIGGER_AUTO.getValue());
        mViewModel.createScene(detailInfo);
    }
}
