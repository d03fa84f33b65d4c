/*
 * Wraps the AndroidX permission request contracts so callers get one map of outcomes per request.
 * initialize stores the list, request code and callback, then registers either a single-permission
 * or a multiple-permission launcher, and launch starts whichever was registered. When the system
 * answers, the matching result method turns the grant data into a map keyed by permission name
 * plus PERM_RESULT_ALL. It passes that map, with the activity, request code and callback, to the
 * handler given at construction. initialize has to run before launch.
 */
package com.valsaro.services.nameid.utility

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

/**
 * Signature of the result sink: the activity passed to initialize, a map from permission name to
 * granted flag, the stored request code and the optional callback.
 */
private typealias PermissionLauncherResultHandler = (
    activity: Activity,
    result: HashMap<String, Boolean>,
    RequestCode: PermissionManager.RequestCode,
    launcherCallback: PermissionLauncherCallback?,
) -> Unit

class PermissionLauncher(
    callback: PermissionLauncherResultHandler,
) {

    private lateinit var singleLauncher: ActivityResultLauncher<String>
    private lateinit var multiLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var requestCode: PermissionManager.RequestCode
    private var launcherCallback: PermissionLauncherCallback? = null
    private lateinit var permissions: List<String>
    /**
     * Held weakly so this object does not keep the activity alive; the no-callback path in launch
     * does nothing once the activity has been collected.
     */
    private lateinit var currentActivity: WeakReference<Activity>
    /**
     * Set by initialize from the final list size and read by launch to pick the launcher that was
     * registered.
     */
    private var multiplePermissions: Boolean = false
    private val resultHandler: PermissionLauncherResultHandler = callback
    private val logTag = "PermissionLauncher#"

    /**
     * Receives the caller's original list, not the expanded field, so combined names such as
     * CONTACT_READ_WRITE still reach their matching branch below.
     */
    private fun onMultiPermissionResult(
        permissions: List<String>,
        activity: Activity,
        launcherCallback: PermissionLauncherCallback?,
        result: Map<String, Boolean>,
    ) {
        val results = HashMap<String, Boolean>()

        // Names without a branch, such as POST_NOTIFICATIONS, get no entry, and a permission
        // missing from the system result counts as denied.
        permissions.forEach { permName ->
            when (permName) {
                // The combined entry is granted only when both parts are; for example,
                // READ_CONTACTS true and WRITE_CONTACTS false gives false.
                PermissionManager.Permission.CONTACT_READ_WRITE -> results[PermissionManager.Permission.CONTACT_READ_WRITE] =
                    (result[PermissionManager.Permission.READ_CONTACTS] ?: false) &&
                        (result[PermissionManager.Permission.WRITE_CONTACTS] ?: false)
                PermissionManager.Permission.READ_CONTACTS -> results[PermissionManager.Permission.READ_CONTACTS] =
                    result[PermissionManager.Permission.READ_CONTACTS] ?: false

                PermissionManager.Permission.WRITE_CONTACTS -> results[PermissionManager.Permission.WRITE_CONTACTS] =
                    result[PermissionManager.Permission.WRITE_CONTACTS] ?: false

                PermissionManager.Permission.READ_PHONE_STATE -> results[PermissionManager.Permission.READ_PHONE_STATE] =
                    result[PermissionManager.Permission.READ_PHONE_STATE] ?: false

                // Same rule for SMS: both READ_SMS and SEND_SMS must be granted.
                PermissionManager.Permission.SMS_READ_WRITE -> results[PermissionManager.Permission.SMS_READ_WRITE] =
                    (result[PermissionManager.Permission.READ_SMS] ?: false) &&
                        (result[PermissionManager.Permission.SEND_SMS] ?: false)
                PermissionManager.Permission.READ_SMS -> results[PermissionManager.Permission.READ_SMS] =
                    (result[PermissionManager.Permission.READ_SMS] ?: false)

                PermissionManager.Permission.SEND_SMS -> results[PermissionManager.Permission.SEND_SMS] =
                    (result[PermissionManager.Permission.SEND_SMS] ?: false)

                PermissionManager.Permission.READ_EXTERNAL_STORAGE -> results[PermissionManager.Permission.READ_EXTERNAL_STORAGE] =
                    (result[PermissionManager.Permission.READ_EXTERNAL_STORAGE] ?: false)
                else -> Unit
            }
        }
        // Computed over the raw system map rather than the translated one; an empty map gives
        // false instead of the true that all() returns on an empty collection.
        results[PermissionManager.Permission.PERM_RESULT_ALL] = result.isNotEmpty() && result.values.all { it }
        // Uses the requestCode field, so it reports whatever code the latest initialize stored.
        resultHandler.invoke(activity, results, requestCode, launcherCallback)
        return
    }

    private fun onSinglePermissionResult(
        permissions: List<String>,
        activity: Activity,
        launcherCallback: PermissionLauncherCallback?,
        result: Boolean,
    ) {
        val results = HashMap<String, Boolean>()
        // Only the first name is read because this path is registered only for one-item lists; a
        // name outside these branches leaves the map empty, yet the handler is still called.
        when (permissions.first()) {
            PermissionManager.Permission.READ_SMS -> {
                results[PermissionManager.Permission.PERM_RESULT_ALL] = result
                results[PermissionManager.Permission.READ_SMS] = result
            }
            PermissionManager.Permission.POST_NOTIFICATIONS -> {
                results[PermissionManager.Permission.PERM_RESULT_ALL] = result
                results[PermissionManager.Permission.POST_NOTIFICATIONS] = result
            }

            PermissionManager.Permission.READ_EXTERNAL_STORAGE -> {
                results[PermissionManager.Permission.PERM_RESULT_ALL] = result
                results[PermissionManager.Permission.READ_EXTERNAL_STORAGE] = result
            }

            PermissionManager.Permission.READ_PHONE_STATE -> {
                results[PermissionManager.Permission.PERM_RESULT_ALL] = result
                results[PermissionManager.Permission.READ_PHONE_STATE] = result
            }

            PermissionManager.Permission.SEND_SMS -> {
                results[PermissionManager.Permission.PERM_RESULT_ALL] = result
                results[PermissionManager.Permission.SEND_SMS] = result
            }

            PermissionManager.Permission.WRITE_CONTACTS -> {
                results[PermissionManager.Permission.PERM_RESULT_ALL] = result
                results[PermissionManager.Permission.WRITE_CONTACTS] = result
            }

            PermissionManager.Permission.READ_CONTACTS -> {
                results[PermissionManager.Permission.PERM_RESULT_ALL] = result
                results[PermissionManager.Permission.READ_CONTACTS] = result
            }
        }
        resultHandler.invoke(activity, results, requestCode, launcherCallback)
    }

    /**
     * Needs a non-empty list, since first() throws otherwise. It must also run while the fragment
     * or activity can still register for results, which AndroidX allows only before the lifecycle
     * owner is started.
     */
    fun initialize(
        fragment: Fragment?,
        activity: Activity,
        permissions: List<String>,
        requestCode: PermissionManager.RequestCode,
        launcherCallback: PermissionLauncherCallback?,
    ) {
        this.permissions = permissions
        this.requestCode = requestCode
        this.launcherCallback = launcherCallback
        this.currentActivity = WeakReference(activity)

        // Expansion applies only when CONTACT_READ_WRITE is the sole entry; the result lambdas
        // below still capture the unexpanded parameter.
        if ((permissions.first() == PermissionManager.Permission.CONTACT_READ_WRITE) &&
            (permissions.size == 1)
        ) {
            // Expand the combined contact permission into the actual Android permissions to request.
            this.permissions = listOf(
                PermissionManager.Permission.READ_CONTACTS,
                PermissionManager.Permission.WRITE_CONTACTS,
            )
        }

        // Check for multiple or single items so that we can create the matching launcher.
        if (this.permissions.size > 1) {
            multiplePermissions = true
            // The fragment is preferred; when it is null the activity is cast to
            // AppCompatActivity, which throws ClassCastException for any other activity type.
            multiLauncher =
                (fragment ?: activity as AppCompatActivity)
                    .registerForActivityResult(
                        ActivityResultContracts.RequestMultiplePermissions(),
                    ) { result ->
                        onMultiPermissionResult(permissions, activity, launcherCallback, result)
                    }
        } else {
            multiplePermissions = false
            singleLauncher =
                (fragment ?: activity as AppCompatActivity)
                    .registerForActivityResult(
                        ActivityResultContracts.RequestPermission(),
                    ) { result ->
                        onSinglePermissionResult(permissions, activity, launcherCallback, result)
                    }
        }
    }

    /**
     * Returns false only when a launcher, the list or the request code is not set; every other
     * path, including the direct request, returns true.
     */
    fun launch(): Boolean {
        // Without a callback the registered launchers are bypassed and the platform request is
        // made with requestCode.value, so results come back through the activity's
        // onRequestPermissionsResult.
        if (launcherCallback == null) {
            currentActivity.get()?.requestPermissions(permissions.toTypedArray(), requestCode.value)
            return true
        }
        if (multiplePermissions) {
            if (!::multiLauncher.isInitialized || !::permissions.isInitialized || !::requestCode.isInitialized) {
                LogUtil.e(logTag, "Launcher or Permissions or Request Code was not initialized before calling launch.", Throwable("Launcher or Permissions or Request Code was not initialized before calling launch"))
                return false
            } else {
                // Sends the expanded list; for example, CONTACT_READ_WRITE goes out as
                // READ_CONTACTS and WRITE_CONTACTS.
                multiLauncher.launch(permissions.toTypedArray())
            }
        } else {
            if (!::singleLauncher.isInitialized || !::permissions.isInitialized || !::requestCode.isInitialized) {
                LogUtil.e(logTag, "Launcher or Permissions or Request Code was not initialized before calling launch.", Throwable("Launcher or Permissions or Request Code was not initialized before calling launch"))
                return false
            } else {
                singleLauncher.launch(permissions.first())
            }
        }

        return true // only returns true if there is no issue
    }
}
