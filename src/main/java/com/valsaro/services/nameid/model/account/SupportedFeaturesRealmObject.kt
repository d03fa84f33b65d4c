package com.valsaro.services.nameid.model.account

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zaltevo.focore.remote_neotron.model.mata.SupportedFeatureResponse
import com.zaltevo.focore.remote_neotron.model.mata.SupportedMataFeature
import io.realm.kotlin.types.RealmObject

/** The cached list of features the account can subscribe to; [features] holds it as JSON. */
class SupportedFeaturesRealmObject : RealmObject {
    var features: String = "[]"

    fun toSupportedFeaturesResponse() =
        SupportedFeatureResponse(Gson().fromJson(features, object : TypeToken<List<SupportedMataFeature>>() {}.type))

    companion object {
        fun fromSupportedFeaturesResponse(response: SupportedFeatureResponse) = SupportedFeaturesRealmObject().apply {
            features = Gson().toJson(response.features)
        }
    }
}
