/*
 * Declares the product requests the repository relies on; each is asynchronous and reports through
 * the success or failure method of a WCloudHttpCallback rather than a return value. Keys, device
 * types, groups, share codes, speakers and platforms travel as plain strings, and
 * ProductDataSourceImpl forwards them to the SDK product manager.
 */
package com.lanmenex.smartlife.data.repository.product.source;

import com.lanmenex.smartlife.sdk.common.entity.WCloudVoiceSkillsConfigInfo;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.product.entity.WCloudArrayProductSimpleInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductGuide;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductPanelExpInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpeaker;
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpeakerVerifyCode;
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpec;

import java.util.List;

public interface ProductDataSource {

    /**
     * Condition and action feature requests share one signature and element type; only the request
     * behind them differs.
     */
    void fetchProductConditionFeatures(
            String device_type, WCloudHttpCallback<List<WCloudDeviceFeatureInfo>> callback);

    void fetchProductActionFeatures(
            String device_type, WCloudHttpCallback<List<WCloudDeviceFeatureInfo>> callback);

    /**
     * Takes no filter argument; the implementation supplies its own values to the SDK.
     */
    void fetchProductList(WCloudHttpCallback<List<WCloudProductInfo>> callback);

    void fetchProductGuide(
            String product_key, WCloudHttpCallback<List<WCloudProductGuide>> callback);

    /**
     * The result of this request is what ProductRepository caches per product key.
     */
    void fetchProductSpec(
            String product_key, WCloudHttpCallback<List<WCloudSpec>> callback);

    void fetchInfoByProductKey(String productKey,
                               WCloudHttpCallback<WCloudArrayProductSimpleInfo> callback);

    void fetchVoiceSkills(String group,
                          WCloudHttpCallback<List<WCloudVoiceSkillsConfigInfo>> callback);

    void panelExperience(String shareCode, WCloudHttpCallback<WCloudProductPanelExpInfo> callback);

    void fetchVoiceGuide(String speaker, WCloudHttpCallback<WCloudSpeaker> callback);

    void voiceCreateVerifyCode(String platform, WCloudHttpCallback<WCloudSpeakerVerifyCode> callback);
}
