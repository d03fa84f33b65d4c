/*
 * Base type for paging sources that load ActivityDisplayable items keyed by Date.
 */
package com.valsaro.services.nameid.core.repository.activity.paging

import androidx.paging.PagingSource
import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import java.util.Date

abstract class CustomPagingSource: PagingSource<Date, ActivityDisplayable>()
