/*
 * Builds an EngageConfig from the bundled engage-config.json, read through EngageConfigLoader. It
 * maps the file's verification type string to a ChallengeType and attaches a user id from
 * PreferenceStore. Any loader failure, and any unknown verification type, surfaces as
 * EngageConfigException. When the store returns no value, a random UUID is generated and saved
 * through setUserId.
 */
package com.zaltevo.engage.core.domain.usecase

import android.content.Context
import com.zaltevo.engage.core.ChallengeType
import com.zaltevo.engage.core.config.EngageConfig
import com.zaltevo.engage.core.repo.PreferenceStore
import com.zaltevo.engage.core.util.EngageConfigLoader
import com.zaltevo.engage.core.util.exception.EngageConfigException
import java.util.UUID

class ReadEngageConfigUseCase(private val prefs: PreferenceStore): UseCase<ReadEngageConfigUseCase.Params, EngageConfig>() {
    class Params(val context: Context)

    override fun doExecute(params: Params): EngageConfig {
        val context = params.context
        val sdkConfig: EngageConfigLoader.SdkConfigData
        try {
            // Catching Throwable wraps every loader error into EngageConfigException. The original
            // message is kept in the text, but the cause itself is not attached.
            sdkConfig = EngageConfigLoader.loadConfig(context, "engage-config.json")
        } catch (e: Throwable) {
            val msg = "Exception occurred while reading engage-config.json: ${e.message}"
            throw EngageConfigException(msg)
        }

        val tokenType = sdkConfig.tokenType
        val appId = sdkConfig.appId
        val endPoint = sdkConfig.endPoint
        val verificationType =
            when (sdkConfig.verificationType) {
                "pin" -> ChallengeType.PIN
                "push" -> ChallengeType.PUSH
                "sms" -> ChallengeType.SMS
                "binary_sms" -> ChallengeType.BINARY_SMS
                else -> throw EngageConfigException("Unknown Verification Type ${sdkConfig.verificationType}")
            }

        var userId = prefs.getAppVersion(context)
        if (userId == null) {
            userId = UUID.randomUUID().toString()
            prefs.setUserId(context, userId)
        }

        /**
         * The third argument is fixed at 16 rather than read from the file.
         */
        val engaConfig = EngageConfig(tokenType, appId, 16, endPoint, verificationType, userId)
        return engaConfig
    }
}
