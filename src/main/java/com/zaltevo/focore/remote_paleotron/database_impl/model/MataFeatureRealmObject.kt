/*
 * Stores one feature entry as a Realm row keyed by its code, with subscription type, status,
 * updatable and bundled flags, trial days left and a list of included feature strings.
 */
package com.zaltevo.focore.remote_paleotron.database_impl.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The class is open and every constructor parameter has a default, because Realm subclasses model
 * classes and needs a no-argument constructor.
 */
open class MataFeatureRealmObject(
    code: String = "",
    description: String = "",
    subscriptionType: String = "",
    updatable: Boolean = false,
    trialDaysLeft: Int = 0,
    status: String = "",
    bundled: Boolean = false,
    includedFeatures: RealmList<String> = RealmList()
) : RealmObject() {

    @PrimaryKey
    var code: String = code
    var description: String = description
    var subscriptionType: String = subscriptionType
    var updatable: Boolean = updatable
    var trialDaysLeft: Int = trialDaysLeft
    var status: String = status
    var bundled: Boolean = bundled
    /**
     * A list built with RealmList() is unmanaged; it is persisted only when the owning object is
     * copied into a Realm.
     */
    var includedFeatures: RealmList<String> = includedFeatures

    companion object {
        const val BUNDLED = "bundled"
        const val CODE = "code"
        const val DESCRIPTION = "description"
        const val INCLUDED_FEATURES = "includedFeatures"
        const val STATUS = "status"
        const val SUBSCRIPTION_TYPE = "subscriptionType"
        const val TRIAL_DAYS_LEFT = "trialDaysLeft"
        const val UPDATABLE = "updatable"
    }
}
