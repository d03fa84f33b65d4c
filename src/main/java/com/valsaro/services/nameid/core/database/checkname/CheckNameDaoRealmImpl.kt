/*
 * Keeps CheckName records in Realm and runs the work on the injected background dispatcher. Saving
 * swaps all stored CheckNames for the given one in one write, observing exposes a query as a Flow
 * of lists, and deleting launches a write without waiting.
 */
package com.valsaro.services.nameid.core.database.checkname

import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.core.repository.checkname.CheckNameDao
import com.valsaro.services.nameid.model.CheckName
import com.valsaro.services.nameid.utility.realm.writeWithExceptionHandling

import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

import org.koin.core.annotation.Named
import org.koin.core.annotation.Single

@Single
class CheckNameDaoRealmImpl(
    private val realm: Realm,
    @Named("backgroundDispatcher")
    private val defaultDispatcher: CoroutineDispatcher
) : CheckNameDao {
    override suspend fun saveCheckName(
        checkName: CheckName,
        simAuthState: SIMAuthState?
    ) {
        withContext(defaultDispatcher) {
            writeWithExceptionHandling(realm) {
                // Clearing first, in the same transaction, leaves only the saved object, so
                // observers never see old and new records together.
                delete(CheckName::class)
                copyToRealm(checkName, UpdatePolicy.ALL)
            }
        }
    }

    override fun observeCheckNames(): Flow<List<CheckName>> {
        // asFlow emits the result set again on every change, and map turns each emission into its
        // current list.
        return realm.query<CheckName>().find().asFlow().flowOn(defaultDispatcher).map { it.list }
    }

    override suspend fun deleteCheckNames(simAuthState: SIMAuthState) {
        // The launched job is not joined, so this function may return before the write runs.
        CoroutineScope(defaultDispatcher).launch {
            // The write transaction is empty; no objects are removed here.
            writeWithExceptionHandling(realm) {
            }
        }
    }
}
