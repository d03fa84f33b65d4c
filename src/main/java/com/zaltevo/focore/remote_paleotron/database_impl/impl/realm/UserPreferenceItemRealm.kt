/*
 * Saves user preference items in Realm and records each save's outcome as a status object keyed by
 * a random transaction id, which findStatus later reads back. Every method opens its own Realm
 * instance from FoRemotePaleotron.realmConfiguration and closes it through use. saveItems stamps
 * the items, inserts them in one transaction, then writes a status in a second transaction. Update
 * and delete look an item up by id and return whether they changed it, while the reads return
 * copies detached from the closed Realm.
 */
package com.zaltevo.focore.remote_paleotron.database_impl.impl.realm

import com.zaltevo.focore.remote_paleotron.FoRemotePaleotron
import com.zaltevo.focore.remote_paleotron.database_impl.model.FailPreferenceRealmObject
import com.zaltevo.focore.remote_paleotron.database_impl.model.UserPreferenceItemRealmObject
import com.zaltevo.focore.remote_paleotron.database_impl.model.UserPreferenceStatusRealmObject
import com.zaltevo.focore.remote_paleotron.utils.PaleotronUtils
import io.realm.Realm
import java.util.UUID

internal object UserPreferenceItemRealm {

    fun saveItems(userPreferenceItems: List<UserPreferenceItemRealmObject>): String {
        val realm = Realm.getInstance(FoRemotePaleotron.realmConfiguration)
        return realm.use {
            // Each item gets a fresh UUID id and the current UTC time before insertion, so ids
            // already set by the caller are overwritten.
            userPreferenceItems.forEach {
                val preferenceId = UUID.randomUUID().toString()
                it.id = preferenceId
                it.updatedDts = PaleotronUtils.currentUtcTimestamp()
            }

            // Stays empty unless the bulk insert throws
            var bulkInsertFail = ""

            val userPreferenceStatus = UserPreferenceStatusRealmObject()
            val queryId = UUID.randomUUID().toString()
            userPreferenceStatus.transactionId = queryId

            // The insert exception is caught inside the block, so executeTransaction returns
            // normally and the status below is still written.
            realm.executeTransaction { bgRealm ->
                try {
                    bgRealm.insert(userPreferenceItems)
                } catch (e: Exception) {
                    bulkInsertFail = e.message.toString()
                }
            }

            // The outcome applies to the whole batch: for three items where the insert throws "X",
            // three failed entries are recorded, each with its item's number and description "X".
            if (bulkInsertFail.isEmpty()) {
                userPreferenceStatus.successfulEntries.addAll(userPreferenceItems)
            } else {
                userPreferenceStatus.failedEntries.addAll(userPreferenceItems.map {
                    FailPreferenceRealmObject(
                        number = it.number,
                        description = bulkInsertFail
                    )
                })
            }

            realm.executeTransaction { bgRealm ->
                bgRealm.insert(userPreferenceStatus)
            }

            // Callers pass this id to findStatus to read the outcome back.
            userPreferenceStatus.transactionId
        }
    }

    fun updateDisposition(number: String?, prefId: String, disposition: Int): Boolean {
        val realm = Realm.getInstance(FoRemotePaleotron.realmConfiguration)
        return realm.use {
            var updated = false

            val preferenceItem = realm.where(UserPreferenceItemRealmObject::class.java)
                .equalTo("id", prefId)
                .findFirst()

            // An unknown prefId skips the transaction and returns false.
            if(preferenceItem != null) {
                realm.executeTransaction {
                    preferenceItem.disposition = disposition
                    updated = true
                }
            }

            updated
        }
    }

    fun deletePreference(number: String?, prefId: String): Boolean {
        val realm = Realm.getInstance(FoRemotePaleotron.realmConfiguration)
        return realm.use {
            var deleted = false

            val preferenceItem = realm.where(UserPreferenceItemRealmObject::class.java)
                .equalTo("id", prefId)
                .findFirst()

            if(preferenceItem != null) {
                realm.executeTransaction {
                    // Any exception from the delete is swallowed and reported as false.
                    try {
                        preferenceItem.deleteFromRealm()
                        deleted = true
                    }catch (_:Exception){
                        deleted = false
                    }
                }
            }

            deleted
        }
    }

    fun listPreferenceItems(number: String?, pageSize: Int?, filter: String?): List<UserPreferenceItemRealmObject> {
        val realm = Realm.getInstance(FoRemotePaleotron.realmConfiguration)
        // Copying detaches the results so they remain usable after use closes the Realm; every
        // stored item is returned.
        return realm.use { realm.copyFromRealm(realm.where(UserPreferenceItemRealmObject::class.java).findAll()) }
    }

    fun findStatus(number: String?, transactionId: String?): UserPreferenceStatusRealmObject? {
        var result: UserPreferenceStatusRealmObject? = null
        val realm = Realm.getInstance(FoRemotePaleotron.realmConfiguration)
        realm.use {
            var bulkLookupStatusRealmObject: UserPreferenceStatusRealmObject? = null
            val realmQuery =
                realm.where(UserPreferenceStatusRealmObject::class.java)
                    .equalTo("transactionId", transactionId)
                    .findFirst()
            if (realmQuery != null) {
                // The copy keeps the status readable after the Realm closes; with no matching
                // transactionId the result stays null.
                bulkLookupStatusRealmObject = realm.copyFromRealm(realmQuery)
            }
            result = bulkLookupStatusRealmObject
        }
        return result
    }

}
