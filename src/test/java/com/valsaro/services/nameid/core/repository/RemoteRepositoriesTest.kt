package com.valsaro.services.nameid.core.repository

import android.os.Looper
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.api.ApiUtils
import com.valsaro.services.nameid.api.TmoSubscriptionCheck
import com.valsaro.services.nameid.backend.StandInBackend
import com.valsaro.services.nameid.core.database.activity.activityitem.ActivityDaoRealmImpl
import com.valsaro.services.nameid.core.database.activity.activityitem.ActivityItemRealmObject
import com.valsaro.services.nameid.core.database.activity.eventsummary.EventSummaryItemDaoRealmImpl
import com.valsaro.services.nameid.core.database.activity.eventsummary.EventSummaryItemRealmObject
import com.valsaro.services.nameid.core.database.callersetting.CallerSettingDaoRealmImpl
import com.valsaro.services.nameid.core.database.callersetting.CallerSettingRealmObject
import com.valsaro.services.nameid.core.database.checkname.CheckNameDaoRealmImpl
import com.valsaro.services.nameid.core.database.features.FeaturesDAOImpl
import com.valsaro.services.nameid.core.database.messagesetting.MessageSettingDaoRealmImpl
import com.valsaro.services.nameid.core.database.messagesetting.MessageSettingRealmObject
import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.core.domain.usecase.FeaturesRepository
import com.valsaro.services.nameid.core.domain.usecase.KonaResult
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.PNBResult
import com.valsaro.services.nameid.core.repository.activity.ActivityDao
import com.valsaro.services.nameid.core.repository.activity.CallLogRepositoryImpl
import com.valsaro.services.nameid.core.repository.caller.OutboundCallerIdRepoImpl
import com.valsaro.services.nameid.core.repository.eventsummary.EventSummaryRepositoryImpl
import com.valsaro.services.nameid.core.repository.features.FeaturesRepositoryImpl
import com.valsaro.services.nameid.core.repository.userpreference.UserPreferencesRepositoryImpl
import com.valsaro.services.nameid.domain.usecase.features.AccountUpgradeUseCase
import com.valsaro.services.nameid.domain.usecase.features.ScamBlockUseCase
import com.valsaro.services.nameid.domain.usecase.features.getAccountState
import com.valsaro.services.nameid.model.Caller
import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.model.CheckName
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.model.account.AccountFeaturesRealmObject
import com.valsaro.services.nameid.model.account.AccountState
import com.valsaro.services.nameid.model.account.SubscriptionType
import com.valsaro.services.nameid.model.account.SupportedFeaturesRealmObject
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.network.BackendUrls
import com.valsaro.services.nameid.repository.neotron.NeotronRepositoryImpl
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.BuildConfigWrapper
import com.valsaro.services.nameid.utility.CallLogHelperFacade
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.NetworkUtils
import com.valsaro.services.nameid.utility.OnOffState
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.valsaro.services.nameid.utility.SubscriptionHelper
import com.zaltevo.focore.remote.RemoteConfig
import com.zaltevo.focore.remote.RemoteConfig.RemoteConfigBuilder.TimeBundle
import com.zaltevo.focore.remote_neotron.FoRemoteNeotron
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLog
import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummary
import com.zaltevo.focore.remote_neotron.model.lookup.LookupResponse
import com.zaltevo.focore.remote_neotron.model.mata.MataFeature
import com.zaltevo.focore.remote_neotron.model.report.ReportItem
import io.reactivex.Observable
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

/** The app's repositories against the stand-in backend, through the client the app's start sets up. */
@RunWith(RobolectricTestRunner::class)
class RemoteRepositoriesTest {
    private lateinit var backend: StandInBackend
    private val realm = Realm.open(
        RealmConfiguration.Builder(setOf(AccountFeaturesRealmObject::class, SupportedFeaturesRealmObject::class, CheckName::class, ActivityItemRealmObject::class,
            CallerSettingRealmObject::class, MessageSettingRealmObject::class, EventSummaryItemRealmObject::class))
            .name("RemoteRepositoriesTest-${UUID.randomUUID()}")
            .build()
    )
    private val sim = SIMAuthState(1, 0, 1, 1, "carrier", "310", "260", "+15550100002", 1, "", Date(), true)

