/*
 * Factories that each return a new, argument-free instance of one of three models; nothing is
 * cached, so two calls never return the same model.
 */
package com.valsaro.services.nameid.core.di

import com.valsaro.services.nameid.model.activity.CallerSettingModel
import com.valsaro.services.nameid.model.category.AccountStateModel
import com.valsaro.services.nameid.ui.search.NameIDSearchModel

object ModelServiceLocator {
    fun provideAccountStateModel(): AccountStateModel {
        return AccountStateModel()
    }

    fun provideCallerSettingModel(): CallerSettingModel {
        return CallerSettingModel()
    }

    fun provideNameIDSearchModel(): NameIDSearchModel {
        return NameIDSearchModel()
    }
}
