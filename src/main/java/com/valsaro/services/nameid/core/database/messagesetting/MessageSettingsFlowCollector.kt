package com.valsaro.services.nameid.core.database.messagesetting

import com.valsaro.services.nameid.model.MessageSetting
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts an untyped collector to the typed downstream one by mapping each Realm results change
 * into domain objects.
 */
class MessageSettingsFlowCollector (private val collector: FlowCollector<List<MessageSetting>>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast expects a ResultsChange; any other value throws ClassCastException, and the
        // element type is not checked at runtime.
        val messageSettings = (value as ResultsChange<MessageSettingRealmObject>).list.map { it.toMessageSetting() }
        collector.emit(messageSettings)
    }
}
