/*
 * Fetches a product's feature list for either the condition side or the action side of a scene,
 * choosing the ProductRepository call by DeviceFuncType.
 */
package com.lanmenex.smartlife.smart.model;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.repository.product.ProductRepository;
import com.lanmenex.smartlife.data.repository.product.source.ProductDataSourceImpl;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureInfo;
import com.lanmenex.smartlife.smart.constant.DeviceFuncType;

import java.util.List;

public class SceneDeviceFeaturesModel extends BaseModel {

    private final ProductRepository mProductRepository;

    public SceneDeviceFeaturesModel(Application application) {
        super(application);
        mProductRepository = new ProductRepository(new ProductDataSourceImpl(application));
    }

    public void fetchProductConditionFeatures(DeviceFuncType type, String productKey, OnViewStateCallback<List<WCloudDeviceFeatureInfo>> callback) {
        // Only CONDITION and ACTION issue a request. Any other value, including null, returns
        // without calling the callback, so the caller receives no result at all.
        if (type == DeviceFuncType.CONDITION) {
            mProductRepository.fetchProductConditionFeatures(productKey, callback);
        } else if (type == DeviceFuncType.ACTION) {
            mProductRepository.fetchProductActionFeatures(productKey, callback);
        }
    }
}
