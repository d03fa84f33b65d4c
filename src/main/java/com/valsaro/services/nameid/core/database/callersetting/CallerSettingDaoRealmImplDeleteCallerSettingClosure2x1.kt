/*
 * Deletes the first stored caller setting whose e164Number equals the given number, inside a Realm
 * write block, by building an equality query and deleting the object it finds.
 */
package com.valsaro.services.nameid.core.database.callersetting

import com.valsaro.services.nameid.utility.realm.RQLBuilder
import io.realm.kotlin.MutableRealm

internal class CallerSettingDaoRealmImplDeleteCallerSettingClosure2x1(
    private val e164Number: String,
) : Function1<MutableRealm, Unit?> {

    override fun invoke(writeBlockingHandler: MutableRealm): Unit? {
        val query = RQLBuilder()
            .equalTo(
                "e164Number",
                e164Number,
            )
            .build()

        val objectToDelete =
            writeBlockingHandler.query(CallerSettingRealmObject::class, query).first().find()

        // Returns null without deleting anything when no object matches; otherwise it returns the
        // result of delete.
        return objectToDelete?.let { writeBlockingHandler.delete(it) }
    }
}
