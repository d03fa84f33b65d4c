package com.valsaro.services.nameid.core.domain.usecase.activity

import com.valsaro.services.nameid.backend.StandInBackend
import com.valsaro.services.nameid.core.domain.usecase.ClearBlockAndVoicemailUserPrefsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.DeleteActivityUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetActivityItemsForNumberUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetOutstandingActivityDeletesUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.MarkActivityForDeletionUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.PutActivityIntoRealmUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.RemoveOldActivityItemsUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.AddMultipleUserPreferenceUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.GetCallerSettingsUseCase
import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.network.BackendUrls
import com.zaltevo.focore.remote_neotron.FoRemoteNeotron
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The call log and block settings through the app's use cases, as AppServiceLocator and Koin wire them. */
@RunWith(RobolectricTestRunner::class)
class LocalDataUseCasesTest {
    private val day = Date(1_700_000_000_000)

    @After fun stopApp() = stopKoin()

    private fun call(controlNumber: Int, number: String, offsetMillis: Long) = ActivityItem().also {
        it.id = "c$controlNumber"; it.controlNumber = controlNumber; it.e164Number = number; it.date = Date(day.time + offsetMillis); it.type = 2
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }

    @Test
    fun callLogItemsAreStoredReadNewestFirstMarkedAndDeleted() = runBlocking {
        RuntimeEnvironment.getApplication()
        val a = "+12025550141"
        val put = PutActivityIntoRealmUseCase()
        listOf(call(9101, a, 1_000), call(9102, a, 3_000), call(9103, a, 2_000), call(9104, "+12025550142", 4_000))
            .forEach { put.putActivity(it) }
        val forNumber = GetActivityItemsForNumberUseCase()
        fun shown() = forNumber.getItemsForNumber(a).map { it.controlNumber }
        assertEquals(listOf(9102, 9103, 9101), shown())

        MarkActivityForDeletionUseCase().markActivityForDeletion(listOf(9103), true)
        val outstanding = GetOutstandingActivityDeletesUseCase().listOutstandingActivityDeletes()!!.filter { it > 9100 }
        assertEquals(listOf(9103), outstanding)
        DeleteActivityUseCase().deleteActivities(outstanding)
        // retention: everything dated on or before the limit goes
        RemoveOldActivityItemsUseCase().removeOldItems(Date(day.time + 1_000))

        assertEquals(listOf(9102), shown())
        assertEquals(listOf(9104), forNumber.getItemsForNumber("+12025550142").map { it.controlNumber })
    }

    @Test
    fun blockSettingsAreStoredReadAndClearedKeepingAllowed() {
        RuntimeEnvironment.getApplication()
        val backend = StandInBackend().start()
        try {
            FoRemoteNeotron.updateUrls(BackendUrls.urlConfig())
            fun setting(number: String, action: UserPreference.Action) =
                CallerSetting().also { it.e164Number = number; it.action = action.value; it.preferenceId = ""; it.callerId = "" }
            val koin = GlobalContext.get()
            koin.get<AddMultipleUserPreferenceUseCase>()(
                listOf(setting("+12025550151", UserPreference.Action.BLOCKED), setting("+12025550152", UserPreference.Action.APPROVED),
                    setting("+12025550153", UserPreference.Action.VOICEMAIL)),
                null, CoroutineScope(Dispatchers.IO)
            )
            val read = GetCallerSettingsUseCase()
            fun stored() = read.getCallerSettings().filter { it.e164Number.startsWith("+1202555015") }
                .associate { it.e164Number to it.action }
            waitFor { stored().size == 3 }
            assertEquals(mapOf("+12025550151" to 1, "+12025550152" to 0, "+12025550153" to 3), stored())

            koin.get<ClearBlockAndVoicemailUserPrefsUseCase>().clearUserPrefs()
            waitFor { stored().size == 1 }
            assertEquals(mapOf("+12025550152" to 0), stored())
        } finally {
            backend.shutdown()
        }
    }
}
