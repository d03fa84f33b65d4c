/*
 * Sorts SearchItem lists, looking up display text through the held Context on every comparison.
 */
package com.valsaro.services.nameid.ui.search

import android.content.Context
import com.valsaro.services.nameid.model.SearchItem

// Orders search items by their primary display text
class NameIDSearchAdapterSortSearchItemsAlphanumericallyInlinedSortedByClosure(private val context: Context) : Comparator<SearchItem> {
    /**
     * compareValues ranks null before any non-null value, and ties return 0.
     */
    override fun compare(first: SearchItem, second: SearchItem): Int {
        return compareValues(
            first.getPrimaryDisplayInfo(context),
            second.getPrimaryDisplayInfo(context)
        )
    }
}
