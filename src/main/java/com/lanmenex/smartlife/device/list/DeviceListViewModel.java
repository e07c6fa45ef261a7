/*
 * Holds the state shared by the device-list pages: the product catalogue, the current page index
 * and the results of Bluetooth scans. A scan clears its bookkeeping, registers one listener with
 * ScanManager keyed by this object, then starts ScanManager's auto scan. Each newly seen device
 * goes to fetchProductInfo, which resolves its web product from ScanManager's cache or through the
 * model's product-key lookup. setFoundDeviceWebData then copies the product fields onto the
 * device, appends it to bleDeviceList and posts it through foundBleDevice. Pages observe page
 * switches, scan completion and the blur mask through posted LiveData values.
 */
package com.lanmenex.smartlife.device.list;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.talsarex.ble.mode.ProductDevice;
import com.talsarex.ble.mode.ProductScanDevice;
import com.talsarex.ble.mode.WebProduct;
import com.talsarex.ble.scan.ScanListener;
import com.talsarex.ble.scan.ScanManager;
import com.talsarex.ble.utils.BleUtils;
import com.lanmenex.smartlife.blemesh.model.PrivateDevice;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.entity.Product;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.sdk.product.entity.WCloudArrayProductSimpleInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductSimpleInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeviceListViewModel extends BaseViewModel<DeviceListModel> {

    public static final int PAGE_PRODUCT_LIST = 0;

    public static final int PAGE_AUTO_FOUND_DEVICE_LIST = 1;

    /**
     * Passed to autoDeviceScan by startScanWithTime, while startScan passes 0.
     */
    private static final int SCAN_MAX_TIMER = 180000;

    private MutableLiveData<List<Product>> mProductList = new MutableLiveData<>();

    private final MutableLiveData<ProductScanDevice> foundBleDevice = new MutableLiveData<>();

    /**
     * Only devices whose web product was resolved, in resolution order. Cleared at every scan
     * start and handed out by reference through getBleDeviceList.
     */
    private ArrayList<ProductScanDevice> bleDeviceList = new ArrayList<>();

    /**
     * Every device reported during the current scan, resolved or not, so each one is looked up at
     * most once. Membership depends on ProductScanDevice's equals and hashCode.
     */
    private Set<ProductScanDevice> setFoundList = new HashSet<>();

    private MutableLiveData<Boolean> scanFinish = new MutableLiveData<>();

    public final MutableLiveData<Integer> switchPage = new MutableLiveData<>();

    private MutableLiveData<Boolean> showBlurMask = new MutableLiveData<>();

    private MutableLiveData<Boolean> clearProAutoFoundDialog = new MutableLiveData<>();

    /**
     * Read only by the listener from startScan. stopScan clears it only while the product-list
     * page is current.
     */
    private boolean scanFlag = false;

    private int currentFragment = PAGE_PRODUCT_LIST;

    public DeviceListViewModel(Application application, DeviceListModel model) {
        super(application, model);
    }

    public MutableLiveData<Boolean> getShowBlurMask() {
        return showBlurMask;
    }

    public void setShowBlurMask(Boolean showBlurview) {
        showBlurMask.postValue(showBlurview);
    }

    public MutableLiveData<Integer> getSwitchPage() {
        return switchPage;
    }

    public LiveData<List<Product>> getProductList() {
        return mProductList;
    }

    public MutableLiveData<ProductScanDevice> getFoundBleDevice() {
        return foundBleDevice;
    }

    public ArrayList<ProductScanDevice> getBleDeviceList() {
        return bleDeviceList;
    }

    public MutableLiveData<Boolean> getScanFinish() {
        return scanFinish;
    }

    public int getCurrentFragment() {
        return currentFragment;
    }

    public MutableLiveData<Boolean> getClearProAutoFoundDialog() {
        return clearProAutoFoundDialog;
    }

    /**
     * The page index is posted, so observers see it later on the main thread, but
     * getCurrentFragment returns the new value at once. Switching to the auto-found page also
     * posts true to clearProAutoFoundDialog.
     */
    public void setCurrentFragment(int currentFragment) {
        switchPage.postValue(currentFragment);
        this.currentFragment = currentFragment;

        if (currentFragment == PAGE_AUTO_FOUND_DEVICE_LIST) {
            clearProAutoFoundDialog.postValue(true);
        }
    }

    /**
     * A success posts the list and an error posts to the error-view event. Completion, whichever
     * way it ends, posts true to both loading events.
     */
    public void loadProductList() {
        mModel.fetchProductList(state -> {
            state.onSuccess(mProductList::postValue)
                    .onError(getShowErrorViewEvent()::postValue)
                    .onComplete(v -> {
                        getShowInitLoadingViewEvent().postValue(true);
                        getShowLoadingViewEvent().postValue(true);
                    });
        });
    }

    /**
     * Untimed scan: it passes 0 as the duration and its onFinish posts nothing, so scanFinish
     * never turns true for this scan. Devices are dropped once scanFlag has been cleared by
     * stopScan.
     */
    public void startScan() {
        setFoundList.clear();
        bleDeviceList.clear();
        scanFlag = true;

        // Removing first keeps a single listener for this object, so a repeated start does not
        // deliver each device twice.
        removeScanListener();

        ScanManager.getInstance().addScanListener(this, new ScanListener() {
            @Override
            public void onDeviceFound(ProductScanDevice productScanDevice) {
                if (!setFoundList.contains(productScanDevice) && scanFlag == true) {
                    setFoundList.add(productScanDevice);
                    // A mesh device is looked up only when PrivateDevice.filter returns non-null
                    // for its UUID. Any other device is always looked up.
                    if (ProductDevice.isMeshProduct(productScanDevice)){
                        PrivateDevice privateDevice = PrivateDevice.filter(productScanDevice.getDeviceUUID());
                        if (privateDevice != null ) {
                            fetchProductInfo(productScanDevice);
                        }
                    }
                    else if(!ProductDevice.isMeshProduct(productScanDevice)){
                        fetchProductInfo(productScanDevice);
                    }
                }
            }

            @Override
            public void onFinish(List<ProductScanDevice> list) {
            }
        });

        ScanManager.getInstance().autoDeviceScan(0);
    }

    /**
     * Timed scan used by the auto-found page. Posting false first means an observer does not take
     * a true value left from the previous scan as this scan's end. Unlike startScan, this listener
     * ignores scanFlag.
     */
    public void startScanWithTime() {
        setFoundList.clear();
        bleDeviceList.clear();
        scanFinish.postValue(false);

        removeScanListener();

        ScanManager.getInstance().addScanListener(this, new ScanListener() {
            @Override
            public void onDeviceFound(ProductScanDevice productScanDevice) {
                if (!setFoundList.contains(productScanDevice)) {
                    setFoundList.add(productScanDevice);
                    if (ProductDevice.isMeshProduct(productScanDevice)){
                        PrivateDevice privateDevice = PrivateDevice.filter(productScanDevice.getDeviceUUID());
                        if (privateDevice != null ) {
                            fetchProductInfo(productScanDevice);
                        }
                    }
                    else if(!ProductDevice.isMeshProduct(productScanDevice)){
                        fetchProductInfo(productScanDevice);
                    }
                }
            }

            @Override
            public void onFinish(List<ProductScanDevice> list) {
                // The fragment treats true as the end of the scan and checks bleDeviceList for
                // results.
                scanFinish.postValue(true);
            }
        });

        ScanManager.getInstance().autoDeviceScan(SCAN_MAX_TIMER);
    }

    /**
     * stopScan is chained with removeScanListener, so no further onDeviceFound calls reach either
     * listener after this returns.
     */
    public void stopScan() {
        if (getCurrentFragment() == PAGE_PRODUCT_LIST)
            scanFlag = false;
        
        ScanManager.getInstance().stopScan().removeScanListener(this);
    }

    public void removeScanListener() {
        ScanManager.getInstance().removeScanListener(this);
    }

    /**
     * The key is the other web key for mesh devices or devices with an otherType, otherwise the
     * plain web key; an empty key ends the lookup. On a cache hit the device is filled in at once.
     * On a miss the model is queried, and only its success path fills the device, so a failed
     * query leaves the device unlisted.
     */
    public void fetchProductInfo(ProductScanDevice productScanDevice) {
        StringBuilder stringBuilder = new StringBuilder();
        AppDataRepository.getServerLocation();

        String webProductKey;

        if (ProductDevice.isMeshProduct(productScanDevice) || productScanDevice.getOtherType() != null ) {
            webProductKey = productScanDevice.getOtherWebProductKey();
        }
        else {
            webProductKey = productScanDevice.getWebProductKey();
        }

        if (!TextUtils.isEmpty(webProductKey)) {
            WebProduct mWebProduct = ScanManager.getInstance().getWebProducts(webProductKey);
            if (mWebProduct != null) {
                setFoundDeviceWebData(mWebProduct, productScanDevice);
            } else {
                stringBuilder.append(stringBuilder.length() > 0 ? "," : "");
                stringBuilder.append(webProductKey);
                mModel.fetchInfoByProductKey(stringBuilder.toString(), state -> {
                    state.onSuccess(new Consumer<WCloudArrayProductSimpleInfo>() {
                        @Override
                        public void accept(WCloudArrayProductSimpleInfo info) {
                            if (info != null && info.getList() != null) {
                                for (WCloudProductSimpleInfo productInfo : info.getList()) {
                                    if (!TextUtils.isEmpty(productInfo.getProduct_icon()) &&
                                            !TextUtils.isEmpty(productInfo.getProduct_name())) {
                                        // An entry matches on the plain web key, or, for mesh and
                                        // other-typed devices, on the other web key. Entries
                                        // without an icon or a name are skipped even if their key
                                        // matches.
                                        if (TextUtils.equals(productScanDevice.getWebProductKey(), productInfo.getProduct_key())
                                                || ((ProductDevice.isMeshProduct(productScanDevice) || productScanDevice.getOtherType() != null)
                                                && TextUtils.equals(productInfo.getProduct_key(), productScanDevice.getOtherWebProductKey()))) {
                                            WebProduct newProduct = new WebProduct(productInfo.getProduct_key(), productInfo.getProduct_name(),
                                                    productInfo.getProduct_icon(), productInfo.getDomain(), productInfo.getProduct_platform());
                                            // Caching the result lets later devices with the same
                                            // key take the immediate branch without a network
                                            // call.
                                            ScanManager.getInstance().setWebProduct(newProduct);
                                            setFoundDeviceWebData(newProduct, productScanDevice);
                                        }
                                    }
                                }
                            }
                        }
                    });
                });
            }
        }
    }

    /**
     * Copies the product fields onto the device and sets its state to 0. The contains check means
     * a device already listed is neither appended nor posted again.
     */
    private void setFoundDeviceWebData(WebProduct mWebProduct, ProductScanDevice productScanDevice) {
        ScanManager.getInstance().fixLogoDeviceList(productScanDevice);
        productScanDevice.setProductName(mWebProduct.getProductName());
        productScanDevice.setProductKey(mWebProduct.getProductKey());
        productScanDevice.setProductIcon(mWebProduct.getProductIcon());
        productScanDevice.setDomain(mWebProduct.getDomain());
        productScanDevice.setProduct_platform(mWebProduct.getProduct_platform());
        productScanDevice.setState(0);

        if (!bleDeviceList.contains(productScanDevice)) {
            bleDeviceList.add(productScanDevice);
            foundBleDevice.postValue(productScanDevice);
        }
    }

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED. It returns
     * false when the service is missing, the array is null or no entry is connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                SmartLifeApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo[] nets = connectivityManager.getAllNetworkInfo();

        if (nets != null) {
            for (int i = 0; i < nets.length; i++) {
                if (nets[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean bleEnable() {
        return BleUtils.isBleEnabled();
    }
}
