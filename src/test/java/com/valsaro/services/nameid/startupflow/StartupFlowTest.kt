package com.valsaro.services.nameid.startupflow

import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.StartApp
import com.valsaro.services.nameid.core.domain.usecase.FeaturesRepository
import com.valsaro.services.nameid.domain.usecase.features.getAccountState
import com.valsaro.services.nameid.model.account.AccountState
import com.valsaro.services.nameid.utility.PreferenceUtils
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The launcher activity's startup flow registers the device, reads the account and opens MainActivity. */
@RunWith(RobolectricTestRunner::class)
class StartupFlowTest {
    @After
    fun stopApp() = stopKoin()

    @Test
    fun theLauncherRegistersTheDeviceAndOpensMainActivityWithTheBasicAccount() {
        val main = StartApp.startToMain()

        assertTrue(main.isCurrentTab(MainActivity.Tabs.ACTIVITY))
        val registration = StartApp.backend.neotron.registrations[StartApp.DEVICE_MSISDN]!!
        assertEquals("5a1e0d3c9b7f4e21", registration.deviceId)
        assertTrue(PreferenceUtils.getString("PREF_TITAN_USER_ID", "").isNotEmpty())
        val features = GlobalContext.get().get<FeaturesRepository>()
        val state = getAccountState(features.getCachedUserStatus()!!, features.getCachedSupportedFeatures())
        assertTrue(state is AccountState.Basic)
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
