package com.zaltevo.engage.core.repo.source

import android.content.Context
import com.zaltevo.engage.core.data.EngageDataStore
import com.zaltevo.engage.core.domain.model.ApiCredentials
import com.zaltevo.engage.core.domain.model.EngageException
import com.zaltevo.engage.core.domain.model.NumberChangeRequest
import com.zaltevo.engage.core.domain.model.RegisteredNumber
import com.zaltevo.engage.core.domain.repo.ContactRepository
import com.zaltevo.engage.core.repo.PreferenceStore
import com.zaltevo.engage.core.repo.RecordRepository
import com.zaltevo.engage.core.util.log.L
import java.net.SocketTimeoutException

/**
 * Delegates to either [EngageDataStore] or [RecordRepository]
 * these are identified as the *local* and *remote* data stores
 */
internal class RegistrationRepo(
    val database: EngageDataStore,
    val statusNet: RecordRepository,
    private val prefs: PreferenceStore
) : ContactRepository {

    override fun getContacts(context: Context): List<RegisteredNumber> {
        return database.getOrphanContacts()
    }

    /**
     * This only logs the orphan contacts, one "number -- bearer" line each, flagged true.
     */
    override fun clearContacts(context: Context) {
        val orphans = getContacts(context)
        L.v("--REGISTRATIONS--", true)
        L.v(orphans.joinToString(separator = "\n") { "${it.number} -- ${it.bearer}" }, true)
    }

    override fun syncContact(context: Context, number: String) {
        // The number is passed as the content id.
        database.removeContentById(number)
    }

    /**
     * Note: this method intercepts certain network exceptions to provide context specific info
     *
     * @param status
     * @param deviceId
     * @throws EngageException
     */
    override fun updateContact(status: RegisteredNumber, deviceId: String) {
        // EngageException is rethrown unchanged so its status code survives. This catch must stay
        // above Throwable, or the exception would be wrapped. Timeouts become
        // EngageTimeoutException, and anything else becomes EngageUnknownException carrying the
        // original message when there is one.
        try {
            statusNet.saveRecord(status, deviceId)
        } catch (ex: SocketTimeoutException) {
            throw EngageException.EngageTimeoutException("unregister error - timeout")
        } catch (ex: EngageException) {
            throw ex
        } catch (ex: Throwable) {
            throw EngageException.EngageUnknownException(ex.message ?: "unregister error - unknown error")
        }
    }

    /**
     * Note: this method intercepts certain network exceptions to provide context specific info
     *
     * @param changeNumberData
     * @throws EngageException
     */
    override fun findContactContent(context: Context, changeNumberData: NumberChangeRequest): ApiCredentials? {
        // Exceptions are mapped the same way as in updateContact, with changeNumber messages.
        try {
            val credentials = statusNet.findRecord(changeNumberData)
            // The API key is written to prefs only when credentials come back with a non-null key.
            // A null result is returned without touching prefs.
            credentials?.apiKey?.let {
                prefs.setAppVersion(context, it)
            }
            return credentials
        } catch (ex: SocketTimeoutException) {
            throw EngageException.EngageTimeoutException("changeNumber error - timeout")
        } catch (ex: EngageException) {
            throw ex
        } catch (ex: Throwable) {
            throw EngageException.EngageUnknownException(ex.message ?: "changeNumber error - unknown error")
        }
    }

    /**
     * Saves the status to the device local store.
     *
     * @param status
     */
    override fun deleteContact(status: RegisteredNumber) = database.upsertRegistrationStatus(status)

}
