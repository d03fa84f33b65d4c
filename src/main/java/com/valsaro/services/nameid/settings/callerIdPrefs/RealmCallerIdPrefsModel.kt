package com.valsaro.services.nameid.settings.callerIdPrefs

import com.valsaro.services.nameid.core.di.AndroidInstrumentationServiceLocator
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.KonaResult
import com.valsaro.services.nameid.domain.usecase.features.CallerIdUseCase
import com.valsaro.services.nameid.startupflow.onboarding.CallerIdModel
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.OnOffState
import com.valsaro.services.nameid.utility.PreferenceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Turns the account's caller ID on (the Kona CALLERID feature, where the account may update it). A failure during
 * onboarding is kept for the onboarding error modals (PREF_CALLER_ID_OOBE_FAILED).
 */
class RealmCallerIdPrefsModel(
    private val callerIdUseCase: () -> CallerIdUseCase = { CallerIdUseCase(AppServiceLocator.getFeaturesRepository()) },
    private val scope: CoroutineScope = AndroidInstrumentationServiceLocator.getApplicationScope()
) : CallerIdModel {

    override fun turnOn(source: String) {
        val location = CallerIdUseCase.CallerIdLocation.valueOf(source)
        scope.launch {
            val result = callerIdUseCase()(OnOffState.On, location)
            if (result is KonaResult.Error) {
                LogUtil.warn("RealmCallerIdPrefsModel#", "Caller ID not turned on: ${result.errorCode}")
                if (location == CallerIdUseCase.CallerIdLocation.OOBE) PreferenceUtils.putBoolean("PREF_CALLER_ID_OOBE_FAILED", true)
            }
        }
    }
}
