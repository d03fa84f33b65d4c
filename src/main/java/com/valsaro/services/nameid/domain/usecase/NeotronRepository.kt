package com.valsaro.services.nameid.domain.usecase

import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummaryDeleteRequest
import com.valsaro.services.nameid.api.ApiUtils
import com.valsaro.services.nameid.model.Caller
import com.valsaro.services.nameid.model.UserPreference
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.functions.Consumer
import retrofit2.Response

/**
 * Interface for repositories that interact with the Neotron API
 */
interface NeotronRepository {

    /**
     * Retrieves all available caller details for the given number
     * @param number Number of the caller
     * @param categorySuppressed True if the category is suppressed
     * @param nameSuppressed True if the name is suppressed
     * @return Caller observable for subscription
     */
    fun getCaller(
        number: String,
        categorySuppressed: Boolean,
        nameSuppressed: Boolean
    ): Observable<Caller>?

    /**
     * Retrieves the user's call log
     * @param callLogSubscriber Signifies incoming call log
     * @param error Signifies error thrown during retrieval
     * @param listenToJustFirst True to listen to the first result only
     */
    fun loadCallLog(
        callLogSubscriber: Consumer<List<ApiUtils.ActivityFromCaller>>?,
        error: Consumer<Throwable>?,
        listenToJustFirst: Boolean
    )

    /**
     * Clears the cached call log and user settings
     */
    fun clearCache()

    /**
     * Creates an observable for updating caller settings
     * @param category Enumeration of available Neotron categories
     * @param on True if the setting is turned on
     * @param disposition Disposition to apply for the category
     * @param isPending True if the update is pending
     */
    fun updateCallerSettings(
        category: Int,
        on: Boolean,
        disposition: Int,
        isPending: Boolean
    ): Observable<Response<Void>>?

    /**
     * Deletes call logs specified by control numbers
     * @param controlNumbers List of control numbers to be deleted
     * @param deleteCallLogObserver Observer to act on the delete response
     */
    fun deleteCallLogs(
        controlNumbers: List<Int>,
        deleteCallLogObserver: Observer<Response<Void>>
    )

    /**
     * Deletes event summaries described by the request. The observer receives the raw delete
     * response, so it must check the status itself.
     */
    fun deleteEventSummary(
        eventSummaryDeleteRequest: EventSummaryDeleteRequest,
        deleteEventSummaryObserver: Observer<Response<Void>>
    )

    /**
     * Unlike the other calls, this returns the preference list directly rather than through an
     * observable or observer. The caller waits on the calling thread for the result.
     */
    fun getUserPreferences(
        e164Number: String
    ): List<UserPreference>
}
