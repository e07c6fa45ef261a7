/*
 * Backs the family home screen: it keeps the current house id, and the room, device and group
 * lists follow that id through switchMap. refreshData loads houses through the model, then
 * fetchDeviceProperties asks the cloud for properties of ordinary devices, queries single BLE
 * devices through the BLE connector and skips mesh devices. A scan listener sends devices found in
 * provisioning mode through fetchProductInfo into setFoundDeviceWebData, which fills in the
 * product name and icon and posts the device to foundBleDevice. switchHouse idles mesh, closes BLE
 * links and clears scan records before reloading, and onCleared releases the managers and the
 * subscriptions.
 */
package com.lanmenex.smartlife.family.main;

import android.app.Application;
import android.text.TextUtils;

import androidx.core.util.Consumer;
import androidx.databinding.ObservableField;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.Transformations;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.huawei.secure.android.common.util.LogsUtil;
import com.galsania.avlib.listener.OnTopicListener;
import com.galsania.avlib.listener.OperateListener;
import com.galsania.util.JsonUtils;
import com.talsarex.ble.mode.ProductDevice;
import com.talsarex.ble.mode.ProductScanDevice;
import com.talsarex.ble.mode.WebProduct;
import com.talsarex.ble.scan.ScanListener;
import com.talsarex.ble.scan.ScanManager;
import com.talsarex.ble.utils.BleUtils;
import com.lanmenex.smartlife.blemesh.BleMeshManager;
import com.lanmenex.smartlife.blemesh.model.PrivateDevice;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.react.PackageInfo;
import com.lanmenex.smartlife.common.react.ReactNativeManager;
import com.lanmenex.smartlife.common.service.BleDeviceConnector;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.common.utils.SystemUtils;
import com.lanmenex.smartlife.common.ws.WSMessageCallback;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList;
import com.lanmenex.smartlife.data.entity.DeviceTopicRNRespMessage;
import com.lanmenex.smartlife.data.entity.Product;
import com.lanmenex.smartlife.data.event.DeviceTopicMessage;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.data.repository.weather.WeatherRepository;
import com.lanmenex.smartlife.data.repository.weather.source.WeatherDataSourceImpl;
import com.lanmenex.smartlife.sdk.WCloudNotificationListener;
import com.lanmenex.smartlife.sdk.WCloudNotificationOpenListener;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.common.entity.WCloudWeatherInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupDevice;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductSimpleInfo;
import com.lanmenex.smartlife.sdk.utils.LogUtil;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * All data access goes through mModel, the FamilyMainModel passed to the constructor. The loading,
 * error and device-status events come from DeviceControlViewModel.
 */
