/*
 * Gives code outside constructor injection one global entry point for the app's repositories, use
 * cases, DAOs, helpers and two view models. Every ServiceLocator method is forwarded to a
 * replaceable delegate, which starts as ServiceLocatorImpl and can be swapped with
 * setServiceLocator, so each result depends on whichever delegate is installed at call time. A few
 * extra members skip the delegate entirely: the Realm and ActivityDao come straight from Koin's
 * container, and CallerRepo is built directly. Koin must already be started before getRealm or
 * provideActivityDao is called, since both resolve through getKoin().
 */
package com.valsaro.services.nameid.core.di

import android.content.Context
import androidx.lifecycle.ViewModelStoreOwner
import com.valsaro.services.nameid.activity.ActivityFilterViewModel
import com.valsaro.services.nameid.analytics.firebaseanalytics.FirebaseAnalyticsWrapper
import com.valsaro.services.nameid.core.domain.usecase.ClearBlockAndVoicemailUserPrefsUseCase
import com.valsaro.services.nameid.core.domain.usecase.FeaturesRepository
import com.valsaro.services.nameid.core.domain.usecase.GetAllCheckNameUseCase
import com.valsaro.services.nameid.core.domain.usecase.UpdateCheckNameUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.core.domain.usecase.activity.EventSummaryRepository
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.DeleteActivityItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.FlagActivityItemUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetActivityItemsForNumberUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetActivityItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetFilteredActivityItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetMostRecentActivityNameUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetOldestActivityItemBeforeUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetScamCallsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.SetAllActivityReadUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.DeleteEventSummaryItemFromRealmUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.DeleteEventSummaryItemUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.DeleteEventSummaryUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.GetEventSummaryItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.GetOldestEventSummaryItemBeforeUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.search.GetActivityItemsForManageSearchUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.search.GetActivityItemsForSearchUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.search.GetEventSummaryItemsForManageSearchUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.search.GetEventSummaryItemsForSearchUseCase
import com.valsaro.services.nameid.core.domain.usecase.caller.CallerRepo
import com.valsaro.services.nameid.core.domain.usecase.caller.OutboundCallerIDRepository
import com.valsaro.services.nameid.core.domain.usecase.category.CategorySettingsRepository
import com.valsaro.services.nameid.core.domain.usecase.register.FORegistrationRepository
import com.valsaro.services.nameid.core.domain.usecase.security.SecurityRepository
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.GetUserPrefsByNumberUseCase
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.GetUserPrefsFlowUseCase
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.UserPreferencesRepository
import com.valsaro.services.nameid.core.repository.activity.ActivityDao
import com.valsaro.services.nameid.core.repository.caller.CallerRepoImpl
import com.valsaro.services.nameid.core.repository.eventsummary.EventSummaryItemDao
import com.valsaro.services.nameid.core.repository.userpreference.CallerSettingDao
import com.valsaro.services.nameid.core.repository.userpreference.MessageSettingDao
import com.valsaro.services.nameid.domain.usecase.NeotronRepository
import com.valsaro.services.nameid.domain.usecase.VbcRepository
import com.valsaro.services.nameid.domain.usecase.caller.BuildCallerUseCase
import com.valsaro.services.nameid.domain.usecase.features.ObserveAccountStateUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.AddMultipleUserPreferenceUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.GetCallerSettingsUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.GetMessageSettingsUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.UpdateUserPreferenceUseCase
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.model.activity.CallerSettingModel
import com.valsaro.services.nameid.presentation.ui.rnl.RnlLandingViewModel
import com.valsaro.services.nameid.repository.pnb.CallerSettingsRepository
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.NotificationUtil
import com.valsaro.services.nameid.utility.PermissionManager
import com.valsaro.services.nameid.utility.SubscriptionHelper
import com.valsaro.services.nameid.utility.UriProvider
import io.realm.kotlin.Realm
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

/**
 * Implements ServiceLocator purely by delegation, so every method added to that interface needs a
 * matching forwarding override here. KoinComponent supplies getKoin() for the Realm and
 * ActivityDao lookups further down.
 */
object AppServiceLocator : ServiceLocator, KoinComponent {
    /**
     * Assigned when the object is initialised, on first access to AppServiceLocator, so a
     * ServiceLocatorImpl is constructed even if setServiceLocator is called right afterwards. The
     * forwarding methods read this field on every call instead of keeping their own copy, which is
     * why a later swap takes effect.
     */
    private var delegate: ServiceLocator = ServiceLocatorImpl()

