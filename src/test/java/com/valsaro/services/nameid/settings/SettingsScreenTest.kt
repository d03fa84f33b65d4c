package com.valsaro.services.nameid.settings

import android.os.Looper
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.valsaro.services.databinding.FragmentSettingsBinding
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.StartApp
import com.valsaro.services.nameid.utility.PreferenceUtils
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
import org.robolectric.Shadows.shadowOf

/** The Settings tab of MainActivity, reached from the app's start. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @After
    fun stopApp() = stopKoin()

    @Test
    fun theSettingsTabShowsTheSettingsListAndATappedBladeLosesItsBadge() {
        val main = StartApp.startToMain()
        assertTrue(StartApp.visibleTexts(main.window.decorView).none { it == main.getString(R.string.setting_my_account_title) })

        main.updateSelection(MainActivity.Tabs.SETTINGS.ordinal)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(main.isSettingsTabSelected())
        assertEquals(main.getString(R.string.fragment_settings_title), main.title.toString())
        val texts = StartApp.visibleTexts(main.window.decorView)
        listOf(R.string.setting_my_account_title, R.string.setting_category_manager_title, R.string.setting_caller_id_prefs_title,
            R.string.setting_vbc_title, R.string.setting_notifications_title).forEach {
            assertTrue(texts.toString(), main.getString(it) in texts)
        }
        assertTrue("no blade shows a zero badge: $texts", "0" !in texts)

        // VBC is new until its blade is opened: the blade's badge goes once it is tapped
        val list = main.supportFragmentManager.findFragmentByTag(MainActivity.Tabs.SETTINGS.name)!!.requireView() as ViewGroup
        val vbc = DataBindingUtil.getBinding<FragmentSettingsBinding>(list.getChildAt(0))!!.listItemSix
        assertEquals(main.getString(R.string.setting_vbc_title), vbc.titleText.text.toString())
        StartApp.waitFor(5_000) { vbc.notificationContainer.takeIf { it.isShown } }
        vbc.itemLayout.performClick()
        StartApp.waitFor(5_000) { vbc.notificationContainer.takeUnless { it.isShown } }
        assertTrue(PreferenceUtils.getBoolean("PREF_HAS_SHOWN_VBC", false))
    }

    @Test
    fun theCategoryBladeOpensTheCategoryPageAndBackReturnsToTheList() {
        val main = StartApp.startToMain()
        main.updateSelection(MainActivity.Tabs.SETTINGS.ordinal)
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.supportFragmentManager.findFragmentByTag(MainActivity.Tabs.SETTINGS.name)!!.requireView() as ViewGroup
        val settings = DataBindingUtil.getBinding<FragmentSettingsBinding>(list.getChildAt(0))!!

        settings.listItemTwo.itemLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(main.getString(R.string.setting_category_manager_title), main.title.toString())
        val texts = StartApp.visibleTexts(main.window.decorView)
        assertTrue(texts.toString(), main.getString(R.string.category_label_telemarketing) in texts)
        assertFalse(settings.root.isShown)

        @Suppress("DEPRECATION")
        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(main.getString(R.string.fragment_settings_title), main.title.toString())
        assertTrue(settings.root.isShown)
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
