/*
 * Type filter that rejects every activity item, so filtering a list with it always gives an empty
 * list.
 */
package com.valsaro.services.nameid.activity

import com.valsaro.services.nameid.model.activity.ActivityDisplayable

internal object ActivityFilterViewModelTypeFilterClosure4 : (ActivityDisplayable) -> Boolean {
    override fun invoke(it: ActivityDisplayable): Boolean {
        return false
    }
}