    @Before
    fun setUp() {
        backend = StandInBackend().start()
        FoRemoteNeotron.updateUrls(BackendUrls.urlConfig())
    }

    @After
    fun stopApp() {
        stopKoin()
        backend.shutdown()
    }

    private fun dts(daysAgo: Int) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(ApiUtils.daysAgo(daysAgo))

    private fun callLogRepository() =
        CallLogRepositoryImpl(ActivityDaoRealmImpl(realm, Dispatchers.IO, GlobalContext.get().get()), FoRemoteNeotron.callLogService)

    private fun featuresRepository(): FeaturesRepositoryImpl {
        val repository = FeaturesRepositoryImpl(
            FoRemoteNeotron.konaService(), FeaturesDAOImpl(realm), BuildConfigWrapper(), PreferenceUtils, AnalyticsWrapper.getGlobalInstance()
        )
        loadKoinModules(module {
            single { BeaconBuilderProvider() }
            single<FeaturesRepository> { repository }
        })
        return repository
    }

    @Test
    fun accountStateComesFromTheReportedFeatures() = runBlocking {
        val repository = featuresRepository()
        val (userStatus, supported) = repository.getCombinedFeatures()
        val state = getAccountState((userStatus as KonaResult.Success).data, (supported as KonaResult.Success).data)
        assertTrue(state is AccountState.Basic)

        // Buying premium is refused by the account; the check after it reports what the account has.
        val context = RuntimeEnvironment.getApplication()
        val check = TmoSubscriptionCheck()
        assertTrue(AccountUpgradeUseCase(repository, check).upgradeAccount(context, SubscriptionType.Premium) is KonaResult.Error)
        assertEquals(SubscriptionHelper.State.BASIC, check.checkSubscription(context, SubscriptionHelper.State.PREMIUM, true, true, true))

        // A free feature the app switches itself.
        assertTrue(ScamBlockUseCase(repository).updateScamBlock(OnOffState.On) is KonaResult.Success)
        assertTrue(SubscriptionHelper.getGlobalInstance().isScamBlockEnabled())

        backend.kona.features += MataFeature("CMGR", "Premium", "PREMIUM", true, 0, "ACTIVE", false, listOf("CMGR"))
        assertEquals(SubscriptionHelper.State.PREMIUM, check.checkSubscription(context, SubscriptionHelper.State.BASIC, true, true, true))
        assertEquals("PAID", AnalyticsWrapper.getGlobalInstance().getBeaconValue("beacon110currentSoc"))
        assertTrue(repository.getUserStatusFlow().first().features.any { it.code == "CMGR" })
    }

    @Test
    fun callLogAndMessageSummariesAreReadWithTheAppsFilters() = runBlocking {
        backend.neotron.callLog += listOf(
            CallLog.CallLogItem(number = "+15550100004", disposition = 1, dts = dts(1), controlNumber = 3),
            CallLog.CallLogItem(number = "+15550100005", disposition = 0, dts = dts(2), controlNumber = 2),
            CallLog.CallLogItem(number = "+15550100004", disposition = 0, dts = dts(60), controlNumber = 1)
        )
        backend.neotron.eventSummaries += EventSummary.Entry("+15550100004", dts(1).take(10), 0, listOf(
            EventSummary.Statistic(2, 1, 4, dts(1)), EventSummary.Statistic(2, 0, 2, dts(1))
        ))
        val service = FoRemoteNeotron.callLogService
        val headers = NetworkUtils.getHeaders()

        val query = ApiUtils.combineQueries("cn:15550100004", ApiUtils.buildDefaultQuery())
        val calls = service.getActivityItems(1, ApiUtils.getMsisdn(), 1, 100, query, headers).items!!
        assertEquals(listOf(3), calls.map { it.controlNumber })

        val summary = service.getEventSummary(1, ApiUtils.getMsisdn(), ApiUtils.CommEventType.TEXT.value, 0, 1, 50, ApiUtils.buildDefaultQuery(), "date:desc", headers)
        val items = ApiUtils.toRecentActivities(summary).map { it as EventSummaryItem }
        assertEquals(listOf(4 to 0, 0 to 2), items.map { it.messageCountBlocked to it.messageCountReceived })
        assertTrue(items[0].shouldHighlight())
    }

