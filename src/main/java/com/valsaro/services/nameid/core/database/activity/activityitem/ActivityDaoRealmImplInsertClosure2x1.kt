/*
 * Write block that converts one model item to its Realm object, copies it into the realm and
 * returns the managed copy.
 */
package com.valsaro.services.nameid.core.database.activity.activityitem

import com.valsaro.services.nameid.model.activity.ActivityItem
import io.realm.kotlin.MutableRealm

internal class ActivityDaoRealmImplInsertClosure2x1(private val item: ActivityItem) : (MutableRealm) -> ActivityItemRealmObject {
    override fun invoke(writeHandler: MutableRealm): ActivityItemRealmObject {
        return writeHandler.copyToRealm(item.toRealmObject())
    }
}
