/*
 * Tracks known and connected BLE products and gives each one a gatt manager, choosing a mesh or
 * combo (standard BLE) manager per product and caching it by MAC. Connect and disconnect requests
 * become ProductDevice actions fed into a BConnectActionQueue running on the shared HandlerThread.
 * The connected list and per-type connection counts are recounted from the managers on each
 * connection callback, and those counts decide when an extra link is dropped. Connection, notify
 * and write events are routed to the mesh listener, to per-MAC single listeners, or to all multi
 * listeners, in that order of priority.
 */
package com.talsarex.ble.gatt.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.talsarex.ble.gatt.BConnectActionQueue;
import com.talsarex.ble.gatt.BleGattListener;
import com.talsarex.ble.gatt.MultipleBleGattListener;
import com.talsarex.ble.gatt.api.MultipleBleGattApi;
import com.talsarex.ble.mesh.MeshController;
import com.talsarex.ble.mesh.MeshService;
import com.talsarex.ble.mode.ProductDevice;
import com.talsarex.ble.nrf.BleManager;
import com.talsarex.ble.nrf.observer.ConnectionObserver;
import com.talsarex.ble.scan.ScanManager;
import com.talsarex.ble.utils.MeshLogger;

import java.util.Collections;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理多个连接
 */
public class BleMultipleManager implements ConnectionObserver, MultipleBleGattApi {
    /**
     * Shared instance built lazily by getInstance; onTerminate sets it back to null, so the next
     * getInstance call builds a fresh manager with a new HandlerThread.
     */
    private static BleMultipleManager multipleManager;

    /**
     * Products that a connect was requested for; entries leave only through removeProductConnect
     * or clear, on disconnect or connect-failure callbacks.
     */
    private final LinkedList<ProductDevice> mConnectProducts=new LinkedList<>(); //已连接上的设备
    /**
     * Known products; scan matches are looked up here by MAC, and connect requests for unknown
     * MACs are appended to it.
     */
    private LinkedList<ProductDevice> bleProducts =new LinkedList<>();
    /**
     * Gatt manager per MAC address; it is reused by checkProductDeviceParams so a device keeps one
     * manager across reconnects.
     */
    private ConcurrentHashMap<String,BaseBleManager> connectMap=new ConcurrentHashMap<>();
    /**
     * Multi listeners keyed by the registering caller; they get events only for products with a
     * non-empty device id.
     */
    private ConcurrentHashMap<Object, MultipleBleGattListener> gattListeners = new ConcurrentHashMap<>();
    /**
     * Single listeners keyed by caller, but events look them up with the device MAC, so only a
     * listener registered with the MAC string as caller is reached.
     */
    private ConcurrentHashMap<Object,BleGattListener> singleGattCallbacks=new ConcurrentHashMap<>();
    private BConnectActionQueue connectQueue;
    private MeshGattListener meshGattListener;
    private Context context;
    /**
     * Limits compared by onDeviceConnected, scan matching and the forced paths; the counts below
     * are rebuilt by resetConnectNum.
     */
    private int meshConnectMaxNum=1;  //最大MeSh连接数
    private int comboConnectMaxNum =5;
    private int meshConnectNum=0; //当前MeSh连接数
    private int comboConnectNum=0; //当前标准蓝牙连接数
    private Handler mDelayHandler;
    private static final int MAX_CONNECT_NUM=16; //默认最大连接数
    private HandlerThread handlerThread=new HandlerThread("mutli-manager");


    /**
     * The thread must be started before getLooper, which returns null for a thread that is not yet
     * running; the delay handler and the action queue both run on it.
     */
    public BleMultipleManager() {
        handlerThread.start();
        mDelayHandler=new Handler(handlerThread.getLooper());
        connectQueue=new BConnectActionQueue(handlerThread);
    }

    public synchronized static BleMultipleManager getInstance() {
        if (multipleManager == null) {
            multipleManager = new BleMultipleManager();
        }
        return multipleManager;
    }

    /**
     * Only the first non-null context is kept; later calls are ignored.
     */
    public void init(Context context) {
        if (this.context == null && context != null) {
            this.context=context;
        }
    }

    public HandlerThread getHandlerThread() {
        return handlerThread;
    }

    public BleMultipleManager setComboConnectMaxNum(int comboConnectMaxNum) {
        this.comboConnectMaxNum = comboConnectMaxNum;
        return this;
    }