    @Test
    fun anEndedCallIsFetchedIntoTheActivityLog() {
        backend.neotron.callLog += CallLog.CallLogItem(number = "+15550100006", disposition = 0, dts = dts(0), controlNumber = 7)
        val dao = GlobalContext.get().get<ActivityDao>()

        CallLogHelperFacade.getInstance().updateCallLog(Date(), true)
        val deadline = System.currentTimeMillis() + 10_000
        while (dao.getActivityItemsByNumber("+15550100006").isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(listOf(7), dao.getActivityItemsByNumber("+15550100006").map { it.controlNumber })
    }

    @Test
    fun selfLookupKeepsTheNameAndAnUnknownNumberFails() = runBlocking {
        backend.neotron.directory += LookupResponse(number = "+15550100002", name = "Jane Roe")
        val dao = CheckNameDaoRealmImpl(realm, Dispatchers.IO)
        val repository = OutboundCallerIdRepoImpl(dao, GlobalContext.get().get())

        assertEquals("Jane Roe", repository.fetchOutboundCallerId(sim))
        assertEquals(listOf("Jane Roe"), dao.observeCheckNames().first().map { it.name })
        val unknown = runCatching { repository.fetchOutboundCallerId(sim.copy(msisdn = "+15550100003")) }.exceptionOrNull()
        assertEquals(404, (unknown as HttpException).code())
    }

    @Test
    fun callLogIsFetchedIntoTheStoreAndDeletedOnBothSides() = runBlocking {
        backend.neotron.callLog += listOf(
            CallLog.CallLogItem(number = "+15550100004", name = "Ann Lee", disposition = 0, dts = dts(1), controlNumber = 3),
            CallLog.CallLogItem(number = "+15550100005", disposition = 1, dts = dts(2), controlNumber = 2),
            CallLog.CallLogItem(number = "+15550100004", disposition = 0, dts = dts(60), controlNumber = 1)
        )
        val repository = callLogRepository()

        assertEquals(listOf(3, 2), repository.fetchCallLogs(sim, 30).map { it.controlNumber })
        val stored = repository.getFilteredActivityItems(null).sortedBy { it.controlNumber }
        assertEquals(listOf("+15550100005" to 1, "+15550100004" to 0), stored.map { it.e164Number to it.type })

        assertTrue(repository.deleteActivityItems(stored[1]))
        assertEquals(listOf(2, 1), backend.neotron.callLog.map { it.controlNumber })
        assertEquals(listOf(2), repository.getFilteredActivityItems(null).map { it.controlNumber })
    }

    @Test
    fun aDeleteThatTimesOutStaysMarkedUntilTheNextSync() = runBlocking {
        backend.neotron.callLog += CallLog.CallLogItem(number = "+15550100004", disposition = 0, dts = dts(1), controlNumber = 7)
        val repository = callLogRepository()
        val items = repository.fetchCallLogs(sim, 30)

        val short = TimeBundle(1, TimeUnit.SECONDS)
        FoRemoteNeotron.initialize(
            RuntimeEnvironment.getApplication(),
            RemoteConfig.RemoteConfigBuilder(BackendUrls.licenseUrl, BackendUrls.registrationUrl, short, short, short).build()
        )
        FoRemoteNeotron.updateUrls(BackendUrls.urlConfig())
        backend.answerDelayMillis = 2500
        assertFalse(repository.deleteActivityItems(*items.toTypedArray()))
        assertEquals(listOf(7), repository.getOutstandingDeletes().map { it.controlNumber })

        backend.answerDelayMillis = 0
        repository.syncActivityState()
        assertTrue(repository.getFilteredActivityItems(null).isEmpty())
        assertTrue(backend.neotron.callLog.isEmpty())
    }

    /** The first answer of an Rx call the app observes on the main thread. */
    private fun <T : Any> await(observable: Observable<T>): T {
        val observer = observable.test()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (observer.valueCount() == 0 && observer.errorCount() == 0) Thread.sleep(50)
        }
        return observer.assertNoErrors().values().first()
    }

