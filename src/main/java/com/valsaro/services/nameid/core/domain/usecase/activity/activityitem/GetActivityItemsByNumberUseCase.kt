/*
 * Looks up the stored activity items for one phone number through the ActivityDao, which defaults
 * to the one from AppServiceLocator.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.activityitem

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.repository.activity.ActivityDao
import com.valsaro.services.nameid.model.activity.ActivityItem

class GetActivityItemsByNumberUseCase(
  private val activityDao: ActivityDao = AppServiceLocator.provideActivityDao()
) {
  /**
   * The number is passed through unchanged, with no normalising done here.
   */
  fun listActivityItemsByNumber(e164Number: String): List<ActivityItem> = activityDao.getActivityItemsByNumber(e164Number)
}
