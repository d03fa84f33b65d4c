/*
 * Forwards each Realm result change downstream as a freshly converted list of model items; every
 * change, however small, re-emits the whole current result list.
 */
package com.valsaro.services.nameid.core.database.activity.activityitem

import com.valsaro.services.nameid.model.activity.ActivityItem
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.FlowCollector

internal class ActivityFlowMapCollector(private val collector: FlowCollector<List<ActivityItem>>)
    : FlowCollector<ResultsChange<ActivityItemRealmObject>> {
    override suspend fun emit(value: ResultsChange<ActivityItemRealmObject>) {
        collector.emit(value.list.map { it.toActivityItem() })
    }
}
