package com.valsaro.services.nameid.settings.vbc

import android.Manifest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.valsaro.services.databinding.FragmentSettingsBinding
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.StartApp
import com.valsaro.services.nameid.StartApp.Companion.backend
import com.valsaro.services.nameid.StartApp.Companion.waitFor
import com.valsaro.services.nameid.ui.NameIDSwitch
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.zaltevo.engage.core.EngageApp
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The VBC page of Settings turns branded calling on and off: the number is registered with Engage (its stand-in) and unregistered. */
@RunWith(RobolectricTestRunner::class)
class VbcToggleTest {
    @After
    fun stopApp() = stopKoin()

    @Test
    fun theVbcToggleRegistersTheNumberWithEngageAndUnregistersIt() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        // the device is online
        val network = app.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, internet)
        val main = StartApp.startToMain()
        main.updateSelection(MainActivity.Tabs.SETTINGS.ordinal)
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.supportFragmentManager.findFragmentByTag(MainActivity.Tabs.SETTINGS.name)!!.requireView() as ViewGroup
        DataBindingUtil.getBinding<FragmentSettingsBinding>(list.getChildAt(0))!!.listItemSix.itemLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val toggle = main.findViewById<NameIDSwitch>(R.id.vbc_toggle)
        assertFalse(toggle.isChecked)

        // on: the page asks to use the contacts (the device allows them), then registers the number
        toggle.isChecked = true
        shadowOf(Looper.getMainLooper()).idle()
        withText(ShadowDialog.getLatestDialog().window!!.decorView, main.getString(R.string.general_allow))!!.performClick()
        deliverEngagePush()
        waitFor(10_000) { backend.engage.registrations[ENGAGE_NUMBER]?.pushToken }
        waitFor(5_000) { PreferenceUtils.getInt("VBC_STATE_ACTUAL", 0).takeIf { it == 1 } }
        assertEquals(listOf(ENGAGE_NUMBER), EngageApp.getRegisteredPhoneNumbers(main))
        assertTrue(toggle.isChecked)
        // the page registered twice (on the permission grant and on turning on): the queued second registration
        // finds the number registered at once; let it finish before turning off
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()

        // off: the number is unregistered
        toggle.isChecked = false
        waitFor(10_000) { backend.engage.registrations.takeIf { it.isEmpty() } }
        waitFor(5_000) { PreferenceUtils.getInt("VBC_STATE_ACTUAL", 1).takeIf { it == 0 } }
        assertEquals(emptyList<String>(), EngageApp.getRegisteredPhoneNumbers(main))
    }

    private fun withText(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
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
