/*
 * Realm model for one call log entry, keyed by controlNumber rather than id, so two entries with
 * the same controlNumber cannot both be stored.
 */
package com.zaltevo.focore.remote_paleotron.database_impl.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

internal open class CallLogItemRealmObject(
    var name: String? = "",
    var number: String? = "",
    var type: String? = "",
    var disposition: Int = 0,
    var dts: String? = "",
    var id: String? = "",
    @PrimaryKey
    var controlNumber: Int = 0,
    var bucketId: Int = 0,
    var dispositionReason: String? = "",
    var callerVerified: Boolean = false
    ) : RealmObject() {
    /**
     * Field names for string-based Realm queries; each value must match its property name, so
     * renaming a property means changing its constant too.
     */
    companion object {
        const val NAME: String = "name"
        const val NUMBER: String = "number"
        const val TYPE: String = "type"
        const val DISPOSITION: String = "disposition"
        const val DTS: String = "dts"
        const val ID: String = "id"
        const val CONTROL_NUMBER: String = "controlNumber"
        const val BUCKET_ID: String = "bucketId"
        const val DISPOSITION_REASON: String = "dispositionReason"
        const val CALLER_VERIFIED: String = "callerVerified"
    }
}
