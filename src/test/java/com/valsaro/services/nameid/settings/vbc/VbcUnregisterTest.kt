package com.valsaro.services.nameid.settings.vbc

import com.valsaro.services.nameid.StartApp
import com.valsaro.services.nameid.StartApp.Companion.backend
import com.valsaro.services.nameid.StartApp.Companion.waitFor
import com.valsaro.services.nameid.repository.vbc.VbcRepositoryImpl
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.zaltevo.engage.core.EngageApp
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** After a SIM change the old number is unregistered from Engage (SimChangeHandler calls `VbcRepositoryImpl().unregister`). */
@RunWith(RobolectricTestRunner::class)
class VbcUnregisterTest {
    @After
    fun stopApp() = stopKoin()

    @Test
    fun unregisteringTheOldNumberTakesItOffEngageAndAnUnknownNumberIsNoError() {
        PreferenceUtils.putBoolean("pref_shown_onboarding_features", true) // onboarded already: its VBC page left alone
        val main = StartApp.startToMain()
        VbcRepositoryImpl().register(main, null)
        deliverEngagePush()
        waitFor(10_000) { backend.engage.registrations[ENGAGE_NUMBER] }
        waitFor(5_000) { PreferenceUtils.getInt("VBC_STATE_ACTUAL", 0).takeIf { it == 1 } }

        VbcRepositoryImpl().unregister(main, StartApp.DEVICE_MSISDN)
        waitFor(10_000) { backend.engage.registrations.takeIf { it.isEmpty() } }
        assertEquals(emptyList<String>(), EngageApp.getRegisteredPhoneNumbers(main))

        // a number Engage does not have counts as unregistered
        VbcRepositoryImpl().unregister(main, "5550199999")
        waitFor(5_000) { PreferenceUtils.getInt("VBC_STATE_ACTUAL", 1).takeIf { it == 0 } }
        assertFalse(PreferenceUtils.getBoolean("VBC_REG_ERROR", true))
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
