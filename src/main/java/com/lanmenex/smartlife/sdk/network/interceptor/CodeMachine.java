/*
 * Computes request signatures. Parameters are ordered by key and joined as key=value pairs with
 * ampersands. The app secret from the session settings is appended after a final ampersand, and
 * the whole string is hashed with MD5 into lowercase hex. One overload signs an OkHttp form body
 * and prepends an optional bearer token and the appKey. The other signs an arbitrary map and is
 * the one the header-signing interceptor uses.
 */
package com.lanmenex.smartlife.sdk.network.interceptor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

public abstract class CodeMachine {
    /**
     * 签名使用的摘要算法
     */
    private static final String ENCODE_METHOD = "MD5";

    // 构建Comparator对象用于给key排序
    private static final Comparator<String> myComparator =  new Comparator<String>() {
        @Override
        public int compare(String lhs, String rhs) {
            return lhs.compareTo(rhs);
        }
    };


    /**
     * Returns an empty string if hashing throws, so a failure yields an empty signature rather
     * than an exception.
     */
    private static String generateMD5Code(String toCodeStr){

        String encodeStr = "";
        StringBuilder result = new StringBuilder();
        try {
            MessageDigest digest = MessageDigest.getInstance(ENCODE_METHOD);
            // getBytes uses the platform default charset, so non-ASCII parameters hash according
            // to that charset.
            digest.update(toCodeStr.getBytes());
            byte[] ds = digest.digest();

            for(int i=0;i<ds.length;i++){
                int v = ds[i];

                // Java bytes are signed; adding 256 maps them to 0..255, so -1 becomes 255 and is
                // written ff.
                if(v < 0){
                    v += 256;
                }

                // Pads to two digits, so 10 becomes 0a and the digest stays 32 characters long.
                if(v < 16){
                    result.append("0");
                }

                result.append(Integer.toHexString(v));
            }
            encodeStr = result.toString();
            return encodeStr;

        } catch (Exception e) {
            e.printStackTrace();
            return encodeStr;
        }
    }

    /**
     * 签名串的生成方式例如： Authorization=Bearer token&appKey=key&param1=value1&param2=value2&secret
     * 先将请求的所有参数的key值进行排序，再按照【key1=value1&key2=value2&...】的格式拼接，追加secret后进行MD5加密取得签名。
     * @param body {key =   value   }
     * @param accessToken 为空时不参与签名
     * @return 签名，body为空时返回空串
     */
    public static String signByFormBody(FormBody body ,String accessToken){
        // Empty forms are not hashed, so callers get an empty string.
        if (body == null || body.size() == 0){
            return "";
        }
        Map<String,String> bodyMap = new HashMap<>();
        List<String> keys = new ArrayList<>();
        for (int i=0;i<body.size();i++) {
            String key = body.name(i);
            keys.add(key);
            String value = body.value(i);
            // A repeated form name keeps only its last value in bodyMap but stays twice in keys,
            // so both occurrences are signed with that last value.
            bodyMap.put(key,value);
        }
        // 将参数以参数名的字典升序排序
        Collections.sort(keys, myComparator);

        //拼接有序的参数串
        StringBuilder sortedParams = new StringBuilder();
        // The token and appKey pairs are fixed in front and not sorted with the form keys.
        // Example: form b=2,a=1, no token, appKey K and secret S give appKey=K&a=1&b=2&S.
        if (!TextUtils.isEmpty(accessToken)){
            sortedParams.append("Authorization").append("=").append("Bearer " + accessToken).append("&");
        }
        sortedParams.append("appKey");
        sortedParams.append("=");
        sortedParams.append(WCloudSessionManager.sharedInstance().systemSettings.appKey);
        for (String key : keys){
            String value = bodyMap.get(key);

            sortedParams.append("&").append(key).append("=").append(value);

        }
        String toCode = sortedParams.append("&").append(WCloudSessionManager.sharedInstance().systemSettings.appSecret).toString();

        //生成此次请求的签名
        return generateMD5Code(toCode);
    }


    /**
     * 签名串的生成方式例如： param1=value1&param2=value2&param3=value3&secret
     * 先将所有参数的key值进行排序，再按照【key1=value1&key2=value2&...】的格式拼接，追加secret后进行MD5加密取得签名。
     * 值为ArrayList的参数先转为Json。
     * @param body 未使用
     * @param bodyMap 参与签名的参数
     * @return 签名
     */
    public static String signByFormBody(FormBody body ,Map<String,Object> bodyMap){
        Map<String,String> newMaps = new HashMap<>();
        List<String> keys = new ArrayList<>();

        if (bodyMap != null && bodyMap.size() > 0){
            Iterator<Map.Entry<String, Object>> iterator = bodyMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> item = iterator.next();
                String key = item.getKey();
                keys.add(item.getKey());
                // Only ArrayList values become JSON; other values, including null, go through
                // String.valueOf, so null signs as the text null.
                if (item.getValue() instanceof ArrayList){
                    Gson gson = new Gson();
                    newMaps.put(key, gson.toJson(item.getValue()));
                }else {
                    newMaps.put(key, String.valueOf(item.getValue()));
                }
            }
        }

        // 将参数以参数名的字典升序排序
        Collections.sort(keys, myComparator);

        //拼接有序的参数串
        StringBuilder sortedParams = new StringBuilder();

        for (int i=0;i<keys.size();i++){
            String key = keys.get(i);
            // No ampersand precedes the first pair; with an empty map the signed string is just an
            // ampersand followed by the secret.
            sortedParams.append((i==0) ? "" : "&").append(key).append("=").append(newMaps.get(key));
        }
        String toCode = sortedParams.append("&").append(WCloudSessionManager.sharedInstance().systemSettings.appSecret).toString();

        //生成此次请求的签名
        return generateMD5Code(toCode);
    }
}
