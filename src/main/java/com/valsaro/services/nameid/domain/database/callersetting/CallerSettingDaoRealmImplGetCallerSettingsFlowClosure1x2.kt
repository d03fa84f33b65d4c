/*
 * Suspend callback taking a flow collector and an optional error; its only job is closing the
 * Realm it was given.
 */
package com.valsaro.services.nameid.domain.database.callersetting

import com.valsaro.services.nameid.model.CallerSetting
import io.realm.Realm
import io.realm.RealmResults
import kotlinx.coroutines.flow.FlowCollector

// Closes the Realm once the caller settings flow completes.
internal class CallerSettingDaoRealmImplGetCallerSettingsFlowClosure1x2(
    private val realm: Realm
) : suspend (FlowCollector<RealmResults<CallerSetting>>, Throwable?) -> Unit {
    /**
     * Closes the Realm whether e is null or not; the collector argument is never used.
     */
    override suspend fun invoke(collector: FlowCollector<RealmResults<CallerSetting>>, e: Throwable?) =
        realm.close()
}
