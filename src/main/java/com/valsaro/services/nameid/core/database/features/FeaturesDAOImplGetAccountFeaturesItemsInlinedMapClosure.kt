/*
 * Turns a flow of Realm result changes for account-features objects into a flow of single nullable
 * objects, handing each change to an AccountFeaturesItemsCollector that wraps the downstream
 * collector.
 */
package com.valsaro.services.nameid.core.database.features

import com.valsaro.services.nameid.model.account.AccountFeaturesRealmObject
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FeaturesDAOImplGetAccountFeaturesItemsInlinedMapClosure(
    private val flow: Flow<ResultsChange<AccountFeaturesRealmObject>>,
) : Flow<AccountFeaturesRealmObject?> {
    override suspend fun collect(collector: FlowCollector<AccountFeaturesRealmObject?>) {
        // Nothing is cached here, so each call to collect starts its own collection of the
        // upstream flow.
        flow.collect(
            AccountFeaturesItemsCollector(
                collector = collector,
            ),
        )
    }
}