    @Override
    public BleMultipleManager setBleProducts(LinkedList<ProductDevice> bleProducts){
        if (bleProducts != null) this.bleProducts = bleProducts;
        ScanManager.getInstance().updateFilters(bleProducts);
        synchronousData();
        return this;
    }

    /**
     * An empty list closes every connection; otherwise each connected product missing from the
     * list has its gatt link removed if its manager reports connected.
     */
    void synchronousData(){
        if(this.bleProducts !=null){
            if(this.bleProducts.size()==0){
                closeAll();
            }else {
                // Loops over an array snapshot, so the connected list can change while disconnects
                // are issued.
                for (ProductDevice productDevice:mConnectProducts.toArray(new ProductDevice[0])){
                    if(!this.bleProducts.contains(productDevice)){
                        BaseBleManager manager=this.connectMap.get(productDevice.getMacAddress());
                       if(manager!=null&&manager.isConnected()){
                           removeDeviceByMac(productDevice.getMacAddress());
                       }
                    }
                }
            }
        }
    }

    @Override
    public BleManager getConnectBleManagerByMac(String mac){
        // An empty map gives null, just as a missing key does.
        if(connectMap.size()>0){
            return connectMap.get(mac);
        }
        return null;
    }

    @Override
    public BleManager getConnectBleManagerByDeviceId(String deviceId){
        ProductDevice productDevice=getConnectedProductByMacDeviceId(deviceId);
        if(productDevice!=null){
           return getConnectBleManagerByMac(productDevice.getMacAddress());
        }
        return null;
    }


    /**
     * 连接
     * @param productDevice
     * @param isConnect true:就连接gatt  false:去断开
     */
    @Override
    public BleMultipleManager gattProduct(ProductDevice productDevice, boolean isConnect){
        if(productDevice==null){
            return this;
        }
        if(getLocalProductByMacAddress(productDevice.getMacAddress())==null){ //用于判断sdk内部是否已有数据
            bleProducts.add(productDevice);
        }

        checkProductDeviceParams(productDevice);
        if(isConnect){
            connectMap.put(productDevice.getMacAddress(),productDevice.getBleManager());
            if(!mConnectProducts.contains(productDevice)){
                mConnectProducts.add(productDevice);
            }
            addBleQueue(productDevice,true);
        }else {
            if(productDevice.getBleManager().isConnected()){
                addBleQueue(productDevice, false);
            }else {
                MeshLogger.e("gattProduct: device has disconnect"+productDevice.getMacAddress());
            }
        }
        return this;
    }

    public void addMeshGattListener(MeshGattListener listener){
        this.meshGattListener =listener;
    }

    public void removeMeshGattListener(){
        meshGattListener=null;
    }

