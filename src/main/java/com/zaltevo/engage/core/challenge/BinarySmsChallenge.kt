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
import com.zaltevo.engage.core.service.analytics.IAnalyticsManager

/** The SMS challenge whose code arrives as a binary (data) SMS: the server is asked for a pass code instead. */
internal class BinarySmsChallenge(
    context: Context,
    iEngageConfig: EngageConfigProvider,
    iChallengeNetwork: ChallengeRepository,
    iPreferences: PreferenceStore,
    isPhoneVerifiedUseCase: IsRegisteredUseCase,
    tokenRefreshUseCase: RefreshTokenUseCase,
    iRegistrationRepo: ContactRepository,
    analyticsManager: IAnalyticsManager,
    iTokenRepoImpl: AppInfoRepository
) : SmsChallenge(
    context,
    iEngageConfig,
    iChallengeNetwork,
    iPreferences,
    isPhoneVerifiedUseCase,
    tokenRefreshUseCase,
    iRegistrationRepo,
    analyticsManager,
    iTokenRepoImpl
) {
    override fun getType(): ChallengeType = ChallengeType.BINARY_SMS

    override fun createNetworkRequest(appId: String): ChallengeInitPayload =
        super.createNetworkRequest(appId).copy(passCodeInstead = true)
}
