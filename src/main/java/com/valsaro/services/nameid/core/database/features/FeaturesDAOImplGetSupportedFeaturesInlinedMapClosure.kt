/*
 * Turns a flow of supported-features result changes into a flow of single nullable objects,
 * collecting the upstream flow through a SupportedFeaturesMapCollector that wraps the downstream
 * collector.
 */
package com.valsaro.services.nameid.core.database.features

import com.valsaro.services.nameid.model.account.SupportedFeaturesRealmObject
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FeaturesDAOImplGetSupportedFeaturesInlinedMapClosure(
    private val flow: Flow<ResultsChange<SupportedFeaturesRealmObject>>,
) : Flow<SupportedFeaturesRealmObject?> {
    override suspend fun collect(collector: FlowCollector<SupportedFeaturesRealmObject?>) {
        // An empty result list becomes a null emission rather than being skipped.
        flow.collect(
            SupportedFeaturesMapCollector(
                collector = collector,
            ),
        )
    }
}
