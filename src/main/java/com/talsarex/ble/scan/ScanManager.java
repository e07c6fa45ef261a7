/*
 * Singleton that runs BLE scans on a private handler thread, rebuilds the filter list for each
 * scan mode, sorts each advertisement into a device type and reports devices to registered
 * listeners. Each callback result is queued and handled by mScanRunnable, which sends it to the
 * auto-connect or the normal matcher depending on scanState. Each scan window lasts scanTime and
 * ends in mScanInnerRunnable, which restarts after stopScanTime in the AUTO and FIND states. A
 * java.util.Timer set through setOutScanTime ends a whole session, sets STOP and hands the
 * collected list to listeners.
 */
package com.talsarex.ble.scan;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.talsarex.ble.gatt.manager.BleMultipleManager;
import com.talsarex.ble.mesh.MeshService;
import com.talsarex.ble.mode.ProductDevice;
import com.talsarex.ble.mode.ProductScanDevice;
import com.talsarex.ble.mode.WebProduct;
import com.talsarex.ble.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;
import com.talsarex.ble.utils.BleConfig;
import com.talsarex.ble.utils.BleUtils;
import com.talsarex.ble.utils.MeshLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;

public class ScanManager {
    private static final String TAG = ScanManager.class.getSimpleName() + "_";
    private static ScanManager scanManager;
    protected static int SCAN_STATE_NORMAL = 0;
    public static int SCAN_STATE_START = 1;
    public static int SCAN_STATE_STOP = 2;
    public static int SCAN_STATE_AUTO = 3;
    public static int SCAN_STATE_FIND = 4;
    /**
     * Read by the scan callback and the runnables to choose matching and restart behaviour; only
     * setScanState writes it.
     */
    private int scanState = SCAN_STATE_NORMAL;

    private BluetoothLeScannerCompat scanner;
    private ScanSettings settings;
    private List<ScanFilter> scanFilters;
    /**
     * Devices already reported in the current session; the contains() checks against it, which
     * rely on ProductScanDevice equality, stop a device from being dispatched twice.
     */
    private LinkedList<ProductScanDevice> foundDevices = new LinkedList<>();
    /**
     * Changed only by explicit fix, remove and clear calls from callers; scanning never adds to
     * it.
     */
    private Set<ProductScanDevice> logoDevices = new HashSet<>();
    private ConcurrentHashMap<String, WebProduct> webProductMap = new ConcurrentHashMap<>();
    /**
     * Hands results from the scan callback to mScanRunnable on the handler thread.
     */
    private ConcurrentLinkedDeque<ScanResult> scanResults = new ConcurrentLinkedDeque<>();
    private boolean foundFlag = false;
    private ArrayMap<Object, ScanListener> listeners = new ArrayMap<>();
    private Handler mDelayHandler;
    /**
     * Length in milliseconds of one scan window (10000); also the threshold that setOutScanTime
     * compares against.
     */
    private int scanTime = 10 * 1000;
    /**
     * Pause in milliseconds (3000) between a finished window and the restart in the AUTO and FIND
     * states.
     */
    private int stopScanTime = 3 * 1000;

    private HandlerThread handlerThread;

