/*
 * Write block that marks as reported the first activity record whose date and e164Number both
 * equal the given values; with no match nothing changes.
 */
package com.valsaro.services.nameid.core.database.activity.activityitem

import com.valsaro.services.nameid.utility.toRealmInstant
import com.valsaro.services.nameid.utility.realm.RQLBuilder
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.query
import java.util.Date

internal class ActivityDaoRealmImplFlagActivityItemClosure4x1(private val timestamp: Long, private val e164Number : String)
    : (MutableRealm) -> Unit {
    override fun invoke(writeHandler: MutableRealm) {
        // The Long is turned into a Date and then a Realm instant so it can be compared for
        // equality against the stored date field.
        val predicate = RQLBuilder()
            .equalTo(
                ActivityItemRealmObject::date.name,
                Date(timestamp).toRealmInstant()
            )
            .and()
            .equalTo(ActivityItemRealmObject::e164Number.name, e164Number)
            .build()

        writeHandler.query<ActivityItemRealmObject>(predicate)
            .first()
            .find()?.reported = true
    }
}
