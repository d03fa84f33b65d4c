/*
 * Storage contract that saves caller lookup responses in bulk and reads one back by caller number.
 */
package com.zaltevo.focore.remote_paleotron.database_interface

import com.zaltevo.focore.remote_neotron.model.lookup.LookupResponse

import io.reactivex.Observable

interface LookupItemDatabase {
    fun getLookupResponse(callerNumber: String?): Observable<LookupResponse>
    fun saveLookupResponses(lookupItems: List<LookupResponse>): Observable<Unit>
}
