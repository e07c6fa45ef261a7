/*
 * Exposes product, feature, guide, spec and voice-speaker requests, delegating each to a
 * ProductDataSource and delivering results as ViewState objects through OnViewStateCallback,
 * except fetchProductSpec, which keeps the raw WCloudHttpCallback. Most methods pass the request
 * straight through with createCallback from BaseRepository, while fetchProductList and
 * fetchInfoByProductKey build their adapters inline, the former converting SDK product infos into
 * Product entities. Two requests add an SPUtils cache: fetchProductSpec stores spec lists as JSON
 * under the product key, and fetchVoiceGuide stores the speaker model under keys built from the
 * speaker and the current language and region, usable only on the day it was saved.
 */
package com.lanmenex.smartlife.data.repository.product;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.reflect.TypeToken;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.entity.Product;
import com.lanmenex.smartlife.data.repository.BaseRepository;
import com.lanmenex.smartlife.data.repository.DataSourceFuture;
import com.lanmenex.smartlife.data.repository.DataSourceFutureViewState;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.data.repository.product.source.ProductDataSource;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;
import com.lanmenex.smartlife.sdk.common.entity.WCloudVoiceSkillsConfigInfo;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.product.entity.WCloudArrayProductSimpleInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductGuide;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductPanelExpInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpeaker;
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpeakerVerifyCode;
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpec;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ProductRepository extends BaseRepository {

    /**
     * Sole backend for every request here; set once by the constructor and never reassigned.
     */
    private final ProductDataSource mDataSource;

    public ProductRepository(ProductDataSource dataSource) {
        this.mDataSource = dataSource;
    }

    /**
     * createCallback from BaseRepository adapts state into the HTTP callback type the data source
     * expects.
     */
    public void fetchProductConditionFeatures(
            String device_type, OnViewStateCallback<List<WCloudDeviceFeatureInfo>> state) {
        mDataSource.fetchProductConditionFeatures(device_type, createCallback(state));
    }

    /**
     * Same path as fetchProductConditionFeatures, but through the data source's action-feature
     * request.
     */
    public void fetchProductActionFeatures(
            String device_type, OnViewStateCallback<List<WCloudDeviceFeatureInfo>> state) {
        mDataSource.fetchProductActionFeatures(device_type, createCallback(state));
    }

    /**
     * 获取产品列表
     *
     * @param callback 获取回调
     */
    public void fetchProductList(OnViewStateCallback<List<Product>> callback) {
        mDataSource.fetchProductList(new WCloudHttpCallback<List<WCloudProductInfo>>() {
            @Override
            public void httpSuccessCallback(List<WCloudProductInfo> argProductList) {
                // A null or empty response still produces a success carrying an empty list, so a
                // success never delivers a null list.
                List<Product> result = new ArrayList<>();
                if (argProductList != null && !argProductList.isEmpty()) {
                    for (WCloudProductInfo cloudProductInfo : argProductList) {
                        // Each SDK info becomes a new Product through convert, keeping the
                        // response order.
                        result.add(new Product().convert(cloudProductInfo));
                    }
                }
                callback.onCallback(ViewState.ofSuccess(result));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                // Only the SDK error's code and message are copied into the error ViewState.
                callback.onCallback(ViewState.ofError(argHTTPError.getErrorCode(), argHTTPError.getErrorMsg()));
            }
        });
    }

    public void fetchProductGuide(String product_key, OnViewStateCallback<List<WCloudProductGuide>> state) {
        mDataSource.fetchProductGuide(product_key, createCallback(state));
    }

    /**
     * 获取产品物模型
     */
    public void fetchProductSpec(String product_key, final WCloudHttpCallback<List<WCloudSpec>> result) {
        // Builds a one-shot DataSourceFuture around the caller's callback; the overridden hooks
        // supply the network request, the check on data, the local read and the cache write, and
        // execute() starts it.
        new DataSourceFuture<List<WCloudSpec>>(result) {
            @Override
            public void fetchFromNetwork(WCloudHttpCallback<List<WCloudSpec>> result) {
                mDataSource.fetchProductSpec(product_key, result);
            }

            @Override
            public boolean fetchCheck(List<WCloudSpec> data) {
                // Here result is the outer method's callback, not the fetchFromNetwork parameter,
                // so the check is true when that callback is null or when data is null or empty.
                return result == null || data == null || data.isEmpty();
            }

            @Override
            public List<WCloudSpec> loadFromLocal() {
                try {
                    // The JSON is stored under the bare product key with no prefix; any exception
                    // while reading or parsing, such as malformed JSON, makes this return null.
                    String jsonString = SPUtils.get().getString(product_key);
                    Type type = new TypeToken<List<WCloudSpec>>() {}.getType();
                    return GsonUtils.fromJson(jsonString, type);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void saveDataToStorage(List<WCloudSpec> data) {
                LogUtils.d("保存设备物模型：productKey = " + product_key);
                // The log above runs even when nothing is saved; null and empty lists are skipped,
                // so an empty response never overwrites a spec list saved earlier for the same
                // key.
                if (data == null) {
                    return;
                }
                try {
                    if (data.size() > 0) {
                        SPUtils.get().putString(product_key, GsonUtils.toJson(data));
                    }
                } catch (Exception e) {
                    // Serialization or write failures are only logged and are not reported to the
                    // caller.
                    LogUtils.d("保存设备物模型：productKey = " + product_key + "失败");
                }
            }
        }.execute();
    }

    public void fetchInfoByProductKey(String productKey,
                                      OnViewStateCallback<WCloudArrayProductSimpleInfo> state) {
        // The adapter is written inline: success wraps the response as received, null included, in
        // a success ViewState, and failure copies the error code and message.
        mDataSource.fetchInfoByProductKey(productKey, new WCloudHttpCallback<WCloudArrayProductSimpleInfo>() {
            @Override
            public void httpSuccessCallback(WCloudArrayProductSimpleInfo productKeyInfo) {
                state.onCallback(ViewState.ofSuccess(productKeyInfo));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError wCloudHTTPError) {
                state.onCallback(ViewState.ofError(wCloudHTTPError.getErrorCode(), wCloudHTTPError.getErrorMsg()));
            }
        });
    }

    /**
     * 获取智能音箱技能配置信息
     *
     * @param group    平台分组ID
     * @param callback 回调
     */
    public void fetchVoiceSkills(String group,
                                 OnViewStateCallback<List<WCloudVoiceSkillsConfigInfo>> callback) {
        mDataSource.fetchVoiceSkills(group, createCallback(callback));
    }

    public void panelExperience(String shareCode,
                                OnViewStateCallback<WCloudProductPanelExpInfo> callback) {
        mDataSource.panelExperience(shareCode, createCallback(callback));
    }

    /**
     * 获取服务器区域及语言类型
     */
    private String getLang() {
        // Returns languageType + "_" + serviceLocation.name(), e.g. "en" with a location constant
        // named ABC gives "en_ABC"; it stays "" when the settings or either field is null, which
        // shortens the cache keys to "s1_time_" and "s1_" for speaker "s1".
        WCloudSystemSettings wCloudSystemSettings = WCloudSessionManager.sharedInstance().getSystemSettings();
        String locale = "";
        if (wCloudSystemSettings != null) {
            WCloudSystemSettings systemSettings = WCloudSessionManager.sharedInstance().getSystemSettings();
            if (systemSettings.languageType != null && systemSettings.serviceLocation != null) {
                locale = systemSettings.languageType + "_" + systemSettings.serviceLocation.name();
            }
        }
        return locale;
    }

    /**
     * 获取音箱模型
     *
     * @param speaker  音箱标识
     * @param callback 回调
     */
    public void fetchVoiceGuide(
            final String speaker, final OnViewStateCallback<WCloudSpeaker> callback) {
        // The timestamp key is fixed when the call starts, while the JSON key below calls getLang
        // again at each use; for speaker "s1" and language "en_ABC" they are "s1_time_en_ABC" and
        // "s1_en_ABC".
        final String saveTimeKey = speaker + "_time_" + getLang();
        // This future works with the view-state callback directly, so fetchFromNetwork wraps it
        // with createCallback before calling the data source.
        new DataSourceFutureViewState<WCloudSpeaker>(callback) {

            @Override
            public void fetchFromNetwork(OnViewStateCallback<WCloudSpeaker> state) {
                mDataSource.fetchVoiceGuide(speaker, createCallback(state));
            }

            @Override
            public WCloudSpeaker loadFromLocal() {
                try {
                    // A missing timestamp defaults to 0, the epoch, which is never today, so no
                    // entry is used until a save records the time.
                    long saveTime = SPUtils.get().getLong(saveTimeKey, 0L);
                    String json = SPUtils.get().getString(speaker + "_" + getLang());
                    // The cached model is used only when JSON exists and its save time falls on
                    // the current day; otherwise, or after a logged parse error, null is returned.
                    if (!TextUtils.isEmpty(json) && TimeUtils.isToday(saveTime)) {
                        return GsonUtils.fromJson(json, WCloudSpeaker.class);
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                }
                return null;
            }

            @Override
            protected void saveDataToStorage(WCloudSpeaker data) {
                // The superclass save runs first, before the two SPUtils writes below.
                super.saveDataToStorage(data);
                try {
                    // The timestamp is written before the JSON; if serialization or either write
                    // throws, the timestamp is removed so loadFromLocal reads the default 0 and
                    // rejects the entry.
                    SPUtils.get().putLong(saveTimeKey, System.currentTimeMillis());
                    SPUtils.get().putString(speaker + "_" + getLang(),
                            GsonUtils.toJson(data));
                } catch (Exception e) {
                    SPUtils.get().remove(saveTimeKey);
                }
            }

            @Override
            public boolean fetchCheck(WCloudSpeaker data) {
                // Unlike the spec check, only a null model makes this true; an empty but non-null
                // model does not.
                return data == null;
            }
        }.execute();
    }

    /**
     * 获取音箱凭证
     *
     * @param platform 平台标识
     * @param callback 回调
     */
    public void voiceCreateVerifyCode(String platform, final OnViewStateCallback<WCloudSpeakerVerifyCode> callback) {
        // Direct pass-through with no local cache, like fetchVoiceSkills and panelExperience.
        mDataSource.voiceCreateVerifyCode(platform, createCallback(callback));
    }
}
