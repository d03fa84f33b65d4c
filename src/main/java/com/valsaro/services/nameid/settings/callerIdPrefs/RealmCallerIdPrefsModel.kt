package com.valsaro.services.nameid.settings.callerIdPrefs

import com.valsaro.services.nameid.core.di.AndroidInstrumentationServiceLocator
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.core.domain.usecase.KonaResult
import com.valsaro.services.nameid.core.domain.usecase.caller.OutboundCallerIDRepository
import com.valsaro.services.nameid.domain.usecase.features.CallerIdUseCase
import com.valsaro.services.nameid.model.account.AccountState
import com.valsaro.services.nameid.startupflow.onboarding.CallerIdModel
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.OnOffState
import com.valsaro.services.nameid.utility.PreferenceUtils
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Turns the account's caller ID on (the Kona CALLERID feature, where the account may update it). A failure during
 * onboarding is kept for the onboarding error modals (PREF_CALLER_ID_OOBE_FAILED).
 * As [CallerIdPrefs.Model] it gives the Caller ID settings page the account's CALLERID state and eligibility and the
 * name calls from this line go out with (the line's own lookup, through [OutboundCallerIDRepository]).
 */
class RealmCallerIdPrefsModel(
    private val callerIdUseCase: () -> CallerIdUseCase = { CallerIdUseCase(AppServiceLocator.getFeaturesRepository()) },
    private val scope: CoroutineScope = AndroidInstrumentationServiceLocator.getApplicationScope(),
    private val accountState: () -> AccountState = { AppServiceLocator.getObserveAccountStateUseCase().observe().value },
    private val outboundCallerIdRepository: () -> OutboundCallerIDRepository = { AppServiceLocator.getOutboundCallerIDRepository() }
) : CallerIdModel, CallerIdPrefs.Model {

    private val listeners = CopyOnWriteArrayList<CallerIdPrefs.OutboundCnamListener>()

    override fun turnOn(source: String) {
        val location = CallerIdUseCase.CallerIdLocation.valueOf(source)
        scope.launch {
            updating = true
            val result = try { callerIdUseCase()(OnOffState.On, location) } finally { updating = false }
            if (result is KonaResult.Error) {
                LogUtil.warn("RealmCallerIdPrefsModel#", "Caller ID not turned on: ${result.errorCode}")
                if (location == CallerIdUseCase.CallerIdLocation.OOBE) PreferenceUtils.putBoolean("PREF_CALLER_ID_OOBE_FAILED", true)
            }
        }
    }

    /** The listener hears the outbound name once this line's lookup answers. */
    override fun addCnamListener(listener: CallerIdPrefs.OutboundCnamListener) {
        listeners += listener
        scope.launch {
            val msisdn = PreferenceUtils.getString("PREF_TMO_ACCOUNT_MSISDN", "")
            val line = SIMAuthState(0, 0, 0, 0, "", "", "", msisdn, 0, "", Date(), true)
            val name = try {
                outboundCallerIdRepository().fetchOutboundCallerId(line)
            } catch (e: Throwable) {
                LogUtil.warn("RealmCallerIdPrefsModel#", "No outbound caller ID name: ${e.message}")
                return@launch
            }
            cnamName = name
            withContext(Dispatchers.Main) { listeners.forEach { it.onCnamReceived(name) } }
        }
    }

    override fun removeCnamListener(listener: CallerIdPrefs.OutboundCnamListener) {
        listeners -= listener
    }

    override var cnamName: String = ""
        private set

    override val isCnamEnabled: Boolean
        get() = accountState().info.callerIdOn

    override val cnamEligibility: CallerIdPrefs.CnamEligibility
        get() = if (accountState().info.callerIdUpdatable) CallerIdPrefs.CnamEligibility.Eligible else CallerIdPrefs.CnamEligibility.Ineligible

    override val isCnamUpdating: Boolean
        get() = updating

    companion object {
        /** A caller-ID change from any page (onboarding or settings) is still on its way to the account. */
        @Volatile
        var updating = false
    }
}