    /**
     * Session timer; removeTimer cancels it and sets it to null.
     */
    private Timer timer;
    private boolean isScaning = false;
    /**
     * Each posting takes at most one queued result, and onScanResult posts once per result, so the
     * queue drains one entry per callback. Results with no scan record or with advertise flags of
     * -1 are dropped, and any exception from matching is logged instead of leaving the handler.
     */
    private final Runnable mScanRunnable = () -> {
        try {
            if (!scanResults.isEmpty()) {
                ScanResult result = scanResults.poll();
                if (null != result && result.getScanRecord() != null && result.getScanRecord().getAdvertiseFlags() != -1) {
                    matchDeviceType(result);
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        }

    };

    /**
     * Posted scanTime after startScan. For example, in AUTO the scan runs 10 s, stops, waits 3 s
     * and starts again, repeating until the state changes. In any other state the scan stops and
     * the found list is emptied.
     */
    private final Runnable mScanInnerRunnable = () -> {
        if (scanState == SCAN_STATE_AUTO || scanState == SCAN_STATE_FIND) {
            isScaning = false;
            innerStopScan();
            mDelayHandler.postDelayed(() -> {
                // Checked again because stopScan or the session timer may have changed the state
                // during the pause.
                if (scanState == SCAN_STATE_AUTO || scanState == SCAN_STATE_FIND)
                    startScan();
            }, stopScanTime);
        } else {
            isScaning = false;
            innerStopScan();
            foundDevices.clear();
        }
    };

    private final ScanCallback mScanCallbacks = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            MeshLogger.e(result.toString());
            // Results are ignored once the state is STOP, since stopScan leaves a running scanner
            // going until its window ends.
            if (scanState != SCAN_STATE_STOP) {
                scanResults.add(result);
                // The 50 ms delay only defers handling to the handler thread; ordering still
                // follows the queue.
                mDelayHandler.postDelayed(mScanRunnable, 50);
            }
        }

        @Override
        public void onBatchScanResults(final List<ScanResult> results) {
            // Reports the devices collected so far to every listener through onFinish.
            dispatchDevInfoList(foundDevices);

        }

        @Override
        public void onScanFailed(final int errorCode) {
            MeshLogger.e("scan error:" + errorCode);
            isScaning = false;
            // Setting scanner to null makes the null checks elsewhere skip it until init builds a
            // new one.
            scanner = null;
            BleUtils.closeBle();
            // Drops every pending posting on this handler, including queued-result handling and
            // the window timeout, before Bluetooth is turned back on.
            mDelayHandler.removeCallbacksAndMessages(null);
            // 重启蓝牙后重新初始化扫描器
            mDelayHandler.postDelayed(() -> {
                BleUtils.enableBle();
                // init also replaces scanFilters with an empty list, so the filters of the failed
                // scan are not restored.
                init();
            }, 1000);
        }
    };

    private ScanManager() {
        // The thread must be started before getLooper; scan callbacks and all delayed runnables
        // then run on this one thread.
        handlerThread = new HandlerThread("scan-manager");
        handlerThread.start();
        mDelayHandler = new Handler(handlerThread.getLooper());
        init();
    }

    /**
     * Created lazily under the class lock; clear() resets the field, so the next call builds a new
     * manager with a new thread.
     */
    public static synchronized ScanManager getInstance() {
        if (scanManager == null)
            scanManager = new ScanManager();
        return scanManager;
    }

    void init() {
        scanner = BluetoothLeScannerCompat.getScanner();
        settings = new ScanSettings.Builder()
                .setScanMode(2)
                .setReportDelay(0L)
                .setUseHardwareBatchingIfSupported(false)
                .build();
        // A new empty list; any filters held before are discarded.
        scanFilters = new ArrayList<>();
    }

    /**
     * 根据扫描状态区分自动扫描连接与普通扫描
     */
    private void matchDeviceType(ScanResult result) {
        ProductScanDevice pd = new ProductScanDevice(result.getDevice(), result);
        ScanRecord record = result.getScanRecord();
        String name = null;
        List<ParcelUuid> parcelUuids = null;
        if (record != null) {
            name = result.getScanRecord().getDeviceName();
            parcelUuids = result.getScanRecord().getServiceUuids();
        }
        // Only AUTO uses the auto-connect matcher; every other state, including FIND, goes to the
        // normal matcher.
        if (scanState == SCAN_STATE_AUTO) {
            matchAutoScanAndConnect(result, pd, name, parcelUuids);
        } else {
            matchNormalScan(pd, name, parcelUuids);
        }
    }