    /**
     * Sets the action flag on the clone rather than on the passed object, queues it and starts the
     * queue; a CloneNotSupportedException only prints a stack trace, and nothing is queued.
     */
    void addBleQueue(ProductDevice productDevice,boolean isConnect){
        try {
            productDevice=productDevice.clone();
            productDevice.setActionConnect(isConnect);
            connectQueue.addActionQueue(productDevice).startQueueAction();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * sdk内部调用连接设备
     * @param productDevice
     */
    @Override
    public void orderActionDevice(ProductDevice productDevice){
         if(productDevice.isEmpty()){
             MeshLogger.e("productDevice is null");
             return;
         }
         try {
             checkProductDeviceParams(productDevice);
             if(!mConnectProducts.contains(productDevice)){
                 mConnectProducts.add(productDevice);
             }
             connectMap.put(productDevice.getMacAddress(),productDevice.getBleManager());
             connectQueue.addActionQueue(productDevice).startQueueAction();
         }catch (Exception e){
             MeshLogger.e("获取蓝牙适配器异常："+e.getMessage());
         }
    }

    /**
     * 获取gatt管理器
     * @param productDevice
     */
    void checkProductDeviceParams(ProductDevice productDevice){
        BaseBleManager manager=connectMap.get(productDevice.getMacAddress());  //读取缓存的管理器
        if(manager==null){
            if(ProductDevice.isMeshProduct(productDevice)){
                manager=new MeshGattManager(context,productDevice, this);
            }else {
                manager =new ComboGattManager(context,productDevice, this);
            }
        }else {
            manager.mDevice=productDevice;
        }
        productDevice.setBleManager(manager);
        BluetoothDevice bluetoothDevice= BluetoothAdapter.getDefaultAdapter().getRemoteDevice(productDevice.getMacAddress());
        if(bluetoothDevice!=null){
            productDevice.setBluetoothDevice(bluetoothDevice);
        }
    }

    @Override
    public ProductDevice getConnectedProductByMacAddress(String macAddress) {
        if(!macAddress.contains(":")){
            macAddress=macAddress.replaceAll(".{2}(?=.)", "$0:");
        }
        if(mConnectProducts.size()>0){
            ListIterator<ProductDevice> iterator=mConnectProducts.listIterator();
            while (iterator.hasNext()){
                ProductDevice next=iterator.next();
                if(TextUtils.equals(next.getMacAddress(),macAddress)){
                    return next;
                }
            }
        }
        return null;
    }

    @Override
    public ProductDevice getConnectedProductByMacDeviceId(String deviceId) {
        if(mConnectProducts.size()>0){
            ListIterator<ProductDevice> iterator=mConnectProducts.listIterator();
            while (iterator.hasNext()){
                ProductDevice next=iterator.next();
                if(TextUtils.equals(next.getDeviceId(),deviceId)){
                    return next;
                }
            }
        }
        return null;
    }

    @Override
    public ProductDevice getLocalProductByMacAddress(String macAddress) {
        if(bleProducts.size()>0){
            ListIterator<ProductDevice> iterator=bleProducts.listIterator();
            while (iterator.hasNext()){
                ProductDevice next=iterator.next();
                if(TextUtils.equals(next.getMacAddress(),macAddress)){
                    return next;
                }
            }
        }
        return null;
    }


    void removeProductConnect(ProductDevice device){
        if(device!=null){
            mConnectProducts.remove(device);
        }
    }

    /**
     * 重新统计连接数量
     */
    private void resetConnectNum(){
        comboConnectNum=0;
        meshConnectNum=0;
        if(mConnectProducts.size()>0){
            for (ProductDevice productDevice:mConnectProducts){
                BaseBleManager manager = connectMap.get(productDevice.getMacAddress());
                boolean isLocal= ProductDevice.isLocalBleProduct(productDevice);
                if(manager!=null&&manager.isConnected()){
                    if(isLocal){
                        comboConnectNum++;
                    }else {
                        meshConnectNum++;
                    }
                }
            }
        }
    }

    /**
     * 扫描匹配
     * @param device
     */
    @Override
    public void scan2AddProductConnect(BluetoothDevice device) {
        ProductDevice productDevice=getLocalProductByMacAddress(device.getAddress());
        if(productDevice==null||connectQueue==null){
            MeshLogger.e(device.getAddress()+"this device is not in local DB");
            return;
        }
        if((ProductDevice.isMeshProduct(productDevice)&&!isHasMeshConnect())||(!ProductDevice.isMeshProduct(productDevice)&&isComboCanConnect())){
            // Resets the retry count and provision state and attaches the scanned BluetoothDevice
            // before queuing the connect.
            productDevice.setActionConnect(true);
            productDevice.setRetryTimes("0");
            productDevice.setProvision(0);
            productDevice.setBluetoothDevice(device);
            orderActionDevice(productDevice);
        }else {
            MeshLogger.e("connect max");

        }
    }

    /**
     * 强连 可限制连接，当检查达到上线的话，会断开其中一个
     * @param productDevice
     * @param isConnect
     */
    @Override
    public void forcedConnectDevice(ProductDevice productDevice, boolean isConnect){
        if(!isConnect||productDevice==null){
            return;
        }
        ProductDevice current=connectQueue.getCurrentDevice();
        if(current!=null&&current.isActionConnect()&& TextUtils.equals(current.getMacAddress(),productDevice.getMacAddress())){
            MeshLogger.e(" device is connecting...:"+productDevice.getMacAddress());
            return;
        }
        if(getLocalProductByMacAddress(productDevice.getMacAddress())==null){
            bleProducts.add(productDevice);
        }
        checkProductDeviceParams(productDevice);
        connectMap.put(productDevice.getMacAddress(),productDevice.getBleManager());
        if(!mConnectProducts.contains(productDevice)){
            mConnectProducts.add(productDevice);
        }
        // Registration above runs even when the device is already connected, so the product stays
        // in the connected list and map.
        if(productDevice.getBleManager().isConnected()){
            MeshLogger.e(" device is connectted...:"+productDevice.getMacAddress());
            return;
        }
        // 正在连接的普通蓝牙设备也计入连接数
        int connecting=(current!=null&&current.isActionConnect()&&ProductDevice.isLocalBleProduct(current))?1:0;
        if(comboConnectNum+connecting>=comboConnectMaxNum){
            randomDisconnect();
        }
        productDevice.setProvision(2);
        addBleQueue(productDevice,true);

    }

    /**
     * Instead of connecting, makes room if the combo count is at the limit and starts a filtered
     * scan; the connect then follows from scan matching.
     */
    public void forcedScanDevice(ProductDevice productDevice){
        if(productDevice==null){
            return;
        }
        BaseBleManager manager=connectMap.get(productDevice.getMacAddress());
        if(manager!=null&&manager.isConnected()){
            MeshLogger.e("device is connected");
            return;
        }
        if(getLocalProductByMacAddress(productDevice.getMacAddress())==null){
            bleProducts.add(productDevice);
        }
        if(comboConnectNum>=comboConnectMaxNum){
            randomDisconnect();
        }
        ScanManager.getInstance().updateFilterAndScan(productDevice);
    }

    /**
     * Drops one combo link only when the count is strictly above the limit, unlike
     * checkLocalConnect, which uses the caller's limit with >=.
     */
    public void checkComboConnect(){
        if(comboConnectNum>comboConnectMaxNum){
            randomDisconnect();
        }
    }

    public void checkLocalConnect(int limt){
        if(comboConnectNum>=limt){
            randomDisconnect();
        }
    }


    /**
     * The mesh count is lowered at once, so later checks see it before the next callback recounts
     * it.
     */
    public void checkMeshConnect(){
        if(meshConnectNum>0){
            ProductDevice productDevice=getMeshConnectDevice();
            if(productDevice!=null){
                --meshConnectNum;
                gattProduct(productDevice,false);
            }
        }
    }

    /**
     * 普通蓝牙随机断开一个
     */
    void randomDisconnect(){
        ProductDevice localProductDevice=getConnectDevice("local_ble");
        if(localProductDevice!=null){
            --comboConnectNum;
            disconnectDevice(localProductDevice);
        }
    }

    /**
     * Disconnects through the manager directly, bypassing the action queue.
     */
    void disconnectDevice(ProductDevice productDevice){
        BaseBleManager manager1=productDevice.getBleManager();
        if(manager1!=null){
            manager1.disconnect().enqueue();
        }
    }

    /**
     * mesh 断开其中一个
     */
    void closeOtherProduct(String macAddress){
        ProductDevice productDevice=getMeshConnectDevice(macAddress);
        if(productDevice!=null){
          gattProduct(productDevice,false);
        }
    }

    /**
     * 普通蓝牙获取已连接到设备
     * @return
     */
    ProductDevice getConnectDevice(String type){
        if(mConnectProducts.size()>0){
            for (ProductDevice productDevice:mConnectProducts){
                if(productDevice.getBleManager()!=null&& TextUtils.equals(type, productDevice.getDeviceType())){
                    if(productDevice.getBleManager().isConnected()){
                        return productDevice;
                    }
                }
            }
        }
        return null;
    }

    /**
     * mesh 已连接的设备
     * @return
     */
    ProductDevice getMeshConnectDevice(){
        if(mConnectProducts.size()>0){
            for (ProductDevice productDevice:mConnectProducts){
                if(productDevice.getBleManager()!=null&& ProductDevice.isMeshProduct(productDevice)){
                    if(productDevice.getBleManager().isConnected()){
                        return productDevice;
                    }
                }
            }
        }
        return null;
    }

    /**
     * mesh 已连接的设备
     * @return
     */
    ProductDevice getMeshConnectDevice(String macAddress){
        if(mConnectProducts.size()>0){
            for (ProductDevice productDevice:mConnectProducts){
                if(productDevice.getBleManager()!=null&& ProductDevice.isMeshProduct(productDevice)){
                    if(productDevice.getBleManager().isConnected()&&!TextUtils.equals(productDevice.getMacAddress(),macAddress)){
                        return productDevice;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean isHasMeshConnect() {
        return this.meshConnectNum>0;
    }

    @Override
    public boolean isComboCanConnect() {
        return this.comboConnectNum<this.comboConnectMaxNum;
    }

    /**
     * 断开所有已连接的设备
     */
    @Override
    public void disconnectAll() {
        for (ProductDevice productDevice:mConnectProducts){
            gattProduct(productDevice,false);
        }
        connectQueue.clearQueueAction();
    }

    @Override
    public void closeAll() {
        for (ProductDevice productDevice:mConnectProducts){
            productDevice.setProvision(3);
            removeDeviceByMac(productDevice.getMacAddress());
        }
    }


    @Override
    public void removeDevice(String deviceId) {
        ProductDevice productDevice=getConnectedProductByMacDeviceId( deviceId);
        if(productDevice!=null){
            removeDeviceByMac(productDevice.getMacAddress());
        }
    }

    @Override
    public void removeDeviceByMac(String macAddress) {
        if(macAddress.isEmpty()){
            return;
        }
        ProductDevice productDevice=getConnectedProductByMacAddress(macAddress);
        if(productDevice!=null){
           BaseBleManager manager= connectMap.get(productDevice.getMacAddress());
           if(manager!=null){
               manager.clearGatt();
               manager.disconnect().enqueue();
           }
        }
    }

    @Override
    public void removeAllDevices() {
        ScanManager.getInstance().setFoundFlag(false);
        ScanManager.getInstance().clearLogoDevices();
        ScanManager.getInstance().updateFilters(Collections.<ProductDevice>emptyList());
        closeAll();
    }


    @Override
    public void addMultiGattListener(Object caller,MultipleBleGattListener meshListener){
        if (!gattListeners.containsKey(caller)) {
            gattListeners.put(caller, meshListener);
        }
    }


    @Override
    public void removeMultiGattListener(Object caller){
        gattListeners.remove(caller);
    }

    /**
     * Unlike multi listeners, a later registration replaces the earlier one; a null caller is
     * ignored.
     */
    public void addSingleGattListener(Object caller,BleGattListener callback){
        LogUtils.e(caller+"::addSingleGattListener");
        if(caller!=null){
            singleGattCallbacks.put(caller,callback);
        }
    }

    public void removeSingleGattListener(Object caller){
        LogUtils.e("remove removeSingleGattListener::"+caller);
        if(caller!=null){
            singleGattCallbacks.remove(caller);
        }
    }

    public void clearSingleGattListener(){
        singleGattCallbacks.clear();
    }

    /**
     * Tells the scanner whether exactly one mesh link is currently counted.
     */
    void updateScanFilters(){
        ScanManager.getInstance().meshScanFilter(this.meshConnectNum==1);
    }

    /**
     * Mesh products go only to the mesh listener when one is set. When any single listener exists,
     * the one keyed by this MAC is called; then only local single BLE products go on to the multi
     * listeners, and only if they have a device id.
     */
    void deviceConnectState(ProductDevice productDevice,boolean isConnect,boolean isForce){
        if(productDevice==null){
            return;
        }
        updateScanFilters();
        if(meshGattListener!=null&&ProductDevice.isMeshProduct(productDevice)){
            meshGattListener.deviceConnectState(productDevice,isConnect, isForce);
            return;
        }
        if(singleGattCallbacks.size()>0){
            BleGattListener listener=singleGattCallbacks.get(productDevice.getMacAddress());
            if(listener!=null){
                if(isConnect){
                  listener.onDeviceReady(productDevice);
                }else {
                    listener.onDeviceDisconnected(productDevice.getBluetoothDevice(),isForce);
                }
            }
            if(!ProductDevice.isLocalSingleBleProduct(productDevice)){
                return;
            }
        }
        if(TextUtils.isEmpty(productDevice.getDeviceId())){
           return;
        }
        for (Map.Entry<Object,MultipleBleGattListener> entry:gattListeners.entrySet()){
            entry.getValue().deviceConnectState(productDevice,isConnect, isForce);
        }
    }



    /**
     * Mesh products are never routed here when a mesh listener is set; when any single listener is
     * registered, multi listeners never get the data, even if no listener matches this MAC.
     */
    void  notifyBleData(ProductDevice productDevice,byte[] data){
        if(meshGattListener!=null&&ProductDevice.isMeshProduct(productDevice)){
            return;
        }
        if(singleGattCallbacks.size()>0){
            BleGattListener listener=singleGattCallbacks.get(productDevice.getMacAddress());
            if(listener!=null){
                listener.notifyBleData(productDevice,data);
            }
            return;
        }
        if(TextUtils.isEmpty(productDevice.getDeviceId())){
            return;
        }
        for (Map.Entry<Object,MultipleBleGattListener> entry:gattListeners.entrySet()){
            entry.getValue().notifyBleData(productDevice,data);
        }
    }

    /**
     * Mesh notifications go only to the mesh listener and are dropped when none is set.
     */
    void  notifyMeshData(ProductDevice productDevice, UUID uuid, byte[] data){
        if(meshGattListener!=null&&ProductDevice.isMeshProduct(productDevice)){
            meshGattListener.onNotify(productDevice,uuid,data);
        }
    }

    /**
     * Follows the same routing as notifyBleData.
     */
    void writeCallBack(ProductDevice productDevice, boolean success){
        if(meshGattListener!=null&&ProductDevice.isMeshProduct(productDevice)){
            return;
        }
        if(singleGattCallbacks.size()>0){
            BleGattListener listener=singleGattCallbacks.get(productDevice.getMacAddress());
            if(listener!=null){
                listener.writeCallBack(productDevice,success);
            }
            return;
        }
        if(TextUtils.isEmpty(productDevice.getDeviceId())){
            return;
        }
        for (Map.Entry<Object,MultipleBleGattListener> entry:gattListeners.entrySet()){
            entry.getValue().writeCallBack(productDevice,success);
        }
    }


    @Override
    public void clear() {
        mConnectProducts.clear();
        connectMap.clear();
    }

    @Override
    public void onTerminate() {
        closeAllConnect();
        mConnectProducts.clear();
        connectQueue =null;
        ScanManager.getInstance().clear();
        multipleManager=null;
        connectMap.clear();
    }

    void closeAllConnect(){
        for (BleManager manager:connectMap.values()){
            manager.disconnect().enqueue();
        }
    }


    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        if (singleGattCallbacks.size()==0){
            resetConnectNum();
            //处理蓝牙连接
            //连接连接上超出最大
            if(comboConnectNum>comboConnectMaxNum){
              gattProduct(getConnectedProductByMacAddress(device.getAddress()),false);
            }else if(MeshService.getInstance().getCurrentMode()!= MeshController.Mode.MODE_IDLE&&!TextUtils.equals(MeshService.getInstance().getCurDeviceMac(),device.getAddress())){
                //当前是网关其它Mesh 设备也连接了
              MeshLogger.e("meshOtherConnect:"+device.getAddress());
              gattProduct(getConnectedProductByMacAddress(device.getAddress()),false);
            }else if(MeshService.getInstance().getCurrentMode()==MeshController.Mode.MODE_IDLE&&meshConnectNum>meshConnectMaxNum){
                //判断是否有超出Mesh连接数
                MeshLogger.e("meshNum:"+meshConnectNum);
              gattProduct(getConnectedProductByMacAddress(device.getAddress()),false);
            }
        }
    }


    @Override
    public void onDeviceConnecting(BluetoothDevice device) {
    }

    @Override
    public void onDeviceReady(BluetoothDevice device) {
        MeshLogger.e("onDeviceReady:"+device.getAddress());
        resetConnectNum();
        ProductDevice productDevice=getConnectedProductByMacAddress(device.getAddress());
        if(ProductDevice.isLocalSingleBleProduct(productDevice)){
            ComboGattManager manager=(ComboGattManager)productDevice.getBleManager();
            if(manager.isAuth()){
                deviceConnectState(productDevice,true,false);
            }else {
                manager.getToken();
            }
        }else {
            deviceConnectState(productDevice,true,false);
        }
    }


    @Override
    public void onDeviceDisconnecting(BluetoothDevice device) {

    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device, int reason, int state) {
        MeshLogger.e("onDeviceDisconnected:"+reason);
        resetConnectNum();
        ProductDevice productDevice=getConnectedProductByMacAddress(device.getAddress());
        BConnectActionQueue queue=connectQueue;
        if(queue!=null){
            queue.compileDevice(device.getAddress());
        }
        if(productDevice==null){
            return;
        }
        removeProductConnect(productDevice);
        deviceConnectState(productDevice,false,reason==0);
    }



    @Override
    public void onDeviceFailedToConnect(BluetoothDevice device, int reason, int state) {
      MeshLogger.e("onDeviceFailedToConnect");
      resetConnectNum();
      ProductDevice productDevice=getLocalProductByMacAddress(device.getAddress());
      removeProductConnect(getConnectedProductByMacAddress(device.getAddress()));
      if(productDevice==null){
          MeshLogger.e("onDeviceFailedToConnect:"+device.getAddress()+"reason:"+reason );
          return;
      }
      if(ProductDevice.isMeshProduct(productDevice)){
        if(this.meshGattListener!=null){
          meshGattListener.deviceConnectTimeout(productDevice);
          return;
        }
      }

      if(singleGattCallbacks.size()>0){
          BleGattListener listener=singleGattCallbacks.get(device.getAddress());
          if(listener!=null){
              listener.onDeviceFailedToConnect(device,reason,state);
          }
      }
    }
}
