/*
 * Scans for nearby BLE devices, keeps the ones that suit the pairing type in `param`, fills in
 * each one's product name and icon, and publishes the list through `mBleData` or an error through
 * the error view event. `scan()` clears the last results, registers a listener on the
 * `ScanManager` singleton keyed on this view model, and starts a combo or a mesh provision scan.
 * When the scan ends, the listener filters the hits and passes them to `fetchProductInfo`. That
 * method uses cached `WebProduct`s where it can and asks the cloud for the rest. Only devices that
 * `setFoundDeviceWebData` has filled end up in the `devices` field, which is the list that gets
 * shown.
 */
package com.lanmenex.smartlife.device.configuration.ble;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.talsarex.ble.mode.ProductDevice;
import com.talsarex.ble.mode.ProductScanDevice;
import com.talsarex.ble.mode.WebProduct;
import com.talsarex.ble.scan.ScanListener;
import com.talsarex.ble.scan.ScanManager;
import com.lanmenex.smartlife.blemesh.model.PrivateDevice;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.device.bledevice.batch.BleComboDeviceModel;
import com.lanmenex.smartlife.device.bledevice.batch.BleDeviceComboViewModel;
import com.lanmenex.smartlife.device.data.ConfigurationParams;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductSimpleInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BleDeviceListViewModel extends BleDeviceComboViewModel {
    /**
     * Scan time in milliseconds: 1000 * 13 = 13,000 ms, or 13 seconds, passed to both scan modes.
     */
    private final static int SCAN_MAX_TIMER = 1000 * 13;
    /**
     * Set from outside before `scan()`. Its pairing type picks the scan mode and the filter, and
     * its Wi-Fi name and password are copied onto every device that is kept.
     */
    public ConfigurationParams param;
    /**
     * Holds only devices that got web product data. It is cleared at scan start and again when the
     * scan finishes, and it is the list posted to `mBleData`.
     */
    private ArrayList<ProductScanDevice> devices;


    public BleDeviceListViewModel(@NonNull Application application) {
        super(application, new BleComboDeviceModel(application));
        devices = new ArrayList<>();
    }

    @Override
    public MutableLiveData<Boolean> getBleEnableEvent() {
        return mBleEnableEvent;
    }

    public void scan() {
        // The loading event goes out first so the scan screen shows its radar, even on the
        // null-`param` path below.
        getShowLoadingViewEvent().postValue(true);
        LogUtils.e("开始扫描");
        // Clears the bound devices, the config devices and the local list from any earlier scan,
        // so old results never mix with new ones.
        getBindSuccessDevices().postValue(null);
        clearConfigDevices();
        devices.clear();
        // Without `param`, no scan is started; only an empty list is published.
        if (param == null){
            mBleData.postValue(Collections.emptyList());
            return;
        }
        mBleData.postValue(Collections.emptyList());
        // The listener is keyed on `this`, which lets `onCleared` remove it from the singleton.
        ScanManager.getInstance().addScanListener(this, new ScanListener() {
            @Override
            public void onDeviceFound(ProductScanDevice device) {
                LogUtils.d("扫描到一个设备::" + device.toString());
            }

            @Override
            public void onFinish(List<ProductScanDevice> devices) {
                LogUtils.d("扫描结束，找到设备个数：：" + devices.size());
               // An empty scan ends at once with the error view, and no list is published.
               if (devices.isEmpty()) {
                    getShowErrorViewEvent().postValue(ViewState.ofError(-1, "ble devices is empty"));
                    return;
                }
                // The `devices` parameter hides the field here, so the field has to be reached
                // through `BleDeviceListViewModel.this`.
                BleDeviceListViewModel.this.devices.clear();
                List<ProductScanDevice> productScanDevices = new ArrayList<>();
                for (int i = 0; i < devices.size(); i++) {
                    ProductScanDevice productScanDevice = devices.get(i);
                    // For "HBLE", every device is kept except those whose other type is "3"; a
                    // null other type is kept. In any other mode, only mesh products whose UUID
                    // passes `PrivateDevice.filter` (a non-null result) are kept.
                    if (TextUtils.equals("HBLE" , param.getParingType())){
                        if (productScanDevice.getOtherType() != null){
                            if (!productScanDevice.getOtherType().equals("3")){
                                productScanDevices.add(productScanDevice);
                            }
                        }else {
                            productScanDevices.add(productScanDevice);
                        }
                    }else {
                        if (ProductDevice.isMeshProduct(productScanDevice)){
                            if (PrivateDevice.filter(productScanDevice.getDeviceUUID()) != null) {
                                productScanDevices.add(productScanDevice);
                            }
                        }
                    }
                }
                // The filtered list may be empty. In that case `fetchProductInfo` finds nothing to
                // fetch and posts the error, because the field list is still empty.
                fetchProductInfo(productScanDevices);
            }
        });
        // Uses the same pairing-type test as the filter in `onFinish`, so the scan mode and the
        // filter always agree.
        if (TextUtils.equals("HBLE" , param.getParingType())){
            ScanManager.getInstance().startComboProvision(SCAN_MAX_TIMER);
        }else {
            ScanManager.getInstance().startMeshProvisionScan(SCAN_MAX_TIMER);
        }
    }

    /**
     * Devices with an empty product key are skipped. A cached web product is applied right away.
     * Uncached keys are deduplicated and joined with commas, so keys A, B, A with nothing cached
     * become "A,B" for one cloud request.
     */
    public void fetchProductInfo(List<ProductScanDevice> devices) {
        StringBuilder product_keys = new StringBuilder();
        Set<String> productKeySet = new HashSet<>();
        for (int i = 0; i < devices.size(); i++) {
            ProductScanDevice device = devices.get(i);
            String productKey;

            productKey = device.getProductKey();
            if (!TextUtils.isEmpty(productKey)) {
                WebProduct mWebProduct = ScanManager.getInstance().getWebProducts(productKey);
                if (mWebProduct != null) {
                    setFoundDeviceWebData(mWebProduct, device);
                } else {
                    if (!productKeySet.contains(productKey)) {
                        productKeySet.add(productKey);
                        product_keys.append(product_keys.length() > 0 ? "," : "").append(productKey);
                    }
                }
            }
        }
        // Nothing left to fetch, so the result depends only on what was filled from the cache:
        // publish it and call `navigate(1)`, or show the error.
        if (product_keys.toString().isEmpty()) {
            if (this.devices.size() == 0){
                getShowErrorViewEvent().postValue(ViewState.ofError(-1, "ble devices is empty"));
            }else {
                navigate(1);
                mBleData.postValue(this.devices);
            }
            return;
        }
        ((BleComboDeviceModel) mModel).fetchInfoByProductKey(product_keys.toString(), state -> state.onSuccess(wCloudProductSimpleInfoWCloudArrayProductSimpleInfo -> {
            for (WCloudProductSimpleInfo wCloudProductSimpleInfo : wCloudProductSimpleInfoWCloudArrayProductSimpleInfo.getList()) {
                for (ProductScanDevice device : devices) {
                    if (!TextUtils.isEmpty(wCloudProductSimpleInfo.getProduct_icon()) && !TextUtils.isEmpty(wCloudProductSimpleInfo.getProduct_name())){
                        // Mesh devices, and devices that name their type (a "ZDK" module), may also match on their other web product key.
                        if (TextUtils.equals(device.getWebProductKey(), wCloudProductSimpleInfo.getProduct_key()) || ((ProductDevice.isMeshProduct(device) || device.getOtherType() != null) && TextUtils.equals(wCloudProductSimpleInfo.getProduct_key(),device.getOtherWebProductKey()))){
                            WebProduct mWebProduct = new WebProduct(wCloudProductSimpleInfo.getProduct_key(),
                                    wCloudProductSimpleInfo.getProduct_name(),
                                    wCloudProductSimpleInfo.getProduct_icon(),
                                    wCloudProductSimpleInfo.getDomain(),
                                    wCloudProductSimpleInfo.getProduct_platform());
                            // Caches the product in the scanner so a later scan can resolve this
                            // key without another request.
                            ScanManager.getInstance().setWebProduct(mWebProduct);
                            setFoundDeviceWebData(mWebProduct, device);
                        }
                    }

                }
            }
            // If no returned product matched any device and the cache filled none, the result is
            // treated as an empty scan.
            if (this.devices.isEmpty()) {
                getShowErrorViewEvent().postValue(ViewState.ofError(-1, "ble devices is empty"));
                return;
            }
            navigate(1);
            mBleData.postValue(this.devices);
        }).onError(errorState -> {
            // On a failed request, devices already filled from the cache are still shown.
            if (this.devices.size() > 0){
                navigate(1);
                mBleData.postValue(this.devices);
            }else {
                getShowErrorViewEvent().postValue((ViewState.Error) state);
            }
        }));
    }

    /**
     * Overwrites the device's product fields with the web product's values, including its product
     * key, and sets the state to 0. The device is given the Wi-Fi credentials and added to the
     * list only when `param` is set. The `contains` check keeps a device that matches more than
     * one product from being listed twice.
     */
    private void setFoundDeviceWebData(WebProduct mWebProduct, ProductScanDevice scanDevice) {
        scanDevice.setProductName(mWebProduct.getProductName());
        scanDevice.setProductKey(mWebProduct.getProductKey());
        scanDevice.setProductIcon(mWebProduct.getProductIcon());
        scanDevice.setDomain(mWebProduct.getDomain());
        scanDevice.setProduct_platform(mWebProduct.getProduct_platform());
        scanDevice.setState(0);
        if (param != null){
            scanDevice.setWifiName(param.getWifiName());
            scanDevice.setWifiPassword(param.getWifiPassword());
            if (!devices.contains(scanDevice)) {
                devices.add(scanDevice);
            }
        }

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        ScanManager.getInstance().removeScanListener(this);
    }


}