    @Test
    fun aBlockPreferenceIsConfirmedAndAFailedChangeRolledBack() = runBlocking {
        val repository = UserPreferencesRepositoryImpl(FoRemoteNeotron.featuresAndUserPrefsService,
            CallerSettingDaoRealmImpl(realm, Dispatchers.IO), MessageSettingDaoRealmImpl(realm, Dispatchers.IO), EventManager())
        val block = CallerSetting().apply { e164Number = "+15550100009"; action = UserPreference.Action.BLOCKED.value }

        assertTrue(repository.savePreference(block) is PNBResult.Success)
        val stored = repository.getPreferencesByNumber("+15550100009").first!!
        assertEquals(backend.neotron.preferences.single().id, stored.preferenceId)
        assertFalse(stored.isPending)

        // The server no longer has the preference: the change answers 404 and the stored action comes back.
        backend.neotron.preferences.clear()
        val change = (stored.copy() as CallerSetting).apply { action = UserPreference.Action.VOICEMAIL.value }
        val failed = repository.updatePreference(change) as PNBResult.Failure
        assertEquals(404, (failed.exception as HttpException).code())
        assertEquals(UserPreference.Action.BLOCKED.value, repository.getPreferencesByNumber("+15550100009").first!!.action)
    }

    @Test
    fun messageSummariesAreFetchedIntoTheStoreOnlyWithPremium() = runBlocking {
        backend.neotron.eventSummaries += EventSummary.Entry("+15550100004", dts(1).take(10), 0, listOf(EventSummary.Statistic(2, 1, 4, dts(1))))
        val features = featuresRepository()
        val dao = EventSummaryItemDaoRealmImpl(realm)
        val repository = EventSummaryRepositoryImpl(FoRemoteNeotron.callLogService, dao, AnalyticsWrapper.getGlobalInstance())
        features.getCombinedFeatures()
        assertTrue(repository.fetchEventSummaries(sim, 30).isEmpty())

        backend.kona.features += MataFeature("CMGR", "Premium", "PREMIUM", true, 0, "ACTIVE", false, listOf("CMGR"))
        features.getCombinedFeatures()
        assertEquals(listOf(4), repository.fetchEventSummaries(sim, 30).map { it.messageCountBlocked })
        assertEquals(listOf("+15550100004"), dao.getAllSummaryItems().map { it.originatingNumber })
    }

    @Test
    fun aLookupShowsTheNameOnlyWithCallerIdAndAReportIsSent() {
        backend.neotron.directory += LookupResponse(number = "+15550100007", name = "Bob Poe")
        val features = featuresRepository()
        val neotron = NeotronRepositoryImpl.getGlobalInstance()
        fun lookup() = await(neotron.getCaller("+15550100007", Caller.shouldSuppressCategory(), Caller.shouldSuppressName())!!).name

        runBlocking { features.getCombinedFeatures() }
        assertEquals("", lookup())
        backend.kona.features += MataFeature("CALLERID", "Caller ID", "FREE", true, 0, "ACTIVE", false, listOf("CALLERID"))
        runBlocking { features.getCombinedFeatures() }
        assertEquals("Bob Poe", lookup())

        assertEquals(204, await(neotron.sendReport(listOf(ReportItem("Scam", "What was the call?")))).code())
        assertEquals("Scam", backend.neotron.reports.single().reportItems!!.single().answer)
    }
}
