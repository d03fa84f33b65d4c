/*
 * Deletes every stored message setting whose e164Number equals one of the given numbers. It runs
 * as a write block on a MutableRealm.
 */
package com.valsaro.services.nameid.core.database.messagesetting

import com.valsaro.services.nameid.utility.realm.RQLBuilder
import io.realm.kotlin.MutableRealm

internal class MessageSettingDaoRealmImplDeleteMessengerSettingsClosure1x1(
    private val e164Numbers: List<String>
) : (MutableRealm) -> Unit {

    override fun invoke(writeBlockingHandler: MutableRealm) {
        e164Numbers.forEach {
            val query = RQLBuilder()
                .equalTo(MessageSettingRealmObject::e164Number.name, it)
                .build()
            // Each number gets its own query and delete, so all matches for it are removed, and a
            // number with no match deletes nothing.
            writeBlockingHandler.delete(writeBlockingHandler.query(MessageSettingRealmObject::class, query).find())
        }

    }
}
