package com.valsaro.services.nameid.presentation.ui.rnl

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.ref.WeakReference

class RnlLandingViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(RnlLandingViewModel::class.java)) {
            return RnlLandingViewModel(WeakReference(context)) as T
        }
        throw IllegalArgumentException("Type must be RnlLandingViewModel!")
    }
}
