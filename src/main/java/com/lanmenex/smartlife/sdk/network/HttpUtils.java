/*
 * Renders an OkHttp request body as UTF-8 text by writing it into an in-memory buffer.
 */
package com.lanmenex.smartlife.sdk.network;

import java.io.IOException;

import okhttp3.RequestBody;

import okio.Buffer;

public class HttpUtils {

    /**
     * 请求体转为 UTF-8 文本，null 返回 ""
     */
    public static String requestBody2String(RequestBody body) {
        if (body == null) {
            return "";
        }
        Buffer buffer = new Buffer();
        try {
            body.writeTo(buffer);
        } catch (IOException e) {
            // A failed write returns the same empty string as a null body, so callers cannot tell
            // the two apart.
            return "";
        }
        return buffer.readUtf8();
    }
}
