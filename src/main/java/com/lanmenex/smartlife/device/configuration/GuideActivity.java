/*
 * Shows a product's setup guide before pairing and sends the user to the pairing screen that
 * matches the pairing type. Params come from the intent through ARouter injection and are handed
 * to ConfigurationViewModel in initViewObservable. initData loads the guide list, and the guide
 * shown is the one whose pairing type matches, otherwise the first one, otherwise built-in default
 * text. The next button sets a prototype number and passes the params on, and a PopStackEvent with
 * state 0 or 1 closes this screen.
 */
package com.lanmenex.smartlife.device.configuration;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.common.utils.GlideRequest;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.data.ConfigurationParams;
import com.lanmenex.smartlife.device.databinding.DeviceGuideActivityBinding;
import com.lanmenex.smartlife.device.event.PopStackEvent;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductGuide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class GuideActivity extends BaseMvvmActivity<ConfigurationViewModel, DeviceGuideActivityBinding> {
    @Autowired
    ConfigurationParams param;

    @Override
    public void initView() {


    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.device_guide_activity;
    }

    @Override
    protected boolean enableToolbar() {
        return true;
    }


    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        // Injection leaves param null when the extra is missing; an empty object keeps the click
        // handler and observer from hitting null and sends a null pairing type to the default HBLE
        // branch.
        if (param == null) {
            param = new ConfigurationParams();
        }
    }

    @Override
    public void initListener() {
        mDataBinding.btnNext.setOnClickListener(v -> {
            // A null type becomes "" so the string switch cannot throw. EZ, AP and ZB use
            // prototype 1, BLE uses 3, SC uses 6 (the view model then starts loading at step 1)
            // and HBLE uses 7.
            switch (param.getParingType() == null ? "" : param.getParingType()) {
                case "EZ":
                case "AP":
                case "ZB": {
                    param.setPrototype(1);
                    ARouter.getInstance().build("/device/connect").withParcelable("param", param).navigation();
                } break;
                case "BLE": {
                    param.setPrototype(3);
                    ARouter.getInstance().build("/device/ble").withParcelable("param", param).navigation();
                } break;
                case "SC": {
                    param.setPrototype(6);
                    ARouter.getInstance().build("/device/qr_guide").withParcelable("param", param).navigation();
                } break;
                case "HBLE": {
                    param.setPrototype(7);
                    ARouter.getInstance().build("/device/scan_ble_device_list").withParcelable("param", param).navigation();
                }break;
                // Any other type, including empty, is rewritten to HBLE with prototype 7, so the
                // next screen sees a matching type and prototype.
                default: {
                    param.setParingType("HBLE");
                    param.setPrototype(7);
                    ARouter.getInstance().build("/device/scan_ble_device_list").withParcelable("param", param).navigation();
                }
            }
        });
    }

    @Override
    public void initData() {
        mViewModel.loadGuideList();
    }

    @Override
    protected void initViewObservable() {
        // Must come before initData's loadGuideList, which returns early while params are null.
        mViewModel.setParams(param);
        mViewModel.getGuideList().observe(this, guideList -> {
            // An empty list, which the view model also posts on a load error, falls back to the
            // built-in guide text.
            if (guideList.isEmpty()) {
                updateView(getDefaultGuide());
            } else {
                if (param.getParingType() != null) {
                    boolean find = false;
                    String paringType = param.getParingType();
                    for (WCloudProductGuide guide : guideList) {
                        if (TextUtils.equals(paringType, guide.getParingType())) {
                            find = true;
                            updateView(guide);
                            break;
                        }
                    }

                    // When no guide has the requested pairing type, the first guide is shown.
                    if (!find) {
                        updateView(guideList.get(0));
                    }
                } else {
                    updateView(guideList.get(0));
                }
            }
        });
    }

    /**
     * A single content entry with the localized message and no image, so updateView loads the
     * bundled guide picture.
     */
    private WCloudProductGuide getDefaultGuide() {
        WCloudProductGuide guide = new WCloudProductGuide();
        List<WCloudProductGuide.GuideContent> contentList = new ArrayList<>();
        WCloudProductGuide.GuideContent content = new WCloudProductGuide.GuideContent();
        content.setContent(getString(R.string.device_config_guide_message));
        contentList.add(content);
        guide.setContentList(contentList);
        return guide;
    }

    private void updateView(WCloudProductGuide guide) {
        // A guide without content entries leaves the image and text unchanged.
        if (guide == null || guide.getContentList() == null || guide.getContentList().isEmpty()) {
            return;
        }
        // Only the first content entry is shown.
        final WCloudProductGuide.GuideContent guideContent = guide.getContentList().get(0);
        // Image URLs containing ".gif" load as animated GIFs that skip the memory cache and keep
        // only the decoded resource on disk. Other URLs load as plain drawables, and an empty
        // image uses the bundled picture.
        if (!TextUtils.isEmpty(guideContent.getImage()) && guideContent.getImage().contains(".gif")) {
            Glide.with(this)
                    .asGif()
                    .load(guideContent.getImage())
                    .placeholder(R.mipmap.ic_device_config_guide_default)
                    .error(R.mipmap.device_config_guide_img)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .fitCenter()
                    .skipMemoryCache(true)
                    .into(mDataBinding.icon);
        } else {
            final GlideRequest<Drawable> request = GlideApp.with(this)
                    .asDrawable()
                    .fitCenter()
                    .placeholder(R.mipmap.ic_device_config_guide_default)
                    .error(R.mipmap.device_config_guide_img);
            if (TextUtils.isEmpty(guideContent.getImage())) {
                request.load(R.mipmap.device_config_guide_img).into(mDataBinding.icon);
            } else {
                request.load(guideContent.getImage()).into(mDataBinding.icon);
            }
        }
        mDataBinding.summary.setText(guideContent.getContent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PopStackEvent event) {
        if (event == null) {
            return;
        }
        // Pop states 0 and 1 close this screen; any other state leaves it open.
        if (event.getPopState() == 0 || event.getPopState() == 1) {
            finish();
        }
    }
}
