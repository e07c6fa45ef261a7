/*
 * Static Wi-Fi and location helpers built on WifiManager, ConnectivityManager and LocationManager.
 * SSID lookup branches on API level: API 27 first tries the active network's extra info. API 29
 * and later require location to be on and then read the connection info. API 26 and below, and API
 * 28, match the current network id against configured networks. Each path strips surrounding
 * quotes through getRealSSID. getWifiBssid also uses is24GHz to prefer a 2.4 GHz access point with
 * the same name. The remaining helpers format little-endian IPv4 ints, run scans and classify a
 * scan result's security string.
 */
package com.lanmenex.smartlife.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class WifiUtils {

    private static String getConnectWifiSsid(Activity activity) {
        return getConnectWifiSsid(activity.getBaseContext());
    }

    /**
     * Returns an empty string unless isWifiEnabled reports Wi-Fi both on and connected.
     */
    private static String getConnectWifiSsid(Context myContext) {
        String wifiName = "";
        if (isWifiEnabled(myContext)) {
            WifiManager wifiManager = (WifiManager) myContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                wifiName = getRealSSID(wifiInfo.getSSID());
            }
        }
        return wifiName;
    }

    /**
     * 判断GPS是否打开
     */
    public static boolean isGPSServiceOPen(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS或网络定位任一开启即视为已打开
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }

    /**
     * 跳转到定位设置
     */
    public static void gotoGpsSettings(Context context) {
        // The new-task flag lets a non-activity context start the settings screen.
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

    }

    /**
     * 获取wifi开启状态
     */
    public static boolean isWifiEnabled(Context myContext) {
        // A null context throws at once instead of failing inside getSystemService.
        if (myContext == null) {
            throw new NullPointerException("Global context is null");
        }
        WifiManager wifiManager = (WifiManager) myContext.getSystemService(Context.WIFI_SERVICE);
        // True only when the radio is on and the legacy Wi-Fi NetworkInfo reports connected; a
        // radio that is on but not associated returns false.
        boolean bis = (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED);
        if (!bis) {
            return bis;
        } else {
            ConnectivityManager connManager = (ConnectivityManager) myContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return wifiNetworkInfo.isConnected();
        }
    }

    /**
     * 判断是否出现定位按钮
     */
    public static boolean isGotoGpsSetting(Context mContext) {
        int version = Build.VERSION.SDK_INT;

        // Only API 29 and above pass, since 27 and 28 are excluded; there the result is true when
        // neither GPS nor network location is on.
        if (version > 26 && version != 28 && version != 27) {

            return !isGPSServiceOPen(mContext);
        }

        return false;
    }


    public static String getWIFISSID(Activity mAc) {
        // A null activity gives an empty string.
        return mAc != null ? getWIFISSID(mAc.getBaseContext()) : "";
    }

    /**
     * 获取当前网络wifi名称
     */
    public static String getWIFISSID(Context mAc) {

        Context myContext = mAc.getApplicationContext();

        int version = Build.VERSION.SDK_INT;
        // Matches API 27 and API 29 or higher; API 28 and API 26 or lower fall through to the
        // configured-networks lookup below.
        if (version > 26 && version != 28) {
            if (version == 27) {
                ConnectivityManager manager = (ConnectivityManager) myContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                // If the active network gives no usable extra info, the API 27 path falls back to
                // getConnectWifiSsid.
                if (info != null && info.isConnected() && info.getExtraInfo() != null) {
                    return getRealSSID(info.getExtraInfo());
                }
            } else if (!isGPSServiceOPen(myContext)) {
                // On API 29 and later the name is not read while location is off, and this fixed
                // text is returned instead.
                return "unknown id";
            }
            return getConnectWifiSsid(myContext);
        }

        WifiManager mWifiManager = (WifiManager) myContext.getSystemService(Context.WIFI_SERVICE);

        WifiInfo info = mWifiManager.getConnectionInfo();
        String ssid = info.getSSID();
        int wifiid = info.getNetworkId();

        List<WifiConfiguration> mWifiConfiguration = mWifiManager.getConfiguredNetworks();


        // getConfiguredNetworks may return null here, in which case the WifiInfo SSID is kept.
        if (mWifiConfiguration != null) {
            for (WifiConfiguration conf : mWifiConfiguration) {
                // The configured entry with the same network id supplies the SSID, and the first
                // match wins.
                if (conf.networkId == wifiid) {
                    ssid = conf.SSID;
                    break;
                }
            }
        }

        return getRealSSID(ssid);
    }


    /**
     * 获取wifiBSSID
     */
    public static String getWifiBssid(Context myContext) {
        // Null when Wi-Fi is not connected, connection info is missing, the scan list is null, or
        // a 5 GHz link has no 2.4 GHz entry with the same name in the scan.
        String bssid = null;
        if (isWifiEnabled(myContext)) {
            WifiManager wifiManager = (WifiManager) myContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                // For a 5 GHz link, the BSSID of the same SSID's 2.4 GHz access point is returned,
                // if the scan sees one.
                if (is24GHz(wifiInfo.getFrequency())) {
                    bssid = wifiInfo.getBSSID();
                } else {
                    List<ScanResult> scanResults = wifiManager.getScanResults();
                    if (scanResults == null) {
                        return null;
                    }
                    for (ScanResult scanResult : scanResults) {
                        // The scan SSID is unquoted while WifiInfo's is quoted, so quotes are
                        // added before the exact comparison.
                        if (TextUtils.equals("\"" + scanResult.SSID + "\"", wifiInfo.getSSID())
                                && is24GHz(scanResult.frequency)) {
                            bssid = scanResult.BSSID;
                            break;
                        }
                    }
                }
            }
        }
        return bssid;
    }

    /**
     * 获取当前网络wifi的IP地址
     */
    public static String getWIFIIp(Activity mAc) {

        WifiManager wifiManager =
                (WifiManager) mAc.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        // The int holds the address bytes lowest first, which intToIp relies on.
        int ipInt = wifiInfo.getIpAddress();

        return intToIp(ipInt);
    }


    /**
     * 获取当前网络wifi的路由IP地址
     */
    public static String getRouterIp(Activity mAc) {
        WifiManager wifiManager =
                (WifiManager) mAc.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        // serverAddress is the DHCP server's address from the current lease, in the same byte
        // order as the client IP.
        int ipInt = dhcpInfo.serverAddress;

        return intToIp(ipInt);
    }

    /**
     * 将获取到的int转为真正的ip地址
     */

    private static String intToIp(int i) {
        // Emits the low byte first; for example, 0x0101A8C0 gives 192.168.1.1. The 0xFF mask also
        // drops sign-extended bits from >>, so a high byte of 200 stays 200 even though the int is
        // negative.
        StringBuilder sb = new StringBuilder();
        sb.append(i & 0xFF).append(".");
        sb.append(i >> 8 & 0xFF).append(".");
        sb.append(i >> 16 & 0xFF).append(".");
        sb.append(i >> 24 & 0xFF);
        return sb.toString();
    }

    /**
     * 得到wifi列表
     */
    public static List<ScanResult> getWifiList(WifiManager mWifiManager) {
        // Returns the last scan's results; startScanWifi only requests a new scan.
        return mWifiManager.getScanResults();
    }

    /**
     * 开始扫描WiFi
     */
    public static void startScanWifi(WifiManager wifiManager) {
        // A null manager is ignored.
        if (wifiManager != null) {
            wifiManager.startScan();
        }
    }


    /**
     * 获取指定wifi的加密方式，无法判断时返回-1
     */
    public static int getEncrypt(WifiManager mWifiManager, ScanResult scanResult, String ssid) {
        if (mWifiManager == null) {
            return -1;
        }

        String capabilities = scanResult.capabilities;
        // -1 also covers an empty SSID, an SSID that differs from the argument (the match is exact
        // and case-sensitive) and empty capabilities.
        if (TextUtils.isEmpty(scanResult.SSID) || !scanResult.SSID.equals(ssid) || TextUtils.isEmpty(capabilities)) {
            return -1;
        }

        Log.e("WifiUtils", "scanResult.SSID=" + scanResult.SSID + ";capabilities=" + capabilities);
        // A WPA mark with no WPA2 mark gives 2 even if WEP also appears, since this test runs
        // first; WEP alone gives 1.
        if ((capabilities.contains("WPA") || capabilities.contains("wpa"))
                && !capabilities.contains("WPA2") && !capabilities.contains("wpa2")) {
            return 2;
        } else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
            return 1;
        } else if (capabilities.contains("WPA2") || capabilities.contains("wpa2")) {
            if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
                return 4;
            }
            return 3;
        } else if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
            if (capabilities.contains("WPA2") || capabilities.contains("wpa2")) {
                return 4;
            }
            return 0;
        }

        // Strings with none of these marks, such as an open network's "[ESS]", give 0.
        return 0;
    }


    /**
     * 去除wifiSSID中的双引号
     */
    private static String getRealSSID(String wifiName) {
        // Strips at most one quote from each end; for example, "\"Home\"" gives Home, and null or
        // empty gives an empty string.
        if (TextUtils.isEmpty(wifiName)) {
            return "";
        }
        if (wifiName.startsWith("\"")) {
            wifiName = wifiName.substring(1);
        }
        if (wifiName.endsWith("\"")) {
            wifiName = wifiName.substring(0, wifiName.length() - 1);
        }
        return wifiName;
    }

    public static boolean is24GHz(int frequency) {
        // Bounds are exclusive, so 2412–2484 MHz channels count as 2.4 GHz while 5180 MHz does
        // not.
        return frequency > 2400 && frequency < 2500;
    }
}
