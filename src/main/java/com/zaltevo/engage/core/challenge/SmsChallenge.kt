/*
 * Supplies the SMS variant of a BaseChallenge. Unlike the PIN and push variants, it reports that
 * it cannot auto-complete and sends no push token. It is open, so subclasses can override these
 * answers. All collaborators pass to BaseChallenge, with the Context reduced to its application
 * context.
 */
package com.zaltevo.engage.core.challenge

import android.content.Context

import com.zaltevo.engage.core.ChallengeType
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

internal open class SmsChallenge(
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
    /**
     * Returns false, whereas PinChallenge and PushChallenge return true from this override.
     */
    override fun canAutoCompleteChallenge() = false

    override fun getType(): ChallengeType = ChallengeType.SMS

    /**
     * Codes 1 and 2 give Status1 and Status2 of group 501, and codes 3 to 5 give Status1 to
     * Status3 of group 502. For example, 5 becomes EventGroup502.Status3(). Any other code yields
     * PlainEvent(-1, -1).
     */
    override fun createEvent(code: Int): Event {
        return when (code) {
            1 -> Event.EventGroup501.Status1()
            2 -> Event.EventGroup501.Status2()
            3 -> Event.EventGroup502.Status1()
            4 -> Event.EventGroup502.Status2()
            5 -> Event.EventGroup502.Status3()
            else -> Event.PlainEvent(-1, -1)
        }
    }

    /**
     * Needs no config, so nothing is logged here. It sends only the phone and client id, with all
     * token and device fields null. passCodeInstead is explicitly false, where the other variants
     * leave it null. A null phoneNumber still makes the `!!` throw.
     */
    override fun createNetworkRequest(appId: String): ChallengeInitPayload {
        return ChallengeInitPayload(
            phone = phoneNumber!!,
            clientID = appId,
            token = null,
            tokeType = null,
            deviceId = null,
            carrierInfo = null,
            passCodeInstead = false
        )
    }
}