    /**
     * 按蓝牙名或服务UUID确定设备类型，新发现的设备通知监听者
     */
    private void matchNormalScan(final ProductScanDevice pd, String name, List<ParcelUuid> parcelUuids) {
        // The name test comes before the UUID tests. The type is set first and then withdrawn when
        // no product key is found: a device named "AZ01" whose getWebProductKey is null ends with
        // a null type and is not reported. The UUID branches check getOtherWebProductKey instead.
        if (name != null && (name.contains("HF") || name.contains("AZ"))) {
            pd.setDeviceType("local_ble");
            if (pd.getWebProductKey() == null) pd.setDeviceType(null);
        } else if (parcelUuids != null && parcelUuids.contains(new ParcelUuid(BleConfig.SERVICE_PROVISION))) {
            pd.setDeviceType("mesh_provision");
            if (pd.getOtherWebProductKey() == null) pd.setDeviceType(null);
        } else if (parcelUuids != null && parcelUuids.contains(new ParcelUuid(BleConfig.ZDK_BLE_PROVING_SERVICE_UUID))) {
            pd.setDeviceType("local_ble");
            if (pd.getOtherWebProductKey() == null) pd.setDeviceType(null);
        }

        // A null or empty type means the device did not match, so it is neither stored nor
        // dispatched.
        if (!TextUtils.isEmpty(pd.getDeviceType()) && !foundDevices.contains(pd)) {
            Log.e(TAG, "in the device list");
            foundDevices.add(pd);
            dispatchDevInfo(pd);
        } else {
            Log.e(TAG, "find device is error, or in the device list");
        }
    }

    /**
     * 自动扫描：配网设备通知监听者，其余可连接设备直接发起连接
     */
    private void matchAutoScanAndConnect(ScanResult result, ProductScanDevice pd, String name, List<ParcelUuid> parcelUuids) {
        // Branch order decides the outcome. Names starting with "AZ" are reported with no product
        // key check, while "HF" names, proxy-service UUIDs and valid proxy advertisements start a
        // connection and are not added to foundDevices, so each later advertisement from them
        // reaches this branch again.
        if (!foundDevices.contains(pd)) {
            if (!TextUtils.isEmpty(name) && name.startsWith("AZ")) {
                pd.setDeviceType("local_ble");
                foundDevices.add(pd);
                dispatchDevInfo(pd);
            } else if (parcelUuids != null && parcelUuids.contains(new ParcelUuid(BleConfig.SERVICE_PROVISION))
                    && pd.getOtherWebProductKey() != null) {
                pd.setDeviceType("mesh_provision");
                foundDevices.add(pd);
                dispatchDevInfo(pd);
            } else if (!TextUtils.isEmpty(name) && name.startsWith("HF")) {
                BleMultipleManager.getInstance().scan2AddProductConnect(result.getDevice());
            } else if (parcelUuids != null && parcelUuids.contains(new ParcelUuid(BleConfig.ZDK_BLE_PROVING_SERVICE_UUID))) {
                pd.setDeviceType("local_ble");
                if (pd.getOtherWebProductKey() != null) {
                    foundDevices.add(pd);
                    dispatchDevInfo(pd);
                }
            } else if (parcelUuids != null && parcelUuids.contains(new ParcelUuid(BleConfig.ZDK_BLE_PROXY_SERVICE_UUID))) {
                BleMultipleManager.getInstance().scan2AddProductConnect(result.getDevice());
            } else if (result.getScanRecord() != null
                    && result.getScanRecord().getAdvertiseFlags() != -1
                    && MeshService.getInstance().validateProxyAdv(result.getScanRecord().getBytes())) {
                pd.setDeviceType("mesh_proxy");
                BleMultipleManager.getInstance().scan2AddProductConnect(result.getDevice());
            }
        }
    }

    /**
     * The first listener registered under a key stays; adding again under an equal key does not
     * replace it.
     */
    public void addScanListener(Object classname, ScanListener listener) {
        if (!listeners.containsKey(classname)) {
            listeners.put(classname, listener);
        }
    }

    public void removeScanListener(Object classname) {
        listeners.remove(classname);
    }

    /**
     * Runs on the caller's thread: the handler thread for scan results, the Timer thread for
     * session timeouts.
     */
    private void dispatchDevInfo(ProductScanDevice pd) {
        for (Map.Entry<Object, ScanListener> entry : listeners.entrySet()) {
            ScanListener scanListener = entry.getValue();
            scanListener.onDeviceFound(pd);
        }
    }

    private void dispatchDevInfoList(List<ProductScanDevice> list) {
        for (Map.Entry<Object, ScanListener> entry : listeners.entrySet()) {
            ScanListener scanListener = entry.getValue();
            // Each listener receives its own copy, so changes it makes do not reach foundDevices
            // or other listeners.
            scanListener.onFinish(new ArrayList<>(list));
        }
    }

