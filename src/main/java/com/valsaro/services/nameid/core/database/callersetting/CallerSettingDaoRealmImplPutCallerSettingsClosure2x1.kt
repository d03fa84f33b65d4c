/*
 * Upserts a list of caller settings in one write block, copying each converted object with
 * UpdatePolicy.ALL in list order and returning the managed results; an empty list returns an empty
 * list.
 */
package com.valsaro.services.nameid.core.database.callersetting

import com.valsaro.services.nameid.model.CallerSetting
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy

internal class CallerSettingDaoRealmImplPutCallerSettingsClosure2x1(
    private val settings: List<CallerSetting>,
) : Function1<MutableRealm, List<CallerSettingRealmObject>> {

    override fun invoke(writeBlockingHandler: MutableRealm): List<CallerSettingRealmObject> =
        settings.map { writeBlockingHandler.copyToRealm(it.toRealmObject(), UpdatePolicy.ALL) }
}
