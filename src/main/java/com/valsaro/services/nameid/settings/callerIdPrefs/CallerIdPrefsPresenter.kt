package com.valsaro.services.nameid.settings.callerIdPrefs

import com.valsaro.services.nameid.core.di.AndroidInstrumentationServiceLocator
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.KonaResult
import com.valsaro.services.nameid.domain.usecase.features.CallerIdUseCase
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.OnOffState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Caller ID settings: shows the model's state and name on [view] and turns caller ID on or off through [CallerIdUseCase]. */
class CallerIdPrefsPresenter(
    private val view: CallerIdPrefs.View,
    private val model: CallerIdPrefs.Model = RealmCallerIdPrefsModel(),
    private val callerIdUseCase: CallerIdUseCase = CallerIdUseCase(AppServiceLocator.getFeaturesRepository()),
    private val scope: CoroutineScope = AndroidInstrumentationServiceLocator.getApplicationScope()
) : CallerIdPrefs.Presenter, CallerIdPrefs.OutboundCnamListener {

    override val location = CallerIdUseCase.CallerIdLocation.SETTINGS.name

    override fun start() {
        view.setToggleChecked(model.isCnamEnabled)
        view.setLoadingVisible(model.isCnamUpdating)
        if (model.cnamName.isNotEmpty()) view.showName(model.cnamName)
        model.addCnamListener(this)
    }

    override fun stop() = model.removeCnamListener(this)

    override fun onCnamReceived(name: String) = view.showName(name)

    override fun updateCnamState(
        toState: OnOffState,
        location: String,
        callback: (KonaResult<Unit>) -> Unit,
        errorCallback: () -> Unit
    ) {
        view.showLoading()
        scope.launch {
            val result = try {
                callerIdUseCase(toState, CallerIdUseCase.CallerIdLocation.valueOf(location))
            } catch (e: Throwable) {
                LogUtil.e("CallerIdPrefsPresenter#", "Caller ID update failed", e)
                null
            }
            withContext(Dispatchers.Main) {
                view.setLoadingVisible(false)
                if (result?.isSuccessful == true) {
                    view.showSuccess()
                    callback(result)
                } else {
                    view.showError()
                    result?.let(callback) ?: errorCallback()
                }
            }
        }
    }
}