    /**
     * 添加mesh代理服务过滤并开始扫描，不清空已有过滤
     *
     * @see #scanFilters
     */
    public void startMeshConnectScan(int state) {
        // The state is stored before filtering; because the list is not cleared, each call appends
        // another proxy filter.
        setScanState(state);
        scanFilters.add(setDeviceServiceUUID(BleConfig.SERVICE_PROXY));
        // A running scan only has its filters swapped; otherwise a new scan starts with the
        // updated list.
        if (isScaning && scanner != null) {
            scanner.updateWrapperFilters(scanFilters, mScanCallbacks);
        } else {
            startScan();
        }
    }

    /**
     * mesh配网扫描
     */
    public void startMeshProvisionScan(long outScanTime) {
        // FIND keeps the window loop restarting until stopped or until the session timer ends it.
        setScanState(SCAN_STATE_FIND);
        clearScanParam();
        scanFilters.add(setDeviceServiceUUID(BleConfig.SERVICE_PROVISION));
        if (isScaning && scanner != null) {
            scanner.updateWrapperFilters(scanFilters, mScanCallbacks);
        } else {
            startScan();
        }
        // Armed after the scan starts, so the session time counts from this call.
        setOutScanTime(outScanTime);

    }

    /**
     * 组合配网
     */
    public void startComboProvision(long outTime) {
        clearScanParam();
        scanFilters.add(setDeviceName("AZ"));
        scanFilters.add(setDeviceName("ZDK"));
        setScanState(SCAN_STATE_FIND);
        if (isScaning && scanner != null) {
            scanner.updateWrapperFilters(scanFilters, mScanCallbacks);
        } else {
            startScan();
        }
        setOutScanTime(outTime);
    }

    /**
     * 使用自定义的扫描方式
     */
    public void startCustomScan(long outTime,List<ScanFilter> scanFilter){
        clearScanParam();
        // The caller's filters are copied into scanFilters, so later changes to that list have no
        // effect here.
        scanFilters.addAll(scanFilter);
        setScanState(SCAN_STATE_FIND);
        if (isScaning && scanner != null) {
            scanner.updateWrapperFilters(scanFilters, mScanCallbacks);
        } else {
            startScan();
        }
        setOutScanTime(outTime);
    }

    /**
     * 扫描可配网设备，outTime 为毫秒
     */
    public ScanManager autoDeviceScan(long outTime) {
        clearScanParam();
        scanFilters.add(setDeviceName("AZ"));
        scanFilters.add(setDeviceServiceUUID(BleConfig.SERVICE_PROVISION));
        scanFilters.add(setDeviceServiceUUID(BleConfig.ZDK_BLE_PROVING_SERVICE_UUID));
        setScanState(SCAN_STATE_FIND);
        if (isScaning && scanner != null) {
            scanner.updateWrapperFilters(scanFilters, mScanCallbacks);
        } else {
            startScan();
        }
        setOutScanTime(outTime);
        // Returns this so that calls can be chained.
        return this;
    }

    /**
     * 自动扫描并连接，不设结束定时
     */
    public ScanManager autoScanAndConnect() {
        clearScanParam();
        // Resets foundFlag to false; nothing in this class sets it to true.
        setFoundFlag(false);
        scanFilters.add(setDeviceName("AZ"));
        scanFilters.add(setDeviceServiceUUID(BleConfig.SERVICE_PROVISION));
        scanFilters.add(setDeviceServiceUUID(BleConfig.SERVICE_PROXY));
        scanFilters.add(setDeviceServiceUUID(BleConfig.ZDK_BLE_PROVING_SERVICE_UUID));
        scanFilters.add(setDeviceServiceUUID(BleConfig.ZDK_BLE_PROXY_SERVICE_UUID));
        setScanState(SCAN_STATE_AUTO);
        if (isScaning && scanner != null) {
            scanner.updateWrapperFilters(scanFilters, mScanCallbacks);
        } else {
            startScan();
        }
        MeshLogger.e("autoScanAndConnect");
        // Cancels any session timer, so this mode runs until a stop call.
        removeTimer();
        return this;
    }

    ScanFilter setDeviceName(String name) {
        return new ScanFilter.Builder()
                .setDeviceName(name)
                .build();
    }

    ScanFilter setDeviceMacAddress(String macAddress) {
        return new ScanFilter.Builder()
                .setDeviceAddress(macAddress)
                .build();
    }

