package com.valsaro.services.nameid.manage

import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.StartApp
import com.valsaro.services.nameid.domain.usecase.pnb.AddMultipleUserPreferenceUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.GetCallerSettingsUseCase
import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.model.UserPreference
import com.zaltevo.focore.remote_neotron.model.mata.MataFeature
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The Manage tab of MainActivity, reached from the app's start, shows the numbers the user has put on a list. */
@RunWith(RobolectricTestRunner::class)
class ManageScreenTest {
    @After
    fun stopApp() = stopKoin()

    @Test
    fun aNumberBlockedThroughTheAppShowsOnTheBlockListOnly() {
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
