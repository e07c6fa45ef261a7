/*
 * Implements the scene data source by calling the WCloud scene and product managers while keeping
 * a local copy of scenes in AppDatabase in step with server results. Create, update, enable and
 * delete change the cache only after the server reports success, then forward the result to the
 * caller's callback. The two scene reads fall back on the cache when a request fails: a list or a
 * detail is rebuilt from stored rows and reported as success, and the original error is forwarded
 * only when nothing is cached. executeScene and fetchProductFeatures hand the caller's callback
 * straight to the managers. The database is reached through AppDatabase.getInstance with the
 * stored Application on every call.
 */
package com.lanmenex.smartlife.data.repository.smart.source;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.SceneDetail;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.product.WCloudProductManager;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureParentInfo;
import com.lanmenex.smartlife.sdk.scene.WCloudSceneManager;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneAction;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCreateInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 智联模块的数据源实现
 */
public class SmartDataSourceImpl implements SmartDataSource {

    /**
     * Only used as the argument to AppDatabase.getInstance.
     */
    private Application mApplication;

    public SmartDataSourceImpl(Application application) {
        this.mApplication = application;
    }

    @Override
    public void createScene(int houseId, WCloudSceneCreateInfo sceneCreateInfo, final WCloudHttpCallback<Object> callback) {
        // houseId + "" turns the int id into the String form the manager takes; the same
        // conversion is used by every scene call here.
        WCloudSceneManager.initialize().createScene(houseId + "", sceneCreateInfo, new WCloudHttpCallback<WCloudSceneDetailInfo>() {
            @Override
            public void httpSuccessCallback(WCloudSceneDetailInfo wCloudSceneDetailInfo) {
                // The cache row is built from the detail the server returns, not from the request
                // object.
                SceneDetail sceneDetail = new SceneDetail().convert(wCloudSceneDetailInfo);
                // The row is written before the caller is told of success, so a caller reading the
                // cache on success finds the new scene.
                AppDatabase.getInstance(mApplication).sceneDao().insertScene(sceneDetail);
                callback.httpSuccessCallback(wCloudSceneDetailInfo);
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError wCloudHTTPError) {
                callback.httpFailureCallback(wCloudHTTPError);
            }
        });
    }

    @Override
    public void updateScene(int houseId, final WCloudSceneDetailInfo sceneDetailInfo, final WCloudHttpCallback<Object> callback) {
        // The update response carries no detail, so on success the cache row is built from the
        // request object, the same one the repository rewrote before calling.
        WCloudSceneManager.initialize().updateScene(houseId + "", sceneDetailInfo, new WCloudHttpCallback<Object>() {
            @Override
            public void httpSuccessCallback(Object o) {
                SceneDetail sceneDetail = new SceneDetail().convert(sceneDetailInfo);
                AppDatabase.getInstance(mApplication).sceneDao().updateScene(sceneDetail);
                callback.httpSuccessCallback(o);
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError wCloudHTTPError) {
                callback.httpFailureCallback(wCloudHTTPError);
            }
        });
    }

    @Override
    public void enableScene(int houseId, final String sceneId, final int enable, final WCloudHttpCallback<Object> callback) {
        WCloudSceneManager.initialize().enableScene(houseId + "", sceneId, enable, new WCloudHttpCallback<Object>() {
            @Override
            public void httpSuccessCallback(Object o) {
                // The cache is changed by sceneId alone; houseId is used only for the request.
                AppDatabase.getInstance(mApplication).sceneDao().enableScene(sceneId, enable);
                callback.httpSuccessCallback(o);
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError wCloudHTTPError) {
                callback.httpFailureCallback(wCloudHTTPError);
            }
        });
    }

    @Override
    public void executeScene(int houseId, String sceneId, final WCloudHttpCallback<Object> callback) {
        // The caller's callback goes straight to the manager, so execution leaves the cache
        // untouched whatever the outcome.
        WCloudSceneManager.initialize().executeScene(houseId + "", sceneId, callback);
    }

