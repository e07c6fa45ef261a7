/*
 * Turns a string into a QR code bitmap through QRCodeUtil and posts it to a SingleLiveEvent, which
 * observers see only through a read-only LiveData view of the same object. When the view model is
 * cleared, the bitmap held as the current value is recycled so its pixel memory is released.
 */
package com.lanmenex.smartlife.user.qrcode;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.event.SingleLiveEvent;
import com.lanmenex.smartlife.common.mvvm.model.CommonModel;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.utils.QRCodeUtil;

public class UserQrCodeViewModel extends BaseViewModel<CommonModel> {
    private SingleLiveEvent<Bitmap> mBitmapSingleLiveEvent = new SingleLiveEvent<>();

    /**
     * The same object as the event above, typed as LiveData so observers cannot post values
     * themselves.
     */
    private LiveData<Bitmap> mQrCodeBitMap = mBitmapSingleLiveEvent;

    public UserQrCodeViewModel(Application application, CommonModel model) {
        super(application, model);
    }

    public LiveData<Bitmap> getQrCodeBitMap() {
        return mQrCodeBitMap;
    }

    public void createQRCodeBitmap(String content, int width, int height) {
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(content, width, height);
        // postValue may be called from any thread, but the value is set later on the main thread,
        // so reading getValue() right after this call can still return the previous bitmap.
        mBitmapSingleLiveEvent.postValue(bitmap);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Only the bitmap that is the current value at clear time is recycled, and only if it has
        // not been recycled already; drawing it afterwards would fail, so no view should still
        // hold it.
        if (mQrCodeBitMap.getValue() != null && !mQrCodeBitMap.getValue().isRecycled()) {
            mQrCodeBitMap.getValue().recycle();
        }
    }
}