    ScanFilter setDeviceServiceUUID(UUID uuid) {
        return new ScanFilter.Builder()
                .setServiceUuid(new ParcelUuid(uuid))
                .build();
    }


    public void clearLogoDevices() {
        MeshLogger.e("清空标识...");
        // The found list is emptied as well, so devices already seen can be reported again.
        foundDevices.clear();
        logoDevices.clear();
    }

    public void removeLogoDeviceList(ProductScanDevice... devices) {
        logoDevices.removeAll(Arrays.asList(devices));
    }

    public void setWebProduct(WebProduct webProduct) {
        webProductMap.put(webProduct.getProductKey(), webProduct);
    }

    public void clearWebProductMap() {
        webProductMap.clear();
    }

    public WebProduct getWebProducts(String productKey) {
        // Returns null when no product was stored under the key.
        return webProductMap.get(productKey);
    }

    public void fixLogoDeviceList(ProductScanDevice... devices) {
        logoDevices.addAll(Arrays.asList(devices));
    }

    public void setFoundFlag(boolean foundFlag) {
        this.foundFlag = foundFlag;
    }

    public boolean isFoundFlag() {
        return foundFlag;
    }

    public Set<ProductScanDevice> getLogoDevices() {
        // Returns the live set, so callers see and can change the manager's state.
        return logoDevices;
    }

    /**
     * Only times longer than scanTime arm the session timer. With 30000 a 30 s timer is set; with
     * 5000 any timer is cancelled, so a FIND scan keeps cycling 10 s windows until stopped.
     */
    void setOutScanTime(long outTime) {
        if (outTime > scanTime) {
            MeshLogger.e(TAG + "outScanTime:" + outTime);
            startOutScanTime(outTime);
        } else {
            removeTimer();
        }
    }

    void startTimeOutScanTask() {
        // Removing the earlier posting first keeps only one window timeout pending.
        mDelayHandler.removeCallbacks(mScanInnerRunnable);
        mDelayHandler.postDelayed(mScanInnerRunnable, scanTime);
    }

    void stopScanningTimeoutTask() {
        mDelayHandler.removeCallbacks(mScanInnerRunnable);
    }

