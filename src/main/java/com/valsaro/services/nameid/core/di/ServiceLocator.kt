/*
 * Declares the contract through which code obtains view models, use cases, repositories, DAOs and
 * utility helpers without building their dependency graphs itself. Its members come in two kinds:
 * the create functions take caller-specific inputs such as a ViewModelStoreOwner, a Context or a
 * CallType, while every get function takes no arguments, so anything returned from them must be
 * reachable without help from the caller. The interface says nothing about lifetimes, so a caller
 * cannot rely on a get function returning the same instance twice, or a fresh one each time.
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
import com.valsaro.services.nameid.core.domain.usecase.caller.OutboundCallerIDRepository
import com.valsaro.services.nameid.core.domain.usecase.category.CategorySettingsRepository
import com.valsaro.services.nameid.core.domain.usecase.register.FORegistrationRepository
import com.valsaro.services.nameid.core.domain.usecase.security.SecurityRepository
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.GetUserPrefsByNumberUseCase
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.GetUserPrefsFlowUseCase
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.UserPreferencesRepository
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

/**
 * Holds factory functions and accessors for objects whose constructors require injected dependencies.
 */
interface ServiceLocator {
    /**
     * Requires both the owner and a Context on every call, so the landing view model can only be
     * obtained from code that already holds both; nothing here fixes whether repeated calls with
     * the same owner yield the same view model.
     */
    fun createRnlLandingViewModel(
        owner: ViewModelStoreOwner,
        context: Context
    ): RnlLandingViewModel

    /**
     * The CallType is fixed when the view model is created, so a screen that needs a different
     * call type must request another view model; how the result relates to the owner's store is
     * left to the implementation.
     */
    fun createActivityFilterViewModel(
        viewModelStoreOwner: ViewModelStoreOwner,
        callType: CallType
    ): ActivityFilterViewModel

    /**
     * The user-preference use cases below take no parameters, so an implementation has to build
     * each one from dependencies it already holds, such as the DAOs and repositories exposed
     * further down.
     */
    fun getAddMultipleUserPreferenceUseCase(): AddMultipleUserPreferenceUseCase
    fun getCallerSettingsUseCase(): GetCallerSettingsUseCase
    fun getMessageSettingsUseCase(): GetMessageSettingsUseCase
    fun getUpdateUserPreferenceUseCase(): UpdateUserPreferenceUseCase
    fun getFirebaseAnalyticsWrapper(): FirebaseAnalyticsWrapper
    fun getUriProvider(): UriProvider
    fun getEventManager(): EventManager
    fun getCallerSettingModel(): CallerSettingModel
    fun getNotificationUtil(): NotificationUtil
    fun getAnalyticsWrapper(): AnalyticsWrapper
    /**
     * These DAO accessors return exactly the types that RepositoryServiceLocator's factories take:
     * createEventSummaryRepository needs an EventSummaryItemDao, createCallerSettingsRepository
     * needs a CallerSettingDao, and createUserPreferencesRepository needs a CallerSettingDao, a
     * MessageSettingDao and an EventManager, the last of which getEventManager supplies.
     */
    fun getEventSummaryItemDao(): EventSummaryItemDao
    fun getCallerSettingDao(): CallerSettingDao
    fun getMessageSettingDao(): MessageSettingDao

    /**
     * Repository accessors return domain interfaces rather than implementation classes, so callers
     * depend only on those interfaces and never on the concrete classes behind them.
     */
    fun getVbcRepository(): VbcRepository
    fun getNeotronRepository(): NeotronRepository
    fun getSecurityRepository(): SecurityRepository
    fun getCallerSettingsRepository(): CallerSettingsRepository
    /**
     * For example, the CallLogRepository returned here matches the declared return type of
     * RepositoryServiceLocator.createCallLogRepository, while that factory also needs an
     * ActivityDao and a NeotronCallLogService, which this interface does not expose.
     */
    fun getCallLogRepository(): CallLogRepository
    fun getEventSummaryRepository(): EventSummaryRepository
    fun getCategorySettingsRepository(): CategorySettingsRepository
    fun getOutboundCallerIDRepository(): OutboundCallerIDRepository
    fun getFeaturesRepository(): FeaturesRepository
    fun getFORegistrationRepository(): FORegistrationRepository
    fun getUserPreferencesRepository(): UserPreferencesRepository
    /**
     * From here on the accessors return use cases for activity items, event summaries, search,
     * check-name data and account state; each takes no parameters, so any filter, number or time
     * bound those use cases act on must be passed to the use case itself rather than to the
     * locator.
     */
    fun getUserPrefsByNumberUseCase(): GetUserPrefsByNumberUseCase
    fun getUserPrefsFlowUseCase(): GetUserPrefsFlowUseCase
    fun getActivityItemsUseCase(): GetActivityItemsUseCase
    fun getSetAllActivityReadUseCase(): SetAllActivityReadUseCase
    fun getDeleteActivityItemsUseCase(): DeleteActivityItemsUseCase
    fun getScamCallsUseCase(): GetScamCallsUseCase
    fun getActivityItemsForNumberUseCase(): GetActivityItemsForNumberUseCase
    fun getOldestActivityItemBeforeUseCase(): GetOldestActivityItemBeforeUseCase
    fun getMostRecentActivityNameUseCase(): GetMostRecentActivityNameUseCase
    fun getDeleteEventSummaryItemUseCase(): DeleteEventSummaryItemUseCase
    fun getDeleteEventSummaryItemFromRealmUseCase(): DeleteEventSummaryItemFromRealmUseCase
    fun getOldestEventSummaryItemBeforeUseCase(): GetOldestEventSummaryItemBeforeUseCase
    fun getEventSummaryItemsUseCase(): GetEventSummaryItemsUseCase
    fun getUpdateCheckNameUseCase(): UpdateCheckNameUseCase
    fun getClearBlockAndVoicemailUserPrefsUseCase(): ClearBlockAndVoicemailUserPrefsUseCase
    fun getSubscriptionHelper(): SubscriptionHelper
    fun getObserveAccountStateUseCase(): ObserveAccountStateUseCase
    fun getBuildCallerUseCase(): BuildCallerUseCase
    fun getFlagActivityItemUseCase(): FlagActivityItemUseCase
    fun getAllCheckNameUseCase(): GetAllCheckNameUseCase
    fun getDeleteEventSummaryUseCase(): DeleteEventSummaryUseCase
    fun getEventSummaryItemsForSearchUseCase(): GetEventSummaryItemsForSearchUseCase
    fun getEventSummaryItemsForManageSearchUseCase(): GetEventSummaryItemsForManageSearchUseCase
    fun getActivityItemsForManageSearchUseCase(): GetActivityItemsForManageSearchUseCase
    fun getActivityItemsForSearchUseCase(): GetActivityItemsForSearchUseCase
    fun getFilteredActivityItemsUseCase(): GetFilteredActivityItemsUseCase

    /**
     * Every member is abstract, so adding an accessor obliges each implementing class to provide
     * it before the code compiles.
     */
    fun getPermissionManager(): PermissionManager
}
