/*
 * Pairs one activity entry with a mutable checked flag.
 */
package com.valsaro.services.nameid.domain.model

import com.valsaro.services.nameid.model.activity.ActivityDisplayable

data class DeleteAllItem(
    var isChecked: Boolean,
    val activityDisplayableItem: ActivityDisplayable
)
