/*
 * Deletes every caller setting whose e164Number is in the given list, in one write block: invoke
 * calls deleteSettings, which builds an inList query and deletes all matching objects together.
 */
package com.valsaro.services.nameid.core.database.callersetting

import com.valsaro.services.nameid.utility.realm.RQLBuilder
import io.realm.kotlin.MutableRealm

internal class CallerSettingDaoRealmImplDeleteCallerSettingsClosure2x1(
    private val e164Numbers: List<String>,
) : Function1<MutableRealm, Unit> {

    override fun invoke(writeBlockingHandler: MutableRealm) {
        deleteSettings(writeBlockingHandler)
    }

    private fun deleteSettings(writeBlockingHandler: MutableRealm) {
        val query = RQLBuilder()
            .inList("e164Number", e164Numbers)
            .build()

        val objectsToDelete = writeBlockingHandler.query(CallerSettingRealmObject::class, query).find()
        // All matches go in one delete call, so they are removed within the same write.
        writeBlockingHandler.delete(objectsToDelete)
    }
}
