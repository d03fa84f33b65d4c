/*
 * Looks up one CallerRealmObject by id inside a write transaction and returns the first match or
 * null. Before returning, it may rewrite the object's date using the DAO's latest activity date
 * for its e164Number.
 */
package com.valsaro.services.nameid.core.database.caller

import com.valsaro.services.nameid.model.CallerRealmObject
import com.valsaro.services.nameid.utility.realm.RQLBuilder
import com.valsaro.services.nameid.utility.toDate
import com.valsaro.services.nameid.utility.toRealmInstant
import io.realm.kotlin.MutableRealm

internal class CallerDaoRealmImplGetCallerCallerClosure(private val callerId: String, private val dao: CallerDaoRealmImpl) : (MutableRealm) -> CallerRealmObject? {
    override fun invoke(writeBlockingHandler: MutableRealm): CallerRealmObject? {
        val query =
            writeBlockingHandler.query(
                CallerRealmObject::class,
                RQLBuilder()
                    .equalTo("id", callerId)
                    .build(),
            ).first()
                .find()
        // A stored date that is not from today is replaced by the latest activity date for the number
        query?.let {
            // A null date is left unchanged, so no activity lookup happens.
            it.date?.let { date ->
                if (dao.isDateNotToday(date.toDate())) {
                    // If e164Number is null, the date is set to null rather than kept.
                    it.date = it.e164Number?.let(dao::getLatestActivityDate)?.toRealmInstant()
                }
            }
        }
        return query
    }
}
