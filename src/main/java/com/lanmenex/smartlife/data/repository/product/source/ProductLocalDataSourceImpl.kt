/*
 * Serves product data from local storage in place of the network, and answers through the same
 * WCloudHttpCallback success and failure calls that a remote source would use. The thing-model
 * spec lookup reads the JSON string that SPUtils holds under the product key. It parses that
 * string with Gson into a list of WCloudSpec, then hands the list to the callback.
 */
package com.lanmenex.smartlife.data.repository.product.source

import android.app.Application
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.reflect.TypeToken
import com.lanmenex.smartlife.data.repository.data.SPUtils
import com.lanmenex.smartlife.sdk.common.entity.WCloudVoiceSkillsConfigInfo
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback
import com.lanmenex.smartlife.sdk.product.entity.WCloudArrayProductSimpleInfo
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureInfo
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductGuide
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductInfo
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductPanelExpInfo
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpeaker
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpeakerVerifyCode
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpec

class ProductLocalDataSourceImpl constructor(val application: Application) : ProductDataSource {
    override fun fetchProductList(callback: WCloudHttpCallback<List<WCloudProductInfo>?>?) {
    }

    /**
     * The callback gets success with the parsed list when a string is stored under productKey. It
     * gets failure with code -1 and "local data error" when nothing is stored. It gets failure
     * with code -1 and the exception message when reading or parsing throws.
     */
    override fun fetchProductSpec(productKey: String, callback: WCloudHttpCallback<List<WCloudSpec>?>) {
        try {
            // let runs only for a non-null stored string, so data stays null when the key has no
            // entry, and the null check below turns that into a failure.
            val data = SPUtils.get().getString(productKey)?.let {
                // The TypeToken passes the full generic type so Gson builds WCloudSpec elements
                // rather than untyped maps.
                val array = GsonUtils.fromJson<List<WCloudSpec>>(
                    it,
                    object : TypeToken<List<WCloudSpec?>?>() {}.type
                )
                LogUtils.d("本地获得物模型")
                callback.httpSuccessCallback(array)
            }
            if (null == data) {
                callback.httpFailureCallback(WCloudHTTPError(-1, "local data error"))
            }
        } catch (e: Exception) {
            // Malformed JSON lands here; e.message may be null and is passed on as it is.
            callback.httpFailureCallback(WCloudHTTPError(-1, e.message))
        }
    }

    override fun fetchProductActionFeatures(
        deviceType: String?,
        callback: WCloudHttpCallback<List<WCloudDeviceFeatureInfo>?>?
    ) {

    }

    override fun fetchProductConditionFeatures(
        deviceType: String?,
        callback: WCloudHttpCallback<List<WCloudDeviceFeatureInfo>?>?
    ) {
    }

    override fun fetchInfoByProductKey(
        productKey: String?,
        callback: WCloudHttpCallback<WCloudArrayProductSimpleInfo?>?
    ) {

    }

    override fun fetchProductGuide(
        productKey: String?,
        callback: WCloudHttpCallback<List<WCloudProductGuide>?>?
    ) {
    }

    override fun fetchVoiceGuide(speaker: String?, callback: WCloudHttpCallback<WCloudSpeaker?>) {
    }

    override fun fetchVoiceSkills(
        group: String?,
        callback: WCloudHttpCallback<List<WCloudVoiceSkillsConfigInfo>?>?
    ) {
    }

    override fun voiceCreateVerifyCode(
        platform: String?,
        callback: WCloudHttpCallback<WCloudSpeakerVerifyCode?>
    ) {
        TODO("Not yet implemented")
    }

    override fun panelExperience(
        shareCode: String?,
        callback: WCloudHttpCallback<WCloudProductPanelExpInfo?>?
    ) {
    }
}
