/*
 * Lists the control numbers of the activity records that the DAO reports as outstanding deletes.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.activityitem

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.repository.activity.ActivityDao

class GetOutstandingActivityDeletesUseCase(
  private val activityDao: ActivityDao = AppServiceLocator.provideActivityDao()
) {

  /**
   * Each record is mapped to its controlNumber, so an empty DAO result gives an empty list, not
   * null.
   */
  fun listOutstandingActivityDeletes(): List<Int>? {
    return activityDao.getOutstandingActivityDeletes().map { it.controlNumber }
  }
}
