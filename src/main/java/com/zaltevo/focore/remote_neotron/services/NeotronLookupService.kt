/*
 * Declares number lookup calls scoped by API version. They return a LookupResponse for a single
 * lookup, or BulkLookup types for the bulk request and its status check. Only doSelfLookup is a
 * suspend call; the others expose RxJava Observables.
 */
package com.zaltevo.focore.remote_neotron.services

import com.zaltevo.focore.remote_neotron.model.lookup.BulkLookup
import com.zaltevo.focore.remote_neotron.model.lookup.LookupResponse

import io.reactivex.Observable

import java.util.HashMap

interface NeotronLookupService {
    /**
     * Unlike the other lookups, number is a non-null String here, so a value must always be
     * supplied.
     */
    @Deprecated("This is not used anywhere in this edition of the SDK and is no longer supported, and replaced with the bulk-lookup.")
    fun doLookupObservable(
        version: Int,
        number: String,
        callerNumber: String?,
        headers: HashMap<String, Any>,
    ): Observable<LookupResponse>

    /**
     * Looks up number, with callerNumber optional, and both are nullable. The parsed
     * LookupResponse is returned directly rather than wrapped in a Response.
     */
    suspend fun doSelfLookup(
        version: Int,
        number: String?,
        callerNumber: String?,
        headers: HashMap<String, Any>,
    ): LookupResponse

    @Deprecated("This is no longer used and is a duplicate of doSelfLookup")
    fun doSelfLookupObservable(
        version: Int,
        number: String?,
        callerNumber: String?,
        headers: HashMap<String, Any>,
    ): Observable<LookupResponse>

    @Deprecated("This is not used anywhere in this edition of the SDK and is no longer supported, and replaced with the bulk-lookup.")
    fun getLookupStatusObservable(
        version: Int,
        number: String?,
        transactionId: String?,
        headers: HashMap<String, Any>,
    ): Observable<BulkLookup.CheckResponse>

    @Deprecated("This is not used anywhere in this edition of the SDK and is no longer supported.")
    fun postBulkLookupObservable(
        version: Int,
        number: String?,
        request: BulkLookup.Request,
        headers: HashMap<String, Any>,
    ): Observable<BulkLookup.Response>
}
