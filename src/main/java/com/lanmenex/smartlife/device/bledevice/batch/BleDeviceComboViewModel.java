/*
 * Runs batch Bluetooth provisioning for a list of scanned devices through one lazily created
 * MultiLinkClient, and reports progress to the UI through LiveData. Before the client may start,
 * it needs a pairing token for devices that are neither mesh nor local single-BLE, and mesh node
 * addresses for mesh devices. The model fetches both, and their callbacks then start the client.
 * Client listener callbacks bind mesh and single-BLE devices to the cloud one at a time. For the
 * other devices, the callbacks poll the server for bind results every second for up to 90 seconds.
 * Across these steps, mBleData carries each device's state: 2 on success and 3 on failure.
 * bindSuccessDevices accumulates the cloud devices that bound successfully.
 */
package com.lanmenex.smartlife.device.bledevice.batch;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Consumer;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.talsarex.ble.gatt.manager.BleMultipleManager;
import com.talsarex.ble.mesh.base.util.Arrays;
import com.talsarex.ble.mode.ProductDevice;
import com.talsarex.ble.mode.ProductScanDevice;
import com.talsarex.ble.scan.ScanManager;
import com.talsarex.ble.utils.BleUtils;
import com.talsarex.ble.utils.MeshLogger;
import com.lanmenex.smartlife.blemesh.model.CloudMeshDev;
import com.lanmenex.smartlife.blemesh.model.KeyIndex;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.core.multi.WCloudService;
import com.lanmenex.smartlife.common.event.SingleLiveEvent;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseFragmentsViewModel;
import com.lanmenex.smartlife.common.service.multilink.MultiLinkClient;
import com.lanmenex.smartlife.common.utils.ShareUtils;
import com.lanmenex.smartlife.common.utils.TimeZoneUtil;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.entity.BatchModifyDevice;
import com.lanmenex.smartlife.data.entity.CloudBleDev;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupDevice;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * Network requests go through the inherited mModel, whose callbacks hand back a state object with
 * separate onSuccess and onError branches.
 */
public class BleDeviceComboViewModel extends BaseFragmentsViewModel<BleComboDeviceModel> {
    public final String PREFIX_BLE_NAME = "AZ";
    protected final MutableLiveData<Boolean> mBleEnableEvent;
    /**
     * Subscriptions registered through addDisposable; any not yet disposed are disposed in
     * onCleared.
     */
    private final ArrayList<Disposable> mDisposables = new ArrayList<>();
    private final MutableLiveData<ViewState<ProductScanDevice>> mCurLinkDevice;
    private final MutableLiveData<Integer> mBindComplete;
    /**
     * Grows only through updateBindSuccessDevices, which appends without duplicates, and is read
     * back by getFormatSuccessBindDevices.
     */
    private final SingleLiveEvent<List<WCloudDevice>> bindSuccessDevices;
    /**
     * Usually receives mMultiClient.getDevices(), so state changes made on its elements appear at
     * the next post.
     */
    protected final MutableLiveData<List<ProductScanDevice>> mBleData = new MutableLiveData<>();

