/*
 * Wraps the product-related calls of the default network service. Each method builds its request,
 * subscribes on the RxJava io scheduler through a BaseObserver, and forwards the result to the
 * success or failure method of a WCloudHttpCallback. The product list is the only result kept: it
 * is held in a static field and saved as JSON in preferences under "product_list". This lets
 * fetchProductList answer from memory or storage first, then again from the network. The condition
 * and action feature lookups reuse fetchProductFeatures and pass on one branch of its result.
 */
package com.lanmenex.smartlife.sdk.product;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.common.entity.WCloudVoiceSkillsConfigInfo;
import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.network.entity.BaseResponse;
import com.lanmenex.smartlife.sdk.product.entity.WCloudArrayProductSimpleInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureParentInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDevicePanelInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductGuide;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductPanelExpInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpeaker;
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpeakerVerifyCode;
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpec;
import com.lanmenex.smartlife.sdk.utils.PreferencesUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备产品管理器.
 */
public class WCloudProductManager {

    /**
     * Shared by every instance because it is static. It stays null until the first successful
     * product list fetch, and each later successful fetch replaces it. It is assigned inside the
     * observer's onSuccess, so it is written on whatever thread that callback runs on.
     */
    public static List<WCloudProductInfo> WCloudProductInfoList;

    /**
     * Builds a new instance on every call rather than reusing one. Instances carry no fields of
     * their own, so the only state they share is the static product list.
     */
    public static WCloudProductManager initialize() {
        return new WCloudProductManager();
    }

