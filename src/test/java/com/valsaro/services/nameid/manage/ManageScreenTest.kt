package com.valsaro.services.nameid.manage

import android.content.ClipboardManager
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.ScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.StartApp
import com.valsaro.services.nameid.activity.ActivityCallDetailsFragment
import com.valsaro.services.nameid.activity.ManageCallDetailsFragment
import com.valsaro.services.nameid.activity.ManageSearchCallDetailsFragment
import com.valsaro.services.nameid.activity.nextControlNumber
import com.valsaro.services.nameid.activity.rowShowing
import com.valsaro.services.nameid.activity.setOnline
import com.valsaro.services.nameid.activity.yesterday
import com.valsaro.services.nameid.mainflow.manage.search.ManageAddSearchFragment
import com.valsaro.services.nameid.mainflow.manage.search.ManageSearchFragment
import com.valsaro.services.nameid.manage.tabs.BlockFragment
import com.valsaro.services.nameid.ui.search.NameIDSearchBar
import com.valsaro.services.nameid.domain.usecase.pnb.AddMultipleUserPreferenceUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.GetCallerSettingsUseCase
import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.model.UserPreference
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLog
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceItem
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The Manage tab of MainActivity, reached from the app's start, shows the numbers the user has put on a list; a row
 * opens the number's details and its long press copies it; the toolbar's search finds them. A caller's details (from
 * an Activity row) put the number on the Block list through their overflow, which also opens the category page.
 */
@RunWith(RobolectricTestRunner::class)
class ManageScreenTest {
    @After
    fun stopApp() {
        stopKoin()
        StartApp.backend.kona.features.clear()
    }

    @Test
    fun aNumberBlockedThroughTheAppShowsOnTheBlockListOnlyAndTheToolbarsSearchOpensItsDetails() {
        val main = startOnTheBlockPage(setting("+12025550171", UserPreference.Action.BLOCKED), setting("+12025550172", UserPreference.Action.APPROVED))
        assertEquals(main.getString(R.string.fragment_manage_title), main.title.toString())

        val texts = StartApp.waitFor(10_000) { StartApp.visibleTexts(main.window.decorView).takeIf { "+12025550171" in it } }
        assertFalse(texts.toString(), "+12025550172" in texts)
        assertFalse(texts.toString(), main.getString(R.string.manage_empty_list_body_inactive_block) in texts)

        // The toolbar's Search on the Manage tab: the search of the page in front (goal Detail); a number found opens its details
        shadowOf(main).clickMenuItem(R.id.action_manage_search)
        val search = StartApp.waitFor(10_000) { main.supportFragmentManager.fragments.filterIsInstance<ManageSearchFragment>().firstOrNull() }
        search.requireView().findViewById<NameIDSearchBar>(R.id.search_bar).textEntry.setText("0171")
        val list = search.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        StartApp.waitFor(10_000) { list.getChildAt(0)?.takeIf { list.isShown && list.childCount == 1 } }.performClick()
        val details = StartApp.waitFor(10_000) {
            main.supportFragmentManager.fragments.filterIsInstance<ManageSearchCallDetailsFragment>().firstOrNull()?.view
        }
        StartApp.waitFor(10_000) { StartApp.visibleTexts(details).takeIf { texts -> texts.any { "2025550171" in it.filter(Char::isDigit) } } }
    }

    @Test
    fun aBlockedNumbersRowOpensItsDetailsAndItsLongPressCopiesIt() {
        val main = startOnTheBlockPage(setting("+12025550174", UserPreference.Action.BLOCKED))
        val row = StartApp.waitFor(10_000) { rowShowing(main.window.decorView, "+12025550174") }

        row.performLongClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.performClick()
        assertEquals("+12025550174", main.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)

        row.performClick()
        val details = StartApp.waitFor(10_000) { main.supportFragmentManager.fragments.filterIsInstance<ManageCallDetailsFragment>().firstOrNull()?.view }
        StartApp.waitFor(10_000) { StartApp.visibleTexts(details).takeIf { "+12025550174" in it } }
    }

