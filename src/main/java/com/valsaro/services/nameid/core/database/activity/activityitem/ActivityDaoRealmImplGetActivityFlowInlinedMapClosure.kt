/*
 * Flow that wraps a flow of Realm result changes; collecting it collects the wrapped flow through
 * ActivityFlowMapCollector, which turns each emitted result set into a list of model items.
 */
package com.valsaro.services.nameid.core.database.activity.activityitem

import com.valsaro.services.nameid.model.activity.ActivityItem
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ActivityDaoRealmImplGetActivityFlowInlinedMapClosure(private val flow: Flow<ResultsChange<ActivityItemRealmObject>>) :
    Flow<List<ActivityItem>> {
    override suspend fun collect(collector: FlowCollector<List<ActivityItem>>) {
        flow.collect(ActivityFlowMapCollector(collector))
    }
}
