/*
 * Realm model for one category's settings, keyed by bucketId so each bucket holds at most one row;
 * a new object starts unblocked, not pending, with eventType 1.
 */
package com.zaltevo.focore.remote_paleotron.database_impl.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

internal open class CategorySettingRealmObject (
    @PrimaryKey var bucketId: Int = 0,
    var blocked: Boolean = false,
    var eventType: Int = 1,
    var disposition: Int = 0,
    var pending: Boolean = false
    ) : RealmObject() {
    companion object {
        const val BLOCKED: String = "blocked"
        const val BUCKETID: String = "bucketId"
        const val DISPOSITION: String = "disposition"
        const val EVENTTYPE: String = "eventType"
        const val PENDING: String = "pending"
    }
}
