/*
 * Loads the signed-in user's houses from the local database, picks the current house by the saved
 * house id (falling back to the first) and publishes it through the inherited mHouseDetail. It
 * also syncs the house list from the server and forwards device, room and product queries to their
 * repositories. It feeds the chosen house's mesh keys, nodes and groups into the BLE mesh manager.
 * A listener registered at construction writes mesh node online and switch changes back into the
 * device table. isInnit links these steps: switchHouse clears it, and the first mesh network
 * update after that receives true.
 */
package com.lanmenex.smartlife.family.main;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.blemesh.BleMeshManager;
import com.lanmenex.smartlife.blemesh.model.NodeInfo;
import com.lanmenex.smartlife.blemesh.model.PidConfig;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList;
import com.lanmenex.smartlife.data.entity.Product;
import com.lanmenex.smartlife.data.repository.SafeObserver;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.data.repository.product.ProductRepository;
import com.lanmenex.smartlife.data.repository.product.source.ProductDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.family.room.detail.RoomDetailModel;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.product.entity.WCloudArrayProductSimpleInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FamilyMainModel extends RoomDetailModel {
    /**
     * Each updateMeshNetWork call passes compareAndSet(false, true), so it gets true only on the
     * first call after construction or after switchHouse resets this flag to false.
     */
    public AtomicBoolean isInnit = new AtomicBoolean(false);
    private final HouseRepository mHouseRepository;
    private final RoomRepository mRoomRepository;
    private final DeviceRepository mDeviceRepository;
    private final ProductRepository mProductRepository;
    /**
     * Room-backed list of the user's houses, loaded once in the constructor; every emission is
     * handled by checkDetailList.
     */
    private final LiveData<List<HouseDetail>> mHouseDetailList;

    public FamilyMainModel(@NonNull Application application) {
        super(application);
        // This assignment has to come first because every repository below, and the node listener,
        // use the database.
        mDatabase = AppDatabase.getInstance(application);
        mHouseRepository = new HouseRepository(new HouseDataSourceImpl(application), mDatabase);
        mRoomRepository = new RoomRepository(new RoomDataSourceImpl(application), mDatabase);
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), mDatabase);
        mProductRepository = new ProductRepository(new ProductDataSourceImpl(application));

        //设置空闲标识
        SPUtils.get().putBoolean("bulk_delete_devices", false);

        long start = System.currentTimeMillis();
        mHouseDetailList = mHouseRepository.loadAllHouseDetail(getUserId());
        mHouseDetail.addSource(mHouseDetailList, this::checkDetailList);
        LogUtils.e("================",System.currentTimeMillis() - start);
        // The user profile is refreshed with a null callback, so nothing in this class waits for
        // or handles the result.
        new UserRepository(new UserDataSourceImpl(), mDatabase).fetchUserProfile(null);
        // The mesh node listener is registered once, for the life of this model.
        meshEventBind();
    }

    /**
     * Picks the saved house if it is in the list, otherwise the first one, then saves its id and
     * posts it. For example, with saved id 5 and houses [2, 5] it posts house 5; with saved id 9
     * it posts house 2 and saves 2. A null or empty list leaves the current house unchanged.
     */
    private void checkDetailList(List<HouseDetail> itemList) {
        if (itemList == null || itemList.isEmpty()) {
            return;
        }
        // The lookup and the id write run on a new thread and the post happens on the main thread;
        // errors are ignored.
        Observable
                .defer(() -> {
                    int checkedId = getHouseId();
                    HouseDetail checkedDetail = itemList.get(0);
                    for (HouseDetail item : itemList) {
                        if (item.getHouseId() == checkedId) {
                            checkedDetail = item;
                            break;
                        }
                    }
                    saveHouseId(checkedDetail.getHouseId());
                    return Observable.just(checkedDetail);
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeObserver<HouseDetail>() {
                    @Override
                    public void onNext(HouseDetail houseDetail) {
                        mHouseDetail.postValue(houseDetail);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * The new id is saved first so that later getHouseId calls see it. isInnit is cleared so the
     * next mesh network update is treated as the first one for this house.
     */
    public void switchHouse(int houseId) {
        saveHouseId(houseId);
        isInnit.set(false);
        LiveData<HouseDetail> detailLiveData = mHouseRepository.loadHouseDetailLiveData(houseId);
        // The source removes itself after its first non-null value, so later changes to that house
        // row are not posted again through this path. Null emissions keep it waiting.
        mHouseDetail.addSource(detailLiveData, houseDetail -> {
            if (houseDetail != null) {
                mHouseDetail.removeSource(detailLiveData);
                LogUtils.e("切换家庭为", houseDetail.getName(), houseDetail.getHouseId());
                mHouseDetail.postValue(houseDetail);
            }
        });
    }
    /**
     * If the house has net keys, they are matched into the mesh manager; without them, the manager
     * initialises mesh info from the house id alone.
     */
    public void checkMeshConfig(HouseDetail houseDetail){
        LogUtils.e("house keys set");
        if(houseDetail.getNetKeys() != null){
            BleMeshManager.Companion.getInstance().matchAppKeyAndNetKey(houseDetail);
        } else {
            BleMeshManager.Companion.getInstance().initMeshInfoByHouseId(houseDetail.getHouseId());
        }
    }

    /**
     * Clears the existing node subscriptions first. Then, for each group of the saved house whose
     * type is zdk_group (in any case) and whose MAC is not empty, it asks the manager to match
     * that group's nodes.
     */
    public void setMeshGroups(){
        //从家庭里读取Mesh 群组 并设置
        BleMeshManager.Companion.getInstance().clearNodeSub();
        List<DeviceDetail> groups = getBleMeshGroups(this.getHouseId());
        LogUtils.e("群组数量："+groups.size());
        if(groups != null && groups.size() >0){
            // subscribeOn puts the emission on the main thread, and observeOn moves each accept
            // call to the io scheduler.
            Observable.fromIterable(groups)
                    .observeOn(Schedulers.io())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DeviceDetail>() {
                        @Override
                        public void accept(DeviceDetail deviceDetail) throws Exception {
                            if("zdk_group".equalsIgnoreCase(deviceDetail.getDeviceType())){
                                if(!TextUtils.isEmpty(deviceDetail.getMac())){
                                    BleMeshManager.Companion.getInstance().matchGroupNodes(deviceDetail);
                                }
                            }
                        }
                    });
        }
    }
    /**
     * Matches every BLE mesh device of the saved house that has node JSON. After the last item, it
     * finishes the network update and requests node status.
     */
    public void setMeshDevs(){
        List<DeviceDetail> groups = getBleMeshDevs(this.getHouseId());
        if(groups != null && groups.size() >0){
            Observable.fromIterable(groups)
                    .observeOn(Schedulers.io())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DeviceDetail>() {
                        @Override
                        public void accept(DeviceDetail deviceDetail) throws Exception {
                            if(Product.isBleMeshProduct(deviceDetail.getDeviceType()) && !TextUtils.isEmpty(deviceDetail.getNodeJson())){
                                BleMeshManager.Companion.getInstance().matchNodes(deviceDetail);
                            }
                            // The end of the list is found by comparing with the last element's
                            // device id, ignoring case. For devices [A, B, C], the update and the
                            // status request run once, when C is processed.
                            if(deviceDetail.getDeviceId().equalsIgnoreCase(groups.get(groups.size() -1).getDeviceId())){
                                LogUtils.e("Mesh node 解析完成");

                                BleMeshManager.Companion.getInstance().updateMeshNetWork(isInnit.compareAndSet(false, true));
                                BleMeshManager.Companion.getInstance().getMeshNodeStatus();
                            }
                        }
                    });
        } else {
            // With no devices, the network is still updated so that keys are set for an empty
            // house.
            BleMeshManager.Companion.getInstance().updateMeshNetWork(isInnit.compareAndSet(false, true));
        }
    }

    /**
     * Entry point for a chosen house: checkMeshConfig sets the keys first, then the house's mesh
     * node list goes to checkNodeJson. A null house does nothing.
     */
    public void getBleMeshNode(HouseDetail houseDetail){
        LogUtils.e("mesh config");
        if(houseDetail == null){
            return;
        }
        checkMeshConfig(houseDetail);
        //解析家庭中的 Mesh 节点
        List<DeviceDetail> meshNodeList = getBleMeshDevice(houseDetail.getHouseId());
        checkNodeJson(meshNodeList);
    }

    /**
     * A null list does nothing, and an empty list only updates the network. Otherwise devices are
     * matched before groups.
     */
    public void checkNodeJson(List<DeviceDetail> meshDevs){
        if(meshDevs == null){
            return;
        }
        if(meshDevs.size() == 0){
            LogUtils.e("家庭里设备为空哦,也要设置好net_key");
            //家庭里该网络的设置已经为空，也要设置子网才行
            BleMeshManager.Companion.getInstance().updateMeshNetWork(isInnit.compareAndSet(false, true));
            return;
        }
        setMeshDevs();
        setMeshGroups();
    }

    public LiveData<List<HouseDetail>> getHouseDetailList() {
        return mHouseDetailList;
    }

    public LiveData<List<RoomAndDeviceList>> getRoomList(int houseId) {
        return mRoomRepository.getAllRoomAndDeviceList(houseId);
    }
    public LiveData<List<DeviceDetail>> getAllDeviceListOrder(int houseId){
        return mRoomRepository.getAllDeviceListOrder(houseId);
    }

    public LiveData<List<DeviceDetail>> getDeviceListOrder(int houseId) {
        return mRoomRepository.getDeviceListOrder(houseId);
    }
    public LiveData<List<DeviceDetail>> getGroupListOrder(int houseId) {
        return mRoomRepository.getGroupListOrder(houseId);
    }

    public List<DeviceDetail> getBleMeshDevice(int houseId){
        return mRoomRepository.getBleMeshDeviceOrder( houseId);
    }

    public List<DeviceDetail> getBleMeshGroups(int houseId){
        return mRoomRepository.getBleMeshGroups( houseId);
    }
    public List<DeviceDetail> getBleMeshDevs(int houseId){
        return mRoomRepository.getBleMeshDevs( houseId);
    }

    public List<DeviceDetail> getAllDeviceListByHouseId(int houseId) {
        return mDeviceRepository.getDeviceList(houseId);
    }

    @Override
    public void updateDeviceList(List<DeviceDetail> deviceDetailList) {
        mDeviceRepository.updateDeviceList(deviceDetailList);
    }

    @Override
    public void updateDevice(DeviceDetail deviceDetail) {
        mDeviceRepository.updateDevice(deviceDetail);
    }

    @Override
    public void getDeviceById(String deviceId, OnViewStateCallback<DeviceDetail> callback) {
        mDeviceRepository.getDeviceById(deviceId, callback);
    }

    public DeviceDetail getDeviceById(String deviceId) {
        return mDeviceRepository.getDeviceById(deviceId);
    }

    @Override
    public void fetchDeviceProperties(List<WCloudDeviceRequestInfo> requestList, OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>> callback) {
        // The property fetch uses the saved house id, not anything in the requests.
        mDeviceRepository.fetchDeviceProperties(getHouseId(), requestList, callback);
        // A spec is requested only when the key differs from the previous request's, so only
        // consecutive repeats are skipped. For example, keys A, A, B, A fetch A, B and A again,
        // which is three requests. Each one passes a null callback.
        String productKey = null;    //只拿一次产品信息
        for (WCloudDeviceRequestInfo item : requestList) {
            if (!TextUtils.equals(productKey, item.getProduct_key())) {
                productKey = item.getProduct_key();
                mProductRepository.fetchProductSpec(item.getProduct_key(), null);
            }
        }
    }

    /**
     * The saved id is read before the request, so the choice below uses the id as it was when the
     * fetch started. Server errors reach the callback as error states carrying their code and
     * message.
     */
    public void fetchHouses(OnViewStateCallback<HouseDetail> callback) {
        int houseId = getHouseId();
        mHouseRepository.fetchHouseList(state -> state
                .onSuccess(wCloudListInfo -> {
                    // An empty house list is reported as a data error.
                    if (wCloudListInfo == null || wCloudListInfo.isEmpty()) {
                        WCloudHTTPError.ErrorType type = WCloudHTTPError.ErrorType.DATA_ERROR;
                        callback.onCallback(ViewState.ofError(type.getErrorCode(), type.getErrorMsg()));
                        return;
                    }
                    // With no saved id (zero or less), the first server house is saved and fetched
                    // together with all its rooms and devices.
                    if (houseId <= 0) {
                        int firstHouseId = wCloudListInfo.get(0).getHouseId();
                        final HouseDetail houseDetail = new HouseDetail().convert(wCloudListInfo.get(0));
                        saveHouseId(firstHouseId);
                        mRoomRepository.fetchHouseAllThingConvert(houseDetail, callback);
                    } else {
                        // If the saved id is not in the server list, the first house from the
                        // server is chosen instead.
                        boolean found = false;
                        // Example: saved id 7 with server houses [3, 7] fetches house 7; saved id
                        // 9 falls through to house 3.
                        for (int i = 0; i < wCloudListInfo.size(); i++) {
                            if (wCloudListInfo.get(i).getHouseId() == houseId) {
                                found = true;
                                saveHouseId(houseId);
                                mRoomRepository.fetchHouseAllThingConvert(new HouseDetail().convert(wCloudListInfo.get(i)), callback);
                                break;
                            }
                        }
                        if (!found) {
                            saveHouseId(wCloudListInfo.get(0).getHouseId());
                            mRoomRepository.fetchHouseAllThingConvert(new HouseDetail().convert(wCloudListInfo.get(0)), callback);
                        }
                    }
                })
                .onError(true, error -> callback.onCallback(ViewState.ofError(error.code, error.message)))
        );
    }

    /**
     * Registers a listener keyed by this model. A node status change updates one device row, found
     * by the node's MAC with its colons removed (AA:BB:CC becomes AABBCC). A network disconnect
     * marks every listed node offline in a single update.
     */
    private void meshEventBind(){
        BleMeshManager.Companion.getInstance().addNotifyListener(this, new BleMeshManager.OnMeshNetworkStatusListener() {
                    @Override
                    public void onNodeInfoStatusChanged(NodeInfo nodeInfo) {
                        // Events are ignored until the mesh manager holds mesh info.
                        if(BleMeshManager.Companion.getInstance().getMeshInfo() == null){
                            return;
                        }
                        DeviceDetail device = mDatabase.deviceDao().getDeviceById(nodeInfo.macAddress.replace(":", ""));
                        if (device != null) {
                            boolean isSave = true;
                            // An on/off value of -1 means the node is offline; the row is written
                            // only if it was not already "0".
                            if (nodeInfo.getOnOff() == -1) {
                                isSave = !device.getOnline().equalsIgnoreCase("0");
                                device.setOnline("0");
                            } else {
                                // An online node's row is not written when its switch value is
                                // unchanged, or when it reports anything other than exactly one
                                // on/off element address. The fields below are still set on the
                                // in-memory row. Example: stored online "1" and switch 1, with a
                                // report of 1 and one address, gives no write; a report of 0 with
                                // one address is saved.
                                if (device.getOnline().equalsIgnoreCase("1") && (device.getSwitchStatus() == nodeInfo.getOnOff() || nodeInfo.getOnOffEleAdrList().size() != 1)){
                                    isSave = false;
                                }
                                device.setOnline("1");
                                // Mesh panel types store -1 instead of a switch value.
                                if(PidConfig.isMeshPanel(nodeInfo.meshType)){
                                    device.setSwitchStatus(-1);
                                }else{
                                    device.setSwitchStatus(nodeInfo.getOnOff());
                                }
                            }
                            if(isSave){
                                mDatabase.deviceDao().updateDevice(device);
                            }
                        }
                    }

                    @Override
                    public void onNetworkDisconnected(ArrayList<NodeInfo> nodeInfos) {
                        ArrayList<String> offlineMacAddr = new ArrayList<>();
                        for (NodeInfo nodeInfo : nodeInfos) {
                            offlineMacAddr.add(nodeInfo.macAddress.replace(":", ""));
                        }
                        // An empty list skips the database call.
                        if (!offlineMacAddr.isEmpty()) {
                            mDatabase.deviceDao().updateOnlineStateByIds("0", offlineMacAddr);
                        }
                    }

                    @Override
                    public void onMeshProxy() {

                    }
                });
    }
    /**
     * Must run off the main thread; returns every device row stored for the saved house id.
     */
    @WorkerThread
    List<DeviceDetail> loadOfflineDevices() {
        return mDatabase.deviceDao().loadAllDevicesByHouseId(getHouseId());
    }

    /**
     * Normalises the MAC (aa:bb:cc becomes AABBCC) to find the device id. The row is deleted only
     * when it is a BLE mesh product flagged for deletion, and true is returned only in that case.
     */
    @WorkerThread
    boolean deleteMeshDevice(String mac) {
        DeviceDetail device = mDatabase.deviceDao().getDeviceById(mac.replace(":", "").toUpperCase());
        if (device != null && Product.isBleMeshProduct(device.getDeviceType())
                && device.isDelete()) {
            mDatabase.deviceDao().deleteById(device.getDeviceId());
            return true;
        }
        return false;
    }

    /**
     * Shared app database; assigned in the constructor before the repositories are built.
     */
    private final AppDatabase mDatabase;

    public void fetchInfoByProductKey(String productKey, OnViewStateCallback<WCloudArrayProductSimpleInfo> callback) {
        mProductRepository.fetchInfoByProductKey(productKey, callback);
    }
    /**
     * Unbinds using the device's own house id, not the saved one.
     */
    public void deleteDevice(DeviceDetail deviceDetail, OnViewStateCallback<String> callback){
        mDeviceRepository.unbindDevice(deviceDetail, deviceDetail.getHouseId(), callback);
    }
}
