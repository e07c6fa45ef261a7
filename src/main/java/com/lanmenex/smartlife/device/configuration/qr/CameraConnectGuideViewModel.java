/*
 * Builds the QR bitmap for the camera guide from a JSON map of the app id, the model's topic id,
 * and the Wi-Fi name and password. It exposes the bitmap through `LiveData` and posts an error
 * view event if building fails. `onCleared` recycles the bitmap and clears the value.
 */
package com.lanmenex.smartlife.device.configuration.qr;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.mvvm.model.CommonModel;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.utils.QRCodeUtil;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.repository.SafeObserver;
import com.lanmenex.smartlife.device.R;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

public class CameraConnectGuideViewModel extends BaseViewModel<CommonModel> {
    private final MutableLiveData<Bitmap> mQrCodeBitmap = new MutableLiveData<>();

    public CameraConnectGuideViewModel(@NonNull Application application, CommonModel model) {
        super(application, model);
    }

    public void createQrCode(String wifiName, String password, int width, int height) {
        // No scheduler is set, so in RxJava the map and the subscribe run at once on the calling
        // thread.
        Observable.just(new Object())
                .map(new Function<Object, Bitmap>() {
                    @Override
                    public Bitmap apply(Object o) throws Exception {
                        Map<String, String> datas = new HashMap<>();
                        datas.put("appid", SmartLifeApplication.getMainApplication().APP_ID);
                        datas.put("user_id", mModel.getTopicId());
                        datas.put("wifi_name", wifiName);
                        datas.put("wifi_password", password);
                        // Produces one JSON object with the keys "appid", "user_id", "wifi_name"
                        // and "wifi_password", all as strings.
                        String json = GsonUtils.toJson(datas);
                        return QRCodeUtil.createQRCodeBitmap(json, width, height);
                    }
                }).subscribe(new SafeObserver<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        // `postValue` can be called from any thread; observers get the bitmap on
                        // the main thread.
                        mQrCodeBitmap.postValue(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.toString(), e);
                        // Any failure, in building the JSON or in encoding, is reported as code -1
                        // with the "create QR code failed" message.
                        getShowErrorViewEvent().postValue(ViewState.ofError(-1, getApplication().getString(R.string.create_qr_code_failed)));
                    }
                });
    }

    public LiveData<Bitmap> getQrCodeBitmap() {
        return mQrCodeBitmap;
    }

    @Override
    protected void onCleared() {
        // Frees the bitmap's memory when the view model goes away. `setValue` is allowed here
        // because `onCleared` runs on the main thread.
        if (mQrCodeBitmap.getValue() != null) {
            if (!mQrCodeBitmap.getValue().isRecycled()) mQrCodeBitmap.getValue().recycle();
            mQrCodeBitmap.setValue(null);
        }
        super.onCleared();
    }
}
