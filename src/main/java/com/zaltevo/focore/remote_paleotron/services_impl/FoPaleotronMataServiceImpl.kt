/*
 * Implements the feature service with suspend functions that read and write feature data through
 * MataRealmMapper. Every interface method first rethrows config.mataThrowable if it is set, so a
 * configured error surfaces as a thrown exception rather than a failed response. The user identity
 * in feature responses comes from the config's userId, userToken, userRole and userLevel fields,
 * and the features come from the mapper. saveFeatures skips the throwable check, so data can be
 * stored even while failures are being simulated.
 */
package com.zaltevo.focore.remote_paleotron.services_impl

import com.zaltevo.focore.remote_neotron.model.mata.FeatureRequestPayload
import com.zaltevo.focore.remote_neotron.model.mata.FeatureResponse
import com.zaltevo.focore.remote_neotron.model.mata.MataFeature
import com.zaltevo.focore.remote_neotron.model.mata.SupportedFeatureResponse
import com.zaltevo.focore.remote_neotron.model.mata.UserStatus
import com.zaltevo.focore.remote_neotron.services.FoNeotronMataService
import com.zaltevo.focore.remote_paleotron.PaleotronConfig
import com.zaltevo.focore.remote_paleotron.database_impl.impl.mapper.MataRealmMapper
import com.zaltevo.focore.remote_paleotron.utils.PaleotronUtils

import java.util.HashMap

import retrofit2.Response

class FoPaleotronMataServiceImpl(val config: PaleotronConfig) : FoNeotronMataService {

    override suspend fun deleteFeature(featureCode: String, headers: HashMap<String, Any>): Response<Void> {
        config.mataThrowable?.let { throw it }
        // Only the mapper is consulted. Once the throwable check passes, the reply is always a 200
        // success.
        MataRealmMapper.hasFeature(featureCode)
        return PaleotronUtils.buildSuccessResponse(200, "OK")
    }

    override suspend fun getFeature(featureCode: String, headers: HashMap<String, Any>): FeatureResponse {
        config.mataThrowable?.let { throw it }
        // Only features matching featureCode are placed in the UserStatus, while the second
        // FeatureResponse argument is always an empty list.
        val features = MataRealmMapper.getFeatures(featureCode)
        return FeatureResponse(
            UserStatus(
                config.userId,
                config.userToken,
                config.userRole,
                config.userLevel,
                features
            ), listOf()
        )
    }

    override suspend fun getFeatures(headers: HashMap<String, Any>): Response<FeatureResponse> {
        config.mataThrowable?.let { throw it }
        // Same shape as getFeature but covers every stored feature and is wrapped in
        // Response.success.
        val features = MataRealmMapper.getAllFeatures()
        return Response.success(
            FeatureResponse(
                UserStatus(
                    config.userId,
                    config.userToken,
                    config.userRole,
                    config.userLevel,
                    features
                ), listOf()
            )
        )
    }

    override suspend fun getSupportedFeatures(headers: HashMap<String, Any>): SupportedFeatureResponse {
        config.mataThrowable?.let { throw it }
        val features = MataRealmMapper.getSupportedFeatures()
        return SupportedFeatureResponse(features)
    }

    override suspend fun putFeature(payload: FeatureRequestPayload, headers: HashMap<String, Any>): Response<Void> {
        config.mataThrowable?.let { throw it }
        // The mapper is consulted with the code and subscription type, and the reply is always a
        // 200 success.
        MataRealmMapper.isFeatureInSubscription(
            payload.featureCode,
            payload.subscriptionType
        )
        return PaleotronUtils.buildSuccessResponse(200, "OK")
    }

    suspend fun saveFeatures(features: List<MataFeature>) {
        // Writes straight to the mapper with no throwable check, unlike the interface methods.
        MataRealmMapper.saveFeatures(features)
    }
}
