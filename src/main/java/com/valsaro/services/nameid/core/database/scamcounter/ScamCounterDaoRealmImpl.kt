/*
 * Stores ScamCounter records in Realm and reads them back, converting between the domain type and
 * ScamCounterRealmObject on each call. Writes and deletes switch to realmDispatcher and run inside
 * realm.writeHandler. insert passes its write to ScamCounterDaoRealmImplUpdateClosure2, which
 * reaches the database through the internal realm field.
 */
package com.valsaro.services.nameid.core.database.scamcounter

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.model.scamcounter.ScamCounter
import com.valsaro.services.nameid.core.repository.scamcounter.ScamCounterDao
import com.valsaro.services.nameid.utility.realm.RQLBuilder
import com.valsaro.services.nameid.utility.realm.BackgroundRealmThread
import com.valsaro.services.nameid.utility.realm.writeHandler
import com.valsaro.services.nameid.utility.toRealmInstant
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import org.koin.core.annotation.Named
import org.koin.core.annotation.Single

@Single
class ScamCounterDaoRealmImpl(
    internal val realm: Realm = AppServiceLocator.instance.getRealm(),
    @Named("realmDispatcher") private val realmDispatcher: CoroutineDispatcher = BackgroundRealmThread.instance.getDispatcher()
): ScamCounterDao {
    
    override fun observeAll(): Flow<List<ScamCounter>> {
        // flowOn affects only the upstream asFlow, so Realm change notifications are produced on
        // realmDispatcher while the list mapping runs in the collector's context; a fresh list is
        // emitted on each change.
        return realm.query<ScamCounterRealmObject>().asFlow().flowOn(realmDispatcher).map { results ->
            results.list.map { it.toScamCounter() }
        }
    }

    override suspend fun insertAll(vararg scamCounter: ScamCounter) {
        withContext(realmDispatcher) {
            for (counter in scamCounter) {
                // Every stored row with this counter's day is removed before the copy, so a day
                // keeps only the new row; the delete and the copy run as two separate writes for
                // each counter.
                delete(counter)

                realm.writeHandler {
                    copyToRealm(counter.toRealmObject(), updatePolicy = UpdatePolicy.ALL)
                }
            }
        }
    }

    override suspend fun insert(scamCounter: ScamCounter) {
        // Unlike insertAll, no rows for the same day are removed first, so replacing an existing
        // object relies only on UpdatePolicy.ALL.
        withContext(realmDispatcher, ScamCounterDaoRealmImplUpdateClosure2(this, scamCounter))
    }

    suspend fun delete(counter: ScamCounter) {
        withContext(realmDispatcher) {
            realm.writeHandler {
                // Matches on the day converted to a RealmInstant; if nothing matches, nothing is
                // deleted.
                val query = RQLBuilder().equalTo("day", counter.day.toRealmInstant()).build()
                val toDelete = query(ScamCounterRealmObject::class, query)
                delete(toDelete)
            }
        }
    }

    override suspend fun deleteAll() {
        withContext(realmDispatcher) {
            realm.writeHandler {
                delete(ScamCounterRealmObject::class)
            }
        }
    }

    override fun getAll(): List<ScamCounter> {
        // Runs find synchronously on the calling thread, not on realmDispatcher.
        return realm.query<ScamCounterRealmObject>().find().map { it.toScamCounter() }
    }
}
