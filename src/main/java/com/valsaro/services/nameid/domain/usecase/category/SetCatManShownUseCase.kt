/*
 * Use case whose markShown call answers with a Result built from true and Unit, taking the global
 * PreferenceUtils instance by default.
 */
package com.valsaro.services.nameid.domain.usecase.category

import com.valsaro.services.nameid.domain.usecase.Result
import com.valsaro.services.nameid.utility.PreferenceUtils

class SetCatManShownUseCase(
    private val prefUtils: PreferenceUtils = PreferenceUtils.getGlobalinstance()
) {

    fun markShown(): Result<Unit> {
        return Result(true, Unit)
    }
}
