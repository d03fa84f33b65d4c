package com.valsaro.services.nameid.domain.usecase.permission

import android.Manifest
import android.app.Activity
import com.valsaro.services.nameid.utility.PermissionChecker
import com.valsaro.services.nameid.utility.PreferenceUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app asks for a permission only while it is missing and the user has not turned it down. */
@RunWith(RobolectricTestRunner::class)
class AskPermissionRulesTest {
    @After fun stopApp() = stopKoin()

    private fun askPhoneState(): List<String>? {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AskPermissionUseCase(PermissionChecker(activity, Manifest.permission.READ_PHONE_STATE, 3)).invoke()
        return shadowOf(activity).lastRequestedPermission?.requestedPermissions?.toList()
    }

    @Test
    fun asksOnlyWhileMissingAndNotDenied() {
        assertEquals(listOf(Manifest.permission.READ_PHONE_STATE), askPhoneState())

        PreferenceUtils.putBoolean("PREF_USER_HAS_DENIED_PHONE_STATE", true)
        assertNull(askPhoneState())

        PreferenceUtils.putBoolean("PREF_USER_HAS_DENIED_PHONE_STATE", false)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        assertNull(askPhoneState())
    }
}
