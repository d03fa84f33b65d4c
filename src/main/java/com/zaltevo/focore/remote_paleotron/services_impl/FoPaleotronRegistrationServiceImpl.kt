/*
 * Answers registration calls from PaleotronConfig instead of a server. Every method ignores its
 * request and either fails with config.licenseThrowable or emits data taken from
 * config.licenseResponse. checkLicense and registerDevice both emit the configured license
 * response unchanged. refreshUserToken builds a token response from the token and tokenTtl of that
 * same license response.
 */
package com.zaltevo.focore.remote_paleotron.services_impl

import com.zaltevo.focore.remote.model.registration.LicenseRequest
import com.zaltevo.focore.remote.model.registration.LicenseResponse
import com.zaltevo.focore.remote.model.registration.RefreshUserTokenRequest
import com.zaltevo.focore.remote.model.registration.RefreshUserTokenResponse
import com.zaltevo.focore.remote.model.registration.RegistrationRequest
import com.zaltevo.focore.remote.services.FoRegistrationService
import com.zaltevo.focore.remote_paleotron.PaleotronConfig

import io.reactivex.Observable

class FoPaleotronRegistrationServiceImpl(private val config: PaleotronConfig
) : FoRegistrationService {

    override fun checkLicense(licenseRequest: LicenseRequest): Observable<LicenseResponse> {
        return when {
            config.licenseThrowable != null  ->  Observable.error(config.licenseThrowable!!)
            else -> Observable.just(config.licenseResponse)
        }
    }

    override fun refreshUserToken(refreshTokenRequest: RefreshUserTokenRequest): Observable<RefreshUserTokenResponse> {
        // Read before the throwable check, so licenseResponse is accessed even when the method
        // returns an error.
        val response = config.licenseResponse
        return when {
            config.licenseThrowable != null  -> Observable.error(config.licenseThrowable!!)
            else -> Observable.just(
                RefreshUserTokenResponse(
                token = response.token,
                tokenTtl = response.tokenTtl
            )
            )
        }
    }

    override fun registerDevice(registrationRequest: RegistrationRequest): Observable<LicenseResponse> {
        return when {
            config.licenseThrowable != null ->  Observable.error(config.licenseThrowable!!)
            else -> Observable.just(config.licenseResponse)
        }
    }

}
