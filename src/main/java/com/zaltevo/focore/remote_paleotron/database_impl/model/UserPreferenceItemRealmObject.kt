/*
 * Stores one preference entry as a Realm row keyed by a string id, with a number, a name, integer
 * commEvent and disposition codes, and updatedDts kept as text.
 */
package com.zaltevo.focore.remote_paleotron.database_impl.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class UserPreferenceItemRealmObject(
    id: String = "",
    number: String = "",
    name: String = "",
    commEvent: Int = 0,
    updatedDts: String = "",
    disposition: Int = 0
) : RealmObject() {

    /**
     * The key is the id, not the number, so one number can appear in several rows with different
     * ids.
     */
    @PrimaryKey
    var id: String = id
    var number: String = number
    var name: String = name
    var commEvent: Int = commEvent
    var updatedDts: String = updatedDts
    var disposition: Int = disposition

    companion object {
        const val COMMEVENT = "commEvent"
        const val DISPOSITION = "disposition"
        const val ID = "id"
        const val NAME = "name"
        const val NUMBER = "number"
        const val UPDATEDDTS = "updatedDts"
    }
}
