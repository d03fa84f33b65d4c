/*
 * Builds the challenge object for a configured challenge type and records the latest one in
 * iChallenge. The network repository, the phone-verification use case and the token repository are
 * created once, when this object is first accessed, from the configured endpoint and the shared
 * database. These three are handed to every challenge. The refresh-token use case, contact
 * repository and analytics manager are fetched from ServiceLocator on each create call. A string
 * overload maps configuration names to ChallengeType.
 */
package com.zaltevo.engage.core.challenge

import android.content.Context
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import com.zaltevo.engage.core.ChallengeType
import com.zaltevo.engage.core.config.EngageAppParams
import com.zaltevo.engage.core.config.EngageConfigProvider
import com.zaltevo.engage.core.data.source.EngageSqlDataSource
import com.zaltevo.engage.core.data.source.TokenStore
import com.zaltevo.engage.core.di.ServiceLocator
import com.zaltevo.engage.core.domain.repo.AppInfoRepository
import com.zaltevo.engage.core.domain.usecase.IsRegisteredUseCase
import com.zaltevo.engage.core.network.ApiAuth
import com.zaltevo.engage.core.network.challenge.ChallengeDTO
import com.zaltevo.engage.core.network.challenge.ChallengeNetworkRepo
import com.zaltevo.engage.core.network.registration.RegistrationRepositoryImpl
import com.zaltevo.engage.core.network.registration.RegistrationStatusDTO
import com.zaltevo.engage.core.network.token.TokenDTO
import com.zaltevo.engage.core.network.token.TokenRepositoryImpl
import com.zaltevo.engage.core.repo.ChallengeRepository
import com.zaltevo.engage.core.repo.PreferenceStore
import com.zaltevo.engage.core.repo.source.ComponentSource
import com.zaltevo.engage.core.repo.source.PushTokenRepo
import com.zaltevo.engage.core.repo.source.RegistrationRepo
import com.zaltevo.engage.core.service.analytics.AnalyticsManager
import com.zaltevo.engage.core.util.SharedPrefsStorage
import com.zaltevo.engage.core.util.exception.EngageParameterException

@Keep
internal object ChallengeFactory {
    /**
     * Set by every create call to the challenge it returns, so it reflects the most recent one;
     * only this object can assign it.
     */
    internal var iChallenge: IChallenge? = null
        private set

    @VisibleForTesting
    internal var engageConfig: EngageConfigProvider = EngageAppParams
    /**
     * Initializers run in declaration order, so engageConfig must stay above the properties that
     * read it. A null engageConfig.engageConfig or a missing database instance makes the !! throw
     * NullPointerException on first access of this object.
     */
    @VisibleForTesting
    internal var challengeNetwork: ChallengeRepository = ChallengeNetworkRepo(
        challengeDTO = ApiAuth.createApi(ChallengeDTO::class.java, engageConfig.engageConfig!!.endpoint)
    )
    @VisibleForTesting
    internal var preferences: PreferenceStore = SharedPrefsStorage

    /**
     * Its RegistrationRepo combines the shared database, a status API on the configured endpoint
     * and the shared preferences.
     */
    @VisibleForTesting
    internal var isPhoneVerifiedUseCase: IsRegisteredUseCase = IsRegisteredUseCase(
        registrationRepo = RegistrationRepo(
            database = EngageSqlDataSource.instance!!,
            statusNet = RegistrationRepositoryImpl(
                api = ApiAuth.createApi(RegistrationStatusDTO::class.java, engageConfig.engageConfig!!.endpoint)
            ),
            prefs = SharedPrefsStorage
        )
    )
    /**
     * Reuses the analytics manager already in ServiceLocator, or creates one and stores it there
     * so later lookups share it.
     */
    private var iTokenRepoImpl: AppInfoRepository = PushTokenRepo(
        TokenStore(
            SharedPrefsStorage,
            EngageSqlDataSource.instance!!
        ),
        TokenRepositoryImpl(ApiAuth.createApi(TokenDTO::class.java, engageConfig.engageConfig!!.endpoint)),
        ServiceLocator.analyticsManager ?: AnalyticsManager().also { ServiceLocator.analyticsManager = it },
        EngageAppParams,
        ComponentSource()
    )

    /**
     * The when is an expression over an enum, so it must stay exhaustive: a new ChallengeType
     * fails to compile until a branch is added. Every branch passes the same nine arguments in the
     * same order.
     */
    fun create(context: Context, type: ChallengeType): IChallenge {
        val refreshTokenUseCase = ServiceLocator.refreshTokenUseCase()
        val contactRepository = ServiceLocator.contactRepository()
        val analyticsManager = ServiceLocator.getAnalyticsManager()
        return when (type) {
            ChallengeType.SMS -> SmsChallenge(
                context,
                engageConfig,
                challengeNetwork,
                preferences,
                isPhoneVerifiedUseCase,
                refreshTokenUseCase,
                contactRepository,
                analyticsManager,
                iTokenRepoImpl
            )
            ChallengeType.PUSH -> PushChallenge(
                context,
                engageConfig,
                challengeNetwork,
                preferences,
                isPhoneVerifiedUseCase,
                refreshTokenUseCase,
                contactRepository,
                analyticsManager,
                iTokenRepoImpl
            )
            ChallengeType.BINARY_SMS -> BinarySmsChallenge(
                context,
                engageConfig,
                challengeNetwork,
                preferences,
                isPhoneVerifiedUseCase,
                refreshTokenUseCase,
                contactRepository,
                analyticsManager,
                iTokenRepoImpl
            )
            ChallengeType.PIN -> PinChallenge(
                context,
                engageConfig,
                challengeNetwork,
                preferences,
                isPhoneVerifiedUseCase,
                refreshTokenUseCase,
                contactRepository,
                analyticsManager,
                iTokenRepoImpl
            )
        }.also { iChallenge = it }
    }

    /**
     * Matching is exact and case-sensitive: "sms" yields an SmsChallenge, while "SMS" or "email"
     * throws EngageParameterException.
     */
    @Throws(EngageParameterException::class)
    fun create(context: Context, type: String): IChallenge {
        return when (type) {
            "binary_sms" -> create(context, ChallengeType.BINARY_SMS)
            "push" -> create(context, ChallengeType.PUSH)
            "sms" -> create(context, ChallengeType.SMS)
            "pin" -> create(context, ChallengeType.PIN)
            else -> throw EngageParameterException("challenge type is not correct")
        }
    }
}
