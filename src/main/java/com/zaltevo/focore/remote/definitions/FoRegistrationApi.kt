/*
 * Retrofit declarations for device registration and user-token refresh, both posted to one path
 * and returned as RxJava Observables.
 */
package com.zaltevo.focore.remote.definitions

import com.zaltevo.focore.remote.model.registration.LicenseResponse
import com.zaltevo.focore.remote.model.registration.RefreshUserTokenRequest
import com.zaltevo.focore.remote.model.registration.RefreshUserTokenResponse
import com.zaltevo.focore.remote.model.registration.RegistrationRequest
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface FoRegistrationApi {

    @POST("n/register")
    fun registerDevice(@Body registrationRequest: RegistrationRequest): Observable<LicenseResponse>

    /**
     * This uses the same path as registerDevice; only the request body and the decoded response
     * type tell the two calls apart.
     */
    @POST("n/register")
    fun refreshUserToken(@Body refreshTokenRequest: RefreshUserTokenRequest): Observable<RefreshUserTokenResponse>

}
