package com.valsaro.services.nameid.utility

import android.Manifest
import android.app.Activity
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.StateFlow

typealias PermissionResultHandler = (result: PermissionManager.PermissionResult) -> Unit

interface PermissionManager {
    val resultState: StateFlow<PermissionState>
    val permissionState: StateFlow<PermissionState>

    /**
     * value is private, so states are told apart by object identity. The numbers only need to be
     * distinct.
     */
    sealed class PermissionState(private val value: Int) {
        object GrantedState : PermissionState(1)

        object None : PermissionState(2)

        object DeniedState : PermissionState(3)

        object DontAskState : PermissionState(4)

        companion object
    }

    data class PermissionResult(val requestCode: RequestCode, val result: HashMap<String, Boolean>)

    // region - Declare the constant values that are used within this file
    object Permission {
        const val READ_CONTACTS = Manifest.permission.READ_CONTACTS
        const val WRITE_CONTACTS = Manifest.permission.WRITE_CONTACTS
        const val READ_SMS = Manifest.permission.READ_SMS
        const val SEND_SMS = Manifest.permission.SEND_SMS
        const val POST_NOTIFICATIONS = Manifest.permission.POST_NOTIFICATIONS
        const val READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE
        /**
         * These three are keys for this code only, not Android permissions. CONTACT_READ_WRITE is
         * expanded by PermissionLauncher only when it is the sole entry, and PERM_RESULT_ALL
         * carries the overall outcome.
         */
        const val CONTACT_READ_WRITE = "CONTACT_READ_WRITE"
        const val SMS_READ_WRITE = "SMS_READ_WRITE"
        const val PERM_RESULT_ALL = "PERM_RESULT_ALL"
        const val READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE
    }
    // endregion

    sealed class RequestCode(val value: Int) {
        /**
         * value is the request code passed to Activity.requestPermissions, which must be
         * non-negative. Keep each code distinct and add a matching branch in fromCode so results
         * map back.
         */
        object StoragePermissionRequest : RequestCode(1)

        object ContactPermissionRequest : RequestCode(2)

        object PhoneStatePermissionRequest : RequestCode(3)

        object SMSPermissionRequest : RequestCode(4)

        object NotificationsRequest : RequestCode(5)

        /**
         * A class, not an object, so each instance is new. Test with is, not equality.
         */
        class NullRequest(codeFound: Int) : RequestCode(codeFound)

        companion object {
            /**
             * The inverse of value for the five known requests.
             */
            fun fromCode(v: Int): RequestCode {
                return when (v) {
                    1 -> StoragePermissionRequest
                    2 -> ContactPermissionRequest
                    3 -> PhoneStatePermissionRequest
                    4 -> SMSPermissionRequest
                    // Using 5 to request post notifications.
                    5 -> NotificationsRequest

                    // any additional code and else, are considered Null Requests.
                    else -> {
                        // Every unknown code, including 0 and negatives, gives a NullRequest whose
                        // value is -1. The number received is not kept.
                        NullRequest(-1)
                    }
                }
            }
        }
    }

    fun requestPermissions(activity: Activity)

    /**
     * @param activity The Activity from the calling scope
     * @param permission The permission; use the Android Manifest values
     */
    fun shouldShowRationale(activity: Activity, permission: String): Boolean

    /**
     * To be called from an Activity's permission result.
     * Example:
     * override fun onRequestPermissionsResult(
     *      requestCode: Int,
     *      permissions: Array<out String>,
     *      grantResults: IntArray
     *      ) {
     *      (application as PermissionManager).handlePermissionResult(requestCode, permissions, grantResults, this)
     * }
     * @param requestCode Integer value for the permission.
     * @param permissions String values for zero or more permissions. Passed as Array<String>
     * @param grantResults IntArray of values returned from the permission result. Uses PackageManager.PERMISSION_GRANTED or *.PERMISSION_DENIED for values.
     */
    fun handlePermissionResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
        activity: Activity,
    )

    fun hasPermission(): Boolean

    /**
     * Used to check if permissions have been granted
     * @param activity The Activity from the calling scope
     */
    fun areAllPermissionsGranted(activity: Activity): Boolean

    fun hasAnyPermission(): Boolean

    fun hasAllPermissions(): Boolean

    fun createLauncher(
        fragment: Fragment?,
        activity: Activity,
        callback: PermissionLauncherCallback?,
        permissions: List<String>,
        requestCode: RequestCode,
    ): PermissionLauncher
}
