/*
 * Wraps the scene data source for the view layer: each public method forwards its request to
 * SmartDataSource and turns the WCloudHttpCallback result into a ViewState given to an
 * OnViewStateCallback, success with the response and failure with the error code and message.
 * Before createScene and updateScene send anything, each condition of type 2 has its cron
 * rewritten in place through TimeDataUtil.getUTCFromLocalTime_. After a detail fetch, the same
 * kind of condition is rewritten through getLocalTimeFromUTC_ before the view receives it.
 * getManualList is the only method that reads AppDatabase itself and returns its result directly
 * instead of through a callback.
 */
package com.lanmenex.smartlife.data.repository.smart;

import android.text.TextUtils;

import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.SceneDetail;
import com.lanmenex.smartlife.data.entity.TimerLocalTransUTCInfo;
import com.lanmenex.smartlife.data.repository.BaseRepository;
import com.lanmenex.smartlife.data.repository.smart.source.SmartDataSource;
import com.lanmenex.smartlife.data.utils.TimeDataUtil;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureParentInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCreateInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneListInfo;

import java.util.List;

/**
 * 智联的数据仓库类
 */
public class SmartRepository extends BaseRepository {

    /**
     * 数据仓库中的远程数据源
     */
    private final SmartDataSource mDataSource;
    /**
     * Used only by getManualList; the data source reaches the database on its own through
     * AppDatabase.getInstance.
     */
    private final AppDatabase mDatabase;

    /**
     * Both collaborators are supplied by the caller; the repository creates neither of them.
     */
    public SmartRepository(SmartDataSource dataSource, AppDatabase database) {
        this.mDataSource = dataSource;
        mDatabase = database;
    }

    /**
     * 创建智联
     *
     * @param houseId 家庭id
     * @param sceneCreateInfo 智联信息
     * @param callback 数据视图更新的回调
     */
    public void createScene(int houseId, WCloudSceneCreateInfo sceneCreateInfo, final OnViewStateCallback<Object> callback) {
        // Conditions are edited in place, so the caller's sceneCreateInfo holds the rewritten cron
        // strings after this call. A null condition list goes straight to the request with nothing
        // changed.
        if(sceneCreateInfo.getCondition_list() != null) {
            for (WCloudSceneCondtion sceneCondtion : sceneCreateInfo.getCondition_list()) {
                // Only conditions whose type is 2 have their cron rewritten; every other condition
                // is sent exactly as the caller built it.
                if (sceneCondtion.getType() == 2) {
                    StringBuilder sb = new StringBuilder();
                    // getTimer and getWeekList both parse the cron as the caller wrote it. The two
                    // timer values are later passed to the converter in reverse order, ret[1]
                    // before ret[0].
                    int[] ret = TimeDataUtil.getTimer(sceneCondtion.getCron());
                    int[] weekList = TimeDataUtil.getWeekList(sceneCondtion.getCron());
                    // A cron that yields null or fewer than two timer values is left as it is and
                    // sent unchanged.
                    if (ret != null && ret.length >= 2) {
                        TimerLocalTransUTCInfo timerLocalTransUTCInfo = TimeDataUtil.getUTCFromLocalTime_(weekList, ret[1], ret[0], 0);
                        // With no parsed weekdays the day field becomes the wildcard "*".
                        // Otherwise the days are taken from the converter's result, not from the
                        // parsed weekList.
                        if (weekList == null || weekList.length == 0) {
                            sb.append("*");
                        } else {
                            // If the converter returns no week list, sb stays empty and the
                            // rebuilt cron ends with an empty day field.
                            if (timerLocalTransUTCInfo != null && timerLocalTransUTCInfo.getWeekList() != null) {
                                for (Integer i : timerLocalTransUTCInfo.getWeekList()) {
                                    // sb is empty only on the first pass, so a comma goes before
                                    // every day except the first: converted days [1, 3] give
                                    // "1,3".
                                    sb.append(TextUtils.isEmpty(sb) ? i + "" : "," + i);
                                }
                            }
                        }
                        // The cron is rebuilt as "0 ", the converter's time text, " * * ", then
                        // the day field; for time text T and days [1, 3] this gives "0 T * * 1,3".
                        sceneCondtion.setCron("0 " + timerLocalTransUTCInfo.getTime() + " * * " + sb.toString());
                    }
                }
            }
        }
        // The request is sent only after the loop has finished, so the data source receives the
        // rewritten crons.
        mDataSource.createScene(houseId, sceneCreateInfo, new WCloudHttpCallback<Object>() {
            @Override
            public void httpSuccessCallback(Object response) {
                callback.onCallback(ViewState.ofSuccess(response));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                // Each failure is reduced to its error code and message; the view never receives
                // the WCloudHTTPError object itself.
                callback.onCallback(ViewState.ofError(argHTTPError.getErrorCode(), argHTTPError.getErrorMsg()));
            }
        });
    }

