// Stands in for Aliyun push's CommonCallback (com.aliyun.ams:alicloud-android-push, not on a public registry): the result of register/bind/unbind.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
