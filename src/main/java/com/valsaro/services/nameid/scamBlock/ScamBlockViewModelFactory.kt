/*
 * Builds a ScamBlockViewModel for ViewModelProvider from the features repository and
 * ScamBlock.Model held by this factory, and throws for any other requested class.
 */
package com.valsaro.services.nameid.scamBlock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.valsaro.services.nameid.core.domain.usecase.FeaturesRepository

class ScamBlockViewModelFactory(
    private val featuresRepository: FeaturesRepository,
    private val model: ScamBlock.Model
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes for ScamBlockViewModel or any of its supertypes, so the unchecked cast
        // to T matches what was asked for.
        if (modelClass.isAssignableFrom(ScamBlockViewModel::class.java)) {
            return ScamBlockViewModel(featuresRepository, model) as T
        }
        throw IllegalArgumentException("Type must be ScamBlockViewModel!")
    }
}
