package com.valsaro.services.nameid.core.domain.usecase.register

import org.koin.java.KoinJavaComponent

/**
 * Tells whether the device already holds its FO registration for [msisdn].
 */
class VerifyFORegistrationUseCase(
    private val foRegistrationRepository: FORegistrationRepository = KoinJavaComponent.get(FORegistrationRepository::class.java)
) {
    suspend operator fun invoke(msisdn: String): Boolean = foRegistrationRepository.isRegistered(msisdn)
}
