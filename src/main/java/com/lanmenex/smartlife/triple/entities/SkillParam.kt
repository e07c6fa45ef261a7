/*
 * Gson model holding the same token, client and redirect fields as CheckParam, with a required
 * alexa redirect URI plus an Amazon auth code, region, app ID and user name.
 */
package com.lanmenex.smartlife.triple.entities

import com.google.gson.annotations.SerializedName
import com.lanmenex.smartlife.triple.annotation.StageType

/**
 * Region is serialized under a capitalised key, unlike the other snake_case keys; skillStage
 * defaults to StageType.LIVE.
 */
data class SkillParam(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("alexa_redirect_uri")
    val alexaRedirectUri: String,
    @SerializedName("amazon_auth_code")
    val amazonAuthCode: String,
    @SerializedName("client_id")
    val clientId: String,
    val platform: String,
    @SerializedName("redirect_uri")
    val redirectUri: String,
    @SerializedName("refresh_token")
    val refreshToken: String,
    val uid: String,
    @SerializedName("Region")
    val region: String,
    @SerializedName("app_id")
    val appId: String,
    @SerializedName("user_name")
    val userName: String,
    @SerializedName("skill_stage")
    val skillStage: String = StageType.LIVE
)
