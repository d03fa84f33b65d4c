package com.zaltevo.focore.remote_neotron

import com.valsaro.services.nameid.backend.NeotronStandIn
import com.valsaro.services.nameid.backend.StandInBackend
import com.valsaro.services.nameid.network.BackendUrls
import com.zaltevo.focore.remote.RemoteConfig
import com.zaltevo.focore.remote.RemoteConfig.RemoteConfigBuilder.TimeBundle
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceItem
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceItemPostRequest
import com.zaltevo.focore.remote_neotron.services.NeotronFeaturesAndUserPrefsService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

/** The Koin-built Neotron and Kona clients, set up as the app's start does, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class NeotronClientTest {
    private val headers = hashMapOf<String, Any>("Authorization" to "NEOTRON_SIT_HEADER")
    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = StandInBackend(NeotronStandIn(processingMillis = 300)).start()
        val timeout = TimeBundle(5, TimeUnit.SECONDS)
        FoRemoteNeotron.initialize(
            RuntimeEnvironment.getApplication(),
            RemoteConfig.RemoteConfigBuilder(BackendUrls.licenseUrl, BackendUrls.registrationUrl, timeout, timeout, timeout).build()
        )
        FoRemoteNeotron.updateUrls(BackendUrls.urlConfig())
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
    }

    private inline fun <reified T : Any> service(): T = GlobalContext.get().get()

    @Test
    fun postedPreferenceIsStoredOnceItsTransactionIsProcessed() = runBlocking {
        val prefs = service<NeotronFeaturesAndUserPrefsService>()
        val request = UserPreferenceItemPostRequest(
            listOf(UserPreferenceItem(number = "+15550100001", commEvent = 1, disposition = 1), UserPreferenceItem(number = "12", commEvent = 1))
        )
        val transactionId = prefs.postUserPreference(1, "{MSISDN}", request, headers).transactionId

        val early = runCatching { prefs.getUserPreferenceStatus(1, "{MSISDN}", transactionId, headers) }.exceptionOrNull()
        assertEquals(404, (early as HttpException).code())
        var status = runCatching { prefs.getUserPreferenceStatus(1, "{MSISDN}", transactionId, headers) }
        repeat(10) { if (status.isFailure) { delay(500); status = runCatching { prefs.getUserPreferenceStatus(1, "{MSISDN}", transactionId, headers) } } }

        val stored = status.getOrThrow().successfulItems.single()
        assertEquals("+15550100001", stored.number)
        assertEquals(1, stored.disposition)
        assertEquals(listOf("12"), status.getOrThrow().failItems.map { it.number })
        assertTrue(prefs.deleteUserPreference(1, "{MSISDN}", stored.id, headers).isSuccessful)
        assertEquals(404, prefs.deleteUserPreference(1, "{MSISDN}", stored.id, headers).code())
    }
}
