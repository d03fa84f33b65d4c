/*
 * Retrofit declaration that posts a LicenseRequest to the license-check path; the Observable emits
 * the decoded LicenseResponse or an error.
 */
package com.zaltevo.focore.remote.definitions

import com.zaltevo.focore.remote.model.registration.LicenseRequest
import com.zaltevo.focore.remote.model.registration.LicenseResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface FoLicenseApi {

    @POST("n/license_check")
    fun checkLicense(@Body licenseRequest: LicenseRequest): Observable<LicenseResponse>

}
