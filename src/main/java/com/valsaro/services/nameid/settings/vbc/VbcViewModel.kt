/*
 * Exposes the VBC state and registration errors from VbcRepository to the UI as LiveData, and
 * passes refresh, register and unregister requests on to the repository, logging each register and
 * unregister call. The collectors run in viewModelScope, so they stop when the ViewModel is
 * cleared. Until the repository emits, both LiveData values read false.
 */
package com.valsaro.services.nameid.settings.vbc

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsaro.services.nameid.domain.usecase.VbcRepository
import com.valsaro.services.nameid.utility.LogUtil
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class VbcViewModel(private val vbcRepository: VbcRepository) : ViewModel() {

    private val _vbcState = MutableLiveData(false)
    val vbcState: LiveData<Boolean> get() = _vbcState

    private val _vbcError = MutableLiveData(false)
    val vbcError: LiveData<Boolean> get() = _vbcError

    init {
        // Called from init so collection starts with the ViewModel; each further call to
        // collectVbcStateAndError launches another pair of collectors that write to the same
        // LiveData.
        collectVbcStateAndError()
    }

    // Collect VBC state and error repository updates and update the corresponding LiveData.
    fun collectVbcStateAndError() {
        // VBC state updates
        viewModelScope.launch { vbcRepository.vbcState.collect { _vbcState.value = it } }
        // VBC Registration updates
        viewModelScope.launch { vbcRepository.registrationState.collect { _vbcError.value = it } }
    }

    /**
     * Asks the repository to refresh VBC.
     */
    fun refreshVbc() {
        vbcRepository.refresh()
    }

    fun logStarted(context: Context) {
        // isEnabled is read through the given context, and its result is only logged.
        LogUtil.debug(TAG, "Started. Registered? ${vbcRepository.isEnabled(context)}")
    }

    fun register(context: Context, source: String?) {
        LogUtil.debug(TAG, "Registering VBC.")
        vbcRepository.register(context, source)
    }

    fun unregister(context: Context, source: String?) {
        LogUtil.debug(TAG, "Unregistering VBC.")
        vbcRepository.unregister(context, source = source)
    }

    companion object {
        private const val TAG = "VbcViewModel#"
    }
}