    /**
     * Replaces the delegate for all later forwarding calls. Objects already handed out by the
     * previous delegate are left as they are, so callers holding them keep the old instances.
     * getRealm, provideActivityDao and provideCallerRepo are unaffected because they never consult
     * the delegate.
     */
    fun setServiceLocator(locator: ServiceLocator) {
        delegate = locator
    }

    /**
     * Each getter below returns exactly what the current delegate returns. Whether a call yields a
     * shared instance or a fresh one is decided by the delegate, not here.
     */
    override fun getAnalyticsWrapper(): AnalyticsWrapper = delegate.getAnalyticsWrapper()
    override fun getScamCallsUseCase(): GetScamCallsUseCase = delegate.getScamCallsUseCase()
    override fun getActivityItemsUseCase(): GetActivityItemsUseCase = delegate.getActivityItemsUseCase()
    override fun getEventSummaryItemsUseCase(): GetEventSummaryItemsUseCase = delegate.getEventSummaryItemsUseCase()
    override fun getOldestActivityItemBeforeUseCase(): GetOldestActivityItemBeforeUseCase = delegate.getOldestActivityItemBeforeUseCase()
    override fun getOldestEventSummaryItemBeforeUseCase(): GetOldestEventSummaryItemBeforeUseCase = delegate.getOldestEventSummaryItemBeforeUseCase()
    override fun getDeleteEventSummaryItemUseCase(): DeleteEventSummaryItemUseCase = delegate.getDeleteEventSummaryItemUseCase()
    override fun getDeleteEventSummaryItemFromRealmUseCase(): DeleteEventSummaryItemFromRealmUseCase = delegate.getDeleteEventSummaryItemFromRealmUseCase()
    override fun getDeleteEventSummaryUseCase(): DeleteEventSummaryUseCase = delegate.getDeleteEventSummaryUseCase()
    override fun getDeleteActivityItemsUseCase(): DeleteActivityItemsUseCase = delegate.getDeleteActivityItemsUseCase()
    override fun getFlagActivityItemUseCase(): FlagActivityItemUseCase = delegate.getFlagActivityItemUseCase()
    override fun getSetAllActivityReadUseCase(): SetAllActivityReadUseCase = delegate.getSetAllActivityReadUseCase()
    override fun getEventSummaryItemsForSearchUseCase(): GetEventSummaryItemsForSearchUseCase = delegate.getEventSummaryItemsForSearchUseCase()
    override fun getActivityItemsForSearchUseCase(): GetActivityItemsForSearchUseCase = delegate.getActivityItemsForSearchUseCase()
    override fun getEventSummaryItemsForManageSearchUseCase(): GetEventSummaryItemsForManageSearchUseCase = delegate.getEventSummaryItemsForManageSearchUseCase()
    override fun getActivityItemsForManageSearchUseCase(): GetActivityItemsForManageSearchUseCase = delegate.getActivityItemsForManageSearchUseCase()
    override fun getAllCheckNameUseCase(): GetAllCheckNameUseCase = delegate.getAllCheckNameUseCase()
    override fun getUpdateCheckNameUseCase(): UpdateCheckNameUseCase = delegate.getUpdateCheckNameUseCase()
    override fun getFilteredActivityItemsUseCase(): GetFilteredActivityItemsUseCase = delegate.getFilteredActivityItemsUseCase()
    override fun getMostRecentActivityNameUseCase(): GetMostRecentActivityNameUseCase = delegate.getMostRecentActivityNameUseCase()
    override fun getActivityItemsForNumberUseCase(): GetActivityItemsForNumberUseCase = delegate.getActivityItemsForNumberUseCase()
    override fun getNotificationUtil(): NotificationUtil = delegate.getNotificationUtil()

    /**
     * The ViewModelStoreOwner and call type are passed through unchanged. How the returned view
     * model is scoped to that owner is up to the delegate.
     */
    override fun createActivityFilterViewModel(viewModelStoreOwner: ViewModelStoreOwner, callType: CallType): ActivityFilterViewModel =
        delegate.createActivityFilterViewModel(viewModelStoreOwner, callType)

    override fun getUserPrefsByNumberUseCase(): GetUserPrefsByNumberUseCase = delegate.getUserPrefsByNumberUseCase()
    override fun getUserPrefsFlowUseCase(): GetUserPrefsFlowUseCase = delegate.getUserPrefsFlowUseCase()
    override fun getCategorySettingsRepository(): CategorySettingsRepository = delegate.getCategorySettingsRepository()
    override fun getCallLogRepository(): CallLogRepository = delegate.getCallLogRepository()
    override fun getEventSummaryRepository(): EventSummaryRepository = delegate.getEventSummaryRepository()
    override fun getCallerSettingDao(): CallerSettingDao = delegate.getCallerSettingDao()
    override fun getMessageSettingDao(): MessageSettingDao = delegate.getMessageSettingDao()

