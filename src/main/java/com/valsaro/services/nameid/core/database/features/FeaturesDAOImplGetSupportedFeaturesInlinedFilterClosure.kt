/*
 * Wraps a flow of supported-features result changes so that collectors receive only the changes
 * that hold at least one result, using a SupportedFeaturesFilterCollector for each collect call.
 */
package com.valsaro.services.nameid.core.database.features

import com.valsaro.services.nameid.model.account.SupportedFeaturesRealmObject
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FeaturesDAOImplGetSupportedFeaturesInlinedFilterClosure(
    private val flow: Flow<ResultsChange<SupportedFeaturesRealmObject>>,
) : Flow<ResultsChange<SupportedFeaturesRealmObject>> {
    override suspend fun collect(collector: FlowCollector<ResultsChange<SupportedFeaturesRealmObject>>) {
        // Changes pass through unaltered, so downstream still receives the whole ResultsChange
        // rather than a single object.
        flow.collect(
            SupportedFeaturesFilterCollector(
                collector = collector,
            ),
        )
    }
}
