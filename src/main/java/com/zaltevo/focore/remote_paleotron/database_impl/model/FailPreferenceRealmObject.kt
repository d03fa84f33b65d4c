/*
 * Stores a number with its description as a Realm row; it has no primary key, so identical pairs
 * can be stored more than once.
 */
package com.zaltevo.focore.remote_paleotron.database_impl.model

import io.realm.RealmObject

open class FailPreferenceRealmObject(
    number: String = "",
    description: String = ""
) : RealmObject() {

    var number: String = number
    var description: String = description

    companion object {
        const val DESCRIPTION = "description"
        const val NUMBER = "number"
    }
}
