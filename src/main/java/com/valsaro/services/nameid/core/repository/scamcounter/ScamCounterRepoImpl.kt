/*
 * Koin singleton that fulfils ScamCounterRepository by passing each call straight to
 * ScamCounterDao, with no caching or transformation of its own. Both update methods are carried
 * out as DAO inserts, so what an update does to an existing counter depends on the DAO's insert.
 */
package com.valsaro.services.nameid.core.repository.scamcounter

import com.valsaro.services.nameid.core.domain.model.scamcounter.ScamCounter
import com.valsaro.services.nameid.core.domain.usecase.scamcounter.ScamCounterRepository
import kotlinx.coroutines.flow.Flow
import org.koin.core.annotation.Single

@Single
class ScamCounterRepoImpl(
    private val scamCounterDao: ScamCounterDao
) : ScamCounterRepository {
    override fun observeAll(): Flow<List<ScamCounter>> {
        return scamCounterDao.observeAll()
    }

    override suspend fun updateCounters(vararg scamCounters: ScamCounter) {
        // The spread operator passes the received vararg array on as individual arguments, so an
        // empty call reaches the DAO as an empty insert.
        scamCounterDao.insertAll(*scamCounters)
    }

    override suspend fun updateCounter(scamCounter: ScamCounter) {
        scamCounterDao.insert(scamCounter)
    }

    override suspend fun clearAll() {
        scamCounterDao.deleteAll()
    }

    override fun getAll(): List<ScamCounter> {
        return scamCounterDao.getAll()
    }
}