    public BleDeviceComboViewModel(Application application, BleComboDeviceModel model) {
        super(application, model);
        // Runs before any LiveData exists, so a new session begins with the shared manager's
        // connections closed.
        BleMultipleManager.getInstance().closeAll();
        mBleEnableEvent = new MutableLiveData<>();
        mCurLinkDevice = new MutableLiveData<>();
        mBindComplete = new MutableLiveData<>();
        bindSuccessDevices = new SingleLiveEvent<>();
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

    public MutableLiveData<ViewState<ProductScanDevice>> getCurLinkDevice() {
        return mCurLinkDevice;
    }

    public MutableLiveData<Integer> getBindComplete() {
        return mBindComplete;
    }

    public SingleLiveEvent<List<WCloudDevice>> getBindSuccessDevices() {
        return bindSuccessDevices;
    }

    public void checkEnableAndScan() {
        // Only posts the adapter's current enabled flag; this method starts no scan.
        mBleEnableEvent.postValue(BleUtils.isBleEnabled());
    }

    /**
     * 重新失败的设备重新连接
     */
    public void retryBind(ProductScanDevice scanDevice) {
        // createMultiClient does nothing when a client already exists, so the domain only matters
        // for the first device of a session.
        createMultiClient(scanDevice != null ? scanDevice.getDomain() : "");
        // Still null when the application has no server configured; nothing is retried then.
        if (mMultiClient == null) {
            return;
        }
        // While a token request from an earlier retry is in flight, further retries just queue
        // their device and start without asking for another token.
        if (refreshToken.get()) {
            mMultiClient.addDevice(scanDevice)
                    .start();
            return;
        }
        mMultiClient.addDevice(scanDevice);
        // Zeroed here; onComplete stores a fresh start time before the 90-second status polling
        // resumes.
        retryStartTime = 0;
        getShowLoadingViewEvent().postValue(true);
        // Set before the request is sent, so retries arriving while it is pending take the early
        // branch above.
        refreshToken.set(true);
        // Asks for a token valid for a single device, since only this one device is being retried.
        mModel.fetchMultiDeviceParingToken(1, "HBLE", mMultiClient.getDomain(), state -> {
            state.onSuccess(data -> {
                mMultiClient.retryLink(data.getToken());
                refreshToken.set(false);
            }).onError(error -> {
                refreshToken.set(false);
                getShowErrorViewEvent().postValue(error);
            });
            // Runs after either branch, so the loading view is hidden on success and on error
            // alike.
            getShowLoadingViewEvent().postValue(false);
        });
    }

    /**
    * 关闭当前连接的设备
    * */
    public void disconnectAll() {
        if (mMultiClient != null) {
            mMultiClient.closeCurrentDevice();
        }
    }


    /**
     * 返回本次配网成功的本地设备，用于进行批量设置
     */
    public ArrayList<BatchModifyDevice> getFormatSuccessBindDevices() {
        // Returns an empty list, without disconnecting, when no device has bound yet.
        final List<WCloudDevice> value = bindSuccessDevices.getValue();
        final ArrayList<BatchModifyDevice> batchModifyDevices = new ArrayList<>();
        if (value == null || value.size() <= 0) {
            return batchModifyDevices;
        }
        // The current link is closed before the devices are handed over for batch editing.
        disconnectAll();

        // The MAC comes from the scanned device with the same device id. When mBleData has no
        // match, the entry keeps an empty MAC, e.g. a cloud device "d1" whose scan record is gone
        // yields macAddress "".
        for (WCloudDevice cloudDevice : value) {
            String macAddress = "";
            if (mBleData.getValue() != null) {
                for (ProductScanDevice productDevice : mBleData.getValue()) {
                    if (TextUtils.equals(productDevice.getDeviceId(), cloudDevice.getDeviceId())) {
                        macAddress = productDevice.getMacAddress();
                        break;
                    }
                }
            }
            batchModifyDevices.add(new BatchModifyDevice(cloudDevice.getDeviceId(),
                    cloudDevice.getIcon(),
                    macAddress,
                    cloudDevice.getDeviceType(),
                    cloudDevice.getName(),
                    "",
                    -1));
        }
        return batchModifyDevices;
    }

    public void removeLogoDevices(ProductScanDevice filter) {}

    public void toBatchModify(ArrayList<BatchModifyDevice> batchModifyDevices) {
        // Opens the batch-modify route and passes the list as parcelables under the key "data".
        ARouter.getInstance().build("/device/batch_modify")
                .withParcelableArrayList("data", batchModifyDevices).navigation();
    }

    /**
     * One client per ViewModel, shared by every bind path; created by createMultiClient and
     * released in onCleared.
     */
    private MultiLinkClient mMultiClient;

    /**
     * 是否正在刷新Token
     */
    private final AtomicBoolean refreshToken = new AtomicBoolean(false);

    public void multiBind(final List<ProductScanDevice> scanDevices) {
        // The domain comes from the first device when the list is non-empty and its first entry is
        // not null; otherwise it is empty, and the server default is used.
        createMultiClient(scanDevices != null && scanDevices.size() > 0 ? scanDevices.get(0) != null ? scanDevices.get(0).getDomain() : "" : "");
        if (mMultiClient == null) {
            return;
        }
        // Queued on the UI thread, while the counts below are taken straight from the argument
        // list.
        ThreadUtils.runOnUiThread(() -> mMultiClient.addDevice(scanDevices));

        int meshDevicesSize = findMeshDeviceNum(scanDevices);
        int singleBleNum = findSingleBleNum(scanDevices);
        // Devices that are neither mesh nor single-BLE need the pairing token. For example, 5
        // devices with 2 mesh and 1 single-BLE leave 2 that need it.
        int subBleDeviceSize = scanDevices.size() - meshDevicesSize - singleBleNum;
        if (subBleDeviceSize > 0 && mMultiClient.getToken() == null) {
            // The token is requested for the full list size, and its success callback also fetches
            // mesh addresses when mesh devices are present.
            getToken(scanDevices.size(), "HBLE", mMultiClient.getDomain());
        } else if (meshDevicesSize > 0) {
            getMeshNodeAddress(meshDevicesSize);
        } else {
            // Reached when no token is needed, or the client already holds one, and there are no
            // mesh devices.
            mMultiClient.start();
        }
        mBleData.postValue(mMultiClient.getDevices());
    }

    int findMeshDeviceNum(List<ProductScanDevice> scanDevices) {
        int meshDevicesSize = 0;
        for (int i = 0; i < scanDevices.size(); i++) {
            if (ProductDevice.isMeshProduct(scanDevices.get(i))) {
                meshDevicesSize++;
            }
        }
        return meshDevicesSize;
    }

    int findSingleBleNum(List<ProductScanDevice> scanDevices) {
        int singleBleNum = 0;
        for (int i = 0; i < scanDevices.size(); i++) {
            if (ProductDevice.isLocalSingleBleProduct(scanDevices.get(i))) {
                singleBleNum++;
            }
        }
        return singleBleNum;
    }

    /**
     * 是否正在请求首个Token
     */
    private boolean isFirstToken;


    /**
     * Adds one device to the session. Single-BLE devices start at once with no token. Other
     * devices wait for a pending token, trigger a token request for size devices, or start at once
     * when a token was already fetched. Exceptions are caught and only logged at debug level.
     */
    public void singleBind(int size, ProductScanDevice productDevice) {
        try {
            if (mMultiClient == null) {
                createMultiClient(productDevice.getDomain());
            }
            if (ProductDevice.isLocalSingleBleProduct(productDevice)) {
                ThreadUtils.runOnUiThread(() -> mMultiClient.addDevice(productDevice).start());
            } else if (isFirstToken){
                ThreadUtils.runOnUiThread(() -> mMultiClient.addDevice(productDevice));
            } else {
                // Cancels any status poll still scheduled by retryCheckMultiDeviceStatus, since a
                // new device joins the session.
                mHandler.removeCallbacksAndMessages(null);
                if (TextUtils.isEmpty(webToken)) {
                    ThreadUtils.runOnUiThread(() -> mMultiClient.addDevice(productDevice));
                    getToken(size, "HBLE", mMultiClient.getDomain());
                } else {
                    ThreadUtils.runOnUiThread(() -> mMultiClient.addDevice(productDevice).start());
                }
            }
            mBleData.postValue(mMultiClient.getDevices());
        } catch (Exception e) {
            LogUtils.d(e);
        }
    }

    /**
     * Adds one mesh device, fetching deviceSize node addresses only when the client holds none
     * yet.
     */
    public void singleMeshBind(int deviceSize,ProductScanDevice productDevice) {
        if (mMultiClient == null) {
            createMultiClient(productDevice != null ? productDevice.getDomain() : "");
        }

        //如果mesh地址列表没有数据才去请求新的地址，否则沿用地址
        if (mMultiClient.getAddressList().isEmpty()) {
            ThreadUtils.runOnUiThread(() ->  mMultiClient.addDevice(productDevice));
            getMeshNodeAddress(deviceSize);
        } else {
            // Addresses already held by the client are reused, so configuration can start at once.
            ThreadUtils.runOnUiThread(() -> mMultiClient.addDevice(productDevice).start());
        }

        mBleData.postValue(mMultiClient.getDevices());
    }

    /**
     * Last token returned by getToken; singleBind fetches a new one only while this is empty.
     */
    private String webToken;

    /**
     * 获取接口Token
     *
     */
    synchronized void getToken(int size, String type, String domain) {
        getShowLoadingViewEvent().postValue(true);
        isFirstToken = true;
        mModel.fetchMultiDeviceParingToken(size, type, domain, state -> {
            state.onSuccess(bind -> {
                webToken = bind.getToken();
                isFirstToken = false;
                ThreadUtils.runOnUiThread(() -> {
                    if (mMultiClient != null) {
                        // Counted from the client's own queue, which by now includes devices added
                        // while the request was pending.
                        int meshDevices = findMeshDeviceNum(mMultiClient.getDevices());
                        mMultiClient.setToken(bind.getToken());
                        // Scanning is stopped before the client begins connecting to devices.
                        ScanManager.getInstance().forceStopScan();
                        BleMultipleManager.getInstance().checkComboConnect();
                        //包含mesh设备时先获取节点地址，否则直接连接
                        if (meshDevices > 0) {
                            getMeshNodeAddress(meshDevices);
                        } else {
                            mMultiClient.start();
                        }
                        mBleData.postValue(mMultiClient.getDevices());
                    }
                });
            }).onError(error -> {
                getShowErrorViewEvent().postValue(error);
                resetDeviceStateFlag("local_ble");
                isFirstToken = false;
            });
            getShowLoadingViewEvent().postValue(false);
        });
    }

    /**
     * Requests size mesh node addresses. On success, the client is given the array and starts mesh
     * configuration. On error, waiting "mesh_provision" devices are marked failed.
     */
    void getMeshNodeAddress(int size) {
        mModel.getDevAddress(1, size,
                state -> state.onSuccess(result -> {
                    final Integer[] addressList = result.getAddressList();
                    if (mMultiClient != null) {
                        ScanManager.getInstance().forceStopScan();
                        mMultiClient.startMeshDeviceConfig(addressList);
                        mBleData.postValue(mMultiClient.getDevices());
                    }
                }).onError(true, error -> {
                    resetDeviceStateFlag("mesh_provision");
                }));
    }

    /**
     * Main-looper handler used only for the one-second status polls. Each
     * removeCallbacksAndMessages(null) call drops every task still pending on it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that concurrent callers cannot build two clients. The region id follows the
     * configured server: FG gives "us", EUROPE gives "eu", and DEBUG, INDIA, DEVELOPMENT and
     * DEFAULT give "cn". Any other server keeps "all". An empty domain falls back to the server's
     * own address.
     */
    private synchronized void createMultiClient(String domain) {
        if (mMultiClient == null) {
            final SmartLifeApplication app = (SmartLifeApplication) getApplication();
            if (app.mServer == null) {
                return;
            }
            String targetId = "all";
            switch (app.mServer) {
                case FG:
                    targetId = "us";
                    break;
                case EUROPE:
                    targetId = "eu";
                    break;
                case DEBUG:
                case INDIA:
                case DEVELOPMENT:
                case DEFAULT:
                    targetId = "cn";
                    break;
            }
            mMultiClient = new MultiLinkClient(getApplication(), targetId, TextUtils.isEmpty(domain) ? app.mServer.getServer() : domain);
            mMultiClient.setOnMultiListener(new MultiLinkClient.OnMultiListener() {
                @Override
                public void onStart(ProductScanDevice scanDevice) {
                    // Wrapped as a success ViewState so the UI can mark which device is being
                    // linked now.
                    mCurLinkDevice.postValue(ViewState.ofSuccess(scanDevice));
                }


                @Override
                public void onFinish(ProductScanDevice scanDevice, boolean configSuccess) {
                    LogUtils.d("设备配网信息发送结果：" + scanDevice.getBluetoothDevice().getAddress() + configSuccess);
                    // After config info is sent successfully, mesh and single-BLE devices are
                    // bound to the cloud by the app itself. For the other devices, the server is
                    // asked once for bind results, without a retry consumer.
                    if (configSuccess) {
                        if (ProductDevice.isMeshProduct(scanDevice)) {
                            bindToCloud(scanDevice);
                        } else if (ProductDevice.isLocalSingleBleProduct(scanDevice)) {
                            bindToSingleCloud(scanDevice);
                        } else {
                            checkMultiDeviceStatus(null);
                        }
                    } else {
                        // On a failed send, the refreshed list and the failed device are posted,
                        // and the completion counter receives 1.
                        mBleData.postValue(mMultiClient.getDevices());
                        mBindComplete.postValue(1);

                        mCurLinkDevice.postValue(ViewState.ofSuccess(scanDevice));

                    }
                }

                @Override
                public void onRetry(ProductScanDevice scanDevice, int retryCount) {
                    // 配网信息发送失败，尝试重连
                    if (scanDevice != null) {
                        LogUtils.e(scanDevice.getMacAddress() + "重新连接" + retryCount + "次");
                    }
                    // Once any device has succeeded, each retry also triggers a one-shot status
                    // query, so results already available show up early.
                    if (mMultiClient.hasSuccessDevice()) {
                        checkMultiDeviceStatus(null);
                    }
                }

                @Override
                public void onComplete() {
                    LogUtils.e("全部下发配网信息完成");
                    // With at least one success, the 90-second polling window starts now.
                    // Otherwise nothing can be bound and the session ends immediately.
                    if (mMultiClient.hasSuccessDevice()) {
                        retryStartTime = System.currentTimeMillis();
                        retryCount = 0;
                        retryCheckMultiDeviceStatus();
                    } else {
                        LogUtils.e("没有成功的设置，直接结束配网");
                        bindDeviceComplete();
                    }
                }
            });
        }
    }

    private long retryStartTime = 0;
    /**
     * 90,000 ms limit, measured from retryStartTime, for polling bind results.
     */
    private static final long CHECK_TIME_OUT = 90 * 1000L;
    private int retryCount = 0;

    /**
     * Clears pending polls so that only one chain runs, then either ends the session or schedules
     * the next check one second later. The check's consumer calls back here while results are
     * incomplete. For example, with polling started at time T, the first call made after T+90s
     * ends the session.
     */
    private void retryCheckMultiDeviceStatus() {
        if (mMultiClient == null) {
            return;
        }
        mHandler.removeCallbacksAndMessages(null);
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - retryStartTime > CHECK_TIME_OUT) {
            LogUtils.d("超时了");
            bindDeviceComplete();
            return;
        }
        retryCount++;
        LogUtils.d("尝试第" + retryCount + "次查询设备绑定情况");
        mHandler.postDelayed(() -> checkMultiDeviceStatus(o -> retryCheckMultiDeviceStatus()), 1000);
    }