    override fun getUserPreferencesRepository(): UserPreferencesRepository = delegate.getUserPreferencesRepository()

    override fun getClearBlockAndVoicemailUserPrefsUseCase(): ClearBlockAndVoicemailUserPrefsUseCase = delegate.getClearBlockAndVoicemailUserPrefsUseCase()
    override fun getSecurityRepository(): SecurityRepository = delegate.getSecurityRepository()
    override fun getOutboundCallerIDRepository(): OutboundCallerIDRepository = delegate.getOutboundCallerIDRepository()
    override fun getVbcRepository(): VbcRepository = delegate.getVbcRepository()
    override fun getNeotronRepository(): NeotronRepository = delegate.getNeotronRepository()
    override fun getPermissionManager(): PermissionManager = delegate.getPermissionManager()
    override fun getEventManager(): EventManager = delegate.getEventManager()
    override fun getCallerSettingModel(): CallerSettingModel = delegate.getCallerSettingModel()

    override fun getMessageSettingsUseCase(): GetMessageSettingsUseCase = delegate.getMessageSettingsUseCase()
    override fun getAddMultipleUserPreferenceUseCase(): AddMultipleUserPreferenceUseCase = delegate.getAddMultipleUserPreferenceUseCase()
    override fun getUpdateUserPreferenceUseCase(): UpdateUserPreferenceUseCase = delegate.getUpdateUserPreferenceUseCase()
    override fun getCallerSettingsUseCase(): GetCallerSettingsUseCase = delegate.getCallerSettingsUseCase()
    override fun getFORegistrationRepository(): FORegistrationRepository = delegate.getFORegistrationRepository()
    override fun getFeaturesRepository(): FeaturesRepository = delegate.getFeaturesRepository()
    override fun getEventSummaryItemDao(): EventSummaryItemDao = delegate.getEventSummaryItemDao()
    override fun getObserveAccountStateUseCase(): ObserveAccountStateUseCase = delegate.getObserveAccountStateUseCase()
    override fun getBuildCallerUseCase(): BuildCallerUseCase = delegate.getBuildCallerUseCase()

    /**
     * Same pass-through as createActivityFilterViewModel, with an Android Context added. The
     * context is only forwarded and is never stored by this object.
     */
    override fun createRnlLandingViewModel(owner: ViewModelStoreOwner, context: Context): RnlLandingViewModel =
        delegate.createRnlLandingViewModel(owner, context)

    override fun getCallerSettingsRepository(): CallerSettingsRepository = delegate.getCallerSettingsRepository()
    override fun getFirebaseAnalyticsWrapper(): FirebaseAnalyticsWrapper = delegate.getFirebaseAnalyticsWrapper()
    override fun getSubscriptionHelper(): SubscriptionHelper = delegate.getSubscriptionHelper()
    override fun getUriProvider(): UriProvider = delegate.getUriProvider()

    /**
     * Resolved from Koin's root scope on the first read, using the lazy mode from
     * KoinPlatformTools.defaultLazyMode(). The Lazy then caches it for the life of the object, so
     * later changes to Koin do not change the Realm returned. If Koin is not started or defines no
     * Realm, the first read throws, and a Kotlin Lazy whose initializer threw runs it again on the
     * next read.
     */
    private val realmLazy: Lazy<Realm> = lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().scopeRegistry.rootScope.get<Realm>()
    }

    private fun fetchRealm(): Realm {
        return realmLazy.value
    }

    fun validateRealm(localRealm: Realm) {
        // Intentionally does nothing.
    }

    /**
     * Public accessor for the cached Realm. Unlike the ServiceLocator getters it bypasses the
     * delegate, so replacing the delegate never changes which Realm is returned.
     */
    fun getRealm(): Realm = fetchRealm()

    /**
     * Returns the object itself, giving callers an instance-style reference to the same singleton.
     */
    val instance: AppServiceLocator get() = this

    /**
     * Looked up in Koin on every call rather than cached. Whether successive calls share one
     * ActivityDao depends on how ActivityDao is declared in the Koin module. The call fails if
     * Koin is not started or has no ActivityDao definition.
     */
    fun provideActivityDao(): ActivityDao = getKoin().get()

    /**
     * Builds a new CallerRepoImpl on each call, so two callers never share a CallerRepo through
     * this method.
     */
    fun provideCallerRepo(): CallerRepo = CallerRepoImpl()

    /**
     * Always returns true. Nothing here checks whether Koin or the delegate is ready.
     */
    fun isAvailable(): Boolean = true
}
