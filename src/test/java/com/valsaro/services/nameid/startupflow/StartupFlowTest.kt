package com.valsaro.services.nameid.startupflow

import android.telephony.TelephonyManager
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.StartApp
import com.valsaro.services.nameid.Startup.IdentifyingNumbersActivity
import com.valsaro.services.nameid.core.domain.usecase.FeaturesRepository
import com.valsaro.services.nameid.domain.usecase.features.getAccountState
import com.valsaro.services.nameid.model.CallerRealmObject
import com.valsaro.services.nameid.model.account.AccountState
import com.valsaro.services.nameid.utility.PreferenceUtils
import io.realm.kotlin.Realm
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The launcher's startup flow: the carrier sign-in identifies the device's line, the EULA is accepted, then the
 * device is registered with that number and the account read before MainActivity opens; a line the sign-in
 * can't identify ends at the authentication failure; after an MSISDN change the previous number's data is gone
 * and the EULA comes again;
 * a new line number found as an activity resumes (SimChangeHandler) starts that over.
 */
@RunWith(RobolectricTestRunner::class)
class StartupFlowTest {
    @After
    fun stopApp() = stopKoin()

    @Test
    fun theLauncherIdentifiesTheLineAsksForTheEulaRegistersAndOpensMainActivityWithTheBasicAccount() {
        val main = StartApp.startToMain()

        assertTrue(main.isCurrentTab(MainActivity.Tabs.ACTIVITY))
        assertEquals(StartApp.DEVICE_MSISDN, PreferenceUtils.getString("PREF_TMO_ACCOUNT_MSISDN"))
        val registration = StartApp.backend.neotron.registrations[StartApp.DEVICE_MSISDN]!!
        assertEquals("5a1e0d3c9b7f4e21", registration.deviceId)
        assertTrue(registration.eulaAccepted)
        assertTrue(PreferenceUtils.getString("PREF_TITAN_USER_ID", "").isNotEmpty())
        val features = GlobalContext.get().get<FeaturesRepository>()
        val state = getAccountState(features.getCachedUserStatus()!!, features.getCachedSupportedFeatures())
        assertTrue(state is AccountState.Basic)
    }

    @Test
    fun aLineTheSignInCannotIdentifyEndsAtTheAuthenticationFailure() {
        val registrations = StartApp.backend.neotron.registrations.size
        StartApp.startUntil(AuthenticationFailActivity::class.java, lineNumber = null)

        assertEquals("", PreferenceUtils.getString("PREF_TMO_ACCOUNT_MSISDN"))
        assertEquals(registrations, StartApp.backend.neotron.registrations.size)
    }

    @Test
    fun afterAnMsisdnChangeThePreviousNumbersDataIsClearedAndTheEulaComesAgain() {
        PreferenceUtils.putString("PREF_TMO_ACCOUNT_MSISDN", StartApp.DEVICE_MSISDN) // as SimChangeHandler leaves it
        PreferenceUtils.putBoolean("PREF_EULA_ACCEPTED", true)
        PreferenceUtils.putBoolean("PREF_MSISDN_CHANGE_CLEAR_DATA", true)
        val realm = GlobalContext.get().get<Realm>()
        realm.writeBlocking { copyToRealm(CallerRealmObject().apply { id = "1"; e164Number = "+15550100007" }) }

        StartApp.startUntil(EULAPageActivity::class.java)

        assertEquals(StartApp.DEVICE_MSISDN, PreferenceUtils.getString("PREF_TMO_ACCOUNT_MSISDN"))
        assertFalse(PreferenceUtils.getBoolean("PREF_EULA_ACCEPTED", false))
        assertFalse(PreferenceUtils.getBoolean("PREF_MSISDN_CHANGE_CLEAR_DATA", false))
        assertTrue(realm.query(CallerRealmObject::class).find().isEmpty())
    }

    @Test
    fun aNewLineNumberOnResumeSendsTheAppBackToIdentifyTheLine() {
        StartApp.startToMain()
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java)).setLine1Number("5550100008")

        val resumed = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        val next = StartApp.waitFor(20_000) { shadowOf(resumed).nextStartedActivity }
        assertEquals(IdentifyingNumbersActivity::class.java.name, next.component!!.className)
        assertTrue(PreferenceUtils.getBoolean("PREF_MSISDN_CHANGE_CLEAR_DATA", false))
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
