package com.valsaro.services.nameid.ui.banner

import android.Manifest
import android.view.View
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.StartApp
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDDialogFragment
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.zaltevo.focore.remote_neotron.model.mata.MataFeature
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

/**
 * The banner over MainActivity's tabs on the Activity page after the start: a basic account is offered the upgrade, a
 * premium one sees none, and once contacts were refused the banner asks for them.
 */
@RunWith(RobolectricTestRunner::class)
class BannerTest {
    @After
    fun stopApp() = stopKoin()

    private fun bannerTexts(main: MainActivity) = StartApp.visibleTexts(main.findViewById(R.id.banner_text))

    @Test
    fun aBasicAccountIsOfferedTheUpgradeAndItsTapOpensTheUpgradePrompt() {
        val main = StartApp.startToMain()
        assertEquals(listOf(main.getString(R.string.banner_upgrade_prompt)), bannerTexts(main))
        main.findViewById<View>(R.id.banner_text).performClick()
        StartApp.waitFor(5_000) { main.supportFragmentManager.fragments.filterIsInstance<NameIDDialogFragment>().firstOrNull() }
    }

    @Test
    fun aPremiumAccountSeesNoBanner() {
        val premium = MataFeature("CMGR", "Premium", "PREMIUM", true, 0, "ACTIVE", false, listOf("CMGR"))
        StartApp.backend.kona.features += premium
        try {
            assertEquals(emptyList<String>(), bannerTexts(StartApp.startToMain()))
        } finally {
            StartApp.backend.kona.features -= premium
        }
    }

    @Test
    fun withContactsRefusedTheBannerAsksForThemAndDismissPutsItAway() {
        PreferenceUtils.putBoolean("PREF_USER_HAS_DENIED_CONTACTS", true)
        val main = StartApp.startToMain()
        assertEquals(listOf(main.getString(R.string.banner_contacts_prompt)), bannerTexts(main))
        main.findViewById<View>(R.id.banner_text).performClick()
        assertTrue(Manifest.permission.READ_CONTACTS in shadowOf(main).lastRequestedPermission.requestedPermissions)

        main.findViewById<View>(R.id.banner_dismiss_button).performClick()
        assertEquals(emptyList<String>(), bannerTexts(main))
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
