package com.zaltevo.engage.core.challenge

import android.content.Context
import com.zaltevo.engage.core.ChallengeType
import com.zaltevo.engage.core.EngageSdk
import com.zaltevo.engage.core.config.EngageConfigProvider
import com.zaltevo.engage.core.domain.model.EngageException
import com.zaltevo.engage.core.domain.model.RegisteredNumber
import com.zaltevo.engage.core.domain.repo.AppInfoRepository
import com.zaltevo.engage.core.domain.repo.ContactRepository
import com.zaltevo.engage.core.domain.usecase.IsRegisteredUseCase
import com.zaltevo.engage.core.domain.usecase.RefreshTokenUseCase
import com.zaltevo.engage.core.network.challenge.ChallengeInitPayload
import com.zaltevo.engage.core.repo.ChallengeRepository
import com.zaltevo.engage.core.repo.PreferenceStore
import com.zaltevo.engage.core.service.analytics.Event
import com.zaltevo.engage.core.service.analytics.IAnalyticsManager
import com.zaltevo.engage.core.service.analytics.TelemetryEvent
import com.zaltevo.engage.core.util.ThreadUtil
import com.zaltevo.engage.core.util.log.L
import java.net.SocketTimeoutException
import java.util.UUID

/**
 * Registers a number by challenge: initiate (the backend sends a code), verify the code, keep the
 * number's API key, then send the push token with it.
 */
internal abstract class BaseChallenge(
    val context: Context,
    val engageConfigSource: EngageConfigProvider,
    private val challengeNetwork: ChallengeRepository,
    private val preferences: PreferenceStore,
    private val isPhoneVerifiedUseCase: IsRegisteredUseCase,
    private val tokenRefreshUseCase: RefreshTokenUseCase,
    private val registrationRepo: ContactRepository,
    private val analyticsManager: IAnalyticsManager,
    private val tokenRepo: AppInfoRepository
) : IChallenge {

    var phoneNumber: String? = null
        private set
    private var handler: EngageRegistrationHandler? = null
    private var challengeKey: String? = null

    abstract fun getType(): ChallengeType

    /** The telemetry event for a step: 1/2 initiate ok/failed, 3/4/5 verify ok/failed/timed out. */
    abstract fun createEvent(code: Int): Event

    abstract fun createNetworkRequest(appId: String): ChallengeInitPayload

    override fun startChallenge(forNumber: String, registrationHandler: EngageRegistrationHandler) {
        phoneNumber = forNumber
        handler = registrationHandler
        ThreadUtil.getExecutor().execute {
            if (isPhoneVerifiedUseCase.run(IsRegisteredUseCase.Params(context, forNumber))) {
                L.d("Number is already registered")
                finish { it.onRegistrationSuccess(forNumber) }
                return@execute
            }
            val config = engageConfigSource.getEngageConfig()
            if (config == null) {
                fail(EngageRegistrationError.INTERNAL_ERROR)
                return@execute
            }
            try {
                challengeKey = challengeNetwork.fetchChallenge(context, getType(), createNetworkRequest(config.appId))
                    ?.challengeKey
                stash(if (challengeKey == null) 2 else 1)
                if (challengeKey == null) fail(EngageRegistrationError.INTERNAL_ERROR)
                else handler?.onInitializationSuccess(forNumber)
            } catch (e: Throwable) {
                L.e("Challenge could not be started", e)
                stash(2)
                fail(errorOf(e))
            }
        }
    }

    override fun endWithCode(code: String) {
        val number = phoneNumber ?: return
        val key = challengeKey ?: return
        ThreadUtil.getExecutor().execute {
            try {
                val credentials = challengeNetwork.submitChallenge(context, getType(), code, key)
                val apiKey = credentials?.apiKey
                if (apiKey == null) {
                    stash(4)
                    fail(EngageRegistrationError.INVALID_CODE)
                    return@execute
                }
                stash(3)
                registrationRepo.deleteContact(
                    RegisteredNumber(number, apiKey, engageConfigSource.getExtraMetadata("carrierInfo")?.toString())
                )
                preferences.setAppVersion(context, apiKey)
                credentials.platformIdentifier?.let { preferences.setAccountName(context, it) }
                tokenRefreshUseCase.execute(RefreshTokenUseCase.RefreshTokenParams(context, tokenRepo.getAppName(context), true))
                challengeKey = null
                finish { it.onRegistrationSuccess(number) }
            } catch (e: Throwable) {
                L.e("Challenge could not be verified", e)
                stash(if (e is SocketTimeoutException || e is EngageException.EngageTimeoutException) 5 else 4)
                fail(errorOf(e))
            }
        }
    }

    private fun errorOf(e: Throwable): EngageRegistrationError = when {
        e is SocketTimeoutException || e is EngageException.EngageTimeoutException -> EngageRegistrationError.TIMEOUT
        e is EngageException.EngageHttpException && e.statusCode == 429 -> EngageRegistrationError.RATE_LIMITED
        e is EngageException.EngageHttpException && e.statusCode in 400..499 -> EngageRegistrationError.INVALID_NUMBER
        e is EngageException -> EngageRegistrationError.INTERNAL_ERROR
        else -> EngageRegistrationError.UNKNOWN
    }

    private fun fail(error: EngageRegistrationError) {
        val number = phoneNumber
        challengeKey = null
        handler?.onRegistrationFailure(number, error)
        EngageSdk.activeChallenge?.onChallengeError()
    }

    private fun finish(report: (EngageRegistrationHandler) -> Unit) {
        handler?.let(report)
        EngageSdk.activeChallenge?.onChallengeDone()
    }

    private fun stash(code: Int) {
        val beaconId = engageConfigSource.getEngageConfig()?.beaconId ?: UUID.randomUUID().toString()
        analyticsManager.stashEvent(TelemetryEvent(beaconId, null, createEvent(code)))
    }
}
