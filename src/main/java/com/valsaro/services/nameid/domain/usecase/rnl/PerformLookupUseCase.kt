/*
 * Passes a caller lookup by E.164 number through to the repository along with Caller's two
 * suppression flags.
 */
package com.valsaro.services.nameid.domain.usecase.rnl

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.domain.usecase.NeotronRepository
import com.valsaro.services.nameid.model.Caller
import io.reactivex.Observable
import org.koin.core.annotation.Single

@Single
class PerformLookupUseCase constructor(private val neotronRepository: NeotronRepository = AppServiceLocator.instance.getNeotronRepository()) {

    fun lookupCaller(e164Number: String): Observable<Caller>? {

        // Both flags are read on every call, and the repository's result is returned unchanged.
        return neotronRepository.getCaller(
                e164Number,
                Caller.shouldSuppressCategory(),
                Caller.shouldSuppressName()
        )
    }
}
