/*
 * Resets the app when the signed-in account's MSISDN changes. checkSimChange runs guard checks on
 * the given activity and stored preferences, then checkSimChangeRemote compares the cached MSISDN
 * with the value after an IamWrapper account fetch. On a mismatch it unregisters the old number
 * and calls handleMsisdnChanged. That method, and handleSitRetryFailure on older SDKs, set a
 * PreferenceUtils flag and restart the app at IdentifyingNumbersActivity in a cleared task.
 */
package com.valsaro.services.nameid.utility

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.MainApplication
import com.valsaro.services.nameid.Startup.IdentifyingNumbersActivity
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.repository.vbc.VbcRepositoryImpl
import com.valsaro.services.nameid.startupflow.AuthenticationFailActivity
import com.valsaro.services.nameid.startupflow.EULAPageActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SimChangeHandler @JvmOverloads constructor(private val buildUtils: BuildUtils = BuildUtils()) {
    /**
     * As a KoinComponent the companion resolves beaconBuilderProvider lazily on first access, not
     * at class load.
     */
    companion object : KoinComponent {
        private val beaconBuilderProvider: BeaconBuilderProvider by inject()

        @JvmStatic
        fun handleSitRetryFailure() {
            val TAG = "SimChangeHandler#"
            // Continues only when SDK_INT is below P (API 28); on P or later nothing is flagged or
            // restarted.
            if (!(Build.VERSION.SDK_INT < Build.VERSION_CODES.P))  {
                LogUtil.debug(TAG, "SIT retry failed, but the OS is not Android 6 thru 8.1")
                return
            }

            val currentActivity = MainApplication.getCurrentActivity()
            // If history of any activities has been completely ripped away, silently return.
            LogUtil.warn(TAG,"Sit retry failed! Current Activity =" + currentActivity)
            // With no current activity the method returns before setting the startup-error flag.
            if (currentActivity == null) return

            LogUtil.warn(TAG,"SIT retry failed. App will reset to Auth Fail.")

            // Fail authentication on startup
            PreferenceUtils.putBoolean("PREF_IAM_ERROR_ON_STARTUP", true)

            // A non-AppCompat activity still gets the flag set, but no restart happens.
            if (currentActivity is AppCompatActivity) {
                val intent = Intent(currentActivity, IdentifyingNumbersActivity::class.java)
                // NEW_TASK with CLEAR_TASK makes the new activity the root of a fresh task, and
                // finishAffinity closes the caller's remaining stack.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                currentActivity.startActivity(intent)
                currentActivity.finishAffinity()
            }
        }

        @JvmStatic
        fun handleMsisdnChanged(currentActivity: Activity?) {
            val TAG = "SimChangeHandler#"
            LogUtil.warn(TAG,"MSISDN Changed. App will reset to EULA.")

            // Flag the stored data to be cleared
            PreferenceUtils.putBoolean("PREF_MSISDN_CHANGE_CLEAR_DATA", true)

            // The beacon is sent before navigation, even when currentActivity is null or not an
            // AppCompatActivity.
            getBeaconBuilderProviderBeacon()

            if (currentActivity is AppCompatActivity) {
                val intent = Intent(currentActivity, IdentifyingNumbersActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                currentActivity.startActivity(intent)
                currentActivity.finishAffinity()
            }
        }

        private fun getBeaconBuilderProviderBeacon() {
            beaconBuilderProvider.getBeacon220Builder().send()
        }
    }

    @SuppressLint("CheckResult")
    private fun checkSimChangeRemote(currentActivity: Activity) {
        val TAG = "SimChangeHandler#"
        // Empty is the default, so an account never cached skips the remote check entirely.
        val lastMsisdn = PreferenceUtils.getString("PREF_TMO_ACCOUNT_MSISDN", "")

        if (lastMsisdn.isEmpty()) {
            LogUtil.info(TAG, "No cached MSISDN. Do nothing.")
            return
        }

        // Precondition: the activity must be an AppCompatActivity, because its lifecycle is passed
        // to the fetch.
        IamWrapper.fetchAccountInfo(null, (currentActivity as AppCompatActivity).lifecycle)
            .subscribe ({ response ->
                if (response != IamWrapper.IamResponse.SUCCESS) {
                    LogUtil.info(TAG, "Failed to fetched current MSISDN.")
                    return@subscribe
                }

                // The same key is re-read after success, so a change is seen only if the fetch has
                // rewritten that preference.
                val newMsisdn = PreferenceUtils.getString("PREF_TMO_ACCOUNT_MSISDN","")
                LogUtil.verbose(TAG, "MSISDN is now: $newMsisdn")

                // Example: cached "A", then "B" after the fetch, so "A" is unregistered and the
                // app resets.
                if (newMsisdn != lastMsisdn) {
                    LogUtil.verbose(TAG, "MSISDN changed. $newMsisdn != $lastMsisdn")
                    // Unregister the previous number from VBC
                    VbcRepositoryImpl().unregister(currentActivity, lastMsisdn)
                    handleMsisdnChanged(currentActivity)
                } else
                    LogUtil.info(TAG, "MSISDN did not change.")
            },{
                // Fetch errors are only logged, and no reset follows.
                LogUtil.debug(TAG,"Failed to fetch current MSISDN")
            })
    }

    /**
     * Determine if there was a SIM change
     */
    @SuppressLint("HardwareIds", "MissingPermission")
    fun checkSimChange(activity: Activity) {
        val TAG = "SimChangeHandler#"
        LogUtil.debug(TAG, "check for SIM change with activity=$activity")
        // Defensively ignore this check
        if (activity is EULAPageActivity || activity is AuthenticationFailActivity) {
            LogUtil.warn(TAG, "Ignoring SIM change check during auth flow. Activity: ${activity.javaClass.name}")
            return
        }

        // The default is true, so the first check on a MainActivity is skipped and the flag is
        // stored false. Later checks go on to the EULA test.
        val shouldSkipMsisdnCheck = PreferenceUtils.getBoolean("PREF_ONE_TIME_SKIP_MSISDN_CHECK", true)
        if (activity is MainActivity && shouldSkipMsisdnCheck) {
            // This is skipped only once.
            PreferenceUtils.putBoolean("PREF_ONE_TIME_SKIP_MSISDN_CHECK", false)

            LogUtil.debug(TAG, "One-time skip MSISDN check, during onboarding.")
            return
        }

        // Without EULA acceptance no remote fetch is made.
        if (!PreferenceUtils.getBoolean("PREF_EULA_ACCEPTED", false)){
            LogUtil.warn(TAG, "Ignoring SIM change check prior to EULA acceptance.")
            return
        }

        checkSimChangeRemote(activity)
    }
}
