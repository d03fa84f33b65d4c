/*
 * Type filter that keeps only items whose commEventType equals the value of the TEXT entry in
 * ApiUtils.CommEventType and drops every other item.
 */
package com.valsaro.services.nameid.activity

import com.valsaro.services.nameid.api.ApiUtils
import com.valsaro.services.nameid.model.activity.ActivityDisplayable

internal object ActivityFilterViewModelTypeFilterClosure3 : (ActivityDisplayable) -> Boolean {

    override fun invoke(it: ActivityDisplayable): Boolean {
        return it.commEventType == ApiUtils.CommEventType.TEXT.value
    }
}
