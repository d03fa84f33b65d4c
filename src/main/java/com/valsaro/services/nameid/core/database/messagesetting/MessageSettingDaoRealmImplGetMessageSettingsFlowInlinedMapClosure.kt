/*
 * Turns an untyped upstream flow into a flow of MessageSetting lists by wrapping each downstream
 * collector, so every upstream value is converted before it is emitted.
 */
package com.valsaro.services.nameid.core.database.messagesetting

import com.valsaro.services.nameid.model.MessageSetting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MessageSettingDaoRealmImplGetMessageSettingsFlowInlinedMapClosure (private val flow: Flow<Any?>) : Flow<List<MessageSetting>> {
    override suspend fun collect(collector: FlowCollector<List<MessageSetting>>) {
        flow.collect(MessageSettingsFlowCollector(collector))
    }
}
