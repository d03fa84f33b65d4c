/*
 * Pairs an optional ActivityItemQueryField with a Comparison; lists of these are what
 * ActivityDao's raw-query methods accept.
 */
package com.valsaro.services.nameid.core.database.activity.activityitem

import com.valsaro.services.nameid.core.domain.model.Comparison
import com.valsaro.services.nameid.core.domain.model.QueryFilter

data class ActivityItemQueryFilter<FieldType>(
    override val field: ActivityItemQueryField<FieldType>? = null,
    override val comparison: Comparison
): QueryFilter<FieldType>
