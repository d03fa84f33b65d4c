/*
 * Wraps device registration and registration-token fetching from the network source, and
 * normalises their failures. Socket timeouts become EngageTimeoutException, and
 * EngageHttpException passes through unchanged so the HTTP status is kept. Any other throwable
 * becomes EngageUnknownException. During registration, those other failures are also logged and
 * printed before being wrapped.
 */
package com.zaltevo.engage.core.repo.source

import android.content.Context
import com.zaltevo.engage.core.domain.model.EngageException
import com.zaltevo.engage.core.domain.model.EngageException.EngageHttpException
import com.zaltevo.engage.core.domain.model.EngageException.EngageTimeoutException
import com.zaltevo.engage.core.domain.model.EngageException.EngageUnknownException
import com.zaltevo.engage.core.domain.repo.RegistrationRepository as DomainRegistrationRepository
import com.zaltevo.engage.core.repo.RemoteRegistrationRepository
import com.zaltevo.engage.core.util.log.L
import java.net.SocketTimeoutException

/**
 * @suppress
 */
internal class RemoteRepository(private val network: RemoteRegistrationRepository) :
    DomainRegistrationRepository {

    @Throws(EngageException::class)
    override fun register(
        context: Context,
        doneUrl: String,
        jwt: String,
        responseCode: String
    ) {
        // The EngageHttpException catch must stay above the Throwable catch, or HTTP errors would
        // lose their status code by being wrapped as unknown.
        try {
            network.registerDevice(context, doneUrl, jwt, responseCode)
        } catch (e: SocketTimeoutException) {
            throw EngageTimeoutException(e.message)
        } catch (e: EngageHttpException) {
            throw e
        } catch (e: Throwable) {
            L.e(e)
            e.printStackTrace()
            throw EngageUnknownException(e.message)
        }
    }

    @Throws(EngageException::class)
    override fun fetchRegistrationToken(
        getUrl: String,
        jwt: String,
        timeout: Int
    ): String? {
        // A null token from the network source is returned as is and is not treated as an error.
        return try {
            network.fetchToken(getUrl, jwt, timeout)
        } catch (e: SocketTimeoutException) {
            throw EngageTimeoutException(e.message)
        } catch (e: EngageHttpException) {
            throw e
        } catch (e: Throwable) {
            throw EngageUnknownException(e.message)
        }
    }

}
