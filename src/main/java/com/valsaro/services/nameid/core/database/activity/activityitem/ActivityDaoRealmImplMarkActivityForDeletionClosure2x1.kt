/*
 * Write block that sets the deleteRecord flag to the given value on activity records chosen by
 * control number, so records can be marked or unmarked without being removed; the dao is used only
 * for its log tag.
 */
package com.valsaro.services.nameid.core.database.activity.activityitem

import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.realm.RQLBuilder
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.query

@Suppress("SpellCheckingInspection")
internal class ActivityDaoRealmImplMarkActivityForDeletionClosure2x1(
    private val controlNumbers: List<Int>,
    private val dao: ActivityDaoRealmImpl,
    private val deleteRecord: Boolean,
) : (MutableRealm) -> Unit {
    override fun invoke(writeHandler: MutableRealm) {
        for (controlNumber in controlNumbers) {
            LogUtil.debug(dao.logTag, "Marking control # $controlNumber for deletion.")
            val predicate = RQLBuilder().equalTo(
                ActivityItemRealmObject::controlNumber.name,
                controlNumber
            ).build()
            // Only the first match per number is updated; numbers with no match are skipped.
            writeHandler.query<ActivityItemRealmObject>(
                predicate
            ).first().find()?.deleteRecord =
                deleteRecord
        }
    }
}
