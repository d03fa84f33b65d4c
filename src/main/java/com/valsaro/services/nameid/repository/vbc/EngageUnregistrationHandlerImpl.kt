/*
 * Handles Engage unregistration results by updating VbcStatePersistence and sending a settings
 * TURN_OFF beacon when PREF_VBC_SOURCE is VBC, then calling callback. Unlike registration there is
 * no OOBE path, so any other source value is left as it is.
 */
package com.valsaro.services.nameid.repository.vbc

import com.zaltevo.engage.core.challenge.EngageUnregistrationError
import com.zaltevo.engage.core.challenge.EngageUnregistrationHandler
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PreferenceUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EngageUnregistrationHandlerImpl(
    private val vbcStatePersistence: VbcStatePersistence = VbcStatePersistence(),
    private val preferenceUtils: PreferenceUtils = PreferenceUtils.getGlobalinstance(),
    private val callback: () -> Unit
) : EngageUnregistrationHandler, KoinComponent {

    private val logTag = "EngageUnregistrationHandlerImpl#"

    private val beaconBuilderProvider by inject<BeaconBuilderProvider>()

    override fun onUnregistrationFailure(number: String, error: EngageUnregistrationError) {
        LogUtil.warn(logTag, "Engage unregistration failed! " + error.name)

        // isSuccess sets both the stored error flag and the beacon result. For example,
        // NOT_REGISTERED sets state 0, clears the error and reports true, while any other error
        // leaves the state alone, sets the error and reports false.
        var isSuccess = true

        // A number that was not registered counts as successfully unregistered
        if (EngageUnregistrationError.NOT_REGISTERED == error) {
            vbcStatePersistence.setState(0)
            vbcStatePersistence.setRegError(false)
        } else {
            isSuccess = false
            vbcStatePersistence.setRegError(true)
        }

        // The source key is removed before the beacon is sent, so a repeated callback for the same
        // request sends no second beacon.
        if (preferenceUtils.getString("PREF_VBC_SOURCE", "NONE").equals("VBC")) {
            preferenceUtils.remove("PREF_VBC_SOURCE")

            beaconBuilderProvider.getBeacon217(Beacon217View.SETTINGS.Actions.TURN_OFF)
                .put("View", Beacon217View.SETTINGS.name)
                .put("Subview", Beacon217View.SETTINGS.Subviews.VBC.name)
                .applyApiResult(isSuccess)
                .send()
        }

        // callback runs after every failure, NOT_REGISTERED included.
        callback()
    }

    override fun onUnregistrationSuccess(number: String) {
        LogUtil.debug(logTag, "Engage unregistered successfully!")
        // These are the same stored values as the NOT_REGISTERED failure, so both paths end in the
        // same persisted state.
        vbcStatePersistence.setState(0)
        vbcStatePersistence.setRegError(false)

        if (preferenceUtils.getString("PREF_VBC_SOURCE", "NONE").equals("VBC")) {
            preferenceUtils.remove("PREF_VBC_SOURCE")

            beaconBuilderProvider.getBeacon217(Beacon217View.SETTINGS.Actions.TURN_OFF)
                .put("View", Beacon217View.SETTINGS.name)
                .put("Subview", Beacon217View.SETTINGS.Subviews.VBC.name)
                .applyApiResult(true)
                .send()
        }

        callback()
    }
}
