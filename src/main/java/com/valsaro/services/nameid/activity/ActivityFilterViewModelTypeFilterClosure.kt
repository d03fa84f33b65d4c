/*
 * Type filter that accepts every activity item, so filtering a list with it leaves the list
 * unchanged.
 */
package com.valsaro.services.nameid.activity

import com.valsaro.services.nameid.model.activity.ActivityDisplayable

internal object ActivityFilterViewModelTypeFilterClosure : (ActivityDisplayable) -> Boolean {
    override fun invoke(it: ActivityDisplayable): Boolean {
        return true
    }
}
