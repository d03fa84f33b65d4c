/*
 * Runs a caller lookup started from search: it shows the searching dialog, subscribes to the
 * lookup stream, then opens the RNL view and logs analytics. On success the looked-up caller is
 * passed on, while on error the original details are used instead. Both paths log a status
 * computed from the searched number.
 */
package com.valsaro.services.nameid.mainflow.rnl.search

import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.model.Caller
import com.valsaro.services.nameid.model.CallerDetailsData
import com.valsaro.services.nameid.utility.ContactLookup
import com.valsaro.services.nameid.utility.LookupAnalytics
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.koin.core.annotation.Single

@Single
class GoToRnlFromSearchUseCase(
    private val contactLookup: ContactLookup,
    private val mainActivity: MainActivity,
    private val lookupAnalytics: LookupAnalytics
) {

    // 2: contact lookup not available, 1: number is a saved contact, 0: not a contact
    private fun computeRnlStatus(e164Number: String) = if (!mainActivity.canLookUpContacts()) 2 else if (contactLookup.findContact(e164Number) != null) 1 else 0

    fun subscribeToLookup(
        callerDetails: CallerDetailsData,
        disposables: MutableList<Disposable?>,
        minimumOneSecondLookup: Observable<Pair<Caller, Long>>?,
        showSearchingDialog: (Observable<Pair<Caller, Long>>?) -> Unit,
        goToRnlViewWithCallerDetailsData: (CallerDetailsData) -> Unit
    ): MutableList<Disposable?> {
        showSearchingDialog(minimumOneSecondLookup)
        // When the stream is null, nothing is subscribed and a null entry is added; the same list
        // is returned, mutated in place.
        disposables.add(
            minimumOneSecondLookup?.subscribe({ pair ->
                goToRnlViewWithCallerDetailsData(pair.first)
                // The status comes from the searched number, not the returned caller; for example,
                // it is 2 whenever contact lookup is unavailable.
                lookupAnalytics.logLookup(
                    pair.first, System.currentTimeMillis(), computeRnlStatus(callerDetails.e164Number), -1)
            }, {
                // On error, navigation falls back to the details passed in, so the view still
                // opens.
                goToRnlViewWithCallerDetailsData(callerDetails)
                lookupAnalytics.logError(
                    it, System.currentTimeMillis(), computeRnlStatus(callerDetails.e164Number), -1)
            })
        )
        return disposables
    }
}
