/*
 * Replaces a registered number with a new one on a ThreadUtil executor and returns a
 * ChangeNumberResult for every outcome instead of throwing. run checks in order that config
 * exists, that the old number is in the repository's contact list and that the new one is not. It
 * then sends a NumberChangeRequest whose old API key is the old entry's bearer. After a non-null
 * response it calls syncContact with the old number and deleteContact with the new number and the
 * returned apiKey, then starts a token refresh.
 */
package com.zaltevo.engage.core.domain.usecase

import android.content.Context
import com.zaltevo.engage.core.config.EngageConfigProvider
import com.zaltevo.engage.core.domain.model.EngageException
import com.zaltevo.engage.core.domain.model.NumberChangeRequest
import com.zaltevo.engage.core.domain.model.RegisteredNumber
import com.zaltevo.engage.core.domain.repo.ContactRepository
import com.zaltevo.engage.core.util.ThreadUtil
import com.zaltevo.engage.core.util.log.L

/**
 * use case that replaces a registered mobile number with a new one
 */
class ChangeNumberUseCase(
    private val registrationRepo: ContactRepository,
    private val config: EngageConfigProvider,
    private val tokenRefresh: RefreshTokenUseCase,
) : UseCase2<ChangeNumberUseCase.ChangeNumberParams, ChangeNumberUseCase.ChangeNumberResult>(ThreadUtil.getExecutor()) {

    override fun run(params: ChangeNumberParams): ChangeNumberResult {
        config.getEngageConfig() ?: run {
            L.d("Config is null. Can't change numbers")
            return ChangeNumberResult.ConfigMissing
        }

        val registeredNumbers = registrationRepo.getContacts(params.context)

        // Matching is exact string equality, so other formats of the same number are not found.
        val oldRegisteredNumber = registeredNumbers.find { it.number == params.oldNumber }
            ?: run {
                L.e("Given old number has not registered. Aborting number change")
                return ChangeNumberResult.OldNumberNotRegistered
            }

        registeredNumbers.find { it.number == params.newNumber }?.run {
            L.e("Given new number has already been registered. Aborting number change")
            return ChangeNumberResult.NewNumberAlreadyRegistered
        }

        // The nullable cast turns a missing carrierInfo entry into null metadata, but a non-String
        // value throws ClassCastException.
        val carrierInfoMetadata = config.getExtraMetadata("carrierInfo") as String?

        val result = NumberChangeRequest(
            params.oldNumber,
            params.newNumber,
            config.getDeviceId(params.context),
            oldRegisteredNumber.bearer,
            carrierInfoMetadata,
        ).let {
            // Only EngageException becomes ChangeNumberFailure; any other exception escapes run.
            try {
                registrationRepo.findContactContent(params.context, it)
            } catch (e: EngageException) {
                L.e(e)
                return ChangeNumberResult.ChangeNumberFailure(e)
            }
        } ?: run {
            L.v("change number result was successful but response is empty")
            return ChangeNumberResult.ChangeNumberFailure(EngageException.EngageUnknownException("Null response"))
        }

        registrationRepo.syncContact(params.context, params.oldNumber)

        // The record pairs the new number with the response's apiKey and the same carrierInfo
        // metadata.
        registrationRepo.deleteContact(RegisteredNumber(params.newNumber, result.apiKey, carrierInfoMetadata))

        // No listener is given, so the refresh outcome never changes the success returned below.
        tokenRefresh.execute(RefreshTokenUseCase.RefreshTokenParams(params.context, null, true))

        return ChangeNumberResult.ChangeNumberSuccess
    }

    sealed class ChangeNumberResult {

        object NewNumberAlreadyRegistered : ChangeNumberResult()

        object OldNumberNotRegistered : ChangeNumberResult()

        object ConfigMissing : ChangeNumberResult()

        class ChangeNumberFailure(val error: EngageException) : ChangeNumberResult()

        object ChangeNumberSuccess : ChangeNumberResult()
    }

    /**
     * Constructor order is newNumber then oldNumber, the reverse of NumberChangeRequest.
     */
    class ChangeNumberParams(
        val context: Context,
        val newNumber: String,
        val oldNumber: String,
    )
}
