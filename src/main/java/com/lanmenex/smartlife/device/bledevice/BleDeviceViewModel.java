/*
 * Drives the Bluetooth add-device flow. checkEnableAndScan either posts false to the enable event
 * or starts a ten-second scan, which keeps unique devices whose names start with the prefix.
 * fetchProductInfo then asks the model for product data using a comma-joined list of keys, fills
 * matching devices, calls navigate(1) and posts the list to mBleData. addDevices2DB turns chosen
 * devices into DeviceDetail rows on an IO thread, stores them and posts them to the add result.
 * Loading and error states go through base-class events that the scan fragment observes.
 */
package com.lanmenex.smartlife.device.bledevice;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.talsarex.ble.mode.ProductScanDevice;
import com.talsarex.ble.scanner.BluetoothLeScannerCompat;
import com.talsarex.ble.utils.BleUtils;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseFragmentsViewModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.sdk.product.entity.WCloudArrayProductSimpleInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductSimpleInfo;

import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class BleDeviceViewModel extends BaseFragmentsViewModel<BleDeviceModel> {
  public final String PREFIX_BLE_NAME = "hi";
  /**
   * Delay in milliseconds before the scan is stopped and its results handled.
   */
  private static final long SCAN_TIME = 10 * 1000L;

  /**
   * Holds every subscription made by addDevices2DB so onCleared can dispose those still running;
   * entries are never removed.
   */
  private final ArrayList<Disposable> mDisposables = new ArrayList<>();
  private final MutableLiveData<List<ProductScanDevice>> mBleData = new MutableLiveData<>();
  private final MutableLiveData<Boolean> mBleEnableEvent = new MutableLiveData<>();
  private final MutableLiveData<List<DeviceDetail>> mAddResult = new MutableLiveData<>();
  /**
   * Set from outside before devices are added; convert2DBEntity copies this and icon into every
   * row it builds, whatever device the row is for.
   */
  public String productKey;
  public String icon;

  public BleDeviceViewModel(Application application, BleDeviceModel model) {
    super(application, model);
  }

  protected void addDisposable(Disposable disposable) {
    mDisposables.add(disposable);
  }

  public MutableLiveData<List<ProductScanDevice>> getBleData() {
    return mBleData;
  }

  public MutableLiveData<Boolean> getBleEnableEvent() {
    return mBleEnableEvent;
  }

  public LiveData<List<DeviceDetail>> getAddResult() {
    return mAddResult;
  }

  /**
   * When Bluetooth is off no scan starts; observers of mBleEnableEvent receive false instead.
   */
  public void checkEnableAndScan() {
    if (BleUtils.isBleEnabled()) {
      scan();
    } else {
      mBleEnableEvent.postValue(false);
    }
  }

  /**
   * Scans SCAN_TIME ms for devices whose advertised name starts with PREFIX_BLE_NAME, then looks up
   * their products; finding none is reported as an error.
   */
  public void scan() {
    // The fragment reacts to this by starting its radar animation and hiding the retry button.
    getShowLoadingViewEvent().postValue(true);
    LogUtils.e("开始扫描");
    // Local to this call and only touched on the main looper, because both the scan callback and
    // the delayed stop run on the main-thread handler.
    List<ProductScanDevice> found = new ArrayList<>();
    ScanCallback callback = new ScanCallback() {
      @Override
      public void onScanResult(int callbackType, ScanResult result) {
        ProductScanDevice device = new ProductScanDevice(result.getDevice(), result);
        // Unnamed devices are skipped, and duplicates are dropped by MAC address, so repeated
        // advertisements from one device add it only once.
        if (device.getDeviceName() != null && device.getDeviceName().startsWith(PREFIX_BLE_NAME)
            && found.stream().noneMatch(d -> TextUtils.equals(d.getMacAddress(), device.getMacAddress()))) {
          found.add(device);
        }
      }
    };
    Handler handler = new Handler(Looper.getMainLooper());
    // An empty filter list with default settings reports every advertisement; filtering is done in
    // the callback.
    BluetoothLeScannerCompat.getScanner().startScan(new ArrayList<>(), new ScanSettings.Builder().build(), callback, handler);
    // The stop is scheduled, not awaited; calling scan again before it fires starts a second scan
    // with its own callback and list.
    handler.postDelayed(() -> {
      BluetoothLeScannerCompat.getScanner().stopScan(callback);
      // With nothing found the error view is shown, which makes the fragment show its retry button
      // again.
      if (found.isEmpty()) {
        getShowErrorViewEvent().postValue(ViewState.ofError(-1, getApplication().getString(R.string.device_ble_scan_failed)));
      } else {
        fetchProductInfo(found);
      }
    }, SCAN_TIME);
  }

  /**
   * Each device name is expected to carry the product key after its first three characters
   * (PREFIX_BLE_NAME and a separator), e.g. "hi-1234" gives "1234"; names of three characters or
   * fewer, or null, are left out of the query.
   */
  public void fetchProductInfo(List<ProductScanDevice> bleDevices) {
    // The comma is only added once the builder holds content, so skipped devices leave no empty
    // entries, e.g. "hi-12", "hi", "hi_34" give "12,34".
    StringBuilder builder =new StringBuilder();
    //字符串分隔
    for(int i = 0; i < bleDevices.size(); i++){
      ProductScanDevice device = bleDevices.get(i);
      if(device.getDeviceName()==null || device.getDeviceName().length()<=3){
        continue;
      }
      builder.append(builder.length()>0?",":"");
      builder.append(device.getDeviceName().substring(3));



    }
    // This call is made even when every name was skipped and the key string is empty.
    mModel.fetchInfoByProductKey(builder.toString(), new OnViewStateCallback<WCloudArrayProductSimpleInfo>() {
      @Override
      public void onCallback(ViewState<WCloudArrayProductSimpleInfo> viewState) {
        viewState.onSuccess(new Consumer<WCloudArrayProductSimpleInfo>() {
          @Override
          public void accept(WCloudArrayProductSimpleInfo wCloudArrayProductSimpleInfo) {

            // A null response or null list leaves the devices without product data, but they are
            // still shown.
            if (wCloudArrayProductSimpleInfo != null && wCloudArrayProductSimpleInfo.getList() != null) {
              for(WCloudProductSimpleInfo wCloudProductSimpleInfo:wCloudArrayProductSimpleInfo.getList()){
                for (ProductScanDevice device : bleDevices) {
                  // Same three-character offset as the query; every device whose key matches gets
                  // the product data from this entry.
                  if(device.getDeviceName()!=null && device.getDeviceName().length()>3 && TextUtils.equals(device.getDeviceName().substring(3),wCloudProductSimpleInfo.getProduct_key())){
                    device.setProductName(wCloudProductSimpleInfo.getProduct_name());
                    device.setProductKey(wCloudProductSimpleInfo.getProduct_key());
                    device.setProductIcon(wCloudProductSimpleInfo.getProduct_icon());
                  }
                }
              }
            }
            // The success branch and the error branch both call navigate(1) and post the full
            // scanned list, so the list appears even when the lookup fails.
            navigate(1);
            mBleData.postValue(bleDevices);
          }
        }).onError(new Consumer<ViewState.Error<WCloudArrayProductSimpleInfo>>() {
          @Override
          public void accept(ViewState.Error<WCloudArrayProductSimpleInfo> wCloudArrayProductSimpleInfoError) {
            getShowErrorViewEvent().postValue(wCloudArrayProductSimpleInfoError);
            navigate(1);
            mBleData.postValue(bleDevices);
          }
        });
      }
    });
  }

  public void addDevices2DB(ProductScanDevice deviceModels) {
    // Wraps the single device in a fixed-size list for the list overload.
    addDevices2DB(Arrays.asList(deviceModels));
  }

  public void addDevices2DB(List<ProductScanDevice> deviceModels) {
    // Null or empty input posts nothing, so add-result observers get no callback.
    if (deviceModels == null || deviceModels.isEmpty()) {
      return;
    }

    // Conversion and insert both run inside map on an IO thread, and the result is delivered on
    // the main thread.
    Observable.just(deviceModels)
      .map(new Function<List<ProductScanDevice>, List<DeviceDetail>>() {
        @Override
        public List<DeviceDetail> apply(List<ProductScanDevice> bleDevices) throws Exception {
          List<DeviceDetail> entities = new ArrayList<>();
          for (ProductScanDevice i : bleDevices) {
            entities.add(convert2DBEntity(i));
          }

          // The insert runs before the list is emitted, so a database exception goes to onError
          // and no add result is posted.
          mModel.insertBleDeviceToDB(entities);

          return entities;
        }
      })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Observer<List<DeviceDetail>>() {
        @Override
        public void onSubscribe(Disposable d) {
          addDisposable(d);
        }

        @Override
        public void onNext(List<DeviceDetail> deviceDetails) {
          mAddResult.postValue(deviceDetails);
        }

        @Override
        public void onError(Throwable e) {
          // Any failure, whether in conversion or in the insert, shows the same save-failure text
          // with code -1.
          getShowErrorViewEvent().postValue(ViewState.ofError(-1, getApplication().getString(R.string.scene_save_fail)));
        }

        @Override
        public void onComplete() {

        }
      });
  }
  private DeviceDetail convert2DBEntity(ProductScanDevice device) {
    DeviceDetail deviceDetail = new DeviceDetail();
Calendar calendar;
    // 绑定时间设为五年之后

    calendar = Calendar.getInstance();
    // Setting YEAR keeps the month and day; on the lenient default Calendar, Feb 29 moved to a
    // non-leap year rolls over to Mar 1.
    calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 5);
    deviceDetail.setBindTime(calendar.getTimeInMillis());

    // Every row gets the same generic name string.
    deviceDetail.setName(getApplication().getString(R.string.device_text));
    deviceDetail.setHouseId(mModel.getHouseId());
    // New rows start offline ("0" as a string) with the switch off (0 as an int).
    deviceDetail.setOnline("0");
    deviceDetail.setSwitchStatus(0);

    // app 扫描到的设备
    deviceDetail.setMac(device.getMacAddress());
    // The MAC doubles as the device id, so the same device added twice maps to the same id.
    deviceDetail.setDeviceId(device.getMacAddress());

    deviceDetail.setDeviceType("local_ble");
    deviceDetail.setOwnerId(mModel.getUserId());
    deviceDetail.setProductKey(productKey);
    deviceDetail.setIcon(icon);

    return deviceDetail;
  }

  @Override
  protected void onCleared() {
    super.onCleared();

    // Only subscriptions not yet disposed are disposed; finished ones are skipped.
    for (Disposable i : mDisposables) {
      if (!i.isDisposed()) {
        i.dispose();
      }
    }
  }
}
