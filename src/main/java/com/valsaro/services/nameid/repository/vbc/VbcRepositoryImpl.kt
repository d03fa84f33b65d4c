/*
 * Tracks whether the account's MSISDN is registered with Engage, keeping persisted preference
 * values and two state flows in step. register gets a Firebase messaging token and then registers
 * the account number. unregister removes a given number or the account number, and isEnabled
 * unregisters every registered number except the account's own. Handler callbacks and the vbcState
 * getter call refreshState to reload both flows from VbcStatePersistence.
 */
package com.valsaro.services.nameid.repository.vbc

import android.content.Context
import com.zaltevo.engage.core.challenge.EngageNumberChangeHandler
import com.google.firebase.messaging.FirebaseMessaging
import com.valsaro.services.nameid.domain.usecase.VbcRepository
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.valsaro.services.nameid.utility.VbcHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VbcRepositoryImpl(
    private val prefUtils: PreferenceUtils = PreferenceUtils.getGlobalinstance(),
    private val vbcStatePersistence: VbcStatePersistence = VbcStatePersistence(),
    private val numChangeHandler: EngageNumberChangeHandler = EngageNumberChangeHandlerImpl()
) : VbcRepository, KoinComponent {

    private val logTag = "VbcRepositoryImpl#"
    private val engageWrapperLazy: EngageAppWrapper by inject()
    private val engageWrapper: EngageAppWrapper
        get() = engageWrapperLazy
    /**
     * Read fresh from preferences on every access; empty when the key is unset.
     */
    private val msisdn: String
        get() = prefUtils.getString("PREF_TMO_ACCOUNT_MSISDN", "")

    private val _vbcStateFlow = MutableStateFlow(false)
    private val _vbcRegErrorFlow = MutableStateFlow(false)

    /**
     * Clears both error flags before the first refresh, so the error flow always starts false for
     * a new instance.
     */
    init {
        vbcStatePersistence.setRegError(false)
        vbcStatePersistence.setNumChangeError(false)
        refreshState()
    }

    private fun refreshState() {
        // Only a persisted state of exactly 1 counts as registered; the default 0 or any other
        // value gives false.
        _vbcStateFlow.value = vbcStatePersistence.getState() == 1
        _vbcRegErrorFlow.value = vbcStatePersistence.isRegError()
    }

    /**
     * Exposes the registration-error flag, not the registered state.
     */
    override val registrationState: StateFlow<Boolean>
        get() = _vbcRegErrorFlow.asStateFlow()

    override fun register(context: Context, source: String?) {
        // isEnabled also unregisters stray numbers and persists the state, so this check has side
        // effects even when it returns early.
        if (isEnabled(context)) {
            LogUtil.info(logTag, "Engage is already registered. do nothing.")
            return
        }
        var mSisdn = msisdn
        // Adds a leading plus, e.g. 123 becomes +123, while +123 and an empty string are left as
        // is.
        if (mSisdn.isNotEmpty() && mSisdn[0] != '+') {
            mSisdn = "+$mSisdn"
        }
        LogUtil.debug(logTag, "Registering with MSISDN: $mSisdn")

        refresh()

        // Registration only proceeds once a token arrives; if the token task fails, nothing is
        // registered and no source is saved.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            if (source == "OOBE") {
                prefUtils.putString("PREF_VBC_SOURCE", "OOBE")
            } else if (source == "VBC") {
                prefUtils.putString("PREF_VBC_SOURCE", "VBC")
            } else {
                prefUtils.putString("PREF_VBC_SOURCE", "NONE")
            }

            val handler = EngageRegistrationHandlerImpl {
                refreshState()
            }

            engageWrapper.refreshCustomToken(token)
            engageWrapper.registerNumber(mSisdn, handler)
        }
        // Runs as soon as the listener is attached, before and regardless of the token result.
        VbcHelper.markVbcPreviouslyEnabled()
    }

    override fun refresh() {
        vbcStatePersistence.setRegError(false)
        _vbcRegErrorFlow.value = vbcStatePersistence.isRegError()
    }

    override fun unregister(context: Context, oldNumber: String?, source: String?) {
        // Falls back to the account MSISDN when no old number is given.
        var mSisdn = oldNumber ?: msisdn
        if (mSisdn.isNotEmpty() && mSisdn[0] != '+') {
            mSisdn = "+$mSisdn"
        }
        LogUtil.debug(logTag, "Unregistering with MSISDN: $mSisdn")
        
        if (source == "OOBE") {
            prefUtils.putString("PREF_VBC_SOURCE", "OOBE")
        } else if (source == "VBC") {
            prefUtils.putString("PREF_VBC_SOURCE", "VBC")
        } else {
            prefUtils.putString("PREF_VBC_SOURCE", "NONE")
        }

        refresh()

        val handler = EngageUnregistrationHandlerImpl {
            refreshState()
        }
        engageWrapper.unregisterNumber(mSisdn, handler)
        // Called right after the request is issued, not from the handler callback.
        VbcHelper.resetVbcPermissionState()
    }

    /**
     * Every read reloads both flows from persistence first, so callers see the persisted state as
     * of that access.
     */
    override val vbcState: StateFlow<Boolean>
        get() {
        refreshState()
        return _vbcStateFlow.asStateFlow()
    }

    override fun isEnabled(context: Context): Boolean {
        val registeredNumbers = engageWrapper.listRegisteredPhoneNumbers(context)
        val isEnabled = !registeredNumbers.isEmpty()
        LogUtil.debug(logTag, "Are any phone numbers registered? $isEnabled")

        var mSisdn = msisdn
        if (mSisdn.isNotEmpty() && mSisdn[0] != '+') {
            mSisdn = "+$mSisdn"
        }

        var isMsisdnRegistered = false
        // Any registered number other than the account's own gets unregistered
        for (registeredNumber in registeredNumbers) {
            LogUtil.debug(logTag, "Engage has registered number: $registeredNumber")
            if (mSisdn == registeredNumber) {
                isMsisdnRegistered = true
            } else {
                // Each stray number triggers a full unregister, which also rewrites
                // PREF_VBC_SOURCE and clears the registration-error flag.
                unregister(context, registeredNumber)
            }
        }

        // Persists 1 only when the account number was among the registered numbers; an empty list
        // stores 0.
        vbcStatePersistence.setState(if (isMsisdnRegistered) 1 else 0)
        
        return isMsisdnRegistered
    }

    fun logState(context: Context) {
        val state = vbcStatePersistence.getState()
        LogUtil.debug(logTag, "VBC State: $state")
    }
}
