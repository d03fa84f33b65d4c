package com.zaltevo.engage.core.network.pushcontent

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * interface for downloading push content and reporting the download status
 */
internal interface PushContentDTO {

    /**
     * api to notify the server of the content download status
     */
    @Headers("Content-Type: application/json")
    @POST
    fun notifyDownloadedContent(
        @Url doneUrl: String,
        @Header("Authorization") bearer: String,
        @Body payload: ResponseCodePayload
    ): Call<ResponseBody>

    /**
     * api to download the content
     */
    @Headers("cyd-os: android")
    @GET
    fun downloadContent(
        @Url getUrl: String,
        @Header("Authorization") bearer: String,
        @Header("cyd-dpi") dpi: String,
        @Header("cyd-os-version") osVersionHeader: String,
        @Header("cyd-sdk-version") sdkVersionHeader: String
    ): Call<ResponseBody>
}
