/*
 * Inserts or replaces one caller setting inside a Realm write block: invoke calls putSetting,
 * which converts it with toRealmObject and copies it with UpdatePolicy.ALL, so an existing object
 * with the same primary key is overwritten.
 */
package com.valsaro.services.nameid.core.database.callersetting

import com.valsaro.services.nameid.model.CallerSetting
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy

internal class CallerSettingDaoRealmImplPutCallerSettingClosure2x1(
    private val setting: CallerSetting,
) : Function1<MutableRealm, Unit> {

    override fun invoke(writeBlockingHandler: MutableRealm) {
        putSetting(writeBlockingHandler)
    }

    private fun putSetting(writeBlockingHandler: MutableRealm) {
        writeBlockingHandler.copyToRealm(setting.toRealmObject(), UpdatePolicy.ALL)
    }
}
