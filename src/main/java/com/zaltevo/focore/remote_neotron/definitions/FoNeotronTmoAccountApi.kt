/*
 * Declares two RxJava calls to an account service, one reading user status and one posting an
 * addremovesoc request. Both decode their replies into TmoUserStatusResponse.
 */
package com.zaltevo.focore.remote_neotron.definitions

import com.zaltevo.focore.remote.AnnotatedConverterFactory
import com.zaltevo.focore.remote_neotron.model.tmo_account.TmoUserStatusResponse

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface FoNeotronTmoAccountApi {
    @GET("myaccountservice/getuserstatus")
    @AnnotatedConverterFactory.Xml
    fun getUserStatus(
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<TmoUserStatusResponse>

    /**
     * A RequestBody argument is sent as given without a converter, so the caller sets its content
     * and media type.
     */
    @POST("myaccountservice/addremovesoc")
    @AnnotatedConverterFactory.Xml
    fun addRemoveSoc(
        @Body body: RequestBody,
        @HeaderMap headers: HashMap<String, Any>
    ): Observable<TmoUserStatusResponse>
}
