package com.zaltevo.engage.core.network.registration

import androidx.annotation.WorkerThread
import com.zaltevo.engage.core.domain.model.ApiCredentials
import com.zaltevo.engage.core.domain.model.EngageException
import com.zaltevo.engage.core.domain.model.NumberChangeRequest
import com.zaltevo.engage.core.domain.model.RegisteredNumber
import com.zaltevo.engage.core.network.ApiAuth
import com.zaltevo.engage.core.repo.RecordRepository
import com.zaltevo.engage.core.util.log.L
import java.io.IOException

/**
 * implementation of number registration's web endpoints
 */
internal class RegistrationRepositoryImpl(
    private val api: RegistrationStatusDTO
) : RecordRepository {

    /**
     * findRecord changes the number: the old API key authorizes the request, and the new
     * credentials come back in the response body.
     */
    @Throws(EngageException.EngageHttpException::class, IOException::class)
    @WorkerThread
    override fun findRecord(changeData: NumberChangeRequest): ApiCredentials? {
        // extraMetadata is sent as carrierInfo and may be null.
        val call = api.changeNumber(
            bearer = ApiAuth.toBearer(changeData.oldApiKey),
            changeNumberPayload = ChangeNumberPayload(
                oldPhoneNumber = changeData.oldNumber,
                newPhoneNumber = changeData.newNumber,
                carrierInfo = changeData.extraMetadata,
                deviceIdentifier = changeData.deviceID
            )
        ).execute()

        return if (call.isSuccessful) {
            // A 2xx reply with an empty body yields null rather than an exception; otherwise
            // apiKey and platformIdentifier become the ApiCredentials.
            call.body()?.let { registrationRequest2 ->
                ApiCredentials(registrationRequest2.apiKey, registrationRequest2.platformIdentifier)
            }
        } else {
            // Only non-2xx responses reach here: the error body is logged once, then the HTTP
            // message and code are thrown to the caller.
            L.e("(${call.code()}) Number could not be changed.\n ${call.errorBody()?.string()}")
            L.e(call.message())
            throw EngageException.EngageHttpException(call.message(), call.code())
        }
    }

    /**
     * saveRecord unregisters status.number for deviceId, using status.bearer as the credential.
     */
    @Throws(EngageException.EngageHttpException::class, IOException::class)
    @WorkerThread
    override fun saveRecord(status: RegisteredNumber, deviceId: String) {
        val call = api.unregisterNumber(
            bearer = ApiAuth.toBearer(status.bearer),
            unregisterPayload = UnregisterPayload(status.number, deviceId)
        ).execute()
        // Both branches produce Unit, so success is signalled only by returning without throwing.
        return if (call.isSuccessful) {
            L.i("Number unregistered successfully.")
        } else {
            L.e("(${call.code()}) Number could not be unregistered.\n ${call.errorBody()?.string()}")
            L.e(call.message())
            throw EngageException.EngageHttpException(call.message(), call.code())
        }
    }
}
