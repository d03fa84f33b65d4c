package com.valsaro.services.nameid.startupflow.permissions

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.valsaro.services.databinding.DialogPhoneStatePermissionAskBinding
import com.valsaro.services.nameid.StartApp
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * On a device that still needs the phone-state permission (Android 8.1 and older), the start shows the phone-state
 * permission dialog over MainActivity: it asks Android for READ_PHONE_STATE and closes itself once it is granted.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneStatePermissionDialogTest {
    private val sdk = Build.VERSION.SDK_INT

    @After
    fun stopApp() {
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        stopKoin()
    }

    @Test
    fun theStartAsksForThePhoneStatePermissionAndTheDialogClosesOnceGranted() {
        val app = RuntimeEnvironment.getApplication()
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.O_MR1)
        // the user turned it down once, so Android shows the rationale: the dialog asks (not the go-to-settings layout)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true)

        val main = StartApp.startToMain()

        val dialog = StartApp.waitFor(5_000) { main.supportFragmentManager.fragments.filterIsInstance<PhoneStatePermissionDialog>().firstOrNull()?.takeIf { it.isResumed } }
        val binding = DataBindingUtil.getBinding<ViewDataBinding>(dialog.requireView())
        assertTrue(binding is DialogPhoneStatePermissionAskBinding)
        (binding as DialogPhoneStatePermissionAskBinding).firstButton.performClick()
        assertArrayEquals(arrayOf(Manifest.permission.READ_PHONE_STATE), shadowOf(main).lastRequestedPermission.requestedPermissions)

        // Android's prompt pauses the screen; the user grants it there, and the result comes back as the screen resumes
        StartApp.lastController.pause()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        main.onRequestPermissionsResult(3, arrayOf(Manifest.permission.READ_PHONE_STATE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        StartApp.lastController.resume()
        StartApp.waitFor(5_000) { (!dialog.isAdded).takeIf { it } }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = StartApp.startBackend()

        @AfterClass
        @JvmStatic
        fun stopBackend() = StartApp.stopBackend()
    }
}
