package com.lanmenex.smartlife.data.repository.smart.source;

import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureParentInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCreateInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneListInfo;

/**
 * 智联模块的数据源接口
 */
public interface SmartDataSource {

    /**
     * 创建智联
     *
     * @param houseId 家庭id
     * @param sceneCreateInfo 智联相关的信息
     * @param callback 数据加载的回调
     */
    void createScene(int houseId, WCloudSceneCreateInfo sceneCreateInfo, final WCloudHttpCallback<Object> callback);

    /**
     * 更新智联
     *
     * @param houseId 家庭id
     * @param sceneDetailInfo 智联详情相关的信息
     * @param callback 数据加载的回调
     */
    void updateScene(int houseId, WCloudSceneDetailInfo sceneDetailInfo, final WCloudHttpCallback<Object> callback);

    /**
     * 使能更新智联
     *
     * @param houseId 家庭id
     * @param sceneId 智联id
     * @param enable 使能标志
     * @param callback 数据加载的回调
     */
    void enableScene(int houseId, String sceneId, int enable, final WCloudHttpCallback<Object> callback);

    /**
     * 执行智联
     *
     * @param houseId 家庭id
     * @param sceneId 智联id
     * @param callback 数据加载的回调
     */
    void executeScene(int houseId, String sceneId, final WCloudHttpCallback<Object> callback);

    /**
     * 删除智联
     *
     * @param houseId 家庭id
     * @param sceneId 智联id
     * @param callback 数据加载的回调
     */
    void deleteScene(int houseId, String sceneId, final WCloudHttpCallback<Object> callback);

    /**
     * 获取智联列表
     *
     * @param houseId 家庭ID
     * @param callback 数据加载的回调
     */
    void fetchSceneList(int houseId, final WCloudHttpCallback<WCloudSceneListInfo> callback);

    /**
     * 获取智联的详情信息
     * @param houseId 家庭id
     * @param sceneId 智联id
     * @param callback 数据加载的回调
     */
    void fetchSceneDetailInfo(int houseId, String sceneId, final WCloudHttpCallback<WCloudSceneDetailInfo> callback);

    /**
     * 获取产品特性列表
     *
     * @param deviceType 设备类型
     * @param callback 数据加载的回调
     */
    void fetchProductFeatures(String deviceType, final WCloudHttpCallback<WCloudDeviceFeatureParentInfo> callback);
}
