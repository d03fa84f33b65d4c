package com.valsaro.services.nameid.startupflow.permissions

import android.Manifest
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.valsaro.services.databinding.DialogPhoneStatePermissionAskBinding
import com.valsaro.services.nameid.MainActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The phone-state permission dialog asks Android for READ_PHONE_STATE and closes itself once it is granted. */
@RunWith(RobolectricTestRunner::class)
class PhoneStatePermissionDialogTest {
    @After
    fun stopApp() = stopKoin()

    @Test
    fun theDialogAsksForThePhoneStatePermissionAndClosesOnceGranted() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val dialog = PhoneStatePermissionDialog()
        dialog.show(controller.get().supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()

        // the permission was never turned down: the dialog asks (not the go-to-settings layout)
        val binding = DataBindingUtil.getBinding<ViewDataBinding>(dialog.requireView())
        assertTrue(binding is DialogPhoneStatePermissionAskBinding)
        (binding as DialogPhoneStatePermissionAskBinding).firstButton.performClick()
        assertArrayEquals(arrayOf(Manifest.permission.READ_PHONE_STATE),
            shadowOf(controller.get()).lastRequestedPermission.requestedPermissions)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        controller.pause().stop().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
    }
}
