package com.valsaro.services.nameid.core.repository.features

import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.model.account.AccountFeaturesRealmObject
import com.valsaro.services.nameid.model.account.KonaUserStatus
import com.valsaro.services.nameid.model.account.SupportedFeaturesRealmObject
import com.zaltevo.focore.remote_neotron.model.mata.SupportedFeatureResponse
import com.zaltevo.focore.remote_neotron.model.mata.UserStatus
import kotlinx.coroutines.flow.Flow
import java.util.Date

/** Local store of the account status and the supported features. */
interface FeatureDAO {
    fun getAccountFeaturesItem(simAuthState: SIMAuthState? = null): AccountFeaturesRealmObject?

    fun getAccountFeaturesItems(simAuthState: SIMAuthState? = null): Flow<AccountFeaturesRealmObject?>

    fun getLastUpdated(simAuthState: SIMAuthState? = null): Date?

    fun getSupportedFeature(simAuthState: SIMAuthState? = null): SupportedFeatureResponse?

    fun getSupportedFeatures(simAuthState: SIMAuthState? = null): Flow<SupportedFeaturesRealmObject?>

    suspend fun saveAccountFeaturesItem(userStatus: UserStatus, simAuthState: SIMAuthState? = null): KonaUserStatus

    suspend fun saveSupportedFeatures(
        supportedFeatureResponse: SupportedFeatureResponse,
        simAuthState: SIMAuthState? = null
    ): SupportedFeatureResponse

    suspend fun updatePending(pendingValue: Boolean, hasErrors: Boolean, simAuthState: SIMAuthState? = null)

    suspend fun updateForceBasicUser(forceBasicUser: Boolean, simAuthState: SIMAuthState? = null)
}