    /**
     * Finalises every device that is neither mesh nor single-BLE. Devices still in state 1 or 3
     * end in state 3, and other states, such as 2, are left as they are. Then the list and its
     * size are posted, and an empty WCloudGroupDevice event goes out on the default EventBus.
     */
    protected void bindDeviceComplete() {
        MeshLogger.e("完成标识");

        final List<ProductScanDevice> productDevices = mBleData.getValue();
        if (productDevices != null) {
            for (ProductScanDevice s : productDevices) {
                MeshLogger.e("device complete mac:" + s.getMacAddress() + "--" + s.getState());
                if (ProductDevice.isMeshProduct(s)) {
                    continue;
                }
                if (ProductDevice.isLocalSingleBleProduct(s)) {
                    continue;
                }
                switch (s.getState()) {
                    case 1:// 连接中以及失败都需要改回成失败
                        // The explanatory message is attached only to devices that already have a
                        // device id.
                        if (!TextUtils.isEmpty(s.getDeviceId())) {
                            s.setMessage("已发送完成配网信息，但查询设备绑定无数据，请检查设备是否绑定超时");
                        }
                    case 3:
                        s.setState(3);
                        break;
                }
            }
            mBleData.postValue(productDevices);
            mBindComplete.postValue(productDevices.size());
        } else {
            mBindComplete.postValue(0);
            LogUtils.e("竟然没有配网的设备了，仔细看下代码哪出错了");
        }
        EventBus.getDefault().post(new WCloudGroupDevice());
    }

