/*
 * Serves as the data layer behind the scan screen, using user, device, room and product
 * repositories. Each operation reports a ViewState success or error to the OnViewStateCallback it
 * receives. A successful share by code waits for the current house's devices to be refetched
 * before it reports success. An added virtual device is stored locally as online before success is
 * reported. House sharing and panel experience pass straight through to their repositories.
 */
package com.lanmenex.smartlife.scan;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.product.ProductRepository;
import com.lanmenex.smartlife.data.repository.product.source.ProductDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductPanelExpInfo;
import com.lanmenex.smartlife.sdk.share.entity.WCloudStayShare;

public class ScanMainModel extends BaseModel {
    private UserRepository mUserRepository;
    private DeviceRepository mDeviceRepository;
    private RoomRepository mRoomRepository;
    private ProductRepository mProductRepository;

    public ScanMainModel(@NonNull Application application) {
        super(application);
        // The same database instance goes to the user, device and room repositories; the product
        // repository is built without one.
        AppDatabase database = AppDatabase.getInstance(application);
        mUserRepository = new UserRepository(new UserDataSourceImpl(), database);
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), database);
        mRoomRepository = new RoomRepository(new RoomDataSourceImpl(application), database);
        mProductRepository = new ProductRepository(new ProductDataSourceImpl(application));
    }

    public void shareHouse(int houseId, String accountName, OnViewStateCallback<Object> callback) {
        mUserRepository.shareHouse(houseId, accountName, callback);
    }

    public void shareDeviceByShareCode(String shareCode, OnViewStateCallback<WCloudStayShare> callback) {
        mDeviceRepository.shareDeviceByShareCode(shareCode, new WCloudHttpCallback<WCloudStayShare>() {
            @Override
            public void httpSuccessCallback(WCloudStayShare data) {
                // Success is reported from the refetch's onComplete hook with the share data, not
                // the refetch result, so callers are notified only after the device list for
                // getHouseId() has been reloaded.
                mRoomRepository.fetchHouseDevs(getHouseId(), observable -> {
                    observable.onComplete(baseViewObservable -> {
                        callback.onCallback(ViewState.ofSuccess(data));
                    });
                });
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                // The HTTP error's code and message are passed to the caller unchanged.
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    public void addVirtualDeviceByShareCode(String shareCode, OnViewStateCallback<WCloudDevice> callback) {
        mDeviceRepository.addVirtualDeviceByShareCode(shareCode, new WCloudHttpCallback<WCloudDevice>() {
            @Override
            public void httpSuccessCallback(WCloudDevice data) {
                // 添加后的虚拟设备默认是在线的
                data.setOnline("1");
                // The server device becomes a local row tagged with the current house and user. It
                // is inserted before the callback, so the row is already stored when success is
                // reported.
                DeviceDetail deviceDetail =  new DeviceDetail().convert(data);
                deviceDetail.setHouseId(getHouseId());
                deviceDetail.setOwnerId(getUserId());
                AppDatabase.getInstance(mApplication).deviceDao().insertDevice(deviceDetail);
                // The caller receives the same device object, already marked online by the line
                // above.
                callback.onCallback(ViewState.ofSuccess(data));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    public void panelExperience(String shareCode, OnViewStateCallback<WCloudProductPanelExpInfo> callback) {
        // The repository reports to the caller's callback directly, with no local caching or
        // refetch.
        mProductRepository.panelExperience(shareCode, callback);
    }
}