    /**
     * 更新智联
     *
     * @param houseId 家庭id
     * @param sceneDetailInfo 智联详情信息
     * @param callback 数据更新的回调
     */
    public void updateScene(int houseId, WCloudSceneDetailInfo sceneDetailInfo, final OnViewStateCallback<Object> callback) {
        // Same in-place cron rewrite as in createScene, applied to the detail being updated. The
        // data source caches this same object once the server accepts the update, so the cache
        // sees the rewritten crons too.
        if(sceneDetailInfo.getCondition_list() != null) {
            for (WCloudSceneCondtion sceneCondtion : sceneDetailInfo.getCondition_list()) {
                if (sceneCondtion.getType() == 2) {
                    StringBuilder sb = new StringBuilder();
                    int[] ret = TimeDataUtil.getTimer(sceneCondtion.getCron());
                    int[] weekList = TimeDataUtil.getWeekList(sceneCondtion.getCron());
                    if (ret != null && ret.length >= 2) {
                        TimerLocalTransUTCInfo timerLocalTransUTCInfo = TimeDataUtil.getUTCFromLocalTime_(weekList, ret[1], ret[0], 0);
                        if (weekList == null || weekList.length == 0) {
                            sb.append("*");
                        } else {
                            if (timerLocalTransUTCInfo != null && timerLocalTransUTCInfo.getWeekList() != null) {
                                for (Integer i : timerLocalTransUTCInfo.getWeekList()) {
                                    sb.append(TextUtils.isEmpty(sb) ? i + "" : "," + i);
                                }
                            }
                        }
                        sceneCondtion.setCron("0 " + timerLocalTransUTCInfo.getTime() + " * * " + sb.toString());
                    }
                }
            }
        }

        // Success passes on whatever object the data source reports, not the updated detail.
        mDataSource.updateScene(houseId, sceneDetailInfo, new WCloudHttpCallback<Object>() {
            @Override
            public void httpSuccessCallback(Object response) {
                callback.onCallback(ViewState.ofSuccess(response));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                callback.onCallback(ViewState.ofError(argHTTPError.getErrorCode(), argHTTPError.getErrorMsg()));
            }
        });
    }

    /**
     * 使能更新智联
     *
     * @param houseId 家庭id
     * @param sceneId 智联id
     * @param enable 使能标志
     * @param callback 数据加载的回调
     */
    public void enableScene(int houseId, String sceneId, int enable, final OnViewStateCallback<Object> callback) {
        // The enable flag goes to the data source unchanged; the data source updates the cache
        // after the server reports success.
        mDataSource.enableScene(houseId, sceneId, enable, new WCloudHttpCallback<Object>() {
            @Override
            public void httpSuccessCallback(Object response) {
                callback.onCallback(ViewState.ofSuccess(response));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                callback.onCallback(ViewState.ofError(argHTTPError.getErrorCode(), argHTTPError.getErrorMsg()));
            }
        });
    }

    /**
     * 执行智联
     *
     * @param houseId 家庭id
     * @param sceneId 智联id
     * @param callback 数据加载的回调
     */
    public void executeScene(int houseId, String sceneId, final OnViewStateCallback<Object> callback) {
        // Execution is a straight pass-through: neither this method nor the data source touches
        // the cache.
        mDataSource.executeScene(houseId, sceneId, new WCloudHttpCallback<Object>() {
            @Override
            public void httpSuccessCallback(Object response) {
                callback.onCallback(ViewState.ofSuccess(response));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                callback.onCallback(ViewState.ofError(argHTTPError.getErrorCode(), argHTTPError.getErrorMsg()));
            }
        });
    }

    /**
     * 删除智联
     *
     * @param houseId 家庭id
     * @param sceneId 智联id
     * @param callback 数据删除的回调
     */
    public void deleteScene(int houseId, String sceneId, final OnViewStateCallback<Object> callback) {
        // The data source removes the cached scene only after the server confirms the delete.
        mDataSource.deleteScene(houseId, sceneId, new WCloudHttpCallback<Object>() {
            @Override
            public void httpSuccessCallback(Object response) {
                callback.onCallback(ViewState.ofSuccess(response));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                callback.onCallback(ViewState.ofError(argHTTPError.getErrorCode(), argHTTPError.getErrorMsg()));
            }
        });
    }

