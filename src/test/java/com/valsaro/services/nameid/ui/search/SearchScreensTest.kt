package com.valsaro.services.nameid.ui.search

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.StartApp
import com.valsaro.services.nameid.mainflow.rnl.search.RNLSearchFragment
import com.valsaro.services.nameid.mainflow.search.SearchFragment
import com.valsaro.services.nameid.activity.ActivitySearchCallDetailsFragment
import com.valsaro.services.nameid.activity.forgetNeotronRepository
import com.valsaro.services.nameid.activity.yesterday
import com.valsaro.services.nameid.presentation.ui.rnl.ActivityRnlLandingFragment
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDDialogFragment
import com.valsaro.services.nameid.ui.search.activitysearch.ActivitySearchFragment
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLog
import com.zaltevo.focore.remote_neotron.model.lookup.LookupResponse
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Activity tab's toolbar actions: its search over the call log and a result's details, and the reverse lookup of a number. */
@RunWith(RobolectricTestRunner::class)
class SearchScreensTest {
    @After
    fun stopApp() {
        stopKoin()
        forgetNeotronRepository()
    }

    @Test
    fun theActivitySearchFindsCallsByNameOrNumberAndOpensAResultsDetails() {
        val main = startWithCalls()

        val search = open<ActivitySearchFragment>(main, R.id.action_activity_search)
        type(search, "ann")
        StartApp.waitFor(10_000) { results(search).takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Ann Lee"), results(search).map { it.first() })
        type(search, "5550105")
        StartApp.waitFor(10_000) { results(search).singleOrNull()?.takeIf { row -> row.any { "+12065550105" in it } } }

        // A result opens its details: the call the search found, with the number's history
        (search.requireView().findViewById<RecyclerView>(R.id.recycler_view_activity_search)).getChildAt(0).performClick()
        val details = StartApp.waitFor(10_000) {
            main.supportFragmentManager.fragments.filterIsInstance<ActivitySearchCallDetailsFragment>().firstOrNull()?.view
        }
        StartApp.waitFor(10_000) { StartApp.visibleTexts(details).takeIf { texts -> texts.any { "2065550105" in it.filter(Char::isDigit) } } }
        assertTrue(details.findViewById<RecyclerView>(R.id.caller_details_history).adapter!!.itemCount > 0)

        // turned, the device shows the same details again
        val turned = StartApp.lastController.recreate().get() as MainActivity
        val again = StartApp.waitFor(10_000) {
            turned.supportFragmentManager.fragments.filterIsInstance<ActivitySearchCallDetailsFragment>().firstOrNull()?.view
        }
        StartApp.waitFor(10_000) { StartApp.visibleTexts(again).takeIf { texts -> texts.any { "2065550105" in it.filter(Char::isDigit) } } }
    }

    @Test
    fun aLookupOpensTheLandingWithTheBackendsAnswerAndABasicAccountsTypedLookupOffersTheUpgrade() {
        StartApp.backend.neotron.directory += LookupResponse(number = "+12065550105", carrierName = "Valsaro Wireless", lineType = "mobile")
        val main = startWithCalls()

        val search = open<RNLSearchFragment>(main, R.id.action_rnl_search)
        // The basic account's search for a typed number offers the upgrade instead of a lookup
        type(search, "2065550123")
        search.requireView().findViewById<NameIDSearchBar>(R.id.search_bar).searchBtn.performClick()
        StartApp.waitFor(5_000) { main.supportFragmentManager.fragments.filterIsInstance<NameIDDialogFragment>().firstOrNull() }

        type(search, "5550105")
        val list = search.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        StartApp.waitFor(10_000) { list.getChildAt(0)?.takeIf { results(search).size == 1 } }.performClick()

        val landing = StartApp.waitFor(20_000) {
            main.supportFragmentManager.fragments.filterIsInstance<ActivityRnlLandingFragment>().firstOrNull()?.view
        }
        val texts = StartApp.waitFor(10_000) { StartApp.visibleTexts(landing).takeIf { "Valsaro Wireless" in it } }
        assertTrue(texts.toString(), texts.any { "2065550105" in it.filter(Char::isDigit) })

        // Back from the landing and the search: the tabs show again with their tab bar, which the search had hidden
        while (main.supportFragmentManager.backStackEntryCount > 0) StartApp.waitFor(5_000) { @Suppress("DEPRECATION") main.onBackPressed() }
        assertTrue(main.getNavigationView().isShown)
    }

    private fun startWithCalls(): MainActivity {
        val dts = yesterday()
        StartApp.backend.neotron.callLog += listOf(
            CallLog.CallLogItem(number = "+15550100004", name = "Ann Lee", disposition = 0, dts = dts, controlNumber = 3),
            CallLog.CallLogItem(number = "+12065550105", disposition = 0, dts = dts, controlNumber = 4)
        )
        val main = StartApp.startToMain()
        StartApp.waitFor(20_000) { StartApp.visibleTexts(main.window.decorView).takeIf { texts -> texts.any { "Ann Lee" in it } } }
        return main
    }

    private inline fun <reified T : SearchFragment> open(main: MainActivity, action: Int): T {
        shadowOf(main).clickMenuItem(action)
        return StartApp.waitFor(10_000) { main.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull() }
    }

    private fun type(search: SearchFragment, text: String) {
        search.requireView().findViewById<NameIDSearchBar>(R.id.search_bar).textEntry.setText(text)
    }

    /** The texts of each result row. */
    private fun results(search: SearchFragment): List<List<String>> {
        val list = search.requireView().findViewById<View>(R.id.recycler_view_activity_search)
            ?: search.requireView().findViewById(R.id.recycler_view)
        return if (!list.isShown) emptyList() else
            (0 until (list as RecyclerView).childCount).map { StartApp.visibleTexts(list.getChildAt(it)) }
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
