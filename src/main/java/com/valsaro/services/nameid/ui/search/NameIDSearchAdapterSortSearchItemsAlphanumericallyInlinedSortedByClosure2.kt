/*
 * Makes the same comparison as the primary-text comparator, keyed instead on the secondary display
 * info, fetched anew for both items on each call.
 */
package com.valsaro.services.nameid.ui.search

import android.content.Context
import com.valsaro.services.nameid.model.SearchItem

// Orders search items by their secondary display text
class NameIDSearchAdapterSortSearchItemsAlphanumericallyInlinedSortedByClosure2(private val context: Context) : Comparator<SearchItem> {
    /**
     * Nulls sort first via compareValues, and equal texts give 0, which leaves their order to the
     * sort's stability.
     */
    override fun compare(first: SearchItem, second: SearchItem): Int {
        return compareValues(
            first.getSecondaryDisplayInfo(context),
            second.getSecondaryDisplayInfo(context)
        )
    }
}