    /**
     * 获取智联列表
     *
     * @param houseId 家庭ID
     * @param callback 数据加载的回调
     */
    public void fetchSceneList(int houseId, final OnViewStateCallback<WCloudSceneListInfo> callback) {
        // On network failure the data source can answer with a list rebuilt from the cache, which
        // arrives here as an ordinary success.
        mDataSource.fetchSceneList(houseId, new WCloudHttpCallback<WCloudSceneListInfo>() {
            @Override
            public void httpSuccessCallback(WCloudSceneListInfo response) {
                callback.onCallback(ViewState.ofSuccess(response));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                callback.onCallback(ViewState.ofError(argHTTPError.getErrorCode(), argHTTPError.getErrorMsg()));
            }
        });
    }

    /**
     * 获取智联的基本信息
     * @param houseId 家庭id
     * @param sceneId 智联id
     * @param callback 数据加载的回调
     */
    public void fetchSceneDetailInfo(int houseId, String sceneId, final OnViewStateCallback<WCloudSceneDetailInfo> callback) {
        // Detail fetches call getLocalTimeFromUTC_, the counterpart by name of the converter that
        // createScene and updateScene call.
        mDataSource.fetchSceneDetailInfo(houseId, sceneId, new WCloudHttpCallback<WCloudSceneDetailInfo>() {
            @Override
            public void httpSuccessCallback(WCloudSceneDetailInfo response) {
                // The data source has already cached the response before this callback runs, and
                // it may also deliver a detail rebuilt from the cache after a failure; both kinds
                // are rewritten the same way here.
                List<WCloudSceneCondtion> condition_list = response.getCondition_list();
                if(condition_list != null) {
                    for (WCloudSceneCondtion sceneCondtion : condition_list) {
                        if (sceneCondtion.getType() == 2) {
                            StringBuilder sb = new StringBuilder();
                            int[] ret = TimeDataUtil.getTimer(sceneCondtion.getCron());
                            int[] weekList = TimeDataUtil.getWeekList(sceneCondtion.getCron());
                            if (ret != null && ret.length >= 2) {
                                // Arguments go in the same order as on the create path: weekList,
                                // ret[1], ret[0], then 0.
                                TimerLocalTransUTCInfo timerLocalTransUTCInfo = TimeDataUtil.getLocalTimeFromUTC_(weekList, ret[1], ret[0], 0);
                                if (weekList == null || weekList.length == 0) {
                                    sb.append("*");
                                } else {
                                    if (timerLocalTransUTCInfo != null && timerLocalTransUTCInfo.getWeekList() != null) {
                                        for (Integer i : timerLocalTransUTCInfo.getWeekList()) {
                                            sb.append(TextUtils.isEmpty(sb) ? i + "" : "," + i);
                                        }
                                    }
                                }
                                sceneCondtion.setCron("0 " + timerLocalTransUTCInfo.getTime() + " * * " + sb.toString());
                            }
                        }
                    }
                }

                // Delivered only after the loop, so the view receives the rewritten cron strings.
                callback.onCallback(ViewState.ofSuccess(response));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                callback.onCallback(ViewState.ofError(argHTTPError.getErrorCode(), argHTTPError.getErrorMsg()));
            }
        });
    }


    /**
     * 获取产品特性列表
     * @param deviceType 设备类型
     * @param callback 数据加载的回调
     */
    public void fetchProductFeatures(String deviceType, final OnViewStateCallback<WCloudDeviceFeatureParentInfo> callback) {
        // Product features go straight through; no cron rewrite or cache is involved.
        mDataSource.fetchProductFeatures(deviceType, new WCloudHttpCallback<WCloudDeviceFeatureParentInfo>() {
            @Override
            public void httpSuccessCallback(WCloudDeviceFeatureParentInfo response) {
                callback.onCallback(ViewState.ofSuccess(response));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                callback.onCallback(ViewState.ofError(argHTTPError.getErrorCode(), argHTTPError.getErrorMsg()));
            }
        });
    }

    /**
     * Reads from the local database on the calling thread and returns at once. The rows reflect
     * whatever the scene-list fetch and the create, update, enable, delete and detail calls in the
     * data source have last written.
     */
    public List<SceneDetail> getManualList(int houseId) {
        return mDatabase.sceneDao().loadManualListByHouseId(houseId);
    }
}