    void startOutScanTime(long outTime) {
        // A cancelled Timer cannot schedule again, so the old one is dropped and a new one is
        // created.
        removeTimer();
        if (timer == null)
            timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread and does not stop the scanner itself; in STOP the next
                // window timeout takes the stop branch and stops it.
                isScaning = false;
                setScanState(SCAN_STATE_STOP);
                dispatchDevInfoList(new ArrayList<>(foundDevices));
                foundDevices.clear();
            }
        }, outTime);
    }

    void removeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void startScan() {
        // Returns silently when Bluetooth is off or a scan is already running, so the caller's
        // filters wait for the next start.
        if (!BleUtils.isBleEnabled()) {
            MeshLogger.e("ble not enable");
            return;
        }
        if (isScaning) {
            MeshLogger.e("is scaning ");
            return;
        } else {
            MeshLogger.e("start Scan");
        }
        try {
            // The flag is set before the start call, so even if starting throws, the window
            // timeout below still runs and later resets it.
            isScaning = true;
            scanner.startScan(scanFilters, settings, mScanCallbacks, mDelayHandler);
        } catch (Exception e) {
            MeshLogger.e(e.getMessage());
        }
        startTimeOutScanTask();
    }

    /**
     * Whether devices have mesh products or local bles product
     *
     * @param productDevices devices used to build the scan filters
     */
    public void updateFilters(List<ProductDevice> productDevices) {
        // Only applies in AUTO; in any other state the filters are left untouched.
        if (scanState != SCAN_STATE_AUTO) {
            MeshLogger.e("the scan mode is not at home page");
            return;
        }
        clearScanParam();

        boolean hasLocalSingleBle = false;
        boolean hasMesh = false;
        if (productDevices != null && productDevices.size() > 0) {
            for (ProductDevice d : productDevices) {
                // A MAC filter is added only for local BLE products whose address contains a
                // colon.
                if (d.getMacAddress() != null && d.getMacAddress().contains(":")
                        && ProductDevice.isLocalBleProduct(d)) {
                    scanFilters.add(setDeviceMacAddress(d.getMacAddress()));
                    MeshLogger.e("updateFilters:" + d.getMacAddress());
                }
                if (!hasMesh && ProductDevice.isMeshProduct(d)) hasMesh = true;
                if (!hasLocalSingleBle && ProductDevice.isLocalSingleBleProduct(d))
                    hasLocalSingleBle = true;
            }
        }
        if (hasMesh) {
            // The mesh proxy filter is left out while a mesh connection already exists.
            if (!BleMultipleManager.getInstance().isHasMeshConnect())
                scanFilters.add(setDeviceServiceUUID(BleConfig.SERVICE_PROXY));
        }
        if (hasLocalSingleBle) {
            scanFilters.add(setDeviceServiceUUID(BleConfig.ZDK_BLE_PROXY_SERVICE_UUID));
        }
        scanFilters.add(setDeviceServiceUUID(BleConfig.SERVICE_PROVISION));
        scanFilters.add(setDeviceServiceUUID(BleConfig.ZDK_BLE_PROVING_SERVICE_UUID));
        scanFilters.add(setDeviceName("AZ"));
        // Filters are swapped on the current scanner only; no scan is started here.
        if (scanner != null) {
            scanner.updateWrapperFilters(scanFilters, mScanCallbacks);
        }
    }

    public void meshScanFilter(boolean remove) {
        ScanFilter meshProxy = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(BleConfig.SERVICE_PROXY)).build();
        // Relies on ScanFilter equality to find the proxy filter built above; remove takes out one
        // matching entry.
        if (remove)
            scanFilters.remove(meshProxy);
        else if (!scanFilters.contains(meshProxy))
            scanFilters.add(meshProxy);
        if (scanner != null)
            scanner.updateWrapperFilters(scanFilters, mScanCallbacks);
    }


    public void updateFilterAndScan(ProductDevice productDevice) {
        clearScanParam();
        // Scans for one device by address in AUTO mode, with no session timer.
        scanFilters.add(setDeviceMacAddress(productDevice.getMacAddress()));
        setScanState(SCAN_STATE_AUTO);
        if (isScaning && scanner != null) {
            scanner.updateWrapperFilters(scanFilters, mScanCallbacks);
        } else {
            startScan();
        }
        MeshLogger.e("updateFilterAndScan");
        removeTimer();
    }

    private void removeLogoDeviceWithLocal(ProductDevice device) {
        ProductScanDevice pd = new ProductScanDevice();
        pd.setMacAddress(device.getMacAddress());
        logoDevices.remove(pd);
    }

    public ScanManager stopScan() {
        setScanState(SCAN_STATE_STOP);
        // While scanning, only the state changes; the scanner stops when the current window ends
        // and the callback drops results meanwhile.
        if (isScaning) {
            MeshLogger.e("stop scan is scaning...");
            return this;
        }
        forceStopScan();
        return this;
    }

    public ScanManager forceStopScan() {
        // Stops at once and empties the found list, unlike stopScan.
        MeshLogger.e("强行停止扫描");
        innerStopScan();
        setScanState(SCAN_STATE_STOP);
        foundDevices.clear();
        return this;
    }

    public void innerStopScan() {
        isScaning = false;
        try {
            if (scanner != null) {
                // The window timeout is cancelled first so it cannot fire after this stop; state
                // and found list are left unchanged.
                stopScanningTimeoutTask();
                scanner.stopScan(mScanCallbacks);
            }
        } catch (Exception e) {
            MeshLogger.e(e.getMessage());
        }
    }

    private void setScanState(int scanState) {
        this.scanState = scanState;
    }

    void clearScanParam() {
        foundDevices.clear();
        // Also drops results queued but not yet handled by mScanRunnable.
        scanResults.clear();
        scanFilters.clear();
    }

    public void clear() {
        forceStopScan();
        if(mDelayHandler != null){
            // Pending postings are removed before the thread quits; quitSafely lets only messages
            // already due run.
            mDelayHandler.removeCallbacksAndMessages(null);
            mDelayHandler = null;
        }
        if(handlerThread != null){
            handlerThread.quitSafely();
            handlerThread = null;
        }
        if(scanner != null){
            scanner = null;
        }
        // The next getInstance call builds a new manager.
        scanManager = null;
    }

}
