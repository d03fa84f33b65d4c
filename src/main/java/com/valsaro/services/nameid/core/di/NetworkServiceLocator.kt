/*
 * Binds NeotronRepository to NeotronRepositoryImpl and constructs a new implementation on every
 * call.
 */
package com.valsaro.services.nameid.core.di

import com.valsaro.services.nameid.domain.usecase.NeotronRepository
import com.valsaro.services.nameid.repository.neotron.NeotronRepositoryImpl

object NetworkServiceLocator {

    fun provideNeotronRepository() : NeotronRepository{
        return NeotronRepositoryImpl()
    }
}
