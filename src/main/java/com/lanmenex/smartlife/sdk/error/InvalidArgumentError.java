/*
 * Signals a bad or invalid argument as an HTTP error that carries the caller's message under the
 * data-error code.
 */
package com.lanmenex.smartlife.sdk.error;

import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;

/**
 * 无效或者错误的参数
 */
public class InvalidArgumentError extends WCloudHTTPError {

    public InvalidArgumentError(String msg) {
        super(WCloudHTTPError.ErrorType.DATA_ERROR.getErrorCode(), msg);
    }

}
