/*
 * Extends ConfigurationModel with a product repository that the constructor builds once per model
 * from the application context. fetchProductList hands the caller's callback straight to that
 * repository, which reports the product list through it.
 */
package com.lanmenex.smartlife.device.list;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.entity.Product;
import com.lanmenex.smartlife.data.repository.product.ProductRepository;
import com.lanmenex.smartlife.data.repository.product.source.ProductDataSourceImpl;
import com.lanmenex.smartlife.device.configuration.ConfigurationModel;

import java.util.List;

public class DeviceListModel extends ConfigurationModel {

    private final ProductRepository mProductRepository;

    public DeviceListModel(@NonNull Application application) {
        super(application);
        mProductRepository = new ProductRepository(new ProductDataSourceImpl(application));
    }

    /**
     * 获取产品列表信息
     *
     * @param callback OnViewStateCallback
     */
    public void fetchProductList(OnViewStateCallback<List<Product>> callback) {
        mProductRepository.fetchProductList(callback);
    }
}
