/*
 * Write block that flags as reported the first activity record with the given control number; when
 * none matches, find returns null and nothing changes.
 */
package com.valsaro.services.nameid.core.database.activity.activityitem

import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.query

internal class ActivityDaoRealmImplFlagActivityItemClosure2x1(
    private val controlNumber: Int
) : (MutableRealm) -> Unit {
    override fun invoke(writeHandler: MutableRealm) {
        writeHandler.query<ActivityItemRealmObject>(
            "${ActivityItemRealmObject::controlNumber.name}  == $0", controlNumber
        ).first().find()?.reported = true
    }
}
