/*
 * Undoes the delete of one activity entry, found by control number, and returns the DAO's Boolean.
 * The suspend method is for coroutine callers. executeSync serves blocking callers by running that
 * same call on the background Realm dispatcher.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.activityitem

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.repository.activity.ActivityDao
import com.valsaro.services.nameid.utility.realm.BackgroundRealmThread
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking

class UndoDeleteActivityUseCase(
  private val activityDao: ActivityDao = AppServiceLocator.provideActivityDao(),
  private val dispatcher: CoroutineDispatcher = BackgroundRealmThread.dispatcher()
) {
  fun executeSync(controlNumber: Int): Boolean {
    var deleted = false
    // runBlocking holds the calling thread until the DAO call on the dispatcher finishes, so
    // deleted is set before it is returned.
    runBlocking(dispatcher) {
      deleted = undoDeleteActivity(controlNumber)
    }
    return deleted
  }

  suspend fun undoDeleteActivity(controlNumber: Int): Boolean {
    return activityDao.undoDeleteActivity(controlNumber)
  }
}
