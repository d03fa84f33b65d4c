package com.valsaro.services.nameid.mainflow.search

import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.PutActivityIntoRealmUseCase
import com.valsaro.services.nameid.core.repository.userpreference.CallerSettingDao
import com.valsaro.services.nameid.mainflow.manage.search.ManageAddSearchViewModel
import com.valsaro.services.nameid.mainflow.manage.search.ManageSearchViewModel
import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.mainflow.rnl.search.RNLSearchViewModel
import com.valsaro.services.nameid.model.SearchItem
import com.valsaro.services.nameid.model.activity.ActivityItem
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The search screens' query rules, through the view models Koin gives them (the SearchViewModel contract). */
@RunWith(RobolectricTestRunner::class)
class SearchQueryRulesTest {
    /** MainApplication starts Koin for each test's application. */
    @After
    fun stopApp() = stopKoin()

    private fun item(number: String, name: String, bucket: Int = -1) = SearchItem().apply {
        callerDetailsData = ActivityItem().apply { e164Number = number; callerName = name; bucketId = bucket }
        primaryDisplayInfo = name // as ManageSearchViewModel.getData sets it, from the stored preference
    }

    /** Lookup search matches a category by its name, hides private callers and shows each number once. */
    @Test
    fun rnlSearchMatchesCategoriesAndHidesPrivateAndRepeatedCallers() {
        val context = RuntimeEnvironment.getApplication()
        val viewModel: SearchViewModel = GlobalContext.get().get<RNLSearchViewModel>()
        val items = listOf(
            item("+14255550100", "Acme", bucket = 2), item("+14255550100", "Acme", bucket = 2),
            item("", "Withheld", bucket = 2), item("+14255550199", "Telemark Tours"), item("+14255550123", "Bob")
        )

        val found = viewModel.filterSearchItems(items, "Telemark", context).map { it.e164Number }

        assertEquals(listOf("+14255550100", "+14255550199"), found)
    }

    /** Block/allow list search matches the number or the name shown and keeps one row per number. */
    @Test
    fun manageSearchKeepsOneRowPerMatchingNumber() {
        val context = RuntimeEnvironment.getApplication()
        val viewModel: SearchViewModel = GlobalContext.get().get<ManageSearchViewModel>()
        val items = listOf(item("+14255550100", "Acme"), item("+14255550100", "Acme"), item("+14255550123", "Bob"))

        val found = viewModel.filterSearchItems(items, "acme", context).map { it.e164Number }

        assertEquals(listOf("+14255550100"), found)
    }

    /**
     * Adding to a list offers the recent numbers matching the query that are on no list yet, without short codes;
     * a typed number goes on only when dialable (a short code or a few digits get the invalid-number dialog).
     */
    @Test
    fun manageAddSearchOffersRecentNumbersOnNoListWithoutShortCodesAndTakesOnlyDialableTypedNumbers() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        listOf("+13605550170", "+13605550171", "36055").forEachIndexed { i, number ->
            PutActivityIntoRealmUseCase().putActivity(ActivityItem().also {
                it.id = "s$i"; it.controlNumber = 9300 + i; it.e164Number = number; it.date = Date(1_700_000_000_000 + i); it.type = 2
            })
        }
        GlobalContext.get().get<CallerSettingDao>().insertSetting(CallerSetting().also {
            it.e164Number = "+13605550171"; it.action = UserPreference.Action.BLOCKED.value; it.preferenceId = "p1"; it.callerId = ""
        })
        val viewModel = ManageAddSearchViewModel()

        viewModel.search("36055", context)

        assertEquals(listOf("+13605550170"), viewModel.searchResults.value!!.map { it.e164Number })
        val rules: SearchViewModel = GlobalContext.get().get<ManageSearchViewModel>()
        assertEquals(listOf(false, false, false, true), listOf("12", "611", "36055", "(360) 555-0170").map(rules::isDialableNumber))
    }
}
