/*
 * Client-side entry point for scene operations: create, update, enable or disable, run, delete,
 * list, and fetch details. Each method takes the user's access token, returns at once when the
 * callback is null, and otherwise calls the matching method on NetworkManager's scene service. The
 * returned stream is subscribed on the RxJava io scheduler, and a BaseObserver forwards its
 * success value or WCloudHTTPError straight to the callback. The class keeps no fields, so no
 * method reads state left by another.
 */
package com.lanmenex.smartlife.sdk.scene;

import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCreateInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneListInfo;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WCloudSceneManager {

    /**
     * Returns a fresh instance on every call; since the class holds no fields, any instance works
     * the same.
     */
    public static WCloudSceneManager initialize() {
        return new WCloudSceneManager();
    }

    /**
     * 创建场景
     *
     * @param accessToken 用户令牌
     * @param sceneInfo   场景数据
     * @param callback    结果回调
     */
    public void createScene(String accessToken, WCloudSceneCreateInfo sceneInfo,
                            final WCloudHttpCallback<WCloudSceneDetailInfo> callback) {
        // A null callback skips the request entirely; the same guard opens every method here.
        if (callback == null) return;
        // Without observeOn, the callback runs on whichever thread delivers the result, not on the
        // caller's thread, so UI work inside it needs its own thread switch.
        NetworkManager.getInstance()
                .getSceneService()
                .createScene(accessToken, sceneInfo)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudSceneDetailInfo>() {
                    // Hands the parsed detail object to the caller unchanged.
                    @Override
                    public void onSuccess(WCloudSceneDetailInfo o) {
                        callback.httpSuccessCallback(o);
                    }

                    // Any failure BaseObserver reports is forwarded as is; nothing is retried.
                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.httpFailureCallback(e);
                    }
                });
    }

    /**
     * 修改场景数据
     *
     * @param accessToken 用户令牌
     * @param sceneInfo   场景数据
     * @param callback    结果回调
     */
    public void updateScene(String accessToken, WCloudSceneDetailInfo sceneInfo,
                            final WCloudHttpCallback<Object> callback) {
        // The null-callback check comes before sceneInfo is read, so a null callback with a null
        // sceneInfo returns without error.
        if (callback == null) return;
        // sceneInfo must be non-null: its task id is read here to name the scene being changed, so
        // a null throws NullPointerException on the caller's thread before any request is made.
        NetworkManager.getInstance()
                .getSceneService()
                .modifyScene(accessToken, sceneInfo.getTask_id(), sceneInfo)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    // The update result is forwarded without being read.
                    @Override
                    public void onSuccess(Object o) {
                        callback.httpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.httpFailureCallback(e);
                    }
                });
    }

    /**
     * 禁用或启用场景
     *
     * @param accessToken 用户令牌
     * @param sceneID     场景Id
     * @param enable      禁用或启用标志位
     * @param callback    结果回调
     */
    public void enableScene(String accessToken, String sceneID, int enable, final WCloudHttpCallback<Object> callback) {
        if (callback == null) return;

        // enable goes into the body as given, with no check on its value.
        Map<String, Object> map = new HashMap<>();
        map.put("enable", enable);

        // sceneID names the target scene; the body holds only the enable flag.
        NetworkManager.getInstance()
                .getSceneService()
                .enableScene(accessToken, sceneID, map)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        callback.httpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.httpFailureCallback(e);
                    }
                });
    }

    /**
     * 执行场景
     *
     * @param accessToken 用户令牌
     * @param sceneID     场景Id
     * @param callback    结果回调
     */
    public void executeScene(String accessToken, String sceneID, final WCloudHttpCallback<Object> callback) {
        if (callback == null) return;
        // Running a scene sends only the token and scene id; the success payload is passed on as
        // an untyped Object.
        NetworkManager.getInstance()
                .getSceneService()
                .executeScene(accessToken, sceneID)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        callback.httpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.httpFailureCallback(e);
                    }
                });
    }

    /**
     * 删除场景
     *
     * @param accessToken 用户令牌
     * @param sceneID     场景Id
     * @param callback    结果回调
     */
    public void deleteScene(String accessToken, String sceneID, final WCloudHttpCallback<Object> callback) {
        if (callback == null) return;
        // Deletion likewise reports success with whatever untyped Object the call yields.
        NetworkManager.getInstance()
                .getSceneService()
                .deleteScene(accessToken, sceneID)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        callback.httpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.httpFailureCallback(e);
                    }
                });
    }

    /**
     * 获取场景列表
     *
     * @param accessToken 用户令牌
     * @param callback    结果回调
     */
    public void fetchSceneList(String accessToken, final WCloudHttpCallback<WCloudSceneListInfo> callback) {
        if (callback == null) return;
        // Only the token is sent; the whole list arrives as one WCloudSceneListInfo.
        NetworkManager.getInstance()
                .getSceneService()
                .fetchSceneList(accessToken)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudSceneListInfo>() {
                    @Override
                    public void onSuccess(WCloudSceneListInfo o) {
                        callback.httpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.httpFailureCallback(e);
                    }
                });
    }

    /**
     * 获取场景详情
     *
     * @param accessToken 用户令牌
     * @param callback    结果回调
     */
    public void fetchSceneDetailInfo(String accessToken, String gateway_id,
                                     final WCloudHttpCallback<WCloudSceneDetailInfo> callback) {
        if (callback == null) return;
        // gateway_id is passed as the second argument to fetchSceneDetail, right after the token.
        NetworkManager.getInstance()
                .getSceneService()
                .fetchSceneDetail(accessToken, gateway_id)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudSceneDetailInfo>() {
                    @Override
                    public void onSuccess(WCloudSceneDetailInfo o) {
                        callback.httpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.httpFailureCallback(e);
                    }
                });
    }
}
