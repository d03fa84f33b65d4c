package com.valsaro.services.nameid.core.domain.usecase.register

/**
 * Registers this device with the FO (Neotron) backend for a subscriber number.
 */
interface FORegistrationRepository {
    suspend fun register(msisdn: String)

    suspend fun isRegistered(msisdn: String): Boolean
}
