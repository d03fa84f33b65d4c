/*
 * Copies each model item into the realm and returns the managed objects in input order; with
 * UpdatePolicy.ALL an existing object with the same primary key is updated rather than rejected.
 */
package com.valsaro.services.nameid.core.database.activity.activityitem

import com.valsaro.services.nameid.model.activity.ActivityItem
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy

internal class ActivityDaoRealmImplInsertClosure4x1(private val items: List<ActivityItem>) :
    (MutableRealm) -> List<ActivityItemRealmObject> {
    override fun invoke(writeHandler: MutableRealm): List<ActivityItemRealmObject> {
        return items.map {
            writeHandler.copyToRealm(
                instance = it.toRealmObject(),
                updatePolicy = UpdatePolicy.ALL
            )
        }
    }
}
