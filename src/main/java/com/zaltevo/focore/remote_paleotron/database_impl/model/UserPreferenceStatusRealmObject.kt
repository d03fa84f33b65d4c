/*
 * Realm-persisted record of one user-preference transaction, keyed by its transaction id, keeping
 * succeeded and failed entries in two separate lists.
 */
package com.zaltevo.focore.remote_paleotron.database_impl.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Defaults on every constructor parameter give Realm the no-argument constructor it needs, and the
 * class is open so Realm can subclass it.
 */
open class UserPreferenceStatusRealmObject(
    @PrimaryKey
    var transactionId: String = "",
    var successfulEntries: RealmList<UserPreferenceItemRealmObject> = RealmList(),
    var failedEntries: RealmList<FailPreferenceRealmObject> = RealmList()
) : RealmObject() {

    companion object {
        const val TRANSACTION_ID = "transactionId"
        const val SUCCESSFUL_ITEMS = "successfulEntries"
        const val FAILED_ITEMS = "failureEntries"
    }
}
