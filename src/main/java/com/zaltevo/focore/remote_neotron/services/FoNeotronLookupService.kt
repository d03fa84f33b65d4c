/*
 * Declares RxJava lookups that return a LookupResponse. doLookup requires a non-null number, while
 * doSelfLookup accepts a null one, and both take an optional caller number.
 */
package com.zaltevo.focore.remote_neotron.services

import com.zaltevo.focore.remote_neotron.model.lookup.LookupResponse
import io.reactivex.Observable

internal interface FoNeotronLookupService {
    fun doLookup(
        version: Int,
        number: String,
        callerNumber: String?,
        headers: HashMap<String, Any>
    ): Observable<LookupResponse>

    fun doSelfLookup(
        version: Int,
        number: String?,
        callerNumber: String?,
        headers: HashMap<String, Any>
    ): Observable<LookupResponse>
}
