/*
 * Write block that deletes all activity records matching any of the given control numbers, meant
 * to run inside a Realm write transaction; the dao supplies only its log tag.
 */
package com.valsaro.services.nameid.core.database.activity.activityitem

import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.realm.RQLBuilder
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.query

@Suppress("SpellCheckingInspection")
internal class ActivityDaoRealmImplDeleteActivityClosure2x1(
    private val controlNumbers: List<Int>,
    private val dao: ActivityDaoRealmImpl
) : (MutableRealm) -> Unit {
    override fun invoke(writeHandler: MutableRealm) {
        for (controlNumber in controlNumbers) {
            LogUtil.debug(dao.logTag, "Deleting control # $controlNumber")
            val predicate = RQLBuilder().equalTo(
                ActivityItemRealmObject::controlNumber.name,
                controlNumber
            ).build()
            // Deletes every match, not only the first; a number with no match, or one repeated in
            // the list, deletes nothing.
            writeHandler.delete(
                writeHandler.query<ActivityItemRealmObject>(predicate).find()
            )
        }
    }
}
