/*
 * Sealed set of four cases, each carrying data for a Beacon216 step. The Prime and Fire cases
 * carry contact and notification permission flags. The PermissionManager cases carry an Activity
 * instead, and both Fire cases add an isFromSettings flag.
 */
package com.valsaro.services.nameid.utility

import android.app.Activity

sealed class Beacon216Object {

    data class PrimeBeacon216(
            val hasContactPermission: Boolean,
            val hasNotificationPermission: Boolean
    ) : Beacon216Object()

    data class FireBeacon216(
            val hasContactPermission: Boolean,
            val hasNotificationPermission: Boolean,
            val isFromSettings: Boolean
    ) : Beacon216Object()

    data class PrimeBeacon216FromPermissionManager(
            val activity: Activity
    ) : Beacon216Object()

    data class FireBeacon216FromPermissionManager(
            val activity: Activity,
            val isFromSettings: Boolean
    ) : Beacon216Object()
}
