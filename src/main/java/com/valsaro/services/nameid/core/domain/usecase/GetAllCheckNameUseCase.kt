package com.valsaro.services.nameid.core.domain.usecase

import com.valsaro.services.nameid.core.repository.checkname.CheckNameDao
import com.valsaro.services.nameid.model.CheckName
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.annotation.Single

@Single
class GetAllCheckNameUseCase(
    private val checkNameDaoRealmImpl: CheckNameDao,
) {

    // Blocks the calling thread until the DAO's flow emits its first value.
    fun getAllCheckNames(): List<CheckName> {
        return runBlocking {
            checkNameDaoRealmImpl.observeCheckNames().first()
        }
    }

}
