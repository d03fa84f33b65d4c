/*
 * Implements the combined registration service by passing each call unchanged to API proxies taken
 * from the shared FoRemote instance. Both proxies are fetched once, when an instance of this class
 * is constructed, so FoRemote.instance is read at construction time. Each method returns the
 * proxy's Observable directly and adds no threading, caching or error handling.
 */
package com.zaltevo.focore.remote.services_impl

import com.zaltevo.focore.remote.FoRemote
import com.zaltevo.focore.remote.definitions.FoLicenseApi
import com.zaltevo.focore.remote.definitions.FoRegistrationApi
import com.zaltevo.focore.remote.model.registration.LicenseRequest
import com.zaltevo.focore.remote.model.registration.LicenseResponse
import com.zaltevo.focore.remote.model.registration.RefreshUserTokenRequest
import com.zaltevo.focore.remote.model.registration.RefreshUserTokenResponse
import com.zaltevo.focore.remote.model.registration.RegistrationRequest
import com.zaltevo.focore.remote.services.FoRegistrationService

import io.reactivex.Observable

internal class RegistrationServiceImpl: FoRegistrationService {

    private val licenseApi = FoRemote.instance.getService(FoLicenseApi::class.java)
    private val registrationApi = FoRemote.instance.getService(FoRegistrationApi::class.java)

    override fun checkLicense(licenseRequest: LicenseRequest): Observable<LicenseResponse> {
        return licenseApi.checkLicense(licenseRequest)
    }

    override fun refreshUserToken(refreshTokenRequest:RefreshUserTokenRequest): Observable<RefreshUserTokenResponse>{
        return registrationApi.refreshUserToken(refreshTokenRequest)
    }

    /**
     * Sends the registration request and yields a LicenseResponse, the same response type that
     * checkLicense returns.
     */
    override fun registerDevice(registrationRequest:RegistrationRequest): Observable<LicenseResponse> {
        return registrationApi.registerDevice(registrationRequest)
    }
}
