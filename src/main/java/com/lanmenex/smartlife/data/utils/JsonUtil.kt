/*
 * Kotlin extension helpers that turn JSON strings into maps, lists or objects and turn values back
 * into JSON, built on GsonUtils. Map parsing and every toJson call go through one Gson instance
 * with a GsonTypeAdapter registered for Map<String, Any?>. toList and toObject use the default
 * GsonUtils instance instead.
 */
package com.lanmenex.smartlife.data.utils

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.lanmenex.smartlife.sdk.network.GsonTypeAdapter

/**
 * 主要解决kotlin与java类型混乱
 */
private val gsonMap: Gson = if (null == GsonUtils.getGson("kt_map")) {
    // The configured Gson is stored in GsonUtils under "kt_map" and read back, so any other code
    // using that key shares it; when the key is already set, that instance is reused unchanged.
    val builder = GsonBuilder()
    builder.registerTypeAdapter(object : TypeToken<Map<String, Any?>>() {}.type, GsonTypeAdapter() )
    GsonUtils.setGson("kt_map", builder.create())
    GsonUtils.getGson("kt_map")
} else {
    GsonUtils.getGson("kt_map")
}

fun getGsonMap() = gsonMap

fun String.toMap(): Map<String, Any>{
    // An empty string gives an empty map instead of going to Gson.
    if (this.isEmpty()) return mapOf()
    val gson = gsonMap
    return gson.fromJson(this, object : TypeToken<Map<String, Any>>() {}.type)
}

inline fun <reified E> String.toList(): List<E>{
    if (this.isEmpty()) return mutableListOf()
    return GsonUtils.fromJson(this, object : TypeToken<List<E>>() {}.type)
}

/**
 * Unlike toMap and toList, there is no empty-string check here.
 */
inline fun <reified E> String.toObject(): E? {
    return GsonUtils.fromJson(this, E::class.java)
}

fun Map<String, Any?>.toJson(): String{
    val gson = gsonMap
    return gson.toJson(this)
}

fun Any.toJson(): String {
    return gsonMap.toJson(this)
}
