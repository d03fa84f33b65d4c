/*
 * Unregisters one number and reports the outcome as an UnregisterResult. If no stored contact has
 * that number, the contacts are cleared and NotRegistered is returned. Otherwise the contact is
 * updated with the device id and synced by number. The contacts are then cleared and updateBearer
 * stores a new active bearer. An EngageException from any of these steps is mapped to a failure
 * result.
 */
package com.zaltevo.engage.core.domain.usecase

import android.content.Context

import com.zaltevo.engage.core.config.EngageConfigProvider
import com.zaltevo.engage.core.domain.model.EngageException
import com.zaltevo.engage.core.domain.repo.ContactRepository
import com.zaltevo.engage.core.repo.PreferenceStore
import com.zaltevo.engage.core.util.ThreadUtil
import com.zaltevo.engage.core.util.log.L

open class UnregisterNumberUseCase(
    private val registrationRepo: ContactRepository,
    private val config: EngageConfigProvider,
    private val prefs: PreferenceStore
) :
    AsyncUseCase<UnregisterNumberUseCase.UnregisterParams, UnregisterNumberUseCase.UnregisterResult>(
        ThreadUtil.getExecutor()
    ) {

    /**
     * Every outcome carries the number it refers to, so the caller can match results to requests.
     */
    sealed class UnregisterResult(val number: String) {
        class Unregistered(number: String) : UnregisterResult(number)
        class RetryableFailure(number: String) : UnregisterResult(number)
        class GenericFailure(number: String) : UnregisterResult(number)
        class RejectedFailure(number: String) : UnregisterResult(number)
        class NotRegistered(number: String) : UnregisterResult(number)
    }

    class UnregisterParams(val context: Context, val number: String)

    override fun run(params: UnregisterParams): UnregisterResult {
        val context = params.context
        val number = params.number

        val active =
            registrationRepo.getContacts(context).find { it.number == number }

        if (active == null) {
            L.d("Won't unregister number because it was not registered")
            // The stored contacts are cleared even though no matching number was found.
            registrationRepo.clearContacts(context)
            return UnregisterResult.NotRegistered(number)
        }
        L.v("Started unregistering the number")
        try {
            val deviceId = config.getDeviceId(context)

            // unregister number
            L.v("Unregister request")
            registrationRepo.updateContact(active, deviceId)

            L.v("Deleting registration from database.")
            registrationRepo.syncContact(context, active.number)

            L.v("Deleted")

            // clearContacts runs before updateBearer, so the bearer is chosen from whatever
            // contacts remain after clearing.
            registrationRepo.clearContacts(context)
            updateBearer(context)
            L.i("Unregistered number successfully")
            return UnregisterResult.Unregistered(active.number)
        } catch (ex: EngageException) {
            L.e(ex.message)
            L.e("Number won't be unregistered due to previous failure")
            // A timeout maps to RetryableFailure, an HTTP error to RejectedFailure, and any other
            // EngageException to GenericFailure. Exceptions of other types are not caught and
            // leave run.
            return when (ex) {
                is EngageException.EngageTimeoutException -> UnregisterResult.RetryableFailure(active.number)
                is EngageException.EngageHttpException -> UnregisterResult.RejectedFailure(active.number)
                else -> UnregisterResult.GenericFailure(active.number)
            }
        }
    }

    /**
     * Stores the bearer of the first remaining contact, or null when none remain.
     */
    private fun updateBearer(context: Context) {
        val registrations = registrationRepo.getContacts(context)
        val activeBearer =
            if (registrations.isEmpty()) {
                L.i("No registered number left")
                null
            } else {
                val newActive = registrations.first()
                L.v("Changing bearer to an active one")
                L.v(
                    "active bearer is of ${newActive.number}: ${newActive.bearer}",
                    true
                )
                newActive.bearer
            }
        prefs.setAppVersion(context, activeBearer)
    }
}
