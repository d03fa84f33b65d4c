/*
 * Adapts a list collector so it can receive Realm query results, converting each emission on the
 * way.
 */
package com.valsaro.services.nameid.domain.database.callersetting

import com.valsaro.services.nameid.model.CallerSetting
import io.realm.RealmResults
import kotlinx.coroutines.flow.FlowCollector

class RealmResultsToListCollector(
    private val collector: FlowCollector<List<CallerSetting>>
) : FlowCollector<RealmResults<CallerSetting>> {
    /**
     * copyFromRealm makes unmanaged copies, so the emitted list stays readable after the Realm
     * closes.
     */
    override suspend fun emit(value: RealmResults<CallerSetting>) =
        collector.emit(value.realm.copyFromRealm(value))
}
