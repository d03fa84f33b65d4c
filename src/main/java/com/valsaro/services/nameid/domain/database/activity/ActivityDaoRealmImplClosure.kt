/*
 * A Realm supplier whose invoke always returns null.
 */
package com.valsaro.services.nameid.domain.database.activity

import io.realm.Realm

internal object ActivityDaoRealmImplClosure : () -> Realm? {
    override fun invoke(): Realm? = null
}
