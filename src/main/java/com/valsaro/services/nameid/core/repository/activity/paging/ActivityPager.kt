/*
 * Holds one shared Pager for activity pages. Whenever paging needs a fresh source, the factory
 * builds a new ActivityPagingSource and stores it in pagingSource. Until the pager first creates a
 * source, reading pagingSource throws.
 */
package com.valsaro.services.nameid.core.repository.activity.paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.valsaro.services.nameid.core.database.activity.paging.ActivityPagingSource
import org.koin.core.annotation.Single

@Single
class ActivityPager {
    companion object {
        lateinit var pagingSource : ActivityPagingSource
        val pager =
            Pager(
                config =
                    PagingConfig(
                        pageSize = 100,
                        prefetchDistance = 33,
                        enablePlaceholders = true,
                        initialLoadSize = 200,
                        maxSize = 166
                    ),
                pagingSourceFactory = {
                    pagingSource = ActivityPagingSource()
                    pagingSource
                }
            )
    }
}
