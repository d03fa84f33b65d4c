/*
 * Groups the contracts for a search screen: the View a presenter drives, the Model that supplies
 * search data as RxJava Observables, and the small value types and listeners passed between them.
 * Query and ManageFabSearchInfo carry value equality, so they can be compared and used as keys.
 * Goal is passed into remote search and response filtering.
 */
package com.valsaro.services.nameid.ui.search

import androidx.fragment.app.FragmentManager
import com.valsaro.services.nameid.manage.Manage
import com.valsaro.services.nameid.model.Caller
import com.valsaro.services.nameid.model.CallerDetailsData
import com.valsaro.services.nameid.model.SearchItem
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.utility.SearchHelper
import io.reactivex.Observable

class NameIDSearch {

    enum class Goal {
        Add,
        Detail
    }

    /**
     * Implemented by the screen. applyBackgroundScheduler and bindLifecycle each take and return
     * an Observable of the same element type, so callers can chain them onto a stream before
     * subscribing.
     */
    interface View {
        fun isInSearchMode(): Boolean
        fun showCallerDetails(callerDetailsData: CallerDetailsData)
        fun openCallerDetails(callerDetailsData: CallerDetailsData)
        fun showRecentSearches(recentOnly: Boolean)
        fun setNoQueryMode(emptyQuery: Boolean)
        fun isSearchEmpty(): Boolean
        fun refreshList()
        fun clearRecents()
        fun dismiss()
        fun showSearchItems(items: List<SearchItem>)
        fun setTrialState(isTrial: Boolean)
        fun showKeyboard()
        fun isAttached(): Boolean
        fun <T : Any?> applyBackgroundScheduler(obs: Observable<T>): Observable<T>
        fun setEmptyQueryState(emptyQuery: Boolean)
        fun getFragmentManager(): FragmentManager
        fun <T : Any?> bindLifecycle(obs: Observable<T>): Observable<T>
        fun showNoResults()
        fun isSearchExpanded(): Boolean
        fun resetView()
        fun hideKeyboard()
        fun getQueryChanges(): Observable<Query>
        fun observeCallerDetails(observable: Observable<Pair<Caller, Long>>)
        fun closeSearch()
        fun showProgress()
        fun hideResults()
        fun showAddFab()
        fun clearSearchField()
    }

    /**
     * Value type for one search input: two Query objects are equal only when both text and submit
     * match.
     */
    class Query(val text: String, val submit: Boolean) {
        override fun equals(other: Any?) =
            other is Query && text == other.text && submit == other.submit

        override fun hashCode(): Int {
            // Uses the standard 31-multiplier combination. For text with hash h, submit=true gives
            // 31*h+1 and submit=false gives 31*h, so the two submit states of one text always hash
            // differently.
            var result = text.hashCode()
            result = 31 * result + if (submit) 1 else 0
            return result
        }

        override fun toString(): String {
            return "Query(text=$text, submit=$submit)"
        }
    }

    /**
     * Identifies a manage-page search by page, activity type and goal. type is private yet still
     * takes part in equals, hashCode and toString.
     */
    class ManageFabSearchInfo(
        val page: Manage.PNBTab,
        private val type: Manage.ActivityType,
        val goal: NameIDSearch.Goal
    ) {
        override fun equals(other: Any?) = other is ManageFabSearchInfo
                && page == other.page
                && type == other.type
                && goal == other.goal

        override fun hashCode(): Int {
            // Folds page, type and goal left to right with factor 31, using the same fields equals
            // compares, so equal objects hash alike.
            var result = page.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + goal.hashCode()
            return result
        }

        override fun toString(): String {
            return "ManageFabSearchInfo(page=$page, type=$type, goal=$goal)"
        }
    }

    interface OnSearchExpandListener {
        fun onSearchCollapsed()
        fun onSearchExpanded()
    }

    /**
     * Declared as a fun interface, so a Kotlin lambda taking a SearchItem can be passed where a
     * listener is expected.
     */
    fun interface AdapterClickListener {
        fun onItemClick(item: SearchItem)
    }

    /**
     * Data side of the search screen. Searches return Observable<SearchHelper.SearchResponse>,
     * which a caller can pass through the View's scheduler and lifecycle wrappers.
     */
    interface Model {
        fun isSearchEnabled(): Boolean
        fun loadManagePage(managePage: Manage.PNBTab?): Observable<SearchHelper.SearchResponse>
        fun isManageEnabled(): Boolean
        fun searchRemote(
            query: String,
            goal: Goal
        ): Observable<SearchHelper.SearchResponse>

        fun searchManagePage(
            managePage: Manage.PNBTab?,
            query: String
        ): Observable<SearchHelper.SearchResponse>

        fun addItemsToManage(
            managePage: Manage.PNBTab,
            items: List<SearchItem>,
            fragmentManager: FragmentManager?
        )

        fun formatNumber(number: String): String

        fun searchActivity(callType: CallType?): Observable<SearchHelper.SearchResponse>

        /**
         * Takes a response and returns a filtered one, steered by the goal and by three flags:
         * isManageSearch, isActivityTabSearch and isRnlFromActivity.
         */
        fun filterResponse(
            response: SearchHelper.SearchResponse,
            isManageSearch: Boolean,
            goal: Goal,
            isActivityTabSearch: Boolean,
            isRnlFromActivity: Boolean
        ): SearchHelper.SearchResponse

        fun getCallerDetails(e164Number: String): CallerDetailsData
        fun searchWithCallType(
            query: String,
            callType: CallType?,
            isActivityTabSearch: Boolean
        ): Observable<SearchHelper.SearchResponse>

        /**
         * Returns a nullable Observable, so callers must handle null before subscribing.
         */
        fun lookupCaller(e164Number: String): Observable<Caller>?
        fun getLastResult(): Boolean?
        fun isInitialized(): Boolean
        fun logEvent(event: String)
        fun isBlocked(e164Number: String): Boolean
    }
}
