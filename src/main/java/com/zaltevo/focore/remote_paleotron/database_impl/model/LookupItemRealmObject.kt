/*
 * Holds cached lookup data for one phone number as a Realm row: name, type, spam score, carrier
 * and line type, grouped by an integer bucket id. The companion constants spell the property names
 * as strings for field-based queries, so renaming a property means updating its constant.
 */
package com.zaltevo.focore.remote_paleotron.database_impl.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class LookupItemRealmObject(
    bucketId: Int = 0,
    number: String? = "",
    name: String? = "",
    type: String? = "",
    spamScore: Int = 0,
    carrierName: String = "",
    lineType: String = ""
) : RealmObject() {

    var bucketId: Int = bucketId
    /**
     * Because the key is the number, each number has at most one row, and since it is nullable, at
     * most one row can have a null number.
     */
    @PrimaryKey
    var number: String? = number
    var name: String? = name
    var type: String? = type
    var spamScore: Int = spamScore
    var carrierName: String = carrierName
    var lineType: String = lineType

    companion object {
        const val BUCKET_ID = "bucketId"
        const val CARRIER_NAME = "carrierName"
        const val LINE_TYPE = "lineType"
        const val NAME = "name"
        const val NUMBER = "number"
        const val SPAM_SCORE = "spamScore"
        const val TYPE = "type"
    }
}
