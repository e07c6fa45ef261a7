/*
 * Gson model for auth_code; the value stays null unless set or present.
 */
package com.lanmenex.smartlife.triple.entities

import com.google.gson.annotations.SerializedName

data class AuthCode(
    @SerializedName("auth_code")
    var authCode: String? = null
)
