package com.zaltevo.focore.remote_neotron.services_impl

import com.zaltevo.focore.remote.FoRemote
import com.zaltevo.focore.remote_neotron.definitions.NeotronApi
import com.zaltevo.focore.remote_neotron.model.lookup.BulkLookup
import com.zaltevo.focore.remote_neotron.model.lookup.LookupResponse
import com.zaltevo.focore.remote_neotron.services.NeotronLookupService
import com.zaltevo.focore.remote_neotron.services.ReloadableService
import io.reactivex.Observable
import org.koin.core.annotation.Single

/**
 * This is an implementation of [NeotronLookupService] for accessing Neotron's lookup service(s).
 *
 * Neotron's lookup calls retrieve information for both a single lookup and a bulk lookup.
 *
 * For reference, there are 2 types of a lookup:
 * - single lookup, which looks up a single phone number's information
 * - bulk lookup, which looks up several phone numbers' information
 */
@Single
class NeotronLookupServiceImpl : NeotronLookupService, ReloadableService {
    /**
     * This is read once at creation. Each call below uses whichever instance is current when that
     * call is made.
     */
    private var api: NeotronApi = FoRemote.instance.getService(NeotronApi::class.java)

    /**
     * Reloads (refreshes) the [api] for the service according to current Remote configuration.
     */
    override fun reload() {
        // Observables returned before this swap still point at the previous instance.
        api = FoRemote.instance.getService(NeotronApi::class.java)
    }

    /**
     * See [com.zaltevo.focore.remote_neotron.services.NeotronLookupService]
     */
    override fun doLookupObservable(
            version: Int,
            number: String,
            callerNumber: String?,
            headers: HashMap<String, Any>,
    ): Observable<LookupResponse> {
        // number is required here, while callerNumber may be null and is forwarded unchanged.
        return api.doLookupObservable(
                version,
                number,
                callerNumber,
                headers,
        )
    }

    /**
     * See [com.zaltevo.focore.remote_neotron.services.NeotronLookupService]
     */
    override suspend fun doSelfLookup(
            version: Int,
            number: String?,
            callerNumber: String?,
            headers: HashMap<String, Any>,
    ): LookupResponse {
        // This and the Observable variant below call separate api methods with identical
        // arguments, so keep both in step.
        return api.doSelfLookup(
                version,
                number,
                callerNumber,
                headers,
        )
    }

    /**
     * See [com.zaltevo.focore.remote_neotron.services.NeotronLookupService]
     */
    override fun doSelfLookupObservable(
            version: Int,
            number: String?,
            callerNumber: String?,
            headers: HashMap<String, Any>,
    ): Observable<LookupResponse> {
        return api.doSelfLookupObservable(
                version,
                number,
                callerNumber,
                headers,
        )
    }

    /**
     * See [com.zaltevo.focore.remote_neotron.services.NeotronLookupService]
     */
    override fun getLookupStatusObservable(
            version: Int,
            number: String?,
            transactionId: String?,
            headers: HashMap<String, Any>,
    ): Observable<BulkLookup.CheckResponse> {
        // transactionId may be null and is passed through without validation.
        return api.getLookupStatusObservable(
                version,
                number,
                transactionId,
                headers,
        )
    }

    /**
     * See [com.zaltevo.focore.remote_neotron.services.NeotronLookupService]
     */
    override fun postBulkLookupObservable(
            version: Int,
            number: String?,
            request: BulkLookup.Request,
            headers: HashMap<String, Any>,
    ): Observable<BulkLookup.Response> {
        // request is non-null, but its contents are not checked before sending.
        return api.postBulkLookupObservable(
                version,
                number,
                request,
                headers,
        )
    }
}
