/*
 * Implements ProductDataSource by forwarding each request to WCloudProductManager, mostly through
 * the object returned by initialize() and, for the voice guide and verification code, through
 * static methods. Several requests hand the caller's callback to the SDK unchanged, while the two
 * feature requests and the guide request wrap it in an anonymous callback that relays success and
 * failure. The stored Application is read only by the product-list request.
 */
package com.lanmenex.smartlife.data.repository.product.source;

import android.app.Application;

import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.sdk.common.entity.WCloudVoiceSkillsConfigInfo;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.product.WCloudProductManager;
import com.lanmenex.smartlife.sdk.product.entity.WCloudArrayProductSimpleInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductGuide;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductPanelExpInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpeaker;
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpeakerVerifyCode;
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpec;

import java.util.List;

public class ProductDataSourceImpl implements ProductDataSource {

    /**
     * Read only by fetchProductList, which passes it to the SDK.
     */
    private final Application mApplication;

    public ProductDataSourceImpl(Application application) {
        this.mApplication = application;
    }

    @Override
    public void fetchProductConditionFeatures(
            String device_type, WCloudHttpCallback<List<WCloudDeviceFeatureInfo>> callback) {
        WCloudProductManager.initialize().fetchProductConditionFeatures(
                device_type, new WCloudHttpCallback<List<WCloudDeviceFeatureInfo>>() {
                    @Override
                    public void httpSuccessCallback(List<WCloudDeviceFeatureInfo> argFeatureInfos) {
                        // Both relays check the callback for null first, so a null callback is
                        // never invoked for this request.
                        if (callback != null) {
                            callback.httpSuccessCallback(argFeatureInfos);
                        }
                    }

                    @Override
                    public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                        if (callback != null) {
                            callback.httpFailureCallback(argHTTPError);
                        }
                    }
                });
    }

    @Override
    public void fetchProductActionFeatures(
            String device_type, WCloudHttpCallback<List<WCloudDeviceFeatureInfo>> callback) {
        // Unlike the condition request, this wrapper relays without a null check, so callback must
        // be non-null by the time a response arrives.
        WCloudProductManager.initialize().fetchProductActionFeatures(
                device_type, new WCloudHttpCallback<List<WCloudDeviceFeatureInfo>>() {
                    @Override
                    public void httpSuccessCallback(List<WCloudDeviceFeatureInfo> argFeatureInfos) {
                        callback.httpSuccessCallback(argFeatureInfos);
                    }

                    @Override
                    public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                        callback.httpFailureCallback(argHTTPError);
                    }
                });
    }

    @Override
    public void fetchProductList(WCloudHttpCallback<List<WCloudProductInfo>> callback) {
        // Both string arguments are passed empty, alongside the application.
        WCloudProductManager.initialize().fetchProductList(mApplication, "", "", callback);
    }

    @Override
    public void fetchProductGuide(
            String product_key, WCloudHttpCallback<List<WCloudProductGuide>> callback) {
        WCloudProductManager.initialize().fetchProductGuide(
                product_key, new WCloudHttpCallback<List<WCloudProductGuide>>() {
                    @Override
                    public void httpSuccessCallback(List<WCloudProductGuide> argProductGuide) {
                        callback.httpSuccessCallback(argProductGuide);
                    }

                    @Override
                    public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                        // The failure message is logged at debug level before the error is
                        // forwarded; success is relayed unchanged.
                        LogUtils.d(argHTTPError.getErrorMsg());
                        callback.httpFailureCallback(argHTTPError);
                    }
                });
    }

    @Override
    public void fetchProductSpec(
            String product_key, WCloudHttpCallback<List<WCloudSpec>> callback) {
        // The callback goes to the SDK directly, so the repository's DataSourceFuture receives the
        // SDK's result as delivered.
        WCloudProductManager.initialize().fetchProductSpec(product_key, callback);
    }

    @Override
    public void fetchInfoByProductKey(String productKey,
                                      WCloudHttpCallback<WCloudArrayProductSimpleInfo> callback) {
        // Passed straight through like fetchVoiceSkills and panelExperience below, with no wrapper
        // in between.
        WCloudProductManager.initialize().fetchInfoByProductKey(productKey, callback);
    }

    @Override
    public void fetchVoiceSkills(String group,
                                 WCloudHttpCallback<List<WCloudVoiceSkillsConfigInfo>> callback) {
        WCloudProductManager.initialize().fetchVoiceSkills(group, callback);
    }

    @Override
    public void panelExperience(String shareCode, WCloudHttpCallback<WCloudProductPanelExpInfo> callback) {
        WCloudProductManager.initialize().panelExperience(shareCode, callback);
    }

    @Override
    public void fetchVoiceGuide(
            String speaker, WCloudHttpCallback<WCloudSpeaker> callback) {
        // Called statically on WCloudProductManager, without initialize(), as is
        // voiceCreateVerifyCode below.
        WCloudProductManager.fetchVoiceGuide(speaker, callback);
    }

    @Override
    public void voiceCreateVerifyCode(
            String platform, WCloudHttpCallback<WCloudSpeakerVerifyCode> callback) {
        WCloudProductManager.voiceCreateVerifyCode(platform, callback);
    }
}
