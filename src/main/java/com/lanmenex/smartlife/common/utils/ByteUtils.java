/*
 * Converts a dotted firmware version string into an integer so that versions can be compared
 * numerically.
 */
package com.lanmenex.smartlife.common.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

/**
 *   Mesh 相关工具类
 */
public class ByteUtils {

    /**
     *  Mesh 模块在默认使用的情况下升级版本号
     */
    public static int meshWebFirmwareVersion2Vid(String firmwareVersion) {
        int vidInt = 0;
        String[] versionStrs = new String[3];
        versionStrs[0] = "0";
        versionStrs[1] = "0";
        versionStrs[2] = "0";
        String web_version = firmwareVersion;
        // Without a dot the result is 0. Parts fill from the left and missing ones stay "0"; more
        // than three parts leaves all zeros, which gives 0.
        if (!TextUtils.isEmpty(web_version) && web_version.contains(".")) {
            //格式化固件版本号
            String[] temp = web_version.split("\\.");
            if (temp.length > 0 && temp.length < 4) {
                for (int i = 0; i < temp.length; i++) {
                    versionStrs[i] = temp[i];
                }
            } else {
                LogUtils.e("firmVersion parse error");
            }
            // "1.2.3" gives (1*16+2)*256+3 = 4611, and "1.2" gives 4608. A non-numeric part makes
            // parseInt throw NumberFormatException.
            vidInt = (Integer.parseInt(versionStrs[0]) * 16 + Integer.parseInt(versionStrs[1])) * 256 + Integer.parseInt(versionStrs[2]);
        }
        LogUtils.e("vidInt:" + vidInt);
        return vidInt;
    }



    public static boolean comparisonVersionInt(String newV, Integer oldV) {
        int nV = meshWebFirmwareVersion2Vid(newV);
        LogUtils.e("webVersion Int :" + nV);
        // Returns true only when the new version is strictly greater; equal versions return false.
        return nV > oldV;
    }
}
