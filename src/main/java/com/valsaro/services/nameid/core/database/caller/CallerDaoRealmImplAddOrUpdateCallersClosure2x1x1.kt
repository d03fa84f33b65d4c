/*
 * Supplies a function object that, given the MutableRealm of a write transaction, copies one
 * caller into Realm and overwrites any stored object with the same primary key.
 */
package com.valsaro.services.nameid.core.database.caller

import com.valsaro.services.nameid.model.Caller
import com.valsaro.services.nameid.model.toCallerRealmObject
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy

/** Write block that upserts a single caller into Realm. */
internal class CallerDaoRealmImplAddOrUpdateCallersClosure2x1x1(private val caller: Caller) :
    (MutableRealm) -> Unit {

    override fun invoke(writeHandler: MutableRealm) {
        writeHandler.copyToRealm(caller.toCallerRealmObject(), updatePolicy = UpdatePolicy.ALL)
    }
}