    @Override
    public void deleteScene(int houseId, final String sceneId, final WCloudHttpCallback<Object> callback) {
        WCloudSceneManager.initialize().deleteScene(houseId + "", sceneId, new WCloudHttpCallback<Object>() {
            @Override
            public void httpSuccessCallback(Object o) {
                // Removed by sceneId only after a successful delete; on failure the cached row
                // stays and can still serve the fallbacks in the fetch methods.
                AppDatabase.getInstance(mApplication).sceneDao().deleteSceneById(sceneId);
                callback.httpSuccessCallback(o);
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError wCloudHTTPError) {
                callback.httpFailureCallback(wCloudHTTPError);
            }
        });
    }

    @Override
    public void fetchSceneList(final int houseId, final WCloudHttpCallback<WCloudSceneListInfo> callback) {
        WCloudSceneManager.initialize().fetchSceneList(houseId + "", new WCloudHttpCallback<WCloudSceneListInfo>() {
            @Override
            public void httpSuccessCallback(WCloudSceneListInfo sceneListInfo) {
                // This house's scenes are cleared before the new list is inserted. A null list or
                // null scene list therefore leaves the house with no cached scenes.
                AppDatabase.getInstance(mApplication).sceneDao().clear(houseId);
                if (sceneListInfo != null && sceneListInfo.getScene_list() != null) {
                    List<SceneDetail> sceneDetails = new ArrayList<>();
                    // Each list entry is stored with basicInfoConvert, not with the convert used
                    // for full details.
                    for (WCloudSceneInfo sceneInfo : sceneListInfo.getScene_list()) {
                        sceneDetails.add(new SceneDetail().basicInfoConvert(sceneInfo));
                    }
                    // All rows go in with one insertSceneList call after the loop.
                    AppDatabase.getInstance(mApplication).sceneDao().insertSceneList(sceneDetails);
                }

                // The server's object is forwarded as received, even when it was null and the
                // house's cache was only cleared.
                callback.httpSuccessCallback(sceneListInfo);
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError wCloudHTTPError) {
                // On failure the house's cached rows stand in for the network result.
                List<SceneDetail> sceneDetails = AppDatabase.getInstance(mApplication).sceneDao().loadAllSceneByHouseId(houseId);
                // A null or empty cache leaves nothing to fall back on, so the original error is
                // forwarded instead.
                if (sceneDetails != null && sceneDetails.size() > 0) {
                    List<WCloudSceneInfo> sceneInfoList = new ArrayList<>();
                    for (SceneDetail sceneDetail : sceneDetails) {
                        // Each cached row is copied field by field into a new WCloudSceneInfo;
                        // only the fields set here are filled.
                        WCloudSceneInfo wCloudSceneInfo = new WCloudSceneInfo();
                        wCloudSceneInfo.setUser_id(sceneDetail.getUserId());
                        wCloudSceneInfo.setUpdate_time(sceneDetail.getUpdateTime());
                        wCloudSceneInfo.setTask_id(sceneDetail.getTaskId());
                        wCloudSceneInfo.setOrder(sceneDetail.getOrder());
                        wCloudSceneInfo.setHouse_id(sceneDetail.getHouseId());
                        wCloudSceneInfo.setHas_action(sceneDetail.getHasAction());
                        wCloudSceneInfo.setGuide(sceneDetail.getGuide());
                        wCloudSceneInfo.setEnable(sceneDetail.getEnable());
                        wCloudSceneInfo.setCreate_time(sceneDetail.getCreateTime());
                        wCloudSceneInfo.setBackground(sceneDetail.getBackground());
                        wCloudSceneInfo.setType(sceneDetail.getType());
                        wCloudSceneInfo.setScene_name(sceneDetail.getSceneName());
                        wCloudSceneInfo.setAction_num(sceneDetail.getActionNum());
                        sceneInfoList.add(wCloudSceneInfo);
                    }
                    WCloudSceneListInfo wCloudSceneListInfo = new WCloudSceneListInfo();
                    wCloudSceneListInfo.setScene_list(sceneInfoList);
                    // The rebuilt list is reported as success, so the caller cannot tell it from a
                    // live response.
                    callback.httpSuccessCallback(wCloudSceneListInfo);
                } else {
                    callback.httpFailureCallback(wCloudHTTPError);
                }
            }
        });
    }

