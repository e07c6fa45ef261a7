/*
 * Gson model of token, client, platform, redirect and uid values; keys come from SerializedName
 * where given, otherwise from the property name.
 */
package com.lanmenex.smartlife.triple.entities

import com.google.gson.annotations.SerializedName
import com.lanmenex.smartlife.triple.annotation.StageType

/**
 * alexaRedirectUri alone is mutable and nullable, so it can be filled in later; skillStage falls
 * back to StageType.LIVE when omitted at construction.
 */
data class CheckParam(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("client_id")
    val clientId: String,
    val platform: String,
    @SerializedName("redirect_uri")
    val redirectUri: String,
    @SerializedName("refresh_token")
    val refreshToken: String,
    val uid: String,
    @SerializedName("alexa_redirect_uri")
    var alexaRedirectUri: String? = null,
    @SerializedName("skill_stage")
    val skillStage: String = StageType.LIVE
)
