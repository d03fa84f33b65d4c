package com.valsaro.services.nameid.core.domain.usecase.register

import com.valsaro.services.nameid.core.di.AndroidInstrumentationServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.security.SecurityRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * Registers the device with the FO backend for [msisdn]. The registration runs in the application's scope, so
 * that leaving the screen that asked for it does not cancel it half-way.
 */
class PerformFORegistrationUseCase(
    private val foRegistrationRepository: FORegistrationRepository = KoinJavaComponent.get(FORegistrationRepository::class.java),
    // Security SDK side of the registration: the FCM push token
    private val securityRepository: SecurityRepository? = KoinJavaComponent.getOrNull(SecurityRepository::class.java),
    private val applicationScope: CoroutineScope = AndroidInstrumentationServiceLocator.getApplicationScope(),
    private val backgroundDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend operator fun invoke(msisdn: String): RegisterResult =
        applicationScope.async(backgroundDispatcher) {
            foRegistrationRepository.register(msisdn)
            if (foRegistrationRepository.isRegistered(msisdn)) {
                // the registered line's FCM token goes to the carrier's SES, without holding up the registration
                securityRepository?.let { applicationScope.launch(backgroundDispatcher) { it.pushFcm() } }
                RegisterResult.Success
            } else RegisterResult.Error("FO registration failed for $msisdn")
        }.await()
}
