/*
 * Declares how KonaUserStatus and SupportedFeatureResponse are read and changed, with every call
 * taking an optional SIMAuthState. Reads come three ways: a suspending fetch of both values
 * wrapped in KonaResult, cached values that can be null, and Flows. Writes add or remove a feature
 * by code, with an optional pin, and update the pending and forced-basic settings.
 */
package com.valsaro.services.nameid.core.domain.usecase

import com.zaltevo.focore.remote_neotron.model.mata.SupportedFeatureResponse
import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.model.account.KonaUserStatus
import com.valsaro.services.nameid.model.account.PendingStatus
import java.util.Date
import kotlinx.coroutines.flow.Flow

interface FeaturesRepository {
    /**
     * Each half of the pair is a separate KonaResult, with status first and features second.
     */
    suspend fun getCombinedFeatures(uuid: String = "", simAuthState: SIMAuthState? = null): Pair<KonaResult<KonaUserStatus>, KonaResult<SupportedFeatureResponse>>
    fun getCachedSupportedFeatures(simAuthState: SIMAuthState? = null): SupportedFeatureResponse?
    fun getCachedUserStatus(simAuthState: SIMAuthState? = null): KonaUserStatus?
    fun getSupportedFeaturesFlow(simAuthState: SIMAuthState? = null): Flow<SupportedFeatureResponse>
    fun getUserStatusFlow(uuid: String = "", simAuthState: SIMAuthState? = null): Flow<KonaUserStatus>
    /**
     * Unlike the other members, simAuthState has no default here, so callers must pass it
     * explicitly, even when it is null.
     */
    fun getLastUpdated(simAuthState: SIMAuthState?): Date?
    suspend fun putFeature(featureCode: String, subscriptionType: String, pin: String? = null, simAuthState: SIMAuthState? = null): KonaResult<Unit>
    suspend fun deleteFeature(featureCode: String, pin: String? = null, simAuthState: SIMAuthState? = null): KonaResult<Unit>
    suspend fun updatePending(pendingStatus: PendingStatus, simAuthState: SIMAuthState? = null)
    suspend fun updateForceBasicUser(shouldForceBasicUser: Boolean, simAuthState: SIMAuthState? = null)
}
