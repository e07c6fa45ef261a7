/*
 * Declares the Retrofit endpoints for voice-assistant account linking. Each call takes its full
 * address through @Url, so the host chosen at runtime replaces the Retrofit base URL. Results come
 * back as RxJava Observables, with a BaseResponse envelope around the typed payload.
 */
package com.lanmenex.smartlife.triple

import com.lanmenex.smartlife.sdk.network.entity.BaseResponse
import com.lanmenex.smartlife.triple.entities.AccountLink
import com.lanmenex.smartlife.triple.entities.AuthCode
import com.lanmenex.smartlife.triple.entities.CheckParam
import com.lanmenex.smartlife.triple.entities.SkillParam
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface PartVoiceService {

    @GET
    fun getAuthCode(
        @Url url: String,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<BaseResponse<AuthCode>>

    @POST
    fun checkLinkStatus(
        @Url url: String,
        @Body checkParams: CheckParam
    ): Observable<BaseResponse<AccountLink>>

    @POST
    fun linkSkill(
        @Url url: String,
        @Body params: SkillParam
    ): Observable<BaseResponse<AccountLink>>
}
