/*
 * Write block that clears the deleteRecord flag on the first activity record with the given
 * control number, reversing a mark for deletion.
 */
package com.valsaro.services.nameid.core.database.activity.activityitem

import android.content.res.Resources
import com.valsaro.services.nameid.utility.realm.RQLBuilder
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.query

internal class ActivityDaoRealmImplUndoDeleteActivityClosure2x1(
    private val controlNumber: Int
) : (MutableRealm) -> Unit {
    override fun invoke(writeHandler: MutableRealm) {
        // A missing record is not ignored: Resources.NotFoundException is thrown and propagates
        // out of the write block.
        writeHandler
            .query<ActivityItemRealmObject>(
                RQLBuilder()
                    .equalTo(ActivityItemRealmObject::controlNumber.name, controlNumber)
                    .build()
            )
            .first()
            .find()
            ?.let { it.deleteRecord = false } ?: throw Resources.NotFoundException(
            "ActivityItemRealmObject not found, for controlNumber=$controlNumber"
        )
    }

}