    /**
     * 因出错导致的所有设备标识重置
     */
    void resetDeviceStateFlag(String deviceType) {
        List<ProductScanDevice> productDevices = mBleData.getValue();
        if (productDevices != null) {
            for (ProductScanDevice device : productDevices) {
                if (deviceType.equalsIgnoreCase(device.getDeviceType())) {
                    switch (device.getState()) {
                        case 1:
                        case 3:
                            device.setState(3);
                            break;
                    }
                }
            }
        }

        if (mMultiClient != null) {
            mMultiClient.start();
        }

        mBleData.postValue(productDevices == null ? Collections.emptyList() : productDevices);
        mBindComplete.postValue(productDevices == null ? 0 : productDevices.size());

    }

    /**
     * Binds a provisioned mesh node. The device id is the MAC with the colons removed, e.g.
     * "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF", and the name falls back to "SIgMesh".
     */
    private void bindToCloud(ProductScanDevice scanDevice) {
        LogUtils.e("bindToCloud:"+scanDevice.getDeviceId());
        WCloudCreateDevice cloudBindDevice = new WCloudCreateDevice();
        cloudBindDevice.setDevice_id(scanDevice.getMacAddress().replace(":", ""));//去除mac地址中的冒号
        cloudBindDevice.setDevice_name(TextUtils.isEmpty(scanDevice.getProductName()) ? "SIgMesh" : scanDevice.getProductName());
        cloudBindDevice.setProduct_key(scanDevice.getProductKey());
        cloudBindDevice.setTime_zone_id(TimeZoneUtil.getCurrentTimeZone());

        // The mesh address is written as four upper-case hex digits, e.g. 5 becomes "0005" and 300
        // becomes "012C".
        CloudMeshDev cloudMeshDev = new CloudMeshDev(scanDevice.getDeviceKey(), scanDevice.getCpsData(), Arrays.bytesToHexString(scanDevice.getDeviceUUID()),
                String.format("%04x", scanDevice.getMeshAddress()).toUpperCase(Locale.getDefault()), scanDevice.getProductVersion());
        // Records net key index 0 and app key index 0 for the node.
        cloudMeshDev.getNetKeys().add(new KeyIndex(0, false));
        cloudMeshDev.getAppKeys().add(new KeyIndex(0, false));
        cloudBindDevice.setDeviceInfo(GsonUtils.toJson(cloudMeshDev));
        cloudBindDevice.setNodeAddress(scanDevice.getMeshAddress());

        mModel.bindDevice(cloudBindDevice, createDeviceState -> createDeviceState.onSuccess(bindDevice -> {
            LogUtils.d("上传设备成功");
            scanDevice.setState(2);
            getBindComplete().postValue(1);
            updateBindSuccessDevices(Collections.singletonList(bindDevice));
            // On success the node's connection is closed with isDeletedNode false. The error
            // branch passes true, as its log says the device leaves the mesh network.
            doNextConfig(scanDevice, false);
        }).onError(true, error -> {
            LogUtils.d("error Message :, 将设备从Mesh网络中移除"+error.toString());
            scanDevice.setState(3);
            doNextConfig(scanDevice, true);
            getBindComplete().postValue(1);
        }));
    }

