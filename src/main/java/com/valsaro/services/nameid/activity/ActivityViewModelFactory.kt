/*
 * Supplies a new ActivityViewModel for every create call, whatever modelClass is requested.
 */
package com.valsaro.services.nameid.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        return ActivityViewModel() as T
    }
}
