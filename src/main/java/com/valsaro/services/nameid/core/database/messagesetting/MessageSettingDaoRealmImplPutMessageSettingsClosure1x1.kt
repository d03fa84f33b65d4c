/*
 * Upserts a whole list of message settings within one Realm write block, converting each entry to
 * its Realm object first.
 */
package com.valsaro.services.nameid.core.database.messagesetting

import com.valsaro.services.nameid.model.MessageSetting
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy

internal class MessageSettingDaoRealmImplPutMessageSettingsClosure1x1(
    private val settings: List<MessageSetting>
) : (MutableRealm) -> Unit {

    override fun invoke(writeBlockingHandler: MutableRealm) {
        settings.forEach {
            // Entries are written in list order, so if two map to the same primary key, the later
            // one's values remain.
            writeBlockingHandler.copyToRealm(
                it.toMessageSettingRealmObject(),
                UpdatePolicy.ALL
            )
        }
    }
}
