/*
 * Reacts to websocket command codes by refreshing local data and telling the UI what changed.
 * existMsgCommandRefreshData takes house_id from the message, using it only when it is a Double
 * and otherwise falling back to getHouseId(). It then switches on the command code. Most branches
 * re-fetch house, room, device or group data through the repositories and post a
 * WebsocketRefreshEvent or HouseStayShareEvent on the default EventBus. Some branches navigate
 * through ARouter instead. fetchDeviceProperties builds on the device list stored for a house and
 * asks the cloud for the properties of its non-BLE devices.
 */
package com.lanmenex.smartlife.common.ws;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.CommonCallback;
import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.common.service.BleDeviceConnector;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.UserDetail;
import com.lanmenex.smartlife.data.entity.Product;
import com.lanmenex.smartlife.data.event.HouseStayShareEvent;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.sdk.WCloudUser;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.AuthProviderListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one repository per data domain, each built over AppDatabase.getInstance(application), so
 * the command handler can refresh house, room, device and user data from one model.
 */
public class WSMessageHandleModel extends BaseModel {
    private final HouseRepository mHouseRepository;
    private final RoomRepository mRoomRepository;
    private final DeviceRepository mDeviceRepository;
    private final UserRepository mUserRepository;

    /**
     * The house, room and device data sources are built with the application, while
     * UserDataSourceImpl is built without arguments.
     */
    public WSMessageHandleModel(Application application) {
        super(application);
        mHouseRepository = new HouseRepository(new HouseDataSourceImpl(application),
                AppDatabase.getInstance(application));
        mRoomRepository = new RoomRepository(new RoomDataSourceImpl(application),
                AppDatabase.getInstance(application));
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application),
                AppDatabase.getInstance(application));
        mUserRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(application));
    }

    /**
     * mDevice is read only by the 350020/350021 branch, and messageId only by 360080/360081.
     * eventMessage may carry the keys house_id, device_id, group_id and power_switch. A command
     * code with no matching case does nothing.
     */
    public void existMsgCommandRefreshData(DeviceDetail mDevice, int command, String messageId,
                                           Map<String, Object> eventMessage) {
        // Zero marks "no usable house_id". A missing key or a non-Double value leaves it at 0, so
        // the current house is used; for example, house_id 12.0 becomes 12.
        int houseId = 0;
        Object value = eventMessage.get("house_id");
        if (value instanceof Double) {
            houseId = ((Double) value).intValue();
        }
        if (houseId == 0) {
            houseId = getHouseId();
        }
        String deviceId = getDeviceId(eventMessage);
        switch (command) {
            // house info change
            case 320010:
            case 320020:
            case 320021:
                mHouseRepository.fetchHouseList(state -> {
                });
                break;
            // active house change
            case 320030:
            case 320031:
            case 320051:
                // houseId is reassigned above, so it is not effectively final; the lambda needs
                // this final copy.
                final int hId = houseId;
                mHouseRepository.fetchHouseList(state -> {
                    // getHouseId() is read after the fetch callback fires, so the comparison uses
                    // the current house as it stands at that moment, not when the message arrived.
                    if (hId == getHouseId()) {
                        // current house affected: reset connections and reload the main page
                        BleDeviceConnector.Companion.getInstance().removeAllDevices();
                        EventBus.getDefault().post(new WebsocketRefreshEvent());
                        ARouter.getInstance().build("/main/index").navigation();
                    }
                });
                break;
            // Share information changes
            case 320040:
            case 320041:
            case 320050:
            case 320061:
                // The share event is posted before any fetch, so listeners react without waiting
                // for the network.
                EventBus.getDefault().post(new HouseStayShareEvent());
                int hId1 = houseId;
                // The room data for hId1 is fetched only once the house-list callback runs,
                // whatever state that fetch ended in.
                mHouseRepository.fetchHouseList(state -> mRoomRepository.fetchHouseAllThingConvert(hId1, state1 -> {
                }));
                break;
            case 320060:
                final int hId2 = houseId;
                mHouseRepository.fetchHouseList(state -> {
                    // hId2 can be 0 here only if getHouseId() also returned 0 during the fallback
                    // above; in that case the reset and reload still happen.
                    if (hId2 == 0 || hId2 == getHouseId()) {
                        BleDeviceConnector.Companion.getInstance().removeAllDevices();
                        EventBus.getDefault().post(new WebsocketRefreshEvent());
                        ARouter.getInstance().build("/main/index").navigation();
                    }
                });
                break;
            case 320080:
            case 320081:
                EventBus.getDefault().post(new HouseStayShareEvent());
                mHouseRepository.fetchHouseList(state -> {
                });
                break;
            // Room change
            case 330010:
            case 330011:
            case 330020:
            case 330021:
            case 330030:
            case 330031:
                // Uses the message's house, or the current house when the message had none, with
                // no check that it matches the current house.
                mRoomRepository.fetchHouseAllThingConvert(houseId, state -> {
                });
                break;
            // account change
            case 340010:
                // Nothing is changed on failure, so the stored user row stays as it was.
                mUserRepository.fetchUserProfile(new AuthProviderListener<WCloudUser>() {

                    @Override
                    public void httpSuccessCallback(WCloudUser argUser) {
                        // Clear and insert run in one transaction, so readers of the user table
                        // never see it emptied without the new profile in place.
                        AppDatabase.getInstance(mApplication).runInTransaction(() -> {
                            AppDatabase.getInstance(mApplication).userDao().clear();
                            AppDatabase.getInstance(mApplication).userDao().insertUser(new UserDetail().convert(argUser));
                        });
                    }

                    @Override
                    public void httpFailureCallback(WCloudHTTPError wCloudHTTPError) {

                    }
                });
                break;
            case 340020:
                // Remote logout runs in this order: stop the control service, unbind the push
                // account, drop the stored topic_id and auth values, clear the user table, then
                // open the login page. The unbind is asynchronous and its callbacks only log, so
                // the steps after it do not wait for it.
                ControlDelegateService.getInstance().unInitialize();
                // Log out alipush
                SmartLifeApplication.getMainApplication().unbindAccount(new CommonCallback() {

                    @Override
                    public void onSuccess(String s) {
                        LogUtils.d("alipush unbind success");
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                        LogUtils.d("alipush unbind fail");
                    }
                });
                SPUtils.get().remove("topic_id");
                SPUtils.get().remove("auth");
                AppDatabase.getInstance(mApplication).userDao().clear();
                // FLAG_ACTIVITY_CLEAR_TASK clears the existing task when login opens, so back
                // navigation cannot return to pages of the logged-out session.
                ARouter.getInstance().build("/login/login").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
                break;
            // Device information changes
            case 350010:
            case 350011:
                final int hId3 = houseId;
                // Messages naming a house other than the current one are ignored; break leaves the
                // switch with no refresh. For example, house 5 while house 3 is current is
                // skipped, but house 0 or house 3 passes.
                if (houseId != 0 && houseId != getHouseId()) {
                    break;
                }
                // Device properties are fetched and the type 5 event is posted only when the
                // device list fetch succeeds; on failure nothing is posted.
                mRoomRepository.fetchHouseDevs(houseId, state -> {
                    state.onSuccess(devList -> {
                        fetchDeviceProperties(hId3);
                        WebsocketRefreshEvent refreshEvent = new WebsocketRefreshEvent();
                        refreshEvent.setType(5);
                        EventBus.getDefault().post(refreshEvent);
                    });
                });
                break;
            case 350012:
                if (houseId != 0 && houseId != getHouseId()) {
                    break;
                }
                // The event is prepared before the fetch so the callback only posts it. It keeps
                // no device id when device_id is missing, empty or not a String.
                final WebsocketRefreshEvent refreshEvent = new WebsocketRefreshEvent();
                refreshEvent.setType(1);
                if (!TextUtils.isEmpty(deviceId)) {
                    refreshEvent.setDeviceId(deviceId);
                }
                // The callback does not inspect state, so the event is posted whether the fetch
                // succeeded or failed.
                mRoomRepository.fetchHouseDevs(houseId, state -> {
                    EventBus.getDefault().post(refreshEvent);
                });
                break;
            case 350020:
            case 350021:
                if (houseId != 0 && houseId != getHouseId()) {
                    break;
                }
                // While the bulk_delete_devices flag is set, the whole message is dropped with
                // return rather than break.
                if (SPUtils.get().getBoolean("bulk_delete_devices")) {
                    return;
                }

                // mDevice is needed below to tell mesh products from the rest, so without it
                // nothing is removed or refreshed.
                if (mDevice == null) {
                    return;
                }
                LogUtils.e("350002--");
                final WebsocketRefreshEvent refreshEvent1 = new WebsocketRefreshEvent();
                refreshEvent1.setType(1);
                if (deviceId != null) {
                    refreshEvent1.setDeviceId(deviceId);
                }
                // Mesh devices are deleted from the local database. Other devices are removed from
                // the BLE connector by id instead.
                if (!SPUtils.get().getBoolean("bulk_delete_devices")
                        && Product.isBleMeshProduct(mDevice.getDeviceType())) {
                    // Mesh Product delete database
                    mDeviceRepository.deleteDeviceFromRoom(mDevice);
                } else if (!Product.isBleMeshProduct(mDevice.getDeviceType())) {
                    BleDeviceConnector.getInstance().removeDevice(deviceId, false);
                }
                // The event is posted after the device list fetch, whatever its outcome.
                mRoomRepository.fetchHouseDevs(houseId, state -> EventBus.getDefault().post(refreshEvent1));
                break;
            case 350030:
            case 350031:
            case 350040:
            case 350041:
                final int hId4 = houseId;
                if (houseId != 0 && houseId != getHouseId()) {
                    break;
                }
                // Only a successful device fetch triggers the property request; no UI event is
                // posted for these codes.
                mRoomRepository.fetchHouseDevs(houseId, state -> state.onSuccess(devList -> fetchDeviceProperties(hId4)));
                break;
            case 350051:
                if (houseId != 0 && houseId != getHouseId()) {
                    break;
                }
                // Unlike 350010/350011, the type 5 event is posted before the fetch, so listeners
                // refresh before the new device list and properties arrive.
                WebsocketRefreshEvent refreshEvent2 = new WebsocketRefreshEvent();
                refreshEvent2.setType(5);
                EventBus.getDefault().post(refreshEvent2);
                int hId5 = houseId;
                mRoomRepository.fetchHouseDevs(houseId, state -> state.onSuccess(devList -> fetchDeviceProperties(hId5)));
                break;

            case 350061:
                // The device is removed from the BLE connector before the house check, so this
                // happens even when the message names another house.
                BleDeviceConnector.getInstance().removeDevice(deviceId, false);
                if (houseId != 0 && houseId != getHouseId()) {
                    break;
                }
                mRoomRepository.fetchHouseDevs(houseId, state -> state.onSuccess(devList -> {
                    WebsocketRefreshEvent refreshEvent3 = new WebsocketRefreshEvent();
                    refreshEvent3.setType(1);
                    // deviceId can be null here when device_id was missing or not a String, and
                    // the event then carries null.
                    refreshEvent3.setDeviceId(deviceId);
                    EventBus.getDefault().post(refreshEvent3);
                }));
                break;
            case 360010:
            case 360011:
            case 360020:
            case 360021:
                if (houseId != 0 && houseId != getHouseId()) {
                    break;
                }
                // Group changes post a type 4 event after the group fetch, whatever its state.
                mRoomRepository.fetchHouseGroups(houseId, state -> {
                    final WebsocketRefreshEvent refreshEvent4 = new WebsocketRefreshEvent();
                    refreshEvent4.setType(4);
                    EventBus.getDefault().post(refreshEvent4);
                });
                break;
            case 360030:
            case 360031:
            case 360090:
                if (houseId != 0 && houseId != getHouseId()) {
                    break;
                }
                mRoomRepository.fetchHouseGroups(houseId, state -> {
                    WebsocketRefreshEvent refreshEvent5 = new WebsocketRefreshEvent();
                    refreshEvent5.setType(2);
                    // group_id is read inside the callback and turned into a whole-number string
                    // stored in the event's device id field; for example, 7.0 becomes "7". A
                    // missing or non-Double group_id leaves the field unset.
                    Object groupId = eventMessage.get("group_id");
                    if (groupId instanceof Double) {
                        refreshEvent5.setDeviceId(((Double) groupId).intValue() + "");
                    }
                    EventBus.getDefault().post(refreshEvent5);
                });
                break;
            case 360040:
            case 360041:
                // These codes skip both the house check and any fetch, and post a type 3 event
                // straight away.
                WebsocketRefreshEvent refreshEvent6 = new WebsocketRefreshEvent();
                refreshEvent6.setType(3);
                Object groupId1 = eventMessage.get("group_id");
                if (groupId1 instanceof Double) {
                    refreshEvent6.setDeviceId(((Double) groupId1).intValue() + "");
                }
                EventBus.getDefault().post(refreshEvent6);
                break;
            case 360050:
            case 360051:
                if (houseId != 0 && houseId != getHouseId()) {
                    break;
                }
                // This branch alone substitutes the current house when houseId is 0. Other group
                // branches pass houseId as it is.
                mRoomRepository.fetchHouseGroups(houseId == 0 ? getHouseId() : houseId,
                        state -> {
                            state.onSuccess(data -> {
                                WebsocketRefreshEvent refreshEvent7 = new WebsocketRefreshEvent();
                                refreshEvent7.setType(2);
                                Object groupId2 = eventMessage.get("group_id");
                                if (groupId2 instanceof Double) {
                                    refreshEvent7.setDeviceId(((Double) groupId2).intValue() + "");
                                }
                                EventBus.getDefault().post(refreshEvent7);
                            });
                        });
                break;
            case 360061:
                if (houseId != 0 && houseId != getHouseId()) {
                    break;
                }
                // Refreshes the stored groups only; no event is posted.
                mRoomRepository.fetchHouseGroups(houseId, state -> {
                });
                break;
            case 360071:
                if (houseId != 0 && houseId != getHouseId()) {
                    break;
                }
                // The type 2 event is posted only when the group fetch succeeds.
                mRoomRepository.fetchHouseGroups(houseId, state -> state.onSuccess(data -> {
                    WebsocketRefreshEvent refreshEvent8 = new WebsocketRefreshEvent();
                    refreshEvent8.setType(2);
                    Object groupId2 = eventMessage.get("group_id");
                    if (groupId2 instanceof Double) {
                        refreshEvent8.setDeviceId(((Double) groupId2).intValue() + "");
                    }
                    EventBus.getDefault().post(refreshEvent8);
                }));
                break;
            case 360080:
            case 360081:
                if (houseId != 0 && houseId != getHouseId()) {
                    break;
                }
                // A message carrying power_switch without group_id is skipped.
                if (!eventMessage.containsKey("group_id") && eventMessage.containsKey("power_switch")) {
                    break;
                }
                try {
                    String groupId;
                    Object groupIdValue = eventMessage.get("group_id");
                    // group_id is accepted as a Double or an Integer and becomes a decimal string,
                    // so 9.0 and 9 both give "9". Any other type ends handling.
                    if (groupIdValue instanceof Double) {
                        groupId = ((Double) groupIdValue).intValue() + "";
                    } else if (groupIdValue instanceof Integer) {
                        groupId = ((Integer) groupIdValue).intValue() + "";
                    } else {
                        return;
                    }
                    // Groups are looked up in the device table by this id string; if no row
                    // exists, there is nothing to update.
                    DeviceDetail groupDevice = AppDatabase.getInstance(mApplication).deviceDao().getDeviceById(groupId);
                    if (groupDevice == null) {
                        return;
                    }
                    // Handling goes on only when WSMessageCallback.checkAddMessageId returns true
                    // for this group id and message id.
                    if (!WSMessageCallback.checkAddMessageId(groupId, messageId)) {
                        return;
                    }
                    Object switchValue = eventMessage.get("power_switch");
                    // The database is written only when the status changes. For example, a stored
                    // 0 and an incoming 1.0 set 1 and update the row, while an incoming 0.0 writes
                    // nothing.
                    if (switchValue instanceof Double) {
                        int switchStatus = ((Double) switchValue).intValue();
                        if (switchStatus != groupDevice.getSwitchStatus()) {
                            groupDevice.setSwitchStatus(switchStatus);
                            AppDatabase.getInstance(mApplication).deviceDao().updateDevice(groupDevice);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.d(e);
                }
                break;
            case 370010:
            case 370011:
            case 370020:
            case 370021:
            case 370030:
            case 370031:
                // These codes only post the share event; no data is fetched.
                EventBus.getDefault().post(new HouseStayShareEvent());
                break;
        }
    }

    /**
     * Returns null when device_id is absent or not a String; a numeric id is not converted.
     */
    private String getDeviceId(Map<String, Object> eventMessage) {
        String deviceId = null;
        if (eventMessage.containsKey("device_id")) {
            Object value = eventMessage.get("device_id");
            if (value instanceof String) {
                deviceId = (String) value;
            }
        }
        return deviceId;
    }

    /**
     * device status in ws changes, fetch property from wcloud
     */
    public void fetchDeviceProperties(int hId) {
        List<DeviceDetail> deviceList = mDeviceRepository.getDeviceList(hId);
        if (deviceList == null || deviceList.size() == 0) {
            return;
        }
        List<WCloudDeviceRequestInfo> requestDevices = new ArrayList<>();
        for (DeviceDetail detail: deviceList) {
            String deviceType = detail.getDeviceType();
            if (!Product.isMeshOrSingBleProduct(deviceType)) {
                WCloudDeviceRequestInfo info = new WCloudDeviceRequestInfo();
                info.setDevice_id(detail.getDeviceId());
                info.setProduct_key(detail.getProductKey());
                requestDevices.add(info);
            }
        }
        mDeviceRepository.fetchDeviceProperties(getHouseId(), requestDevices, null);
    }
}
