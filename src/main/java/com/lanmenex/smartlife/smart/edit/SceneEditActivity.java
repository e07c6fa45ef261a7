/*
 * Hosts the scene editor and gets its fields from the ARouter injection above. The injected fields
 * are read in initFragments and onDataBindingCreated, so they must be filled before either of
 * those runs. initFragments builds both the manual and the automatic editor fragments from router
 * paths, and smartType decides their order. onDataBindingCreated passes the injected values on to
 * SceneEditViewModel, where the fragments pick them up.
 */
package com.lanmenex.smartlife.smart.edit;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.common.mvvm.BaseFragmentsActivity;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneAction;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion;
import com.lanmenex.smartlife.smart.R;
import com.lanmenex.smartlife.smart.databinding.SmartEditActivityBinding;

import java.util.ArrayList;
import java.util.List;

public class SceneEditActivity extends
        BaseFragmentsActivity<SceneEditViewModel, SmartEditActivityBinding> {
    private static final int REQUEST_CODE_OPEN_BLE = 0x10;

    // 0 = manual scene, -1 = not set, anything else = automatic scene
    @Autowired
    int smartType = -1;

    @Autowired
    String sceneId;

    @Autowired
    WCloudSceneCondtion condition;

    /**
     * This stays null when the caller sends no list or when no SerializationService is available;
     * the same holds for conditionList.
     */
    @Autowired
    List<WCloudSceneAction> actionList;

    @Autowired
    List<WCloudSceneCondtion> conditionList;

    @Autowired
    int executionType;

    @Override
    protected int getContentLayoutId() {
        return R.layout.smart_edit_activity;
    }

    @Override
    protected List<Fragment> initFragments() {
        List<Fragment> list = new ArrayList<>();
        LogUtils.e("smartType:" + smartType);
        // Both editors are built on every call, whatever the type; the cast assumes each path
        // resolves to a Fragment.
        Fragment manualFragment = (Fragment) ARouter.getInstance()
                .build("/scene/manual_edit")
                .navigation();

        Fragment autoFragment = (Fragment) ARouter.getInstance()
                .build("/scene/auto_edit")
                .navigation();

        // The current type's editor always goes at index 0. For example, smartType 0 gives
        // [manual, auto], while 1 or the unset -1 gives [auto, manual]. navWithType depends on
        // this order when it moves to index 1.
        list.add(smartType == 0 ? manualFragment : autoFragment);
        list.add(smartType == 0 ? autoFragment : manualFragment);
        return list;
    }

    @Override
    protected void onDataBindingCreated() {
        super.onDataBindingCreated();
        // These are plain assignments, so the view model holds the same list objects as the
        // activity and not copies of them.
        mViewModel.smartType = smartType;

        mViewModel.sceneActions = actionList;
        mViewModel.sceneId = sceneId;
        mViewModel.sceneConditions = conditionList;
        mViewModel.executionType = executionType;
    }

    @Override
    protected void initViewObservable() {
        super.initViewObservable();
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