    /**
     * 绑定本地单蓝牙设备
     *
     * @param scanDevice -
     */
    private void bindToSingleCloud(ProductScanDevice scanDevice) {
        WCloudCreateDevice cloudBindDevice = new WCloudCreateDevice();
        cloudBindDevice.setDevice_id(scanDevice.getDeviceId());
        cloudBindDevice.setDevice_name(TextUtils.isEmpty(scanDevice.getProductName()) ? "SIgMesh" : scanDevice.getProductName());
        cloudBindDevice.setProduct_key(scanDevice.getProductKey());
        cloudBindDevice.setTime_zone_id(TimeZoneUtil.getCurrentTimeZone());
        CloudBleDev cloudBleDev = new CloudBleDev(scanDevice.getProductKey(),
                scanDevice.getMacAddress().replace(":", ""), scanDevice.getToken(), scanDevice.getVersion());
        cloudBindDevice.setDeviceInfo(GsonUtils.toJson(cloudBleDev));

        mModel.bindDevice(cloudBindDevice, state -> {
            state.onSuccess(bindDevice -> {
                LogUtils.d("上传设备成功");
                scanDevice.setState(2);
                getBindComplete().postValue(1);
                updateBindSuccessDevices(Collections.singletonList(bindDevice));
                // 继续连接下一个设备的配网信息
                doNextConfig(scanDevice, false);
            }).onError(error -> {
                LogUtils.d("error Message : ${error.toString()}, 将设备从Mesh网络中移除");
                scanDevice.setState(3);
                getBindComplete().postValue(1);
                doNextConfig(scanDevice, true);
            });
        });
    }

