/*
 * Serves lookups from Database.INSTANCE.lookupItemDatabase rather than a remote call, seeding it
 * through saveLookups with config.initialLookups when the object is built. Each public method
 * first checks config.lookupThrowable and, if it is set, returns a failing Observable without
 * touching the database. Both lookup methods resolve the same way, by callerNumber.
 */
package com.zaltevo.focore.remote_paleotron.services_impl

import com.zaltevo.focore.remote_neotron.model.lookup.LookupResponse
import com.zaltevo.focore.remote_neotron.services.FoNeotronLookupService
import com.zaltevo.focore.remote_paleotron.PaleotronConfig
import com.zaltevo.focore.remote_paleotron.database_impl.Database

import io.reactivex.Observable

import java.util.HashMap

class FoPaleotronLookupService(
    private val config: PaleotronConfig
) : FoNeotronLookupService {

    init {
        // Seeding goes through the same throwable check, so a configured lookup error also applies
        // to the initial data.
        saveLookups(config.initialLookups)
    }

    /**
     * Can also be called later to store further responses in the same database that the lookups
     * read.
     */
    fun saveLookups (lookupResponses: List<LookupResponse>) : Observable<Unit> {
        return when {
            config.lookupThrowable != null -> Observable.error(config.lookupThrowable!!)
            else -> Database.INSTANCE.lookupItemDatabase.saveLookups(lookupResponses)
        }
    }

    override fun doLookup(
        version: Int,
        number: String,
        callerNumber: String?,
        headers: HashMap<String, Any>
    ): Observable<LookupResponse> {

        return when {
            config.lookupThrowable != null -> Observable.error(config.lookupThrowable!!)
            else -> {
                // Keyed by callerNumber, not number, so a null callerNumber is passed straight to
                // the database lookup.
                Database.INSTANCE.lookupItemDatabase.lookup(callerNumber)
            }
        }
    }

    override fun doSelfLookup(
        version: Int,
        number: String?,
        callerNumber: String?,
        headers: HashMap<String, Any>
    ): Observable<LookupResponse> {

        return when {
            config.lookupThrowable != null -> Observable.error(config.lookupThrowable!!)
            else -> {
                // Same path as doLookup; a self lookup is not distinguished here.
                Database.INSTANCE.lookupItemDatabase.lookup(callerNumber)
            }
        }
    }

}
