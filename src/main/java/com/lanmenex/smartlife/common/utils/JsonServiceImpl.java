/*
 * Each method forwards to GsonUtils, so reading and writing follow the same Gson rules.
 * parseObject takes a full Type, so generic targets such as lists keep their element type.
 */
package com.lanmenex.smartlife.common.utils;

import android.content.Context;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.blankj.utilcode.util.GsonUtils;

import java.lang.reflect.Type;

/**
 * ARouter 的对象序列化服务: withObject 写入与 @Autowired 注入对象时用 Gson 转换.
 */
public class JsonServiceImpl implements SerializationService {

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return GsonUtils.fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return GsonUtils.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        return GsonUtils.fromJson(input, clazz);
    }

    /**
     * Nothing to set up; the context is unused.
     */
    @Override
    public void init(Context context) {
    }
}
