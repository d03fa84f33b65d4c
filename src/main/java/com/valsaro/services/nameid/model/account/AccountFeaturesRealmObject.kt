package com.valsaro.services.nameid.model.account

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valsaro.services.nameid.utility.toDate
import com.valsaro.services.nameid.utility.toRealmInstant
import com.zaltevo.focore.remote_neotron.model.mata.MataFeature
import com.zaltevo.focore.remote_neotron.model.mata.UserStatus
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import java.util.Date

/** The cached Kona/MATA account status (see [KonaUserStatus]); [features] holds the feature list as JSON. */
class AccountFeaturesRealmObject : RealmObject {
    var customerId: String = ""
    var lastUpdated: RealmInstant = RealmInstant.from(0, 0)
    var customerType: Int = 0
    var customerStatus: String = ""
    var isPAH: Boolean = false
    var upgradeEligible: Boolean = false
    var isPending: Boolean = false
    var isPendingError: Boolean = false
    var forceBasicUser: Boolean = false
    var features: String = "[]"

    fun toKonaUserStatus() = KonaUserStatus(
        customerId,
        lastUpdated.toDate(),
        customerType,
        customerStatus,
        isPAH,
        upgradeEligible,
        isPending,
        isPendingError,
        forceBasicUser,
        Gson().fromJson(features, object : TypeToken<List<MataFeature>>() {}.type),
    )

    companion object {
        fun fromUserStatus(userStatus: UserStatus, lastUpdated: Date) = AccountFeaturesRealmObject().apply {
            customerId = userStatus.customerId
            this.lastUpdated = lastUpdated.toRealmInstant()
            customerType = userStatus.customerType
            customerStatus = userStatus.customerStatus
            isPAH = userStatus.isPAH
            upgradeEligible = userStatus.upgradeEligible
            features = Gson().toJson(userStatus.features)
        }
    }
}
