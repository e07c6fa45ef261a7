/*
 * Shows one recommended scene, with its guide image and name taken from the router extras, and a
 * button that opens that scene's detail page so the user can add it as their own. The recommend
 * type picks the manual or the automatic detail route. That page is started for a result, and this
 * page closes itself once the detail page reports RESULT_OK.
 */
package com.lanmenex.smartlife.smart;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.smart.constant.SceneTriggerMode;
import com.lanmenex.smartlife.smart.databinding.SmartSleepModeRecommendActivityBinding;

public class SceneRecommendPageActivity extends BaseMvvmActivity<CommonViewModel, SmartSleepModeRecommendActivityBinding>
        implements View.OnClickListener {

    @Autowired
    int recommendType;
    @Autowired
    String sceneId;
    @Autowired
    String sceneName;
    @Autowired
    String guide;

    /**
     * Request code that links the detail-page launch in onClick to the check in onActivityResult.
     */
    public static final int SCENE_DETAIL_PAGE = 100;

    @Override
    protected int getContentLayoutId() {
        return R.layout.smart_sleep_mode_recommend_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // guide is loaded as an image source, and the same local background is used both while it
        // loads and when it fails, including when guide is null.
        GlideApp.with(this)
                .load(guide)
                .placeholder(R.mipmap.bg_recommend_scene)
                .error(R.mipmap.bg_recommend_scene)
                .into(mDataBinding.guideRecommendScene);

        mDataBinding.tvRecommendMode.setText(sceneName);
    }

    @Override
    protected void initViewObservable() {
    }

    @Override
    public void initListener() {
        mDataBinding.llRecommendAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mDataBinding.llRecommendAdd) { // 添加为我的场景
            // Only the manual-recommend value goes to the manual detail route, and every other
            // recommendType goes to the automatic one. The sceneId is passed on unchanged, so it
            // may be null.
            ARouter.getInstance()
                    .build(recommendType == SceneTriggerMode.TRIGGER_MANUAL_RECOMMEND.getValue()
                            ? "/scene/manual_detail"
                            : "/scene/auto_detail")
                    .withString("sceneId", sceneId)
                    .navigation(this, SCENE_DETAIL_PAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page closes only when the detail page it started returns RESULT_OK. Cancelled
        // returns and other request codes leave it open.
        if (resultCode == RESULT_OK) {
            if (requestCode == SCENE_DETAIL_PAGE) {
                finish();
            }
        }
    }
}
