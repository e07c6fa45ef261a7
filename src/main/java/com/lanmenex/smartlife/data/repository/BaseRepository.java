/*
 * Base for repositories that call the SDK. createCallback wraps a page callback so that both HTTP
 * outcomes arrive as a ViewState, and jsonToMap is a static helper for subclasses.
 */
package com.lanmenex.smartlife.data.repository;

import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.utils.JsonUtilKt;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import java.util.Map;

/**
 * 数据仓库基类：把 sdk 的回调转为页面状态
 */
public class BaseRepository {

    /**
     * On success the result object goes through ViewState.ofSuccess; on failure the error's code
     * and message go to ViewState.ofError, so the page handles a single callback type.
     */
    protected <T> WCloudHttpCallback<T> createCallback(OnViewStateCallback<T> callback) {
        return new WCloudHttpCallback<T>() {
            @Override
            public void httpSuccessCallback(T object) {
                callback.onCallback(ViewState.ofSuccess(object));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        };
    }

    /**
     * JSON 对象转 Map，整数保持为整数
     */
    public static Map<String, Object> jsonToMap(String json) {
        return JsonUtilKt.toMap(json);
    }
}
