/*
 * Singleton write block that clears the unread flag on every activity record, since TRUEPREDICATE
 * matches all objects of the type.
 */
package com.valsaro.services.nameid.core.database.activity.activityitem

import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.query

internal object ActivityDaoRealmImplSetAllReadClosure2x1 : (MutableRealm) -> Unit {
    override fun invoke(writeHandler: MutableRealm) {
        writeHandler.query<ActivityItemRealmObject>("TRUEPREDICATE").find().forEach {
            it.unread = false
        }
    }
}
