/*
 * Inserts or overwrites one message setting inside a Realm write block and returns the managed
 * object that copyToRealm produces.
 */
package com.valsaro.services.nameid.core.database.messagesetting

import com.valsaro.services.nameid.model.MessageSetting
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy

internal class MessageSettingDaoRealmImplPutMessageSettingClosure1x1(
    private val setting: MessageSetting
) : (MutableRealm) -> MessageSettingRealmObject {

    override fun invoke(writeBlockingHandler: MutableRealm): MessageSettingRealmObject {
        // With UpdatePolicy.ALL, an object whose primary key is already stored is updated instead
        // of failing the write.
        return writeBlockingHandler.copyToRealm(
            setting.toMessageSettingRealmObject(),
            updatePolicy = UpdatePolicy.ALL
        )
    }
}
