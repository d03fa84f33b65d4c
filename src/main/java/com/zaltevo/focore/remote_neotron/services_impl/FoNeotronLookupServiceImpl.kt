/*
 * Implements lookups by forwarding each request unchanged to an activity-log API proxy from
 * FoRemote and returning its Observable of LookupResponse.
 */
package com.zaltevo.focore.remote_neotron.services_impl

import com.zaltevo.focore.remote.FoRemote
import com.zaltevo.focore.remote_neotron.definitions.FoNeotronActivityLogApi
import com.zaltevo.focore.remote_neotron.model.lookup.LookupResponse
import com.zaltevo.focore.remote_neotron.services.FoNeotronLookupService
import io.reactivex.Observable

internal class FoNeotronLookupServiceImpl : FoNeotronLookupService {
    /**
     * Created once at construction, and both lookups share it.
     */
    private val activityLogApi: FoNeotronActivityLogApi = FoRemote.Companion.createApi(FoNeotronActivityLogApi::class.java)

    override fun doLookup(
        version: Int,
        number: String,
        callerNumber: String?,
        headers: HashMap<String, Any>
    ) : Observable<LookupResponse> {
        return activityLogApi.doLookup(version, number, callerNumber, headers)
    }

    override fun doSelfLookup(
        version:Int,
        number: String?,
        callerNumber: String?,
        headers: HashMap<String, Any>
    ) : Observable<LookupResponse> {
        // Passes on a number that may be null, whereas doLookup can only receive a non-null one.
        return activityLogApi.doSelfLookup(version, number, callerNumber, headers)
    }
}
