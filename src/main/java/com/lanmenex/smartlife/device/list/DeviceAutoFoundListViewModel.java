/*
 * Runs a timed BLE scan and turns each newly seen device into an entry labelled with product info
 * for display. startScanWithTime resets the shared collections, registers a listener with the
 * ScanManager singleton and starts the scan. Each first-seen device goes to fetchProductInfo,
 * which takes product info from ScanManager's cache or requests it through the model. Mesh devices
 * must first pass PrivateDevice.filter. setFoundDeviceWebData copies that info onto the device,
 * adds it to bleDeviceList once and posts it through foundBleDevice. scanFinish reports false when
 * a scan starts and true when it ends.
 */
package com.lanmenex.smartlife.device.list;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.talsarex.ble.mode.ProductDevice;
import com.talsarex.ble.mode.ProductScanDevice;
import com.talsarex.ble.mode.WebProduct;
import com.talsarex.ble.scan.ScanListener;
import com.talsarex.ble.scan.ScanManager;
import com.lanmenex.smartlife.blemesh.model.PrivateDevice;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.sdk.product.entity.WCloudArrayProductSimpleInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductSimpleInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeviceAutoFoundListViewModel extends BaseViewModel<DeviceListModel> {

    /**
     * 180 * 1000 = 180000, passed as the scan length to autoDeviceScan.
     */
    private final static int SCAN_MAX_TIMER = 180 * 1000;
    /**
     * Devices that have received product info, checked before each add so foundBleDevice posts a
     * device only once.
     */
    private ArrayList<ProductScanDevice> bleDeviceList = new ArrayList<>();
    /**
     * Every device the listener has seen in this scan, whether or not it got product info. The
     * HashSet deduplicates callbacks through ProductScanDevice's equals and hashCode.
     */
    private Set<ProductScanDevice> setFoundList = new HashSet<>();
    private final MutableLiveData<ProductScanDevice> foundBleDevice = new MutableLiveData<>();
    private MutableLiveData<Boolean> scanFinish = new MutableLiveData<>();

    public DeviceAutoFoundListViewModel(@NonNull Application application, DeviceListModel model) {
        super(application, model);
    }

    /**
     * Stores the caller's list reference rather than a copy, so later adds in
     * setFoundDeviceWebData change the caller's list.
     */
    public void setBleDeviceList(ArrayList<ProductScanDevice> scanDeviceList) {
        this.bleDeviceList = scanDeviceList;
    }

    public ArrayList<ProductScanDevice> getBleDeviceList() {
        return this.bleDeviceList;
    }

    public Set<ProductScanDevice> getSetFoundList() {
        return setFoundList;
    }

    public MutableLiveData<ProductScanDevice> getFoundBleDevice() {
        return foundBleDevice;
    }

    public MutableLiveData<Boolean> getScanFinish() {
        return scanFinish;
    }


    /**
     * 发起扫描设备
     */
    @SuppressLint("MissingPermission")
    public void startScanWithTime(ArrayList<ProductScanDevice> scanDevice) {
        // Clearing bleDeviceList empties the list currently held, which is the caller's own if it
        // passed the one from getBleDeviceList. The newly given list is kept with any entries it
        // already holds.
        setFoundList.clear();
        bleDeviceList.clear();
        setBleDeviceList(scanDevice);
        // postValue delivers on the main thread later, so observers may see false after this
        // method returns.
        scanFinish.postValue(false);
        ScanManager.getInstance().addScanListener(this, new ScanListener() {
            @Override
            public void onDeviceFound(ProductScanDevice productScanDevices) {
                LogUtils.e("device mac is" + productScanDevices.getMacAddress());
                // Only the first callback for a device proceeds, and repeat sightings are dropped
                // even if its earlier product lookup yielded nothing.
                if (!setFoundList.contains(productScanDevices)) {
                    setFoundList.add(productScanDevices);
                    // mesh设备需先经PrivateDevice过滤，才查询产品信息
                    if (ProductDevice.isMeshProduct(productScanDevices)) {
                        // A mesh device whose UUID makes PrivateDevice.filter return null is still
                        // recorded in setFoundList, so the listener never retries it during this
                        // scan.
                        if (PrivateDevice.filter(productScanDevices.getDeviceUUID()) != null) {
                            fetchProductInfo(productScanDevices);
                        }
                    } else {
                        fetchProductInfo(productScanDevices);
                    }
                }
            }

            @Override
            public void onFinish(List<ProductScanDevice> devices) {
                // The devices list passed here is not used, because results were already delivered
                // one at a time through foundBleDevice.
                scanFinish.postValue(true);
            }
        });

        ScanManager.getInstance().autoDeviceScan(SCAN_MAX_TIMER);
    }

    /**
     * 通过scan到的device 获取到其对应产品的信息，用以在界面展示
     *
     * @param scanDevice ScanDevice
     */
    public void fetchProductInfo(ProductScanDevice scanDevice) {
        StringBuilder productKeys = new StringBuilder();
        String productKey;
        // Mesh devices, and devices with a non-null other type, are looked up by the alternate
        // key. For example, a mesh device with web key A and other key B is looked up by B.
        if (ProductDevice.isMeshProduct(scanDevice) || scanDevice.getOtherType() != null) {
            productKey = scanDevice.getOtherWebProductKey();
        } else {
            productKey = scanDevice.getWebProductKey();
        }
        // An empty or null key skips the device entirely, so it never reaches bleDeviceList.
        if (!TextUtils.isEmpty(productKey)) {
            // On a cache hit the device is filled in synchronously, with no request to the model.
            WebProduct mWebProduct = ScanManager.getInstance().getWebProducts(productKey);
            // 如果本地map里面有数据，不需要再从网络上拉取
            if (mWebProduct != null) {
                setFoundDeviceWebData(mWebProduct, scanDevice);
            } else {
                // productKeys is new on each call, so the separator is never added and the request
                // always carries exactly one key.
                productKeys.append(productKeys.length() > 0 ? "," : "")
                        .append(productKey);
                // Only a success handler is registered here. If no matching info arrives, the
                // device stays out of bleDeviceList, and the listener will not look it up again
                // this scan.
                mModel.fetchInfoByProductKey(productKeys.toString(), state -> state.onSuccess(new Consumer<WCloudArrayProductSimpleInfo>() {
                    @Override
                    public void accept(WCloudArrayProductSimpleInfo arrayProductSimpleInfo) {
                        if (arrayProductSimpleInfo != null && arrayProductSimpleInfo.getList() != null) {
                            for (WCloudProductSimpleInfo info : arrayProductSimpleInfo.getList()) {
                                // Entries without both an icon and a name are skipped, and the
                                // device gets nothing from them.
                                if (!TextUtils.isEmpty(info.getProduct_icon())
                                        && !TextUtils.isEmpty(info.getProduct_name())) {
                                    // Accepts either the web key or, under the same mesh or
                                    // other-type condition used above, the alternate key. The
                                    // result is cached in ScanManager so later devices of the same
                                    // product hit the cache.
                                    if (TextUtils.equals(scanDevice.getWebProductKey(), info.getProduct_key())
                                            || ((ProductDevice.isMeshProduct(scanDevice) || scanDevice.getOtherType() != null)
                                            && TextUtils.equals(info.getProduct_key(), scanDevice.getOtherWebProductKey()))) {
                                        WebProduct webProduct = new WebProduct(info.getProduct_key(), info.getProduct_name(),
                                                info.getProduct_icon(), info.getDomain(), info.getProduct_platform());
                                        ScanManager.getInstance().setWebProduct(webProduct);
                                        setFoundDeviceWebData(webProduct, scanDevice);
                                    }
                                }
                            }
                        }
                    }
                }));

            }
        }
    }

    private void setFoundDeviceWebData(WebProduct mWebProduct, ProductScanDevice productScanDevice) {
        ScanManager.getInstance().fixLogoDeviceList(productScanDevice);
        productScanDevice.setProductName(mWebProduct.getProductName());
        productScanDevice.setProductKey(mWebProduct.getProductKey());
        productScanDevice.setProductIcon(mWebProduct.getProductIcon());
        productScanDevice.setDomain(mWebProduct.getDomain());
        productScanDevice.setProduct_platform(mWebProduct.getProduct_platform());
        productScanDevice.setState(0);
        // contains relies on equals, so a second call for the same device updates its fields but
        // posts nothing.
        if (!bleDeviceList.contains(productScanDevice)) {
            bleDeviceList.add(productScanDevice);
            foundBleDevice.postValue(productScanDevice);
        }
    }
}
