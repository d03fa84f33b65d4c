/*
 * Factory that builds AuthViewModel from the features repository it holds and rejects any other
 * requested class with IllegalArgumentException.
 */
package com.valsaro.services.nameid.startupflow.permissions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valsaro.services.nameid.core.domain.usecase.FeaturesRepository
import com.valsaro.services.nameid.startupflow.AuthViewModel

class AuthViewModelFactory(private val featureRepository: FeaturesRepository): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes when modelClass is AuthViewModel or one of its supertypes, so the unchecked cast
        // to T holds in either case.
        if (modelClass.isAssignableFrom(AuthViewModel::class.java)) {
            return AuthViewModel(
                featureRepository
            ) as T
        } else {
            throw IllegalArgumentException("Type must be AuthViewModel!")
        }
    }
}
