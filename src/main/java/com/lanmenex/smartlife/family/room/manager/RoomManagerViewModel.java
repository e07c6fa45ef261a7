/*
 * Manages the room list of one house for the room-manager screens. It exposes the stored rooms and
 * their devices as LiveData, starts network refreshes through RoomManagerModel, and creates,
 * deletes and reorders rooms. Set the public houseId before any other call, because every model
 * request reads it. Each write posts the loading flag before its request and clears it in the
 * callback. Errors go to the shared error event from BaseViewModel.
 */
package com.lanmenex.smartlife.family.room.manager;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.lanmenex.smartlife.common.event.SingleLiveEvent;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.sdk.family.entity.WCloudThingSort;

import java.util.ArrayList;
import java.util.List;

public class RoomManagerViewModel extends BaseViewModel<RoomManagerModel> {

    /**
     * Every request reads this value. getRoomList captures it on its first call, so changing it
     * later does not change the cached list.
     */
    public int houseId;

    private SingleLiveEvent<RoomAndDeviceList> deleteEvent;

    private LiveData<List<RoomAndDeviceList>> roomList;

    private MutableLiveData<ViewState<Object>> roomOrder = new MutableLiveData<>();

    public RoomManagerViewModel(Application application, RoomManagerModel model) {
        super(application, model);
    }

    /**
     * Builds the LiveData once and reuses it, but starts a server refresh on every call, so each
     * call refetches rooms and devices.
     */
    public LiveData<List<RoomAndDeviceList>> getRoomList() {
        if (roomList == null) {
            roomList = mModel.getRoomList(houseId);
        }
        getRoomsAndDevs();
        return roomList;
    }

    public MutableLiveData<ViewState<Object>> getRoomOrder() {
        return roomOrder;
    }

    /**
     * Unlike getRoomList, this asks the model for a new LiveData on each call and starts no
     * refresh.
     */
    public LiveData<List<RoomAndDeviceList>> getOrderRoomList() {
        //获取房间数据并监听变化
        return mModel.getRoomList(houseId);
    }

    public void getRoomsAndDevs() {
        // The result is ignored here. Fresh rows reach observers through the LiveData that the
        // model returns.
        mModel.fetchHouseAllRoomAndDevices(houseId, error -> {});
    }

    public SingleLiveEvent<RoomAndDeviceList> getDeleteEvent() {
        this.deleteEvent = createSingleLiveData(this.deleteEvent);
        return this.deleteEvent;
    }

    /**
     * On success, the deleted item itself is posted, so the view can remove that exact entry.
     */
    public void deleteRoomById (RoomAndDeviceList roomListData) {
        getShowLoadingViewEvent().postValue(true);
        mModel.deleteRoomById(houseId,
                              roomListData.roomDetail.getRoomId(),
                              error -> error.onSuccess(obj -> getDeleteEvent().postValue(roomListData))
                                            .onError(getShowErrorViewEvent()::postValue)
                                            .onComplete(unused -> getShowLoadingViewEvent().postValue(false)));
    }

    public void createNewRoom(String roomName) {
        // An empty or null name stops here with error code -2, and no request is sent.
        if (TextUtils.isEmpty(roomName)) {
            getShowErrorViewEvent().postValue(ViewState.ofError(-2, StringUtils.getString(R.string.room_name_hint)));
        } else {
            getShowLoadingViewEvent().postValue(true);
            // Success does not clear the loading flag here; loadData posts it again and clears it
            // when its own fetch completes. No onComplete is chained, so the error branch clears
            // the flag itself.
            mModel.createNewRoom(houseId, roomName, error -> error.onSuccess(newRoomId -> loadData())
                                                                  .onError(viewState -> {
                                                                      getShowLoadingViewEvent().postValue(false);
                                                                      getShowErrorViewEvent().postValue(viewState);
                                                                  }));
        }
    }

    private void loadData() {
        getShowLoadingViewEvent().postValue(true);
        mModel.fetchHouseRooms(houseId, error -> error.onError(getShowErrorViewEvent()::postValue)
                                                      .onComplete(unused -> getShowLoadingViewEvent().postValue(false)));
    }

    /**
     * Positions are 1-based and follow list order: rooms with ids 7, 3 and 9 become (1,"7"),
     * (2,"3") and (3,"9"). An empty list still sends a sort request with no entries.
     */
    public void modifyRoomOrder(List<RoomAndDeviceList> roomList) {
        //保存房间顺序
        ArrayList<WCloudThingSort> thingSortList = new ArrayList<>();
        for (int i=0; i<roomList.size(); i++) {
            WCloudThingSort sort = new WCloudThingSort(i + 1, String.valueOf(roomList.get(i).roomDetail.getRoomId()));
            thingSortList.add(sort);
        }
        getShowLoadingViewEvent().postValue(true);
        mModel.sortThing(houseId, thingSortList, "room", new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(ViewState<Object> error) {
                // The whole ViewState, success or error, goes to roomOrder, so the view decides
                // how to react.
                roomOrder.postValue(error);
                getShowLoadingViewEvent().postValue(false);
            }
        });
    }
}
