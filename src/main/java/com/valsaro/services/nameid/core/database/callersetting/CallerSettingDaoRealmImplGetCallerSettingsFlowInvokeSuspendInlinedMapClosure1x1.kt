/*
 * Turns a flow of Realm result changes into a flow of CallerSetting lists: each collect subscribes
 * to the source and wraps the downstream collector in CallerSettingsFlowCollector, which converts
 * every change before emitting it.
 */
package com.valsaro.services.nameid.core.database.callersetting

import com.valsaro.services.nameid.model.CallerSetting
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CallerSettingDaoRealmImplGetCallerSettingsFlowInvokeSuspendInlinedMapClosure1x1(
    private val source: Flow<ResultsChange<CallerSettingRealmObject>>,
) : Flow<List<CallerSetting>> {

    override suspend fun collect(collector: FlowCollector<List<CallerSetting>>) {
        source.collect(CallerSettingsFlowCollector(collector))
    }
}