    @Test
    fun numbersTypedOnTheAddScreenOfTheAllowPageGoOnTheAllowListAndToTheBackendAndTheBlockPagesEmptyStateShowsItsButton() {
        val main = StartApp.startToMain()
        main.updateSelection(MainActivity.Tabs.MANAGE.ordinal)
        val manage = main.supportFragmentManager.findFragmentByTag(MainActivity.Tabs.MANAGE.name)!!

        // Manage's add (the empty state's button, else the one floating over numbers listed before; then, the first number
        // listed, the floating one) opens the add screen; a typed number and its add button put it on the Allow list
        for ((buttons, typed, listed) in listOf(
                Triple(listOf(R.id.manage_page_add_button, R.id.manage_page_add_fab), "(202) 555-0173", "+12025550173"),
                Triple(listOf(R.id.manage_page_add_fab), "(202) 555-0175", "+12025550175"))) {
            StartApp.waitFor(10_000) { buttons.map { manage.requireView().findViewById<View>(it) }.firstOrNull { it.isShown } }.performClick()
            val add = StartApp.waitFor(10_000) { main.supportFragmentManager.fragments.filterIsInstance<ManageAddSearchFragment>().firstOrNull()?.view }
            add.findViewById<NameIDSearchBar>(R.id.search_bar).textEntry.setText(typed)
            add.findViewById<View>(R.id.add_button).performClick()
            StartApp.waitFor(10_000) { StartApp.visibleTexts(main.window.decorView).takeIf { listed in it } }
        }
        // the list shows the numbers as they are stored here, before the backend has answered
        val stored = StartApp.waitFor(10_000) { StartApp.backend.neotron.preferences.filter { it.number.takeLast(10) in listOf("2025550173", "2025550175") }.takeIf { it.size == 2 } }
        // Allow puts the number's calls on the list, not its messages
        assertEquals(stored.toString(), listOf(1, 1), stored.map { it.commEvent })

        // A basic account's Block page: its empty state, scrolled as the user scrolls it, shows its whole add button
        manage.requireView().findViewById<TabLayout>(R.id.manage_tab_layout).getTabAt(1)!!.select()
        val page = StartApp.waitFor(10_000) { manage.childFragmentManager.fragments.filterIsInstance<BlockFragment>().firstOrNull()?.view?.takeIf { it.isShown } }
        val addButton = StartApp.waitFor(10_000) { page.findViewById<View>(R.id.manage_page_add_button).takeIf { it.isShown } }
        page.findViewById<ScrollView>(R.id.manage_page_empty).run { scrollTo(0, getChildAt(0).height) }
        shadowOf(Looper.getMainLooper()).idle()
        val shown = Rect()
        assertTrue(addButton.getGlobalVisibleRect(shown))
        assertEquals(addButton.height, shown.height())
    }

    @Test
    fun aNumberAllowedOnTheServerShowsOnTheAllowPageWhenManageComesToTheFront() {
        val main = StartApp.startToMain()
        // allowed elsewhere (another device of the account): its texts
        StartApp.backend.neotron.preferences += UserPreferenceItem("allow-0174", "+12025550174", "", 2, "", UserPreference.Action.APPROVED.value)

        main.updateSelection(MainActivity.Tabs.MANAGE.ordinal)
        val texts = StartApp.waitFor(10_000) { StartApp.visibleTexts(main.window.decorView).takeIf { "+12025550174" in it } }
        assertTrue(texts.toString(), main.getString(R.string.manage_item_texts) in texts)
    }

    @Test
    fun anActivityRowsDetailsOverflowPutsTheNumberOnTheBlockListHereAndOnTheServerAndOpensTheCategoryPage() {
        StartApp.premiumAccount()
        StartApp.backend.neotron.callLog += CallLog.CallLogItem(number = "+12065550108", name = "Flo Gray", type = "mobile", disposition = 0, dts = yesterday(), controlNumber = nextControlNumber(), bucketId = 2)
        val main = StartApp.startToMain()
        setOnline(main)
        StartApp.waitFor(20_000) { rowShowing(main.window.decorView, "Flo Gray") }.findViewById<View>(R.id.quick_action_detail_button_basic).performClick()
        val details = StartApp.waitFor(5_000) { main.supportFragmentManager.fragments.filterIsInstance<ActivityCallDetailsFragment>().firstOrNull()?.view }
        fun menu(): View {
            details.findViewById<View>(R.id.caller_details_overflow_button).performClick()
            return shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        }

        menu().findViewById<View>(R.id.overflow_block_calls).performClick()
        StartApp.waitFor(10_000) { StartApp.backend.neotron.preferences.firstOrNull { it.number.endsWith("2065550108") && it.disposition == UserPreference.Action.BLOCKED.value } }
        StartApp.waitFor(10_000) { GetCallerSettingsUseCase().getCallerSettings().firstOrNull { it.e164Number == "+12065550108" && it.action == UserPreference.Action.BLOCKED.value } }

        // The caller has a category: Category Manager opens Settings' category page
        menu().findViewById<View>(R.id.overflow_category_manager).performClick()
        StartApp.waitFor(5_000) { main.takeIf { it.isSettingsTabSelected() && it.title.toString() == it.getString(R.string.setting_category_manager_title) } }
    }

    private fun setting(number: String, action: UserPreference.Action) =
        CallerSetting().also { it.e164Number = number; it.action = action.value; it.preferenceId = ""; it.callerId = "" }

    /** A premium account (the test's own call on the stand-in) with [settings] stored through the app, on the Manage tab's Block page. */
    private fun startOnTheBlockPage(vararg settings: CallerSetting): MainActivity {
        StartApp.premiumAccount()
        val main = StartApp.startToMain()
        GlobalContext.get().get<AddMultipleUserPreferenceUseCase>()(settings.toList(), null, main.lifecycleScope)
        val numbers = settings.map { it.e164Number }
        StartApp.waitFor(10_000) { GetCallerSettingsUseCase().getCallerSettings().count { it.e164Number in numbers }.takeIf { it == numbers.size } }
        main.updateSelection(MainActivity.Tabs.MANAGE.ordinal)
        val manage = main.supportFragmentManager.findFragmentByTag(MainActivity.Tabs.MANAGE.name)!!
        manage.requireView().findViewById<TabLayout>(R.id.manage_tab_layout).getTabAt(1)!!.select()
        return main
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
