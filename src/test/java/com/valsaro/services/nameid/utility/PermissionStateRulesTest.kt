package com.valsaro.services.nameid.utility

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import com.valsaro.services.nameid.utility.PermissionManager.PermissionState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The contacts permission state that PermissionManagerImpl derives from the system's results and grants. */
@RunWith(RobolectricTestRunner::class)
class PermissionStateRulesTest {
    @After
    fun stopApp() = stopKoin()

    private val contacts = arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
    private val granted = PackageManager.PERMISSION_GRANTED
    private val denied = PackageManager.PERMISSION_DENIED

    private fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun contactsAreGrantedOnlyWhenReadAndWriteBothAre() {
        val activity = activity()
        PermissionManagerImpl.handlePermissionResult(2, contacts, intArrayOf(granted, granted), activity)
        assertEquals(PermissionState.GrantedState, PermissionManagerImpl.resultState.value)
        assertTrue(PermissionManagerImpl.hasAllPermissions())
        assertTrue(PreferenceUtils.getBoolean("PREF_CONTACT_PERMISSION_PREV_ALLOWED", false))
        assertFalse(PreferenceUtils.getBoolean("PREF_USER_HAS_DENIED_CONTACTS", true))

        // write refused: denied without a rationale to show, so the user is not asked again
        PermissionManagerImpl.handlePermissionResult(2, contacts, intArrayOf(granted, denied), activity)
        assertEquals(PermissionState.DontAskState, PermissionManagerImpl.resultState.value)
        assertFalse(PermissionManagerImpl.hasAllPermissions())
        assertTrue(PreferenceUtils.getBoolean("PREF_USER_HAS_DENIED_CONTACTS", false))

        // a result for read alone leaves write unresolved: not granted
        PermissionManagerImpl.handlePermissionResult(2, arrayOf(Manifest.permission.READ_CONTACTS), intArrayOf(granted), activity)
        assertEquals(PermissionState.DontAskState, PermissionManagerImpl.resultState.value)
    }

    @Test
    fun initialStateComesFromTheGrantsTheDeviceHolds() {
        val activity = activity()
        PermissionManagerImpl.requestPermissions(activity)
        assertEquals(PermissionState.None, PermissionManagerImpl.resultState.value)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*contacts)
        PermissionManagerImpl.requestPermissions(activity)
        assertEquals(PermissionState.GrantedState, PermissionManagerImpl.resultState.value)
        assertTrue(PreferenceUtils.getBoolean("PREF_CONTACT_PERMISSION_PREV_ALLOWED", false))
    }
}
