package com.valsaro.services.nameid.core.database.activity.paging

import androidx.paging.PagingState
import com.valsaro.services.nameid.core.repository.activity.ActivityDao
import com.valsaro.services.nameid.core.repository.activity.paging.CustomPagingSource
import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import java.util.Date
import org.koin.core.annotation.Factory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Paging source for paginated query.
 *
 * Pagination data loader
 */

@Factory
class ActivityPagingSource: CustomPagingSource(), KoinComponent {
    /**
     * Resolved lazily from Koin on first use, so a missing binding fails inside load.
     */
    private val dao by inject<ActivityDao>()

    /**
     * Suspend function.
     * Loads one page of activity items starting at the requested date key.
     *
     * @param params the load parameters, including the date key
     * @return the loaded page, or an error result
     */
    override suspend fun load(
        params: LoadParams<Date>
    ): LoadResult<Date, ActivityDisplayable> {
        // Any exception from the query becomes LoadResult.Error instead of propagating to the
        // paging library.
        return try {
            // The key is null on the first load. The page size is fixed at 100 rather than taken
            // from params.loadSize.
            val data: PagedActivityData =
                    dao.getPagedActivityItems(
                            params.key,
                            params,
                            100
                    )

            // unwrap the data
            val list = data.data

            // The date immediately above the visible portion of the list
            val prev = data.prevDate

            // The date immediately below the visible portion of the list
            val next = data.nextDate

            // Return loaded data
            LoadResult.Page(list, prev, next)
        }
        catch (error: Exception) {
            // Return Error
            LoadResult.Error(error)
        }
    }

    /**
     * Non Suspend function.
     * Placeholder function given to paging library
     *
     * @param state the state of the paging store
     * @return the nullable key used for refresh
     */
    override fun getRefreshKey(
        state: PagingState<Date, ActivityDisplayable>
    ): Date? {
        // Returning null makes a refresh start again from the initial null key, not from the
        // current scroll position.
        return null
    }
}
