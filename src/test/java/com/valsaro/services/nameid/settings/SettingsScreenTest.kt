package com.valsaro.services.nameid.settings

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.databinding.DataBindingUtil
import com.valsaro.services.databinding.FragmentCatManBinding
import com.valsaro.services.databinding.FragmentMyAccountBinding
import com.valsaro.services.databinding.FragmentSettingsBinding
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.StartApp
import com.valsaro.services.nameid.settings.MyAccount.MyAccountFragment
import com.valsaro.services.nameid.ui.NameIDSwitch
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDDialogFragment
import com.valsaro.services.nameid.utility.PreferenceUtils
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The Settings tab of MainActivity, reached from the app's start. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @Before
    fun basicAccount() = StartApp.backend.kona.features.clear()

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
        val settings = openSettings(main)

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

    @Test
    fun myAccountShowsTheBasicAccountARefusedTrialAndRemovesPremium() {
        val main = StartApp.startToMain()
        val settings = openSettings(main)
        settings.listItemFour.itemLayout.performClick()
        var page = openedPage(main)
        val basic = main.getString(R.string.my_account_basic)
        assertTrue(basic in StartApp.visibleTexts(page.requireView()))

        // the stand-in refuses a trial (403): the page says so
        val startTrial = DataBindingUtil.getBinding<FragmentMyAccountBinding>(page.requireView())!!.startTrialButton
        StartApp.waitFor(10_000) { startTrial.takeIf { it.isShown } }.performClick()
        val error = main.getString(R.string.my_account_error)
        StartApp.waitFor(10_000) { StartApp.visibleTexts(page.requireView()).takeIf { error in it } }

        // premium, set on the stand-in, shows once the page opens again; removing it makes the account basic there
        StartApp.premiumAccount()
        @Suppress("DEPRECATION")
        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        settings.listItemFour.itemLayout.performClick()
        page = openedPage(main)
        val account = DataBindingUtil.getBinding<FragmentMyAccountBinding>(page.requireView())!!
        StartApp.waitFor(10_000) { account.summaryDeactivateButton.takeIf { it.isShown } }
        assertEquals(main.getString(R.string.my_account_premium), account.accountTypeText.text.toString())
        account.summaryDeactivateButton.performClick()
        StartApp.waitFor(10_000) { StartApp.backend.kona.features.takeIf { features -> features.none { it.code == "CMGR" } } }
        StartApp.waitFor(10_000) { StartApp.visibleTexts(page.requireView()).takeIf { basic in it } }
    }

    @Test
    fun aCategorysPremiumPromptLeadsToMyAccountWhereTheUpgradeIsRefused() {
        val main = StartApp.startToMain()
        openSettings(main).listItemTwo.itemLayout.performClick()
        val categories = DataBindingUtil.getBinding<FragmentCatManBinding>(openedPage(main).requireView())!!

        val connectivity = main.getSystemService(ConnectivityManager::class.java) // online
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        categories.categorySwitchTelemarketing.switchContainer.performClick()
        val prompt = StartApp.waitFor(5_000) { main.supportFragmentManager.fragments.filterIsInstance<NameIDDialogFragment>().firstOrNull()?.dialog as? AlertDialog }
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val page = StartApp.waitFor(5_000) { openedPage(main) as? MyAccountFragment }
        val error = main.getString(R.string.my_account_error)
        StartApp.waitFor(10_000) { StartApp.visibleTexts(page.requireView()).takeIf { error in it } }
    }

    @Test
    fun theCallerIdSwitchTurnsCallerIdOnForTheAccount() {
        val main = StartApp.startToMain()
        openSettings(main).listItemOne.itemLayout.performClick()
        val toggle = openedPage(main).requireView().findViewById<NameIDSwitch>(R.id.caller_id_prefs_toggle)
        assertEquals(main.getString(R.string.setting_caller_id_prefs_title), main.title.toString())

        StartApp.waitFor(5_000) { toggle.takeIf { it.isEnabled } }.performClick()
        StartApp.waitFor(20_000) { StartApp.backend.kona.features.firstOrNull { it.code == "CALLERID" && it.status == "ACTIVE" } }
        StartApp.waitFor(5_000) { StartApp.visibleTexts(main.window.decorView).takeIf { main.getString(R.string.caller_id_turned_on_title) in it } }
    }

    @Test
    fun aNotificationSwitchSetsItsPreference() {
        val main = StartApp.startToMain()
        openSettings(main).listItemFive.itemLayout.performClick()
        val page = openedPage(main).requireView()
        val scamBlocked = page.findViewById<View>(R.id.notifications_scam_blocked).findViewById<NameIDSwitch>(R.id.setting_switch)

        scamBlocked.performClick()
        assertTrue(PreferenceUtils.getBoolean("PREF_NOTIFICATION_SCAM_BLOCKED", false))
        scamBlocked.performClick()
        assertFalse(PreferenceUtils.getBoolean("PREF_NOTIFICATION_SCAM_BLOCKED", true))
    }

    private fun openSettings(main: MainActivity): FragmentSettingsBinding {
        main.updateSelection(MainActivity.Tabs.SETTINGS.ordinal)
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.supportFragmentManager.findFragmentByTag(MainActivity.Tabs.SETTINGS.name)!!.requireView() as ViewGroup
        return DataBindingUtil.getBinding(list.getChildAt(0))!!
    }

    /** The page the tapped blade opened over the list. */
    private fun openedPage(main: MainActivity): Fragment {
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.findFragmentByTag(MainActivity.Tabs.SETTINGS.name)!!.childFragmentManager.fragments.last()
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
