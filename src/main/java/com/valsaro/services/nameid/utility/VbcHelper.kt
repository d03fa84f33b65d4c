/*
 * Decides whether to show a dialog about a lost, previously granted contact permission used by
 * VBC, and then shows it, keeping all throttle state in PreferenceUtils keys.
 * showLostPermissionDialogIfAble runs the gate in canShowLostPermissionDialog, then a
 * VBC-previously-enabled check, then records the attempt and picks either a rationale dialog or a
 * go-to-Settings dialog. The state is a last-shown timestamp, a counter capped at
 * VBC_PERMISSION_REQUEST_MAX, and several flags. The dialog can appear only while
 * PREF_VBC_PREV_ENABLED is true, which markVbcPreviouslyEnabled sets and resetVbcPermissionState
 * clears. The callback data classes carry the caller's button handlers.
 */
package com.valsaro.services.nameid.utility

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentManager
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDDialogBuilder
import java.util.Date

class VbcHelper {
    companion object {
        val logTag = "VbcHelper#"

        /**
         * A stored 0, the value resetVbcPermissionState writes, is treated as never shown and
         * yields null, so the day-gap check is skipped.
         */
        private fun getLastVbcDialogShownDate(): Date? {
            val lastShownMillis =
                PreferenceUtils.getLong("PERF_LAST_SHOWN_VBC_PERM_LOST_DIALOG")
            if (lastShownMillis == 0L) {
                return null
            }

            return Date(lastShownMillis)
        }

        /**
         * The counter counts from 0 when unset. Each recorded showing adds one, and
         * canShowLostPermissionDialog stops once it reaches VBC_PERMISSION_REQUEST_MAX.
         */
        private fun incrementVbcPermissionRequestCount() {
            val currentCount = PreferenceUtils.getInt("PREF_VBC_PERMISSION_REQ_COUNT", 0)
            PreferenceUtils.putInt("PREF_VBC_PERMISSION_REQ_COUNT", currentCount + 1)
        }

        /**
         * The checks run in order and the first one that fails returns false: permission currently
         * held, contact permission never previously allowed, cap reached, or too soon since the
         * last showing.
         */
        private fun canShowLostPermissionDialog(hasPermission: Boolean): Boolean {
            //dont show dialog if VBC permission was not previously granted
            if (hasPermission) return false
            if (!PreferenceUtils.getBoolean("PREF_CONTACT_PERMISSION_PREV_ALLOWED", false)) {
                return false
            }

            //don't show lost permissions dialog more than 3 times
            val permissionRequestCount =
                PreferenceUtils.getInt("PREF_VBC_PERMISSION_REQ_COUNT", 0)
            // E.g. after three recorded showings the counter is 3, and 3 >= 3 blocks every further
            // dialog until resetVbcPermissionState sets it back to 0.
            if (permissionRequestCount >= VBC_PERMISSION_REQUEST_MAX) return false

            //get days since last dialog check if minimum day gap has passed
            val lastVbcDialogShownDate = getLastVbcDialogShownDate()
            val now = Date()
            // The current time must be strictly after last shown plus DateUtils.DAY_MILLIS. If the
            // dialog was shown at T, a check at exactly T + DAY_MILLIS still returns false, and
            // one millisecond later it passes.
            if (lastVbcDialogShownDate != null) {
                val dayDiffSinceLastDialogShown =
                    lastVbcDialogShownDate.time + DateUtils.DAY_MILLIS
                val diffSinceWithBuffer = Date(dayDiffSinceLastDialogShown)

                if (!now.after(diffSinceWithBuffer)) return false
            }

            return true
        }

        /**
         * Both the caller's VBC setting and the runtime permissions must hold; because &&
         * short-circuits, the permission check runs only when vbcState is true.
         */
        fun isVbcEnabledWithPermission(vbcState: Boolean, context: Context): Boolean =
            vbcState && PermissionChecker.hasVbcPermissions(context)

        @JvmStatic
        fun buildCallCareErrorDialog(
            activity: Activity,
            onGotItClicked: () -> Unit
        ): NameIDDialogBuilder {
            // Delegates entirely to NameIDDialogBuilder with a fixed title, message parts and
            // button text, and passes onGotItClicked through for the button.
            return NameIDDialogBuilder.buildCallCareDialog(
                activity,
                R.string.processing_error_title, R.string.call_care_error_start,
                R.string.call_care_error_end, R.string.general_ok, onGotItClicked
            )
        }

        /**
         * Zeroing the timestamp makes the next check skip the day gap, and zeroing the count
         * restores every allowed showing. Clearing PREF_VBC_PREV_ENABLED blocks the dialog until
         * markVbcPreviouslyEnabled runs again.
         */
        fun resetVbcPermissionState() {
            PreferenceUtils.putLong("PERF_LAST_SHOWN_VBC_PERM_LOST_DIALOG", 0)
            PreferenceUtils.putInt("PREF_VBC_PERMISSION_REQ_COUNT", 0)
            PreferenceUtils.putBoolean("PREF_VBC_PREV_ENABLED", false)
        }

        /**
         * Stamps the current time and bumps the counter together, so the day gap and the cap both
         * advance on each recorded showing.
         */
        fun recordLostPermissionDialogShown() {
            PreferenceUtils.putLong(
                "PERF_LAST_SHOWN_VBC_PERM_LOST_DIALOG",
                Date().time
            )
            incrementVbcPermissionRequestCount()
        }

        fun markVbcPreviouslyEnabled() {
            PreferenceUtils.putBoolean("PREF_VBC_PREV_ENABLED", true)
        }

        @JvmStatic
        fun canShowLostPermissionDialogByChecker(
            permChecker: PermissionChecker
        ): Boolean {
            // A status of 1 is passed on as permission held, which makes the gate return false;
            // any other status goes on to the remaining checks.
            return if (permChecker.getVbcPermissionStatus() == 1) {
                canShowLostPermissionDialog(true)
            } else {
                canShowLostPermissionDialog(false)
            }
        }

        @JvmStatic
        fun canShowLostPermissionDialogByManager(permissionManager: PermissionManager): Boolean {
            // Permission counts as held only when hasAllPermissions is true; otherwise the
            // remaining checks decide.
            return if (permissionManager.hasAllPermissions())
                canShowLostPermissionDialog(true)
            else
                canShowLostPermissionDialog(false)
        }

        @JvmStatic
        fun showLostPermissionDialogIfAble(
            activity: Activity,
            permissionManager: PermissionManager,
            fragmentManager: FragmentManager,
            callbacks: LostPermissionCallbacks
        ): Boolean {
            // if not able, return.
            if (!canShowLostPermissionDialogByManager(permissionManager)) {
                LogUtil.debug(logTag, "Not able to show lostPermDialog. Returning")
                return false
            }

            // only show if VBC was previously enabled
            if (!PreferenceUtils.getBoolean("PREF_VBC_PREV_ENABLED", false)) {
                // This check comes after the gate, so returning here leaves the counter and
                // timestamp untouched.
                LogUtil.debug(
                    logTag,
                    "Cannot show lostPermDialog when vbc was not prev enabled. Returning"
                )
                return false
            }

            //record that we're attempting to show the lost permission dialog
            recordLostPermissionDialogShown()

            // Permissions Explanation Dialog
            if (permissionManager.shouldShowRationale(activity, "CONTACT_READ_WRITE")) {
                // The attempt was already recorded before this point, so the count and timestamp
                // advance once the checks pass, whatever the user taps. In the rationale dialog,
                // Got it sets PREF_VBC_SHOULD_EXPECT_PERM_UPDATE to true and Cancel sets it to
                // false before the allowed callbacks run.
                NameIDDialogBuilder.buildLostPermissionRationaleDialog(
                    onGotItClicked = {
                        PreferenceUtils.putBoolean(
                            "PREF_VBC_SHOULD_EXPECT_PERM_UPDATE",
                            true
                        )
                        callbacks.allowedCallback.onGotItClicked()
                    },
                    onCancelClicked = {
                        PreferenceUtils.putBoolean(
                            "PREF_VBC_SHOULD_EXPECT_PERM_UPDATE",
                            false
                        )
                        callbacks.allowedCallback.onCancelClicked()
                    }
                ).show(
                    fragmentManager
                )
                // Returns true once a dialog has been shown, leaving the follow-up to the
                // callbacks.
                return true
            }

            // Send user to Settings
            AnalyticsWrapper.sendBeacon216(
                Beacon216Object.PrimeBeacon216FromPermissionManager(activity)
            )
            // Reached when no rationale is due; the analytics beacon has already been sent at this
            // point. Go to settings sets PREF_VBC_SENT_USER_TO_SETTINGS and Cancel clears
            // PREF_VBC_SHOULD_EXPECT_PERM_UPDATE, and each then calls the denied callbacks.
            NameIDDialogBuilder.buildLostPermissionSettingsDialog(
                activity,
                goToSettingsOnClick = {
                    PreferenceUtils.putBoolean(
                        "PREF_VBC_SENT_USER_TO_SETTINGS",
                        true
                    )
                    callbacks.deniedCallbacks.onGoToSettingsClicked()
                },
                cancelOnClick = {
                    PreferenceUtils.putBoolean(
                        "PREF_VBC_SHOULD_EXPECT_PERM_UPDATE",
                        false
                    )
                    callbacks.deniedCallbacks.onCancelClicked()
                }
            ).show(
                fragmentManager
            )
            return true
        }

        /**
         * Caps the recorded showings; because the check uses >=, exactly this many dialogs can
         * appear between resets.
         */
        private const val VBC_PERMISSION_REQUEST_MAX = 3
    }

    /**
     * Groups the two handler sets so each dialog's buttons go to the matching pair.
     */
    data class LostPermissionCallbacks(
        val allowedCallback: LostPermissionAllowedCallbacks,
        val deniedCallbacks: LostPermissionDeniedCallbacks
    )

    data class LostPermissionAllowedCallbacks(
        val onGotItClicked: () -> Unit,
        val onCancelClicked: () -> Unit
    )

    /**
     * Handlers for the Settings dialog; its onCancelClicked is separate from the rationale
     * dialog's cancel handler.
     */
    data class LostPermissionDeniedCallbacks(
        val onGoToSettingsClicked: () -> Unit,
        val onCancelClicked: () -> Unit
    )
}
