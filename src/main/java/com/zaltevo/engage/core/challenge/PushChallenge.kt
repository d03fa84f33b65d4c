/*
 * Supplies the push variant of a BaseChallenge by overriding its type, its auto-complete flag, its
 * mapping from status codes to analytics events and the payload that starts the challenge. It
 * differs from the PIN variant in two ways. It reads the config from the static EngageAppParams
 * instead of the injected provider, and its payload omits device and carrier data. Building the
 * payload requires phoneNumber to be set.
 */
package com.zaltevo.engage.core.challenge

import android.content.Context

import com.zaltevo.engage.core.ChallengeType
import com.zaltevo.engage.core.config.EngageAppParams
import com.zaltevo.engage.core.config.EngageConfigProvider
import com.zaltevo.engage.core.domain.repo.AppInfoRepository
import com.zaltevo.engage.core.domain.repo.ContactRepository
import com.zaltevo.engage.core.domain.usecase.IsRegisteredUseCase
import com.zaltevo.engage.core.domain.usecase.RefreshTokenUseCase
import com.zaltevo.engage.core.network.challenge.ChallengeInitPayload
import com.zaltevo.engage.core.repo.ChallengeRepository
import com.zaltevo.engage.core.repo.PreferenceStore
import com.zaltevo.engage.core.service.analytics.Event
import com.zaltevo.engage.core.service.analytics.IAnalyticsManager
import com.zaltevo.engage.core.util.log.L

internal class PushChallenge(
    context: Context,
    iEngageConfig: EngageConfigProvider,
    iChallengeNetwork: ChallengeRepository,
    iPreferences: PreferenceStore,
    isPhoneVerifiedUseCase: IsRegisteredUseCase,
    tokenRefreshUseCase: RefreshTokenUseCase,
    iRegistrationRepo: ContactRepository,
    analyticsManager: IAnalyticsManager,
    iTokenRepoImpl: AppInfoRepository
) : BaseChallenge(
    context.applicationContext,
    iEngageConfig,
    iChallengeNetwork,
    iPreferences,
    isPhoneVerifiedUseCase,
    tokenRefreshUseCase,
    iRegistrationRepo,
    analyticsManager,
    iTokenRepoImpl
) {
    override fun canAutoCompleteChallenge() = true

    override fun getType(): ChallengeType = ChallengeType.PUSH

    /**
     * Codes 1 and 2 give Status7 and Status8 of group 501, and codes 3 to 5 give Status10 to
     * Status12 of group 502. For example, 4 becomes EventGroup502.Status11(). Unknown codes give
     * PlainEvent(-1, -1).
     */
    override fun createEvent(code: Int): Event {
        return when (code) {
            1 -> Event.EventGroup501.Status7()
            2 -> Event.EventGroup501.Status8()
            3 -> Event.EventGroup502.Status10()
            4 -> Event.EventGroup502.Status11()
            5 -> Event.EventGroup502.Status12()
            else -> Event.PlainEvent(-1, -1)
        }
    }

    override fun createNetworkRequest(appId: String): ChallengeInitPayload {
        val concreteEngageConfig = EngageAppParams.getEngageConfig()
        // Without a config this only logs. tokeType then becomes the text "null", because
        // toString() is applied to the null result of the safe call.
        if (concreteEngageConfig == null) {
            L.e("Cannot build challenge payload correctly. Engage has not been configured yet")
        }
        val token = ChallengeUtils.getPushToken(context)
        // Here deviceId and carrierInfo are always null and passCodeInstead stays null. A null
        // phoneNumber makes the `!!` throw.
        return ChallengeInitPayload(
            phone = phoneNumber!!,
            clientID = appId,
            token = token,
            tokeType = concreteEngageConfig?.tokenType.toString(),
            deviceId = null,
            carrierInfo = null,
            passCodeInstead = null
        )
    }
}