    /**
     * 获取产品列表.
     *
     * @param callback 回调感应器.
     */
    public void fetchProductList(final Context context, String token, String userId, final WCloudHttpCallback<List<WCloudProductInfo>> callback) {
        // With no callback, nothing happens at all: no cached answer, no request and no cache
        // update.
        if (callback == null) return;
        // Answers from cache before the request: first the in-memory list if it is non-empty,
        // otherwise the stored JSON. The callback can therefore fire twice, first with cached data
        // and then with the network success or failure.
        if (WCloudProductInfoList != null && WCloudProductInfoList.size() > 0) {
            callback.httpSuccessCallback(WCloudProductInfoList);
        } else if (!TextUtils.isEmpty(PreferencesUtils.getString(context, "product_list"))) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // WCloudProductInfo objects instead of generic maps.
            List<WCloudProductInfo> productInfoList = new Gson().fromJson(PreferencesUtils.getString(context, "product_list"), new TypeToken<List<WCloudProductInfo>>() {
            }.getType());
            // A stored empty array parses to an empty list and produces no early callback, so only
            // the network answer is delivered.
            if (productInfoList != null && productInfoList.size() > 0) {
                callback.httpSuccessCallback(productInfoList);
            }
        }
        // The request is sent every time, even when a cached list was already delivered. Only
        // subscribeOn is applied in this chain and there is no observeOn, so callers that touch UI
        // must switch threads themselves.
        NetworkManager.getInstance().getDefaultService().fetchProductList().subscribeOn(Schedulers.io()).subscribe(new BaseObserver<WCloudListInfo<WCloudProductInfo>>() {
            @Override
            public void onSuccess(WCloudListInfo<WCloudProductInfo> response) {
                // A null body or a null list is reported as DATA_ERROR and leaves both the memory
                // list and the stored JSON unchanged.
                if (response == null || response.getList() == null) {
                    WCloudHTTPError.ErrorType errorType = WCloudHTTPError.ErrorType.DATA_ERROR;
                    callback.httpFailureCallback(new WCloudHTTPError(errorType.getErrorCode(), errorType.getErrorMsg()));
                    return;
                }
                // The static field is set before it is serialized, so the stored JSON and the list
                // passed to the callback are the same data.
                WCloudProductManager.WCloudProductInfoList = response.getList();
                PreferencesUtils.putString(context, "product_list", new Gson().toJson(WCloudProductInfoList));
                callback.httpSuccessCallback(WCloudProductManager.WCloudProductInfoList);
            }

            @Override
            public void onFailure(WCloudHTTPError error) {
                callback.httpFailureCallback(error);
            }
        });
    }


    /**
     * 获取指定productKey的配网指引.
     *
     * @param productKey 产品key.
     * @param callback   回调.
     */
    public void fetchProductGuide(String productKey, final WCloudHttpCallback<List<WCloudProductGuide>> callback) {
        if (callback == null) return;
        HashMap<String, Object> params = new HashMap<>();
        // The params map is sent empty; only productKey identifies the guide.
        NetworkManager.getInstance().getDefaultService().fetchProductGuide(productKey, params)
                .subscribeOn(Schedulers.io()).subscribe(new BaseObserver<WCloudListInfo<WCloudProductGuide>>() {
            @Override
            public void onSuccess(WCloudListInfo<WCloudProductGuide> response) {
                // A null list becomes a new empty ArrayList. The response object itself is not
                // null-checked before getList is called.
                callback.httpSuccessCallback(response.getList() == null ? new ArrayList<>() : response.getList());
            }

            @Override
            public void onFailure(WCloudHTTPError error) {
                callback.httpFailureCallback(error);
            }
        });
    }

    public void fetchProductUIVersion(String productKey, final WCloudHttpCallback<WCloudDevicePanelInfo> callback) {
        if (callback == null) return;

        // A null or empty key fails at once with code -1, without sending a request.
        if (TextUtils.isEmpty(productKey)) {
            callback.httpFailureCallback(new WCloudHTTPError(-1, "参数为空"));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("product_key", productKey);
        // The OS flag is sent as the integer 1, not as a string.
        params.put("mobile_os", 1);
        // onErrorReturnItem turns any stream error into an empty BaseResponse. The observer
        // therefore sees that empty response rather than an error, and whether onFailure is
        // reached depends on how BaseObserver handles it.
        NetworkManager.getInstance().getDefaultService().fetchProductUIVersion(params)
                .onErrorReturnItem(new BaseResponse<WCloudDevicePanelInfo>())
                .subscribeOn(Schedulers.io()).subscribe(new BaseObserver<WCloudDevicePanelInfo>() {
            @Override
            public void onSuccess(WCloudDevicePanelInfo info) {
                callback.httpSuccessCallback(info);
            }

            @Override
            public void onFailure(WCloudHTTPError error) {

                callback.httpFailureCallback(error);
            }
        });
    }

    /**
     * 获取指定product的功能ID列表.
     *
     * @param productKey 产品key.
     * @param callback   回调.
     */
    public void fetchProductFeatures(String productKey, final WCloudHttpCallback<WCloudDeviceFeatureParentInfo> callback) {
        if (callback == null) return;
        // The parent info is passed on unchanged, with both the trigger and implement branches and
        // no null check.
        NetworkManager.getInstance().getDefaultService().getProductFeatures(productKey)
                .subscribeOn(Schedulers.io()).subscribe(new BaseObserver<WCloudDeviceFeatureParentInfo>() {
            @Override
            public void onSuccess(WCloudDeviceFeatureParentInfo response) {
                callback.httpSuccessCallback(response);
            }

            @Override
            public void onFailure(WCloudHTTPError error) {
                callback.httpFailureCallback(error);
            }
        });
    }

    /**
     * 获取指定product key的事件功能ID列表
     */
    public void fetchProductConditionFeatures(String productKey,
                                              final WCloudHttpCallback<List<WCloudDeviceFeatureInfo>> callback) {
        if (callback == null) return;
        // Sends the same request as fetchProductFeatures and hands on only the trigger list.
        fetchProductFeatures(productKey, new WCloudHttpCallback<WCloudDeviceFeatureParentInfo>() {
            @Override
            public void httpSuccessCallback(WCloudDeviceFeatureParentInfo response) {
                // A null response ends here without calling either callback method, so the caller
                // is never told the result.
                if (response == null) return;
                // The trigger list is forwarded as returned and may itself be null.
                callback.httpSuccessCallback(response.getTrigger());
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError httpError) {
                callback.httpFailureCallback(httpError);
            }
        });
    }


    /**
     * 获取指定product key的执行功能ID列表
     */
    public void fetchProductActionFeatures(String productKey,
                                           final WCloudHttpCallback<List<WCloudDeviceFeatureInfo>> callback) {
        if (callback == null) return;
        // Sends the same request as fetchProductFeatures and hands on only the implement list.
        fetchProductFeatures(productKey, new WCloudHttpCallback<WCloudDeviceFeatureParentInfo>() {
            @Override
            public void httpSuccessCallback(WCloudDeviceFeatureParentInfo response) {
                // As in the condition variant, a null response results in no callback at all.
                if (response == null) return;
                callback.httpSuccessCallback(response.getImplement());
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError httpError) {
                callback.httpFailureCallback(httpError);
            }
        });
    }

    /**
     * 获取指定product的详细功能列表.
     *
     * @param productKey 产品key.
     * @param callback   回调感应器.
     */
    public void fetchProductSpec(String productKey, final WCloudHttpCallback<List<WCloudSpec>> callback) {
        // Unlike the methods above, there is no null check on the callback here. A null callback
        // would fail only inside the observer once the response arrives.
        NetworkManager.getInstance().getDefaultService().fetchProductSpec(productKey).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudListInfo<WCloudSpec>>() {
                    @Override
                    public void onSuccess(WCloudListInfo<WCloudSpec> response) {
                        // A null list becomes Collections.emptyList(), which is immutable, so
                        // callers must copy it before adding items.
                        callback.httpSuccessCallback(response.getList() == null ? Collections.emptyList() : response.getList());
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 查询产品信息
     */
    public void fetchInfoByProductKey(String productKey, final WCloudHttpCallback<WCloudArrayProductSimpleInfo> callback) {
        // The response is forwarded unchanged, including null, and the callback is not
        // null-checked.
        NetworkManager.getInstance().getDefaultService().fetchInfoByProductKey(productKey).subscribeOn(Schedulers.io()).subscribe(new BaseObserver<WCloudArrayProductSimpleInfo>() {
            @Override
            public void onSuccess(WCloudArrayProductSimpleInfo response) {
                callback.httpSuccessCallback(response);
            }

            @Override
            public void onFailure(WCloudHTTPError error) {
                callback.httpFailureCallback(error);
            }
        });
    }

    /**
     * 查询指定产品的语音技能接口.用于获取amazon等品台语音技能配置信息
     */
    public void fetchVoiceSkills(String productKey, final WCloudHttpCallback<List<WCloudVoiceSkillsConfigInfo>> callback) {
        NetworkManager.getInstance().getDefaultService().fetchVoiceSkills(productKey).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudListInfo<WCloudVoiceSkillsConfigInfo>>() {
                    @Override
                    public void onSuccess(WCloudListInfo<WCloudVoiceSkillsConfigInfo> response) {
                        // A missing body or list is reported as code -2 with "data error", built
                        // directly rather than through the DATA_ERROR enum.
                        if (response == null || response.getList() == null) {
                            callback.httpFailureCallback(new WCloudHTTPError(-2, "data error"));
                            return;
                        }

                        callback.httpSuccessCallback(response.getList());

                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 获取指定panel体验信息
     */
    public void panelExperience(String shareCode, final WCloudHttpCallback<WCloudProductPanelExpInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        // shareCode is placed in the map as given, so a null code is sent as a null value.
        params.put("share_code", shareCode);
        NetworkManager.getInstance().getDefaultService().panelExperience(params).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudProductPanelExpInfo>() {
                    @Override
                    public void onSuccess(WCloudProductPanelExpInfo response) {
                        callback.httpSuccessCallback(response);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }


    /**
     * 获取所属区域的音柱引导信息
     */
    public static void fetchVoiceGuide(String regionCode, final WCloudHttpCallback<WCloudSpeaker> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // A null region code is sent as an empty string, so the request is always made.
        params.put("speaker", regionCode == null ? "" : regionCode);
        NetworkManager.getInstance().getDefaultService().fetchVoiceGuide(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudSpeaker>() {
                    @Override
                    public void onSuccess(WCloudSpeaker response) {
                        callback.httpSuccessCallback(response);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);

                    }
                });
    }

    /**
     * 生成语音验证码
     *
     * @param pluginName 音柱品牌名
     */
    public static void voiceCreateVerifyCode(String pluginName, final WCloudHttpCallback<WCloudSpeakerVerifyCode> callback) {
        // appId is read from the session's system settings. When those settings are absent, the
        // call fails at once with code -1 and no request is sent.
        if (WCloudSessionManager.sharedInstance().systemSettings == null) {
            callback.httpFailureCallback(new WCloudHTTPError(-1, "data error"));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // A null plugin name is sent as an empty string under "platform".
        params.put("platform", pluginName == null ? "" : pluginName);
        params.put("appId", WCloudSessionManager.sharedInstance().systemSettings.appId);
        NetworkManager.getInstance().getDefaultService().voiceCreateVerifyCode(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudSpeakerVerifyCode>() {
                    @Override
                    public void onSuccess(WCloudSpeakerVerifyCode response) {
                        callback.httpSuccessCallback(response);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);

                    }
                });
    }
}
