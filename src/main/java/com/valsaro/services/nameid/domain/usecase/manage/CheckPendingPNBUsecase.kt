/*
 * Reads the current preferences once on a background IO coroutine and writes that same list
 * straight back through the repository. The call returns at once and never throws: any failure is
 * only logged.
 */
package com.valsaro.services.nameid.domain.usecase.manage

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.UserPreferencesRepository
import com.valsaro.services.nameid.utility.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class CheckPendingPNBUsecase(
    val userPrefsRepo: UserPreferencesRepository = AppServiceLocator.instance.getUserPreferencesRepository(),
) {
    private val logTag = "CheckPendingPNBUsecase#"

    fun checkPendingPnbs() {
        try {
            // Each call makes a new scope and keeps no Job, so the caller cannot wait for or
            // cancel the work, and two quick calls can run at the same time.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // first() takes one value and then stops collecting, so later changes to the
                    // preferences are not seen here.
                    val list = userPrefsRepo.getPreferencesFlow().first()
                    userPrefsRepo.updatePreferences(list)
                } catch (e: Exception) {
                    LogUtil.e("$logTag", "Exception happened when checking pending pnbs.", e)
                }
            }
        } catch (e: Exception) {
            // This outer catch covers only starting the coroutine; the inner catch handles errors
            // raised while it runs.
            LogUtil.e("$logTag", "Exception happened when checking pending pnbs.", e)
        }
    }
}
