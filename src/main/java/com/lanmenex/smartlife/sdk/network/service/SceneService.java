package com.lanmenex.smartlife.sdk.network.service;

import com.lanmenex.smartlife.sdk.network.entity.BaseResponse;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCreateInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneListInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import static com.lanmenex.smartlife.sdk.network.service.ServerUrl.DOMAIN_NAME_SCENE;
import static com.lanmenex.smartlife.sdk.network.service.ServerUrl.SCENE.SCENE;
import static com.lanmenex.smartlife.sdk.network.service.ServerUrl.SCENE.SCENE_ENABLE_MODIFY;
import static com.lanmenex.smartlife.sdk.network.service.ServerUrl.SCENE.SCENE_MANUAL_EXECUTE;
import static com.lanmenex.smartlife.sdk.network.service.ServerUrl.SCENE.SCENE_MODIFY;

/**
 * Every method is tagged "Domain-Name: zdk_scene". All paths are under
 * /api/v2/house/{house_id}/scene, so each call needs a houseId. Calls on one scene also need a
 * taskId. Both are inserted unencoded.
 */
public interface SceneService {

    /**
     * 创建情景
     * @param houseId 家庭id
     * @param sceneInfo 场景信息
     * @return SceneInfo
     */
    @Headers({"Domain-Name: " + DOMAIN_NAME_SCENE})
    @POST(SCENE)
    Observable<BaseResponse<WCloudSceneDetailInfo>> createScene(@Path(value = "house_id", encoded = true) String houseId, @Body WCloudSceneCreateInfo sceneInfo);

    /**
     * 删除情景
     * @param houseId 家庭id
     * @param taskId 情景id
     * @return 结果
     */
    @DELETE(SCENE_MODIFY)
    @Headers({"Domain-Name: " + DOMAIN_NAME_SCENE})
    Observable<BaseResponse<Object>> deleteScene(@Path(value = "house_id", encoded = true) String houseId, @Path(value = "task_id", encoded = true) String taskId);

    /**
     * 修改场景 SceneInfo
     * @param houseId 家庭id
     * @param taskId Scene id
     * @param sceneInfo 情景信息
     * @return 状态
     */
    @Headers({"Domain-Name: " + DOMAIN_NAME_SCENE})
    @PUT(SCENE_MODIFY)
    Observable<BaseResponse<Object>> modifyScene(@Path(value = "house_id", encoded = true) String houseId, @Path(value = "task_id", encoded = true) String taskId, @Body WCloudSceneDetailInfo sceneInfo);

    /**
     * 修改场景启用状态
     * @param houseId 家庭id
     * @param taskId Scene id
     * @param status enable
     * @return 状态
     */
    @Headers({"Domain-Name: " + DOMAIN_NAME_SCENE})
    @PUT(SCENE_ENABLE_MODIFY)
    Observable<BaseResponse<Object>> enableScene(@Path(value = "house_id", encoded = true) String houseId, @Path(value = "task_id", encoded = true) String taskId, @Body Map status);

    /**
     * 获取场景列表
     * @param houseId 家庭id
     * @return scene list
     */
    @GET(SCENE)
    @Headers({"Domain-Name: " + DOMAIN_NAME_SCENE})
    Observable<BaseResponse<WCloudSceneListInfo>> fetchSceneList(@Path(value = "house_id", encoded = true) String houseId);

    /**
     * 获取某个场景详情
     * @param houseId 家庭id
     * @param taskId 场景id
     * @return SceneDetail Info
     */
    @GET(SCENE_MODIFY)
    @Headers({"Domain-Name: " + DOMAIN_NAME_SCENE})
    Observable<BaseResponse<WCloudSceneDetailInfo>> fetchSceneDetail(@Path(value = "house_id", encoded = true) String houseId, @Path(value = "task_id", encoded = true) String taskId);

    /**
     * 执行场景
     * @param houseId 家庭id
     * @param taskId 场景id
     * @return 执行状态
     */
    @POST(SCENE_MANUAL_EXECUTE)
    @Headers({"Domain-Name: " + DOMAIN_NAME_SCENE})
    Observable<BaseResponse<Object>> executeScene(@Path(value = "house_id", encoded = true) String houseId, @Path(value = "task_id", encoded = true) String taskId);

}
