/*
 * Records the outcome of one configuration step, identified by an index, as loading (1), success
 * (2) or failure (3). Instances come only from the static factories because the constructor is
 * private. A failure can also carry an error code from the listed constants and a message.
 */
package com.lanmenex.smartlife.device.data;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ConfigurationState {
    /**
     * ErrorCode lists these values for lint checks on annotated ints. With SOURCE retention the
     * annotation is dropped after compilation, so nothing checks the values at runtime.
     */
    public static final int SUPPORTED = 0;
    public static final int ERROR_NOT_SUPPORT = 0x10;

    public static final int ERROR_NOT_SUPPORT_US = 0x30;
    public static final int ERROR_NOT_SUPPORT_ZH = 0x20;
    public static final int ERROR_NOT_SUPPORT_EU = 0x40;

    private String errorMessage;
    /**
     * Stays 0 (SUPPORTED) unless the three-argument failure factory sets it, because the class has
     * no setter for it.
     */
    private int errorCode = 0;
    private int index;
    // 1 = loading, 2 = success, 3 = failure
    private int state;

    @IntDef({SUPPORTED, ERROR_NOT_SUPPORT, ERROR_NOT_SUPPORT_US, ERROR_NOT_SUPPORT_ZH, ERROR_NOT_SUPPORT_EU})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorCode {}

    private ConfigurationState(int index, int state) {
        this.index = index;
        this.state = state;
    }

    public int getIndex() {
        return index;
    }

    public int getState() {
        return state;
    }

    public boolean isFailure() {
        return state == 3;
    }

    public boolean isSuccess() {
        return state == 2;
    }

    public boolean isLoading() {
        return state == 1;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public static ConfigurationState loading(int index) {
        return new ConfigurationState(index, 1);
    }

    public static ConfigurationState success(int index) {
        return new ConfigurationState(index, 2);
    }

    public static ConfigurationState failure(int index) {
        return new ConfigurationState(index, 3);
    }

    /**
     * Sets the private fields directly. For example, failure(2, ERROR_NOT_SUPPORT_EU, msg) gives
     * isFailure() true, getIndex() 2 and getErrorCode() 0x40.
     */
    public static ConfigurationState failure(int index, int errorCode, String failMessage) {
        ConfigurationState state = new ConfigurationState(index, 3);
        state.errorMessage = failMessage;
        state.errorCode = errorCode;
        return state;
    }
}
