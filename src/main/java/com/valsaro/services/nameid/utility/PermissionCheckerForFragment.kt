/*
 * Wraps one runtime permission for a fragment: it reads the grant state from the platform, reads
 * remembered denials from PreferenceUtils, and issues the system request, logging each request
 * through AnalyticsWrapper. Contacts permissions are treated as a read/write pair, so grant checks
 * need both, and a checker built with readWrite set asks for both at once. Grant and request calls
 * use requireContext or the fragment itself, so the fragment must be attached when they run.
 */
package com.valsaro.services.nameid.utility

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Checks and requests runtime permissions for a fragment.
 */
class PermissionCheckerForFragment(
        private val fragment: Fragment,
        val permission: String,
        private val requestCode: Int,
        private val readWrite: Boolean = false) {

    companion object {
        private const val TAG = "PermissionCheckerFrag#"

        private const val REQUEST_CODE_PHONE_STATE = 1
        private const val REQUEST_CODE_CONTACTS = 2
        private const val REQUEST_CODE_OTHER = 3

        private const val ACTION_NONE = 0
        private const val ACTION_REQUEST = 1
        private const val ACTION_EXPLAIN = -1
    }

    /**
     * Builds a separate READ_CONTACTS checker with readWrite left false, so the logged action
     * reflects READ_CONTACTS whatever this checker's own permission is.
     */
    private fun actionForContacts(fragment: Fragment): Int = PermissionCheckerForFragment(fragment,
            Manifest.permission.READ_CONTACTS,
            REQUEST_CODE_CONTACTS).action

    /**
     * Branches are tried in order: a granted permission yields ACTION_REQUEST before the denial
     * check is reached, and ACTION_EXPLAIN needs both no rationale and a stored denial.
     */
    val action: Int get() = when {
        isGranted -> ACTION_REQUEST
        !shouldShowRationale() && hasUserDenied -> ACTION_EXPLAIN
        else -> ACTION_NONE
    }

    /**
     * Both contacts permissions must pass; when they do, a preference records that contacts were
     * allowed, so each query has that side effect.
     */
    fun areContactsGranted(): Boolean {
        val hasReadContact = ContextCompat.checkSelfPermission(fragment.requireContext(),
                Manifest.permission.READ_CONTACTS).isGranted()
        val hasWriteContact = ContextCompat.checkSelfPermission(fragment.requireContext(),
                Manifest.permission.WRITE_CONTACTS).isGranted()
        val granted = hasReadContact && hasWriteContact
        if(granted) {
            PreferenceUtils.putBoolean("PREF_CONTACT_PERMISSION_PREV_ALLOWED", true)
        }
        return granted
    }

    /**
     * Either contacts permission is routed to areContactsGranted, so READ_CONTACTS alone reports
     * granted only when WRITE_CONTACTS passes too.
     */
    val isGranted: Boolean get() = if (permission == Manifest.permission.READ_CONTACTS || permission == Manifest.permission.WRITE_CONTACTS) {
        areContactsGranted()
    } else {
        ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED
    }

    /** true if permission was denied and the user has "never check again" set during previous ask */
    val hasUserDenied get() = when (permission) {
        // Only these two permissions have a stored denial flag; any other permission reads as
        // never denied.
        Manifest.permission.READ_PHONE_STATE -> PreferenceUtils.getBoolean("PREF_USER_HAS_DENIED_PHONE_STATE", false)
        Manifest.permission.READ_CONTACTS -> PreferenceUtils.getBoolean("PREF_USER_HAS_DENIED_CONTACTS", false)
        else -> false
    }

    fun isReadWrite(): Boolean {
        return readWrite
    }

    /**
     * field for the rationale string
     * true if user refused permissions before, but has not checked never again
     */
    val needsRationale: Boolean
        get() = shouldShowRationale() || !hasUserDenied

    fun requestContactsPermissions() {
        LogUtil.debug(TAG, "asking for permissions")
        AnalyticsWrapper.logPermissionRequest(REQUEST_CODE_CONTACTS, actionForContacts(fragment))
        fragment.requestPermissions(
                arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS),
                REQUEST_CODE_CONTACTS)
    }

    /** triggers the permission system prompt for this permission */
    @SuppressLint("InlinedApi")
    fun requestPermission() {
        // The pair is requested under REQUEST_CODE_CONTACTS, not the constructor's requestCode, so
        // result handling must match that code.
        if (isReadWrite() && (permission == Manifest.permission.READ_CONTACTS ||
                        permission == Manifest.permission.WRITE_CONTACTS)) {
            requestContactsPermissions()
        } else {
            LogUtil.debug("PermissionsHandling#$permission", "asking for permissions")
            // action is computed before the prompt opens, so it logs the state prior to this
            // request.
            AnalyticsWrapper.logPermissionRequest(requestCode, action)
            fragment.requestPermissions(arrayOf(permission), requestCode)
        }
    }

    val requiresLegacyCheck get() = when (permission) {
        // True only up to API 27; on newer levels phone state skips the rationale check.
        Manifest.permission.READ_PHONE_STATE -> Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
        Manifest.permission.READ_CONTACTS -> true
        else -> false
    }

    /** only needed on some api levels */
    fun shouldShowRationale(): Boolean = when {
        // requiresLegacyCheck is false for WRITE_CONTACTS, so the contacts branch is reached only
        // when the permission is READ_CONTACTS.
        permission == Manifest.permission.READ_PHONE_STATE && requiresLegacyCheck ->
            fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)

        (permission == Manifest.permission.WRITE_CONTACTS || permission == Manifest.permission.READ_CONTACTS) && requiresLegacyCheck ->
            fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS) || fragment.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS)

        else -> false
    }
}
