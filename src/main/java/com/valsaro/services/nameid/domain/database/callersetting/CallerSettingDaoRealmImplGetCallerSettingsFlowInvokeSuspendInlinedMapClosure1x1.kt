/*
 * Turns a flow of Realm query results into a flow of plain lists by collecting the source through
 * RealmResultsToListCollector.
 */
package com.valsaro.services.nameid.domain.database.callersetting

import com.valsaro.services.nameid.model.CallerSetting
import io.realm.RealmResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CallerSettingDaoRealmImplGetCallerSettingsFlowInvokeSuspendInlinedMapClosure1x1(
    private val source: Flow<RealmResults<CallerSetting>>
) : Flow<List<CallerSetting>> {
    /**
     * Each call collects source anew, wrapping the downstream collector.
     */
    override suspend fun collect(collector: FlowCollector<List<CallerSetting>>) =
        source.collect(RealmResultsToListCollector(collector))
}