    @Override
    public void fetchSceneDetailInfo(int houseId, final String sceneId, final WCloudHttpCallback<WCloudSceneDetailInfo> callback) {
        WCloudSceneManager.initialize().fetchSceneDetailInfo(houseId + "", sceneId, new WCloudHttpCallback<WCloudSceneDetailInfo>() {
            @Override
            public void httpSuccessCallback(WCloudSceneDetailInfo sceneDetailInfo) {
                SceneDetail sceneDetail = new SceneDetail().convert(sceneDetailInfo);
                // A fresh detail overwrites the cached row before the caller receives it.
                AppDatabase.getInstance(mApplication).sceneDao().insertScene(sceneDetail);
                callback.httpSuccessCallback(sceneDetailInfo);
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError wCloudHTTPError) {
                // Error code 21101 deletes the cached scene and forwards the error with no
                // fallback, so a later failure for this sceneId finds no cached row either.
                if (wCloudHTTPError != null && wCloudHTTPError.getErrorCode() == 21101) {
                    AppDatabase.getInstance(mApplication).sceneDao().deleteSceneById(sceneId);
                    callback.httpFailureCallback(wCloudHTTPError);
                } else {
                    // Any other error, including a null one, tries the cached row for this
                    // sceneId.
                    SceneDetail sceneDetail = AppDatabase.getInstance(mApplication).sceneDao().loadSceneDetailById(sceneId);
                    if (sceneDetail != null) {
                        WCloudSceneDetailInfo wCloudSceneDetailInfo = new WCloudSceneDetailInfo();
                        wCloudSceneDetailInfo.setHouse_id(sceneDetail.getHouseId());
                        wCloudSceneDetailInfo.setTask_id(sceneDetail.getTaskId());
                        wCloudSceneDetailInfo.setAction_num(sceneDetail.getActionNum());
                        wCloudSceneDetailInfo.setBackground(sceneDetail.getBackground());
                        wCloudSceneDetailInfo.setEnable(sceneDetail.getEnable());
                        wCloudSceneDetailInfo.setType(sceneDetail.getType());
                        wCloudSceneDetailInfo.setScene_name(sceneDetail.getSceneName());
                        // Condition and action lists are stored as JSON text; a null or empty
                        // string leaves the list unset rather than empty.
                        String condition_list = sceneDetail.getConditionList();
                        if(!TextUtils.isEmpty(condition_list)) {
                            // The TypeToken subclass keeps the generic element type, which Gson
                            // needs to build WCloudSceneCondtion objects instead of plain maps.
                            wCloudSceneDetailInfo.setCondition_list(GsonUtils.fromJson(condition_list, new TypeToken<List<WCloudSceneCondtion>>(){}.getType()));
                        }

                        String action_list = sceneDetail.getActionList();
                        if(!TextUtils.isEmpty(action_list)) {
                            wCloudSceneDetailInfo.setAction_list(GsonUtils.fromJson(action_list, new TypeToken<List<WCloudSceneAction>>(){}.getType()));
                        }

                        // The rebuilt detail goes out as success and then passes through the
                        // repository's cron rewrite just like a live response.
                        callback.httpSuccessCallback(wCloudSceneDetailInfo);
                    } else {
                        callback.httpFailureCallback(wCloudHTTPError);
                    }
                }
            }
        });
    }

    @Override
    public void fetchProductFeatures(String deviceType, WCloudHttpCallback<WCloudDeviceFeatureParentInfo> callback) {
        // Passed straight through; product features are never cached.
        WCloudProductManager.initialize().fetchProductFeatures(deviceType, callback);
    }
}
