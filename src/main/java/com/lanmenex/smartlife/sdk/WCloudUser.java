/*
 * Holds the account profile the cloud returns, filled by Gson. The annotated fields take their
 * JSON keys from the annotation, so the Java names such as accountName can change without breaking
 * parsing. The nested enum supplies the integer sent as code_type when a verification code is
 * requested.
 */
package com.lanmenex.smartlife.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * 用户信息
 */
public class WCloudUser {

    private String uid;
    private String nickname;
    private String icon;
    @SerializedName("username")
    private String accountName;
    @SerializedName("user_type")
    private int userType;
    @SerializedName("user_from")
    private int userFrom;

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * 登录账号（手机号或邮箱）
     */
    public String getAccountName() {
        return accountName;
    }

    public int getUserType() {
        return userType;
    }

    public int getUserFrom() {
        return userFrom;
    }

    /**
     * 验证码类型，请求参数 code_type
     */
    public enum AuthCode_Type {
        Register(1),       // 注册
        ResetPWD(2),       // 重置密码
        Login(3),          // 无密码登录
        DeleteAccount(4),  // 注销账号
        BindAccount(5);    // 绑定账号

        private final int value;

        AuthCode_Type(int value) {
            this.value = value;
        }

        /**
         * The wire value comes from this field, not from ordinal(), so reordering the constants
         * still sends Login as 3.
         */
        public int getValue() {
            return value;
        }
    }
}
