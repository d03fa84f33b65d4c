package com.zaltevo.engage.core.util

import android.content.Context
import com.zaltevo.engage.core.util.exception.EngageConfigException
import com.zaltevo.engage.core.util.log.L
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

object EngageConfigLoader {

    class SdkConfigData(
        val configVersion: String,
        val endPoint: String,
        val appId: String,
        val tokenType: String,
        val verificationType: String
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SdkConfigData) return false

            if (configVersion != other.configVersion) return false
            if (endPoint != other.endPoint) return false
            if (appId != other.appId) return false
            if (tokenType != other.tokenType) return false
            if (verificationType != other.verificationType) return false

            return true
        }

        override fun hashCode(): Int {
            var result = configVersion.hashCode()
            result = 31 * result + endPoint.hashCode()
            result = 31 * result + appId.hashCode()
            result = 31 * result + tokenType.hashCode()
            result = 31 * result + verificationType.hashCode()
            return result
        }

        override fun toString(): String {
            return "SDKConfigData(configVersion=$configVersion, endPoint=$endPoint, appId=$appId, " +
                "tokenType=$tokenType, verificationType=$verificationType)"
        }
    }

    @Throws(JSONException::class, IOException::class)
    fun loadConfig(context: Context, fileName: String): SdkConfigData {
        val fullCfgFilePathList = mutableListOf<String>()
        val rootAssetList = context.assets.list("")
        rootAssetList?.also { rootAssets ->
            if (rootAssets.contains(fileName)) {
                fullCfgFilePathList.add(fileName)
                L.i("Engage config found in assets folder root")
            }
        }
        rootAssetList?.forEach { path ->
            context.assets.list(path)?.also { subAssets ->
                if (subAssets.contains(fileName)) {
                    fullCfgFilePathList.add("$path/$fileName")
                    L.i("Engage config found in assets/$path")
                }
            }
        }
        if (fullCfgFilePathList.size > 1) {
            throw EngageConfigException("More than one Engage config found")
        }
        if (fullCfgFilePathList.isEmpty()) {
            throw EngageConfigException("No config found in assets folder root or child folders")
        }
        val json = context.assets.open(fullCfgFilePathList.first()).let { inputStream ->
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()

            val charset = Globals.UTF8
            String(buffer, charset)
        }

        // parse the json string
        val objJSON = JSONObject(json)
        val configVersion = objJSON.getString("ConfigVersion")
        if (configVersion == "3.0") {
            // parse json into model object
            val endpoint = getRequiredString(objJSON, "EngageEndpoint")
            val version3Endpoint = getRequiredString(objJSON, "ConfigVersion")
            val version3Id = getRequiredString(objJSON, "EngageAppId")
            val version3TokenType = getRequiredString(objJSON, "EngageTokenType")
            val version3VerificationType = getRequiredString(objJSON, "EngageVerificationType")

            return SdkConfigData(
                version3Endpoint,
                endpoint,
                version3Id,
                version3TokenType,
                version3VerificationType
            )
        } else {
            throw JSONException("ConfigVersion field in $fileName is not supported")
        }
    }

    @Throws(EngageConfigException::class)
    fun getRequiredString(objJSON: JSONObject, field: String): String {
        try {
            return objJSON.getString(field)
        } catch (e: JSONException) {
            throw EngageConfigException("$field field is not found in Engage configuration.")
        }
    }
}
