/*
 * Converts each emitted value into a list of CallerSetting models and forwards it to the wrapped
 * collector; the unchecked cast means a value that is not a ResultsChange throws.
 */
package com.valsaro.services.nameid.core.database.callersetting

import com.valsaro.services.nameid.model.CallerSetting
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.FlowCollector

class CallerSettingsFlowCollector<T>(
    private val collector: FlowCollector<List<CallerSetting>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val callerSettings = (value as ResultsChange<CallerSettingRealmObject>).list
            .map(CallerSettingRealmObject::toCallerSetting)
        collector.emit(callerSettings)
    }
}
