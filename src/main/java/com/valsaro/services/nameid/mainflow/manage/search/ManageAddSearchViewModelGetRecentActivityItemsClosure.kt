/*
 * Keeps a search item when its e164Number contains the query, matching case, or its primary
 * display text contains it, ignoring case; an empty query keeps every item.
 */
package com.valsaro.services.nameid.mainflow.manage.search

import android.content.Context
import com.valsaro.services.nameid.model.SearchItem

internal class ManageAddSearchViewModelGetRecentActivityItemsClosure(private val query: String, private val context: Context) :
    (SearchItem) -> Boolean {

    override fun invoke(it: SearchItem) = it.e164Number.contains(query) ||
        it.getPrimaryDisplayInfo(context).contains(query, ignoreCase = true)
}
