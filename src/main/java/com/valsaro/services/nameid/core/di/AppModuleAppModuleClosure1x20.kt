/*
 * Koin definition body that assembles a DeleteAllViewModel. It takes the CallType from the
 * caller's injection parameters and pulls the two query use cases and the two delete use cases
 * from the scope. All of these are then passed by name into the constructor, so their order there
 * does not have to match the order of the lookups.
 */
package com.valsaro.services.nameid.core.di

import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.DeleteActivityItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetActivityItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.DeleteEventSummaryUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.GetEventSummaryItemsUseCase
import com.valsaro.services.nameid.mainflow.activity.overflow.deleteall.DeleteAllViewModel
import com.valsaro.services.nameid.model.activity.CallType
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x20 : (Scope, ParametersHolder) -> DeleteAllViewModel {
    override fun invoke(scope: Scope, proxy: ParametersHolder): DeleteAllViewModel {
        // The caller must supply a CallType as the first parameter, and resolution fails if it is
        // missing or has another type.
        val (callType: CallType) = proxy
        // Each of these four lookups requires a matching definition in the scope, and Koin throws
        // if any one of them has none.
        val getActivityItemsUseCase = scope.get<GetActivityItemsUseCase>()
        val getEventSummaryItemsUseCase = scope.get<GetEventSummaryItemsUseCase>()
        val deleteActivityItemsUseCase = scope.get<DeleteActivityItemsUseCase>()
        // The name changes when passed on: this DeleteEventSummaryUseCase becomes the
        // constructor's deleteEventSummaryItemsUseCase argument below.
        val deleteEventSummaryUseCase = scope.get<DeleteEventSummaryUseCase>()
        // The second and third constructor parameters keep their defaults.
        return DeleteAllViewModel(
            callType,
            getActivityItemsUseCase = getActivityItemsUseCase,
            getEventSummaryItemsUseCase = getEventSummaryItemsUseCase,
            deleteEventSummaryItemsUseCase = deleteEventSummaryUseCase,
            deleteActivityItemsUseCase = deleteActivityItemsUseCase
        )
    }
}
