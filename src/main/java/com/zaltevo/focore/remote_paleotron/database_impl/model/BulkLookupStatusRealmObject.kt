/*
 * Realm model grouping lookup items under an integer transactionId key that defaults to -1; the
 * constants name its fields for string-based queries.
 */
package com.zaltevo.focore.remote_paleotron.database_impl.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

internal open class BulkLookupStatusRealmObject(
    @PrimaryKey var transactionId: Int = -1,
    var lookupItems: RealmList<LookupItemRealmObject> = RealmList(),
) : RealmObject() {
    companion object {
        const val TRANSACTION_ID: String = "transactionId"
        const val LOOKUP_ITEMS: String = "lookupItems"
    }
}
