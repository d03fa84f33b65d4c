/*
 * Handles Engage registration results by recording them in VbcStatePersistence and preferences. It
 * sends one analytics beacon when the attempt came from OOBE or from VBC settings. Both result
 * methods follow the same order: update the persisted state, check the PREF_VBC_SOURCE origin,
 * send the matching beacon with the result, and then call callback. The source key and the OOBE
 * flag are removed once used, so a later callback with no new source sends no beacon.
 */
package com.valsaro.services.nameid.repository.vbc

import com.zaltevo.engage.core.challenge.EngageRegistrationError
import com.zaltevo.engage.core.challenge.EngageRegistrationHandler
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PreferenceUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EngageRegistrationHandlerImpl(
    private val vbcStatePersistence: VbcStatePersistence = VbcStatePersistence(),
    private val preferenceUtils: PreferenceUtils = PreferenceUtils.getGlobalinstance(),
    private val callback: () -> Unit
) : EngageRegistrationHandler, KoinComponent {

    private val logTag = "EngageRegistrationHandlerImpl#"

    /**
     * Koin resolves this lazily on first use, so BeaconBuilderProvider must be defined in the Koin
     * graph before a callback tries to send a beacon.
     */
    private val beaconBuilderProvider by inject<BeaconBuilderProvider>()

    override fun onInitializationSuccess(userNumber: String?) {
        LogUtil.debug(logTag, "Engage initialized successfully!")
    }

    override fun onRegistrationFailure(phoneNumber: String?, error: EngageRegistrationError) {
        LogUtil.warn(logTag, "Engage registration failed! " + error.name)
        vbcStatePersistence.setRegError(true)

        // An OOBE source without the turn-on flag is left in place and sends nothing. With the
        // flag set, both keys are cleared and PREF_VBC_OOBE_FAILED is set before the failed beacon
        // is sent.
        if (preferenceUtils.getString("PREF_VBC_SOURCE", "NONE").equals("OOBE")) {
            if (preferenceUtils.getBoolean("PREF_VBC_OOBE_TURN_ON_PRESSED", false)) {
                preferenceUtils.remove("PREF_VBC_SOURCE")
                preferenceUtils.remove("PREF_VBC_OOBE_TURN_ON_PRESSED")
                preferenceUtils.putBoolean("PREF_VBC_OOBE_FAILED", true)

                beaconBuilderProvider.getBeacon217(Beacon217View.OOBE.Actions.TURN_ON)
                    .put("View", Beacon217View.OOBE.name)
                    .put("Subview", Beacon217View.OOBE.Subviews.VBC.name)
                    .applyApiResult(false)
                    .send()
            }
        }

        // The source is read again after the OOBE block. That block only ever removes an OOBE
        // value, so at most one beacon is sent. For example, a source of VBC skips the OOBE block
        // and sends the settings beacon with result false.
        if (preferenceUtils.getString("PREF_VBC_SOURCE", "NONE").equals("VBC")) {
            preferenceUtils.remove("PREF_VBC_SOURCE")

            beaconBuilderProvider.getBeacon217(Beacon217View.SETTINGS.Actions.TURN_ON)
                .put("View", Beacon217View.SETTINGS.name)
                .put("Subview", Beacon217View.SETTINGS.Subviews.VBC.name)
                .applyApiResult(false)
                .send()
        }

        callback()
    }

    override fun onRegistrationSuccess(userNumber: String) {
        LogUtil.debug(logTag, "Engage registered successfully!")
        vbcStatePersistence.setState(1)
        vbcStatePersistence.setRegError(false)

        // This is a one-shot flag: it is used up here and turned into PREF_VBC_SHOW_ENABLED, so a
        // later success without a new request does not set that again.
        if (preferenceUtils.getBoolean("PREF_VBC_USER_REG_AFTER_SETTINGS", false)) {
            preferenceUtils.putBoolean("PREF_VBC_USER_REG_AFTER_SETTINGS", false)
            preferenceUtils.putBoolean("PREF_VBC_SHOW_ENABLED", true)
        }

        // This repeats the OOBE handling from the failure path, except that PREF_VBC_OOBE_FAILED
        // is left alone and the beacon reports true.
        if (preferenceUtils.getString("PREF_VBC_SOURCE", "NONE").equals("OOBE")) {
            if (preferenceUtils.getBoolean("PREF_VBC_OOBE_TURN_ON_PRESSED", false)
            ) {
                preferenceUtils.remove("PREF_VBC_SOURCE")
                preferenceUtils.remove("PREF_VBC_OOBE_TURN_ON_PRESSED")

                beaconBuilderProvider.getBeacon217(Beacon217View.OOBE.Actions.TURN_ON)
                    .put("View", Beacon217View.OOBE.name)
                    .put("Subview", Beacon217View.OOBE.Subviews.VBC.name)
                    .applyApiResult(true)
                    .send()
            }
        }

        if (preferenceUtils.getString("PREF_VBC_SOURCE", "NONE").equals("VBC")) {
            preferenceUtils.remove("PREF_VBC_SOURCE")

            beaconBuilderProvider.getBeacon217(Beacon217View.SETTINGS.Actions.TURN_ON)
                .put("View", Beacon217View.SETTINGS.name)
                .put("Subview", Beacon217View.SETTINGS.Subviews.VBC.name)
                .applyApiResult(true)
                .send()
        }

        callback()
    }
}
