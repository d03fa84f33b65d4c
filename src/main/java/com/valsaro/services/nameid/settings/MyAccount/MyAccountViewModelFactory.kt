/*
 * Builds the My Account view model for a ViewModelProvider and hands it the features repository
 * that was given to the factory at construction.
 */
package com.valsaro.services.nameid.settings.MyAccount

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valsaro.services.nameid.core.domain.usecase.FeaturesRepository

class MyAccountViewModelFactory constructor(
    private val featureRepository: FeaturesRepository,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This check passes only for MyAccountViewModel or a supertype of it, which is what lets
        // the unchecked cast to T hold.
        if (modelClass.isAssignableFrom(MyAccountViewModel::class.java)) {
            return (MyAccountViewModel(
                featureRepository
            ) as T)
        }

        throw IllegalArgumentException("Type must be MyAccountViewModel!")
    }
}
