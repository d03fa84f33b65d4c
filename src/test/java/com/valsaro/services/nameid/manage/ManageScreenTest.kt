package com.valsaro.services.nameid.manage

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.StartApp
import com.valsaro.services.nameid.activity.ManageSearchCallDetailsFragment
import com.valsaro.services.nameid.mainflow.manage.search.ManageAddSearchFragment
import com.valsaro.services.nameid.mainflow.manage.search.ManageSearchFragment
import com.valsaro.services.nameid.ui.search.NameIDSearch
import com.valsaro.services.nameid.ui.search.NameIDSearchBar
import com.valsaro.services.nameid.domain.usecase.pnb.AddMultipleUserPreferenceUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.GetCallerSettingsUseCase
import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.model.UserPreference
import com.zaltevo.focore.remote_neotron.model.mata.MataFeature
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

/** The Manage tab of MainActivity, reached from the app's start, shows the numbers the user has put on a list; its search finds them. */
@RunWith(RobolectricTestRunner::class)
class ManageScreenTest {
    @After
    fun stopApp() = stopKoin()

    @Test
    fun aNumberBlockedThroughTheAppShowsOnTheBlockListOnlyAndItsSearchOpensItsDetails() {
        StartApp.backend.kona.features += MataFeature("CMGR", "Premium", "PREMIUM", true, 0, "ACTIVE", false, listOf("CMGR"))
        val main = StartApp.startToMain()
        fun setting(number: String, action: UserPreference.Action) =
            CallerSetting().also { it.e164Number = number; it.action = action.value; it.preferenceId = ""; it.callerId = "" }
        GlobalContext.get().get<AddMultipleUserPreferenceUseCase>()(
            listOf(setting("+12025550171", UserPreference.Action.BLOCKED), setting("+12025550172", UserPreference.Action.APPROVED)),
            null, main.lifecycleScope
        )
        StartApp.waitFor(10_000) { GetCallerSettingsUseCase().getCallerSettings().count { it.e164Number.startsWith("+1202555017") }.takeIf { it == 2 } }

        main.updateSelection(MainActivity.Tabs.MANAGE.ordinal)
        val manage = main.supportFragmentManager.findFragmentByTag(MainActivity.Tabs.MANAGE.name)!!
        assertEquals(main.getString(R.string.fragment_manage_title), main.title.toString())
        manage.requireView().findViewById<TabLayout>(R.id.manage_tab_layout).getTabAt(1)!!.select()

        val texts = StartApp.waitFor(10_000) { StartApp.visibleTexts(main.window.decorView).takeIf { "+12025550171" in it } }
        assertFalse(texts.toString(), "+12025550172" in texts)
        assertFalse(texts.toString(), main.getString(R.string.manage_empty_list_body_inactive_block) in texts)

        // The search of the page's list (goal Detail): a number found there opens its details
        main.openManageSearch(NameIDSearch.ManageFabSearchInfo(Manage.PNBTab.Allow, Manage.ActivityType.CALL, NameIDSearch.Goal.Detail))
        val search = StartApp.waitFor(10_000) { main.supportFragmentManager.fragments.filterIsInstance<ManageSearchFragment>().firstOrNull() }
        search.requireView().findViewById<NameIDSearchBar>(R.id.search_bar).textEntry.setText("0172")
        val list = search.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        StartApp.waitFor(10_000) { list.getChildAt(0)?.takeIf { list.isShown && list.childCount == 1 } }.performClick()
        val details = StartApp.waitFor(10_000) {
            main.supportFragmentManager.fragments.filterIsInstance<ManageSearchCallDetailsFragment>().firstOrNull()?.view
        }
        StartApp.waitFor(10_000) { StartApp.visibleTexts(details).takeIf { texts -> texts.any { "2025550172" in it.filter(Char::isDigit) } } }
    }

    @Test
    fun aNumberTypedOnTheAddScreenOfTheAllowPageGoesOnTheAllowListAndToTheBackend() {
        val main = StartApp.startToMain()
        main.updateSelection(MainActivity.Tabs.MANAGE.ordinal)
        val manage = main.supportFragmentManager.findFragmentByTag(MainActivity.Tabs.MANAGE.name)!!

        // Manage's add opens the add screen; a typed number and its add button put it on the Allow list
        manage.requireView().findViewById<View>(R.id.manage_page_add_button).let { button ->
            StartApp.waitFor(10_000) { button.takeIf { it.isAttachedToWindow } }.performClick()
        }
        val add = StartApp.waitFor(10_000) { main.supportFragmentManager.fragments.filterIsInstance<ManageAddSearchFragment>().firstOrNull()?.view }
        add.findViewById<NameIDSearchBar>(R.id.search_bar).textEntry.setText("(202) 555-0173")
        add.findViewById<View>(R.id.add_button).performClick()

        StartApp.waitFor(10_000) { StartApp.visibleTexts(main.window.decorView).takeIf { "+12025550173" in it } }
        val stored = StartApp.backend.neotron.preferences.filter { it.number.endsWith("2025550173") }
        // Allow puts the number's calls on the list, not its messages
        assertEquals(stored.toString(), listOf(1), stored.map { it.commEvent })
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

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = StartApp.startBackend()

        @AfterClass
        @JvmStatic
        fun stopBackend() = StartApp.stopBackend()
    }
}
