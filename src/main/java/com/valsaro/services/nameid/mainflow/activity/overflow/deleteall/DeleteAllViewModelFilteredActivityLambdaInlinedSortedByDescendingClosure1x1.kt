/*
 * Orders DeleteAllItem rows newest first by comparing their timestamps with the arguments swapped,
 * which gives descending order.
 */
package com.valsaro.services.nameid.mainflow.activity.overflow.deleteall

import com.valsaro.services.nameid.domain.model.DeleteAllItem

class DeleteAllViewModelFilteredActivityLambdaInlinedSortedByDescendingClosure1x1<T> : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int = compareValuesBy(b, a) { (it as DeleteAllItem).activityDisplayableItem.timeStamp }
}
