/*
 * Carries an error code and message as a checked exception. The message is also passed to the
 * superclass, so getMessage returns the same text as getErrorMsg.
 */
package com.lanmenex.smartlife.sdk.network;

/**
 * 网络请求错误，code 为服务端返回的错误码或 HTTP 状态码
 */
public class WCloudHTTPError extends Exception {

    private final int errorCode;
    private final String errorMsg;

    public WCloudHTTPError(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * 本地错误类型
     */
    public enum ErrorType {
        /**
         * These local codes are negative, which keeps them outside the range of HTTP status codes
         * the outer class may also carry.
         */
        NETWORK_UNAVAILABLE(-1000, "网络不可用"),
        DATA_ERROR(-1001, "数据错误");

        private final int errorCode;
        private final String errorMsg;

        ErrorType(int errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }
    }
}