public class FamilyMainViewModel extends DeviceControlViewModel<FamilyMainModel>
        implements OnTopicListener {

	public ObservableField<String> familyName = new ObservableField<>();
	/**
	 * Receives loading, success and error states from refreshWeatherInfo and the two failure
	 * methods. It is not final because setWeatherInfoModel can replace it, and observers attached
	 * earlier keep watching the old instance.
	 */
	private MutableLiveData<ViewState<WCloudWeatherInfo.HeWeather6Bean>> weatherInfoModel = new MutableLiveData<>();
	
	//利用MediatorLiveData 可以监听多个 LiveData
	private final MediatorLiveData<Boolean> isRefreshData = new MediatorLiveData<>();
	private final MediatorLiveData<Boolean> isMeshReady = new MediatorLiveData<>();
	/**
	 * Posted true or false from the SDK init callback that the constructor starts.
	 */
	private final MutableLiveData<Boolean> initGalsaNiaSDKEvent = new MutableLiveData<>();
	private final MutableLiveData<Boolean> mBleEnableEvent = new MutableLiveData<>();
	//在onCleared中释放的订阅
	private final ArrayList<Disposable> mDisposables = new ArrayList<>();
	/**
	 * Gets the raw map of each pushed notification. An empty map is posted after an opened
	 * notification has been handled.
	 */
	private final MutableLiveData<Map<String, String>> notificationEvent = new MutableLiveData<>();
	/**
	 * Disposed and set to null in onCleared.
	 */
	private Disposable mDisposable;
	/**
	 * 是否要扫描配网设备标记
	 **/
	private boolean isScanProvision = true;
	/**
	 * Starts as true, so the pager accepts swipes until something posts false.
	 */
	public MutableLiveData<Boolean> viewPagerUserInputEnabled = new MutableLiveData<>(true);

	/**
	 * Posted by refreshData on a failed house fetch and by fetchDeviceProperties. Only postValue
	 * is used on it here.
	 */
	private final MediatorLiveData<List<DeviceDetail>> offlineDevices = new MediatorLiveData<>();
	/**
	 * Holds the scanned devices already handled in this session, and setFoundDeviceWebData uses it
	 * to avoid handling one twice. It is cleared at each startAutoScan and by
	 * clearScanLogoDevices. The parameter of the same name in fetchProductInfo shadows it inside
	 * that method.
	 */
	private ArrayList<ProductScanDevice> bleDeviceList = new ArrayList<>();
	/**
	 * Gets each scanned device that should open the provisioning prompt.
	 */
	private final MutableLiveData<ProductScanDevice> foundBleDevice = new MutableLiveData<>();

	public MutableLiveData<ProductScanDevice> getFoundBleDevice() {
		return foundBleDevice;
	}

	/**
	 * Returns the live list, not a copy, so a caller's changes affect the duplicate check in
	 * setFoundDeviceWebData.
	 */
	public ArrayList<ProductScanDevice> getBleDeviceList() {
		return bleDeviceList;
	}

	public MutableLiveData<Boolean> getBleEnableEvent() {
		return mBleEnableEvent;
	}

	/**
	 * Grid-or-list display flag. The constructor seeds it from the "device_show_way" preference
	 * and showDeviceGrid writes it.
	 */
	private final MutableLiveData<Boolean> devicesShowWay = new MutableLiveData<>();
	/**
	 * refreshData posts false here when fetching houses fails.
	 */
	private final MutableLiveData<Boolean> networkState = new MutableLiveData<>();



	public MutableLiveData<Boolean> getNetworkState(){
		return networkState;
	}

	public MutableLiveData<ViewState<WCloudWeatherInfo.HeWeather6Bean>> getWeatherInfoModel() {
		return weatherInfoModel;
	}

	public void setWeatherInfoModel(MutableLiveData<ViewState<WCloudWeatherInfo.HeWeather6Bean>> weatherInfoModel) {
		this.weatherInfoModel = weatherInfoModel;
	}

	public LiveData<List<DeviceDetail>> getOfflineDevices(){
		return offlineDevices;
	}

	/**
	 * Taken from the model once, in the constructor, and never reassigned.
	 */
	private LiveData<HouseDetail> mHouseDetail;
	private LiveData<List<RoomAndDeviceList>> mRoomList;
	private LiveData<List<DeviceDetail>> mDeviceList;
	private LiveData<List<DeviceDetail>> mGroupList;


	private WeatherRepository weatherRepository;


	/**
	 * SDK init and both notification listeners are registered before the LiveData wiring, so their
	 * callbacks can arrive while the rest of the constructor is still running.
	 */
	public FamilyMainViewModel(Application application, FamilyMainModel model) {
		super(application, model);
		// Start time for the constructor duration that is logged at the end.
		long currentTime = System.currentTimeMillis();
		//初始化SDK
		initGalsaNiaSDK();
		initNotificationListener();
		initNotificationOpenListener();

		mHouseDetail = mModel.getHouseDetail();

		LiveData<Integer> houseId = model.getHouseIdLiveData();
		// Each new house id makes switchMap query the model again and drop the previous house's
		// source. Nothing is queried until an observer is attached.
		mRoomList = Transformations.switchMap(houseId, model::getRoomList);
		mDeviceList = Transformations.switchMap(houseId, model::getDeviceListOrder);
		mGroupList = Transformations.switchMap(houseId, model::getGroupListOrder);

		weatherRepository = WeatherRepository.getInstance(new WeatherDataSourceImpl());

		// The initial loading view stays visible until the callback in refreshData posts false.
		getShowInitLoadingViewEvent().postValue(true);

		devicesShowWay.postValue(SPUtils.get().getBoolean("device_show_way"));

		LogUtils.d("耗时",System.currentTimeMillis() - currentTime);
	}

	/**
	 * 给本地的设备列表设置默认在线状态
	 * */
	private void initDevList(){
		// Holds null if the device list has not been observed or loaded yet, and then no device is
		// changed.
		List<DeviceDetail> deviceList = mDeviceList.getValue();
		if(deviceList != null && deviceList.size() > 0){
			for (DeviceDetail deviceDetail : deviceList) {
				// Every loaded device gets the online value "-1".
				deviceDetail.setOnline("-1");
			}
		}
	}

	private void initGalsaNiaSDK(){
		// Both callbacks use postValue, so they may run on any thread.
		SmartLifeApplication.getMainApplication().initGalsaNiaSDK(new OperateListener() {
			@Override
			public void success() {
				LogsUtil.d("test ===", "SDK初始化成功回调");
				initGalsaNiaSDKEvent.postValue(true);
			}

			@Override
			public void fail(long errorCode) {
				initGalsaNiaSDKEvent.postValue(false);
			}
		});
	}


	/**
	 * withDouble takes primitive doubles, so lng and lat are unboxed here and must not be null.
	 */
	public void openWeatherDetail(Double lng,Double lat,String city,String district) {

		ARouter.getInstance().build("/weather/detail")
				.withDouble("lng",lng)
				.withDouble("lat",lat)
				.withString("city",city)
				.withString("district",district)
				.navigation();
	}



	public LiveData<HouseDetail> getHouseDetail() {
		return mHouseDetail;
	}

	public LiveData<List<RoomAndDeviceList>> getRoomList() {
		return mRoomList;
	}

	public LiveData<List<DeviceDetail>> getDeviceList() {
		return mDeviceList;
	}

	public LiveData<List<DeviceDetail>> getGroupList(){
		return mGroupList;
	}

	public LiveData<List<HouseDetail>> getHouseDetailList() {
		return mModel.getHouseDetailList();
	}

	public LiveData<Boolean> getIsRefreshData() {
		return isRefreshData;
	}

	public LiveData<Boolean> getIsMeshReady() {
		return isMeshReady;
	}
	public LiveData<Boolean> getInitGalsaNiaSDK() {
		return initGalsaNiaSDKEvent;
	}


	public LiveData<Map<String, String>> getNotification() {
		return notificationEvent;
	}

	public LiveData<Boolean> getDevicesShowWay() {
		return devicesShowWay;
	}

	/**
	 * Mesh is idled before the model changes the house id. Then all BLE links are closed and the
	 * scan records are cleared, so no connection or prompt carries over from the old house before
	 * refreshData reloads.
	 */
	public void switchHouse(int houseId) {
		BleMeshManager.getInstance().idle(true);
		mModel.switchHouse(houseId);
		BleDeviceConnector.getInstance().closeAll();
		clearScanLogoDevices();
		refreshData();
	}

	/**
	 * The choice is saved first, so the next constructor reads the same value.
	 */
	public void showDeviceGrid(boolean grid) {
		SPUtils.get().putBoolean("device_show_way", grid);
		devicesShowWay.postValue(grid);
	}

	/**
	 * 刷新家庭数据
	 * */
	public void refreshData() {
		// On success, mesh nodes are built from the fresh house data and then device properties
		// are fetched with an offline-list refresh. On error, the cached house detail and the
		// locally stored offline devices are used instead.
		getShowLoadingViewEvent().postValue(true);
		mModel.fetchHouses(state -> {
			// Runs only for a success state. The Error case is checked separately just below.
			state.onSuccess(data -> {
				LogUtils.d("数据回来了:" + data.toString());
				LogUtils.e("mesh config 01");
				mModel.getBleMeshNode(data);
				//加载设备流程

				fetchDeviceProperties(true);
			});
			if (state instanceof ViewState.Error){
				LogUtils.e("mesh config 02");
				// Uses whatever value the observed house LiveData holds at this moment.
				mModel.getBleMeshNode(getHouseDetail().getValue());
				offlineDevices.postValue(mModel.loadOfflineDevices());
				networkState.postValue(false);
			}
			// Both loading flags, including the initial one posted by the constructor, are cleared
			// whatever the outcome.
			getShowInitLoadingViewEvent().postValue(false);
			getShowLoadingViewEvent().postValue(false);
		});

	}

	public void checkMeshGroup() {
		mModel.setMeshGroups();
	}


	/**
	 * The mesh devices are updated in the model first, so the property fetch that follows sees
	 * them.
	 */
	public void checKDevAndOnline(){
		mModel.setMeshDevs();
		fetchDeviceProperties(true);
	}

	public void clearLocalScanInfo(){
		bleDeviceList.clear();
	}

	/**
	 * 开始自动扫描及连接
	 */
	public void startAutoScan() {
		// The device load runs on a pool thread, so clearing the local list does not wait for it.
		// The listener is added before the scan starts, so the first results reach it.
		LogUtils.i( "== startAutoScan ==");
		asyncLoadBleDevices();
		clearLocalScanInfo();
		ScanManager.getInstance().addScanListener(this, new ScanListener() {
					@Override
					public void onDeviceFound(ProductScanDevice scanDevice) {


						//如果是Mesh设备，需要验证是否已经被添加过,是则接口同步设备和 mesh 网络
						if(scanDevice != null && mModel.deleteMeshDevice(scanDevice.getMacAddress())){
							// The model removed a mesh device it already knew about, so the
							// connector's device list is reloaded.
							asyncLoadBleDevices();
						}

						//连接中的设备进入了配网模式，从连接管理中移除
						if(scanDevice != null && BleDeviceConnector.Companion.getInstance().isInBleManager(scanDevice.getMacAddress())){
							LogUtils.e("发现一个正在连接的设备进入了配网模式:" + scanDevice.getMacAddress());
							BleDeviceConnector.Companion.getInstance().removeDeviceByMacAddress(scanDevice.getMacAddress());
						}

						//当前界面需要弹出配网窗口
						if (AppDataRepository.getMainScanBleSwitch() && isScanProvision && scanDevice != null) {
							// A mesh device gets a product lookup only if PrivateDevice.filter
							// accepts its UUID. A non-mesh device always gets one. Both lookups
							// are skipped when the main-scan switch or isScanProvision is off.
							if(ProductDevice.isMeshProduct(scanDevice) && PrivateDevice.filter(scanDevice.getDeviceUUID()) != null){
								//拉取 mesh 配网信息
								fetchProductInfo(Collections.singletonList(scanDevice));
							}else if(!ProductDevice.isMeshProduct(scanDevice)){
								//拉取 非 mesh 配网信息
								fetchProductInfo(Collections.singletonList(scanDevice));
							}

						}
					}

					@Override
					public void onFinish(List<ProductScanDevice> scanDeviceList) {

					}
				});
		ScanManager.getInstance().autoScanAndConnect();
	}

	/** Sets whether scanned provisioning devices are handled.
	 * @param enable true to handle scanned provisioning devices
	 */
	public void setScanProvisionFlag(boolean enable) {
		this.isScanProvision = enable;
	}

	public boolean isScanProvision() {
		return isScanProvision;
	}

	public void stopScan() {
		// Stops the scan and unregisters this listener. stopBleScan does the same but uses
		// forceStopScan.
		ScanManager.getInstance().stopScan().removeScanListener(this);
	}

	public void stopBleScan() {
		ScanManager.getInstance().forceStopScan().removeScanListener(this);
	}

	public void clearScanLogoDevices() {
		bleDeviceList.clear();
		ScanManager.getInstance().clearLogoDevices();
	}

	@Override
	public void onTopicMessage(String data) {

	}

	@Override
	public void onConnectActive(boolean isActive) {

	}

	public void scanBleDevice() {

	}

	/**
	 * Synchronized, so only one message is handed over at a time. A null message is dropped.
	 */
	private synchronized void sendTopic(final DeviceTopicMessage<?> message, final OnTopicListener listener) {
		if (message != null) {
			ControlDelegateService.getInstance().sendTopMessage(message, listener);
		}
	}

	public void fetchDeviceProperties(){
		// The public form always refreshes the offline list afterwards.
		fetchDeviceProperties(true);
	}
	public void fetchOtherDeviceProperties(){
		// Mesh status comes from BleMeshManager rather than from the cloud request.
		BleMeshManager.getInstance().getMeshNodeStatus();
	}

	/**
	 * 拉取设备属性，并按需刷新离线设备列表
	 * */
	private void fetchDeviceProperties(boolean isFetchOfflineDevice) {

		// Returns without posting anything when there is no house id, or when the id is zero or
		// negative.
		if (mModel.getHouseIdLiveData().getValue() == null) return;
		int houseId = mModel.getHouseIdLiveData().getValue();
		if (houseId <= 0) return;

		//加载设备
		final List<DeviceDetail> detailList = mModel.getAllDeviceListByHouseId(houseId);

		if (detailList == null || detailList.size() == 0) {
			// A house with no devices posts an empty offline list instead of querying.
			if (isFetchOfflineDevice) offlineDevices.postValue(Collections.emptyList());
			return;
		}


		List<WCloudDeviceRequestInfo> deviceRequestInfoList = new ArrayList<>();
		List<PackageInfo> packageInfoList = new ArrayList<>();
		Set<String> productKeySet = new HashSet<>();

		// Product keys are de-duplicated for the package download. For example, devices with keys
		// A, A and B give two PackageInfo entries. Only devices that are neither single BLE nor
		// mesh go into the cloud request.
		for (DeviceDetail detail : detailList) {
			if (!productKeySet.contains(detail.getProductKey())) {
				productKeySet.add(detail.getProductKey());

				PackageInfo packageInfo = PackageInfo.with(detail.getProductKey());
				packageInfoList.add(packageInfo);
			}

			if(Product.isSingleBleProduct(detail.getDeviceType())){//单品蓝牙

				//加载设备之前, 查询一遍状态
				BleDeviceConnector.getInstance().getDeviceStatus(detail.getDeviceId());
			}else if(Product.isBleMeshProduct(detail.getDeviceType())){//mesh设备
				//mesh设备不通过接口查询属性
			}else {
				WCloudDeviceRequestInfo info = new WCloudDeviceRequestInfo();
				info.setDevice_id(detail.getDeviceId());
				info.setProduct_key(detail.getProductKey());
				deviceRequestInfoList.add(info);
			}

		}

		//更新rn资源
		ReactNativeManager.getInstance().silentDownload(packageInfoList);

		// If every device is BLE or mesh, no cloud request is sent. In that case the offline list
		// is refreshed here directly when asked to.
		if (deviceRequestInfoList.isEmpty()){
			if (isFetchOfflineDevice) offlineDevices.postValue(mModel.loadOfflineDevices());
			return;
		} //空时表示全是蓝牙设备，直接return，防止请求错误
		// Marks the status check as running until the callback clears it.
		isCheckDeviceStatus().set(true);
		mModel.fetchDeviceProperties(deviceRequestInfoList, new OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>>() {
			@Override
			public void onCallback(ViewState<WCloudListInfo<WCloudDeviceProperty>> state) {
				isCheckDeviceStatus().set(false);

				state.onSuccess(wCloudListInfo -> {

					// This return leaves only the lambda, so the offline list is still posted
					// after it.
					if (wCloudListInfo.getList() == null || wCloudListInfo.getList().isEmpty()) return;

					//重置消息ID记录
					WSMessageCallback.clearAllMessageId();

					// Each device is matched against every returned property. A null dp_status
					// ends the inner loop for that device.
					for (DeviceDetail detail : detailList) {
						String deviceId = detail.getDeviceId();
						for (WCloudDeviceProperty property : wCloudListInfo.getList()) {
							if (TextUtils.equals(deviceId, property.getDevice_id())) {
								WCloudDeviceProperty.DpStatusBean dpStatus
										= property.getDp_status();
								if (dpStatus == null) {
									break;
								}
								//缓存设备属性信息
								DeviceTopicRNRespMessage message = new DeviceTopicRNRespMessage(300009, 0, "", "");
								message.setData(Collections.singletonList(property));
								String messageStr = GsonUtils.toJson(message);
								SPUtils.get().putString(deviceId, messageStr);
								// Only devices with a non-empty online value and the model "sxzes"
								// are relinked, and only when their link is not already
								// successful.
								if(!TextUtils.isEmpty(detail.getOnline()) && TextUtils.equals("sxzes",detail.getModel())) {
									if (!ControlDelegateService.getInstance().getLinkDevice(deviceId).isLinkSuccess()) {
										//未连接时重新连接设备
										ControlDelegateService.getInstance().getLinkDevice(deviceId).linkDevice();
									}
								}
							}
						}
					}
				}).onError(error -> {
					getShowErrorViewEvent().postValue(error);
				});
				// Runs after both success and error, so the offline list follows every completed
				// request.
				if (isFetchOfflineDevice) offlineDevices.postValue(mModel.loadOfflineDevices());
			}

		});
	}

	/** Fetches product info for the scanned devices by their web product keys.
	 *
	 * @param bleDeviceList scanned devices
	 */
	public void fetchProductInfo(List<ProductScanDevice> bleDeviceList) {
		// Keys already cached in ScanManager are applied at once, and only unknown keys are
		// requested, each once. For example, keys K1 (cached), K2 and K2 apply K1 now and request
		// "K2". Mesh devices and devices with an otherType use the other web product key.
		StringBuilder sb = new StringBuilder();
		Set<String> keySet = new HashSet<>();
		for (int i = 0; i < bleDeviceList.size(); i++) {
			String webProductKey = null;
			ProductScanDevice scanDevice = bleDeviceList.get(i);
			if (ProductDevice.isMeshProduct(scanDevice) || scanDevice.getOtherType() != null) {
				webProductKey = scanDevice.getOtherWebProductKey();
			} else {
				webProductKey = scanDevice.getWebProductKey();
			}
			if (!TextUtils.isEmpty(webProductKey)) {
				WebProduct webProduct = ScanManager.getInstance().getWebProducts(webProductKey);
				if (webProduct != null) {
					setFoundDeviceWebData(webProduct, scanDevice);
				} else if (!keySet.contains(webProductKey)) {//只添加一次
					keySet.add(webProductKey);
					// Adds a comma only between keys, so "K2" and then "K3" become "K2,K3".
					sb.append(sb.length() > 0 ? "," : "");
					sb.append(webProductKey);
				}
			}
		}
		String productKeyArray = sb.toString();
		// Every key was cached or empty, so there is nothing to request.
		if(productKeyArray.isEmpty()){
			LogUtil.d( "productKeyArray is null");
			return;
		}

		mModel.fetchInfoByProductKey(productKeyArray, state -> {
			state.onSuccess( productSimpleInfoArray -> {
				// A product matches only if it has both an icon and a name. Its key must equal the
				// device's web product key, or, for mesh devices and devices with an otherType,
				// the other web product key.
				for (int i = 0; i < productSimpleInfoArray.getList().size(); i++) {
					WCloudProductSimpleInfo productSimpleInfo = productSimpleInfoArray.getList().get(i);
					for (int j = 0; j < bleDeviceList.size(); j++) {
						ProductScanDevice scanDevice = bleDeviceList.get(j);
						//按产品key匹配扫描到的设备
						if (!TextUtils.isEmpty(productSimpleInfo.getProduct_icon()) && !TextUtils.isEmpty(productSimpleInfo.getProduct_name())
								&& ( TextUtils.equals(scanDevice.getWebProductKey(), productSimpleInfo.getProduct_key())
								|| ((ProductDevice.isMeshProduct(scanDevice) || scanDevice.getOtherType() != null) && TextUtils.equals(productSimpleInfo.getProduct_key(), scanDevice.getOtherWebProductKey())))) {
							WebProduct webProduct = new WebProduct(productSimpleInfo.getProduct_key(), productSimpleInfo.getProduct_name(), productSimpleInfo.getProduct_icon(), productSimpleInfo.getDomain(),productSimpleInfo.getProduct_platform());
							//保存当前产品信息
							ScanManager.getInstance().setWebProduct(webProduct);
							setFoundDeviceWebData(webProduct, scanDevice);
						}
					}

				}
			}).onError(error -> {
				//请求错误
				getShowErrorViewEvent().postValue(error);
			});
		});
	}

	/**
	 * 设置产品设备的图片和名字描述
	 *
	 * @param mWebProduct 产品信息
	 * @param scanDevice  设备
	 */
	private void setFoundDeviceWebData(WebProduct mWebProduct, ProductScanDevice scanDevice) {
		// The product data is copied onto the scanned device and its state is set to 0 before any
		// prompt is posted.
		scanDevice.setProductName(mWebProduct.getProductName());
		scanDevice.setProductKey(mWebProduct.getProductKey());
		scanDevice.setProductIcon(mWebProduct.getProductIcon());
		scanDevice.setDomain(mWebProduct.getDomain());
		scanDevice.setProduct_platform(mWebProduct.getProduct_platform());
		scanDevice.setState(0);

		//连接中的设备进入了配网模式，从连接管理中移除
		if(BleDeviceConnector.Companion.getInstance().isInBleManager(scanDevice.getMacAddress())){
			LogUtils.e("发现一个正在连接的设备进入了配网模式:" + scanDevice.getMacAddress());
			BleDeviceConnector.Companion.getInstance().removeDeviceByMacAddress(scanDevice.getMacAddress());
		}

		// The contains check relies on ProductScanDevice equality. A device already handled in
		// this session is never posted again.
		if (!bleDeviceList.contains(scanDevice)) {
			Set<ProductScanDevice> list = ScanManager.getInstance().getLogoDevices();

			//bleDeviceList是本地用于判断添加和弹出配网窗口的列表
			bleDeviceList.add(scanDevice);

			// A device not yet among the logo devices is posted and the found flag is set. A
			// device already recorded there is posted again only while the found flag is true.
			if(!list.contains(scanDevice)){
				foundBleDevice.postValue(scanDevice);
				ScanManager.getInstance().setFoundFlag(true);
				ScanManager.getInstance().fixLogoDeviceList(scanDevice);
			}else{
				//已记录的设备仅在foundFlag为真时再次弹出
				if(ScanManager.getInstance().isFoundFlag()) {
					foundBleDevice.postValue(scanDevice);
					ScanManager.getInstance().fixLogoDeviceList(scanDevice);
				}
			}

		}
	}

	/**
	 * 获取当前用户
	 * @return 当前用户ID
	 */
	public String returnUserId() {
		return mModel.getUserId();
	}

	/**
	 * 打开手机蓝牙
	 */
	public void checkEnableAndScan() {
		// Only asks to enable Bluetooth. Scanning is started separately by startAutoScan.
		BleUtils.enableBle();
	}

	@Override
	protected void onCleared() {
		super.onCleared();
		BleMeshManager.Companion.getInstance().clear();
		ControlDelegateService.getInstance().clear();

		if (mDisposable != null && !mDisposable.isDisposed()) {
			mDisposable.dispose();
		}
		mDisposable = null;
		BleDeviceConnector.Companion.getInstance().onCleared();

		for (Disposable disposable : mDisposables) {
			if (!disposable.isDisposed()) {
				disposable.dispose();
			}
		}
	}

	public void refreshWeatherInfo(double lng, double lat) {
		// The loading state is posted before the request. On error, the same state goes to both
		// the weather model and the general error view.
		weatherInfoModel.postValue(ViewState.ofLoading());

		weatherRepository.requsetWeatherNow(lng, lat, new OnViewStateCallback<WCloudWeatherInfo.HeWeather6Bean>() {
			@Override
			public void onCallback(ViewState<WCloudWeatherInfo.HeWeather6Bean> state) {
				state.onSuccess(new Consumer<WCloudWeatherInfo.HeWeather6Bean>() {
					@Override
					public void accept(WCloudWeatherInfo.HeWeather6Bean heWeather6Bean) {
						weatherInfoModel.postValue(ViewState.ofSuccess(heWeather6Bean));
					}
				}).onError(new Consumer<ViewState.Error<WCloudWeatherInfo.HeWeather6Bean>>() {
					@Override
					public void accept(ViewState.Error<WCloudWeatherInfo.HeWeather6Bean> error) {
						weatherInfoModel.postValue(error);
						getShowErrorViewEvent().postValue(error);
					}
				}).onComplete(new Consumer<Void>() {
					@Override
					public void accept(Void aVoid) {
						// onComplete hides the loading view after either outcome.
						getShowLoadingViewEvent().postValue(false);
					}
				});

			}
		});
	}

	/**
	 * A "message" type opens the message center. An "event" whose payload contains device_id opens
	 * the camera page unless CameraActivity is already on top. Every parsed notification then
	 * posts an empty map. Only JSONException is caught.
	 */
	public void initNotificationOpenListener() {
		SmartLifeApplication.getMainApplication().argSessionManager.setNotificationOpenListener(new WCloudNotificationOpenListener() {
			@Override
			public void onOpenNotification(String s) {

				LogsUtil.d("onOpenNotification ===", s);

				try {
					Map<String, Object> msgMap = JsonUtils.jsonToMap(s);
					String msgTxt = (String) msgMap.get("msg_type");

					if(TextUtils.equals(msgTxt,"message")){
						ARouter.getInstance().build("/user/message_center")
								.withString("msgType",msgTxt)
								.withBoolean("isNewMessage",true)
								.navigation();
					}else if(TextUtils.equals(msgTxt,"event")){
						LogUtils.d( "msgMap ===", msgMap);
						//打开事件详情
						if(s.contains("device_id")){
							//跳转到设备详情
							if(!SystemUtils.isTopActivity("CameraActivity",SmartLifeApplication.getAppContext())){
								// Gson reads the whole payload again as a string map so that
								// device_id can be taken from it.
								Type listType = new HashMap<String, String>().getClass();
								Gson gson = new Gson();

								HashMap<String, String> deviceIds = gson.fromJson(s, listType);
								String deviceId = deviceIds.get("device_id");
								openCameraActivity(deviceId);
							}
						}
					}

					notificationEvent.postValue(new HashMap<>());


				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** 打开设备
	 * @param deviceId String
	 */
	public void openCameraActivity(String deviceId) {
		// An empty id returns at once.
		if (TextUtils.isEmpty(deviceId)) {
			return;
		}
		// Read on the calling thread before the pool hop, so the check uses the house that was
		// current at call time.
		HouseDetail houseDetail = mHouseDetail.getValue();

		ThreadUtils.getSinglePool().execute(() -> {
			DeviceDetail device = mModel.getDeviceById(deviceId);

			// The camera page opens only for a device of the current house. The navigation itself
			// runs on the UI thread.
			if (device == null || houseDetail == null || device.getHouseId() != houseDetail.getHouseId()) {
				return;
			}

			ThreadUtils.runOnUiThread(() -> {
				ARouter.getInstance().build("/device/camera")
						.withSerializable("deviceId",deviceId)
						.navigation();
			});
		});
	}

	public void initNotificationListener() {
		SmartLifeApplication.getMainApplication().argSessionManager.setNotificationListener(new WCloudNotificationListener() {
			@Override
			public void onNotification(Map<String, String> map) {

				// Each incoming map is forwarded as it is.
				notificationEvent.postValue(map);
			}
		});
	}

	public void asyncLoadBleDevices() {
		LogUtils.w("同步要连接的蓝牙设备");
		// Reads the offline devices on a pool thread and passes them to the connector together
		// with the current scan-provision flag.
		ThreadUtils.getFixedPool(3).execute(() -> {
					List<DeviceDetail> detailList = mModel.loadOfflineDevices();
			BleDeviceConnector.getInstance().updateDeviceList(detailList, isScanProvision());
		});
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	public void onPause() {
		// Stops scanning on pause but, unlike stopScan, keeps this listener registered.
		ScanManager.getInstance().stopScan();
	}

	public void refreshWeatherInfoFailed(int code, String msg) {
		weatherInfoModel.postValue(ViewState.ofError(code,msg));
	}

	public void refreshWeatherInfoNoPermission() {

		// Code -1 marks a missing location permission.
		weatherInfoModel.postValue(ViewState.ofError(-1, "没有权限"));
	}

	public void deleteDevice(String mDeviceId) {

		// Unlike openCameraActivity, this lookup runs on the calling thread. An unknown id does
		// nothing.
		DeviceDetail deviceDetail = mModel.getDeviceById(mDeviceId);

		if(deviceDetail!=null){
			mModel.deleteDevice(deviceDetail, new OnViewStateCallback<String>() {
				@Override
				public void onCallback(ViewState<String> state) {
					// An empty WCloudGroupDevice is posted once the callback runs, whatever the
					// returned state.
					EventBus.getDefault().post(new WCloudGroupDevice());
				}
			});

		}
	}
}
