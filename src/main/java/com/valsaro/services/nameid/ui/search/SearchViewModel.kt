/*
 * Abstract ViewModel base that gives each instance its own SearchHelper and defines the states a
 * search can report.
 */
package com.valsaro.services.nameid.ui.search

import androidx.lifecycle.ViewModel

import com.valsaro.services.nameid.utility.SearchHelper

abstract class SearchViewModel : ViewModel() {
    private val searchHelper = SearchHelper()

    enum class SearchStatus {
        EMPTY,
        INCOMPLETE,
        COMPLETE,
        SUGGESTION_LIST,
        INACTIVE_LANDING,
        INACTIVE_UPGRADE,
        PENDING
    }
}