    /**
     * Posts the client's current list first, so the UI shows the new state before the client
     * closes this device's mesh connection.
     */
    void doNextConfig(ProductScanDevice scanDevice, boolean isDeletedNode) {
        if (mMultiClient != null) {
            mBleData.postValue(mMultiClient.getDevices());
            mMultiClient.closeMeshConnect(isDeletedNode, scanDevice);
        }
    }

    /**
     * 查询当前批量添加设备绑定情况
     */
    private void checkMultiDeviceStatus(Consumer<Object> consumer) {
        if (mMultiClient != null) {
            mModel.fetchMultiDeviceStatus(mMultiClient.getToken(), state -> state.onSuccess(data -> {
                List<WCloudDevice> success = data.getSuccess();
                List<WCloudDevice> failed = data.getFailed();
                final List<ProductScanDevice> devices = mMultiClient.getDevices();

                updateBindSuccessDevices(success);

                if (success == null) {
                    success = new ArrayList<>();
                }
                if (failed == null) {
                    failed = new ArrayList<>();
                }
                // 尚无绑定结果，待下次检查
                if (success.size() == 0 && failed.size() == 0) {
                    if (consumer != null) {
                        consumer.accept(null);
                    }
                    return;
                }
                //通过成功失败的设备ID，更新原始数据状态
                int err = 0;
                // Only local-BLE devices whose id the server returned are updated: success gives
                // errCode 0 and state 2, failure gives errCode 32 and state 3. err counts every
                // device left in state 3, whatever its type.
                for (ProductScanDevice scanDevice : devices) {
                    for (WCloudDevice wd : success) {
                        if (TextUtils.equals(scanDevice.getDeviceId(), wd.getDeviceId())) {
                            if (ProductDevice.isLocalBleProduct(scanDevice)) {
                                MeshLogger.e("combo 成功标志：" + scanDevice.toString());
                                scanDevice.setErrCode(0);
                                scanDevice.setState(2);
                            }
                        }
                    }
                    //失败的设备
                    for (WCloudDevice wd : failed) {
                        if (TextUtils.equals(scanDevice.getDeviceId(), wd.getDeviceId())) {
                            if (ProductDevice.isLocalBleProduct(scanDevice)) {
                                scanDevice.setErrCode(32);
                                scanDevice.setState(3);
                            }
                        }
                    }
                    if (scanDevice.getState() == 3) {
                        err++;
                    }
                }
                mBleData.postValue(devices);//更新UI

                int size = 0;
                // Counts only the devices that depend on server results, namely local-BLE devices
                // that are not single-BLE.
                for (int i = 0; i < devices.size(); i++) {
                    if (ProductDevice.isLocalBleProduct(devices.get(i)) && !ProductDevice.isLocalSingleBleProduct(devices.get(i))) {
                        size += 1;
                    }
                }

                //通知UI层，配网信息下发结束
                if (size > 0 && size == (success.size() + err)) {//所有通讯蓝牙状态完成
                    mHandler.removeCallbacksAndMessages(null);
                    bindDeviceComplete();
                } else {
                    mBindComplete.postValue(success.size()+failed.size());
                    if (consumer != null) {
                        consumer.accept(null);
                    }
                }
            }).onError(true, error -> {
                // With no network the session ends now. Any other error just lets polling
                // continue.
                if (error.code == WCloudHTTPError.ErrorType.NETWORK_UNAVAILABLE.getErrorCode()) {
                    this.bindDeviceComplete();
                } else {
                    if (consumer != null) {
                        consumer.accept(null);
                    }
                }
            }));
        } else {
            mBindComplete.postValue(Integer.MAX_VALUE);
        }
    }

