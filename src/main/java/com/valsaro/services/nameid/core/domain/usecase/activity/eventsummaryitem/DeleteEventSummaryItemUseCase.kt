/*
 * Sends an event summary delete request to the remote repository, and the outcome comes back
 * through an RxJava observer, not a return value.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem

import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummaryDeleteRequest
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.domain.usecase.NeotronRepository
import io.reactivex.Observer
import retrofit2.Response

/**
 * Use Case: Delete EventSummaryItem Use Case
 * Single responsibility: Delete an EventSummaryItem
 */
class DeleteEventSummaryItemUseCase(
    private val neotronRepositoryImpl: NeotronRepository = AppServiceLocator.getNeotronRepository()
) {
    /**
     * Success or failure reaches the observer; a Response of Void carries status and headers but
     * no body.
     */
    fun delete(
        request: EventSummaryDeleteRequest,
        observer: Observer<Response<Void>>
    ) {
        return neotronRepositoryImpl.deleteEventSummary(request, observer)
    }
}
