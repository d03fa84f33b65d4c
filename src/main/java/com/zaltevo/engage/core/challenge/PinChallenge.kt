/*
 * Supplies the PIN variant of a BaseChallenge by overriding its type, its auto-complete flag, its
 * mapping from status codes to analytics events and the payload that starts the challenge. All
 * collaborators pass straight to BaseChallenge, except that the Context is first reduced to its
 * application context. The payload relies on phoneNumber already being set and on the injected
 * config provider for token type, device id and carrier metadata.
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
import com.zaltevo.engage.core.util.log.L

internal class PinChallenge(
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

    override fun getType(): ChallengeType = ChallengeType.PIN

    /**
     * Codes 1 and 2 map to events in group 501 and codes 3 to 5 map to events in group 502. Any
     * other code, such as 0 or 6, yields PlainEvent(-1, -1) rather than throwing.
     */
    override fun createEvent(type: Int): Event {
        return when (type) {
            1 -> Event.EventGroup501.Status5()
            2 -> Event.EventGroup501.Status6()
            3 -> Event.EventGroup502.Status7()
            4 -> Event.EventGroup502.Status8()
            5 -> Event.EventGroup502.Status9()
            else -> Event.PlainEvent(-1, -1)
        }
    }

    override fun createNetworkRequest(appId: String): ChallengeInitPayload {
        val concreteEngageConfig = engageConfigSource.getEngageConfig()
        // A missing config is only logged and the build continues. The safe call then gives null,
        // and toString() turns it into the text "null" for tokeType.
        if (concreteEngageConfig == null) {
            L.e("Cannot build challenge payload correctly. Engage has not been configured yet")
        }
        val token = ChallengeUtils.getPushToken(context)
        // The `!!` on phoneNumber throws if no number has been set yet. Of the three challenges,
        // only this payload fills deviceId and carrierInfo, the latter through toString() on the
        // extra metadata lookup.
        return ChallengeInitPayload(
            phone = phoneNumber!!,
            clientID = appId,
            token = token,
            tokeType = concreteEngageConfig?.tokenType.toString(),
            deviceId = engageConfigSource.getDeviceId(context.applicationContext),
            carrierInfo = engageConfigSource.getExtraMetadata("carrierInfo").toString(),
            passCodeInstead = null
        )
    }
}
