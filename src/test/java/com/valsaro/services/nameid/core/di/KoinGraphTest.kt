package com.valsaro.services.nameid.core.di

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.valsaro.services.nameid.MainApplication
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.core.domain.usecase.ClearBlockAndVoicemailUserPrefsUseCase
import com.valsaro.services.nameid.core.domain.usecase.GetAllCheckNameUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.core.domain.usecase.activity.EventSummaryRepository
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.CheckForActivityItemUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.DeleteActivityItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetActivityItemsForNumberUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetActivityItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetPagedActivityItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.CheckForEventSummaryItemUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.DeleteEventSummaryUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.search.GetActivityItemsForManageSearchUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.search.GetActivityItemsForSearchUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.search.GetEventSummaryItemsForSearchUseCase
import com.valsaro.services.nameid.core.domain.usecase.scamcounter.ReconcileScamCounterUseCase
import com.valsaro.services.nameid.core.domain.usecase.register.PerformFORegistrationUseCase
import com.valsaro.services.nameid.core.domain.usecase.security.SecurityRepository
import com.valsaro.services.nameid.core.repository.security.SecuritySDKWrapper
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.CleanUserPreferencesUseCase
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.UserPreferencesRepository
import com.valsaro.services.nameid.core.repository.activity.ActivityDao
import com.valsaro.services.nameid.core.repository.scamcounter.ScamCounterDao
import com.valsaro.services.nameid.core.repository.userpreference.MessageSettingDao
import com.valsaro.services.nameid.domain.usecase.NeotronRepository
import com.valsaro.services.nameid.domain.usecase.activity.RefreshActivityItemsUseCase
import com.valsaro.services.nameid.domain.usecase.features.FetchUserPreferencesUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.AddMultipleUserPreferenceUseCase
import com.valsaro.services.nameid.manage.ManageViewModel
import com.valsaro.services.nameid.mainflow.manage.search.ManageSearchViewModel
import com.valsaro.services.nameid.mainflow.rnl.search.RNLSearchViewModel
import com.valsaro.services.nameid.ui.search.activitysearch.ActivitySearchViewModel
import com.valsaro.services.nameid.domain.usecase.pnb.GetAllMessageSettingsUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.UpdateUserPreferenceUseCase
import com.valsaro.services.nameid.domain.usecase.rnl.PerformLookupUseCase
import com.valsaro.services.nameid.repository.pnb.CallerSettingsRepository
import com.valsaro.services.nameid.core.repository.activity.paging.ActivityPager
import com.valsaro.services.nameid.core.repository.activity.paging.CustomPagingSource
import com.valsaro.services.nameid.core.repository.eventsummary.EventSummaryItemDao
import com.valsaro.services.nameid.core.repository.userpreference.CallerSettingDao
import com.valsaro.services.nameid.domain.database.category.CategoryDao
import com.valsaro.services.nameid.domain.usecase.manage.SortPNBListUseCase
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.valsaro.services.nameid.utility.SubscriptionHelper
import com.valsaro.services.nameid.utility.realm.BackgroundRealmThread
import com.zaltevo.focore.remote_neotron.IFoRemoteNeotron
import com.zaltevo.focore.remote_neotron.services.KonaService
import com.zaltevo.focore.remote_neotron.services.NeotronCallLogService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Koin graph MainApplication starts resolves the app's definitions that are in the build. */
@RunWith(RobolectricTestRunner::class)
class KoinGraphTest {
    /** MainApplication starts Koin for each test's application. */
    @After
    fun stopApp() = stopKoin()

    @Test
    fun theStartedGraphResolvesTheAppsDefinitions() {
        RuntimeEnvironment.getApplication()
        val koin = GlobalContext.get()

        assertSame(MainApplication.applicationScope, koin.get<CoroutineScope>(named("applicationScope")))
        assertSame(BackgroundRealmThread.dispatcher, koin.get<CoroutineDispatcher>(named("realmDispatcher")))
        assertSame(Dispatchers.IO, koin.get<CoroutineDispatcher>(named("backgroundDispatcher")))
        koin.get<CoroutineDispatcher>(named("mainDispatcher"))
        koin.get<CoroutineDispatcher>()
        // one per app: the same instance wherever it is injected
        assertSame(koin.get<BeaconBuilderProvider>(), koin.get<BeaconBuilderProvider>())
        assertSame(SubscriptionHelper.getGlobalInstance(), koin.get<SubscriptionHelper>())
        listOf(
            PreferenceUtils::class, EventManager::class, AnalyticsWrapper::class, PhoneNumberUtil::class,
            ActivityPager::class, SortPNBListUseCase::class, CustomPagingSource::class,
            IFoRemoteNeotron::class, KonaService::class, NeotronCallLogService::class,
            ActivityDao::class, EventSummaryItemDao::class, CallerSettingDao::class, CategoryDao::class,
            MessageSettingDao::class, ScamCounterDao::class, NeotronRepository::class, CallLogRepository::class,
            EventSummaryRepository::class, UserPreferencesRepository::class, CallerSettingsRepository::class,
            ClearBlockAndVoicemailUserPrefsUseCase::class, GetAllCheckNameUseCase::class, CheckForActivityItemUseCase::class,
            DeleteActivityItemsUseCase::class, GetActivityItemsForNumberUseCase::class, GetActivityItemsUseCase::class,
            GetPagedActivityItemsUseCase::class, CheckForEventSummaryItemUseCase::class, DeleteEventSummaryUseCase::class,
            GetActivityItemsForManageSearchUseCase::class, GetActivityItemsForSearchUseCase::class,
            GetEventSummaryItemsForSearchUseCase::class, ReconcileScamCounterUseCase::class, CleanUserPreferencesUseCase::class,
            RefreshActivityItemsUseCase::class, AddMultipleUserPreferenceUseCase::class, GetAllMessageSettingsUseCase::class,
            UpdateUserPreferenceUseCase::class, PerformLookupUseCase::class, ManageViewModel::class,
            ManageSearchViewModel::class, RNLSearchViewModel::class, ActivitySearchViewModel::class,
            SecurityRepository::class, SecuritySDKWrapper::class, PerformFORegistrationUseCase::class, FetchUserPreferencesUseCase::class
        ).forEach { koin.get<Any>(it) }
    }
}
