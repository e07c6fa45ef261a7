/*
 * Wraps the single code string returned for speaker binding.
 */
package com.lanmenex.smartlife.sdk.product.entity;

/**
 * 智能音箱绑定验证码
 */
public class WCloudSpeakerVerifyCode {
    private String code;

    public String getCode() {
        return code;
    }
}
