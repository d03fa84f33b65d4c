/*
 * Adapts LookupItemRealm to LookupItemDatabase, turning cached Realm lookup rows into
 * LookupResponse models and back. Both operations defer their Realm call until subscription
 * through fromCallable.
 */
package com.zaltevo.focore.remote_paleotron.database_impl.impl.mapper

import com.zaltevo.focore.remote_neotron.model.lookup.LookupResponse
import com.zaltevo.focore.remote_paleotron.database_impl.impl.realm.LookupItemRealm
import com.zaltevo.focore.remote_paleotron.database_impl.model.LookupItemRealmObject
import com.zaltevo.focore.remote_paleotron.database_interface.LookupItemDatabase
import io.reactivex.Observable

object LookupItemRealmMapper : LookupItemDatabase {

    override fun getLookupResponse(callerNumber: String?): Observable<LookupResponse> = Observable.fromCallable {
        LookupItemRealm.getByCallerNumber(callerNumber)
    }.map {
        // A missing row becomes a placeholder whose name is "not found" and whose other fields
        // keep the LookupResponse defaults. Subscribers therefore get one item either way and must
        // check the name.
        if (it == null) LookupResponse(name = "not found") else toLookupResponse(it)
    }

    override fun saveLookupResponses(lookupItems: List<LookupResponse>): Observable<Unit> = Observable.fromCallable {
        LookupItemRealm.saveLookupItems(lookupItems.map { lookup ->
            toLookupItemRealmObject(lookup)
        })
    }

    /**
     * Copies the same seven fields that toLookupResponse reads back, so a saved response
     * round-trips unchanged.
     */
    fun toLookupItemRealmObject(lookupResponse: LookupResponse): LookupItemRealmObject = LookupItemRealmObject(
        bucketId = lookupResponse.bucketId,
        number = lookupResponse.number,
        name = lookupResponse.name,
        type = lookupResponse.type,
        spamScore = lookupResponse.spamScore,
        carrierName = lookupResponse.carrierName,
        lineType = lookupResponse.lineType
    )

    fun toLookupResponse(realmItem: LookupItemRealmObject): LookupResponse = LookupResponse(
        bucketId = realmItem.bucketId,
        spamScore = realmItem.spamScore,
        number = realmItem.number,
        type = realmItem.type,
        name = realmItem.name,
        carrierName = realmItem.carrierName,
        lineType = realmItem.lineType
    )
}