    protected final void clearConfigDevices() {
        if (mMultiClient != null) {
            // Empties the client's device list in place, without posting anything.
            mMultiClient.getDevices().clear();
        }
    }

    /**
     * Copies the current value before appending, and skips devices already present according to
     * WCloudDevice.equals. It then posts a new list instead of changing the one observers hold.
     */
    protected synchronized void updateBindSuccessDevices(List<WCloudDevice> mDevices) {
        List<WCloudDevice> oriData;
        List<WCloudDevice> value = bindSuccessDevices.getValue();
        if (value == null || value.isEmpty()) {
            oriData = new ArrayList<>();
        } else {
            oriData = new ArrayList<>(value);
        }

        if (mDevices != null && mDevices.size() > 0) {
            for (WCloudDevice cloudDevice : mDevices) {
                if (!oriData.contains(cloudDevice)) {
                    oriData.add(cloudDevice);
                }
            }
        }

        bindSuccessDevices.postValue(oriData);
    }

    @Override
    protected void onCleared() {
        // Releases the client, disposes the registered subscriptions, and cancels any scheduled
        // status poll, so no callback runs after the ViewModel is gone.
        super.onCleared();
        if (mMultiClient != null) {
            mMultiClient.onCleared();
        }
        for (Disposable disposable : mDisposables) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }

        mHandler.removeCallbacksAndMessages(null);
    }



    /**
     * Stops the "LogDumper" service synchronously. When the call succeeds and returns a
     * "logFilePath", that file is shared through the system share sheet. Exceptions are only
     * logged.
     */
    public void shareLog(final AppCompatActivity activity) {
        try {
            WCloudService.obtainBuilder(getApplication(), "LogDumper")
                    .setActionName("stop")
                    .build().callSync(result -> {
                if (result.isSuccess()) {
                    final String path = (String) result.getDataItem("logFilePath");
                    if (path != null) {
                        ShareUtils.shareFileForSystem(activity, path);
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Starts the "LogDumper" service with an asynchronous call; exceptions are only logged.
     */
    public void startLogDumper() {
        try {
            WCloudService.obtainBuilder(getApplication(), "LogDumper").setActionName("start")
                    .build().call();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Asynchronous counterpart of the stop call in shareLog, which shares no file.
     */
    public void stopLogDumper() {
        try {
            WCloudService.obtainBuilder(getApplication(), "LogDumper").setActionName("stop")
                    .build().call();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
