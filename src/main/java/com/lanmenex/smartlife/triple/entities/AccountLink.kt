/*
 * Gson model mapping snake_case account-link URL keys plus a status; every field is nullable.
 */
package com.lanmenex.smartlife.triple.entities

import com.google.gson.annotations.SerializedName

data class AccountLink(
    @SerializedName("alexa_app_url") var alexaAppUrl: String?,
    @SerializedName("lwa_fallback_url") var lwaFallbackUrl: String?,
    val status: String?
)
