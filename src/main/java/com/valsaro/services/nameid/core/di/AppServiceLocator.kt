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
import io.realm.kotlin.Realm
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

object AppServiceLocator : ServiceLocator, KoinComponent {
    private var delegate: ServiceLocator = ServiceLocatorImpl()

    fun setServiceLocator(locator: ServiceLocator) {
        delegate = locator
    }

    override val analyticsWrapper: AnalyticsWrapper get() = delegate.analyticsWrapper
    override val scamCallsUseCase: GetScamCallsUseCase get() = delegate.scamCallsUseCase
    override val activityItemsUseCase: GetActivityItemsUseCase
        get() = delegate.activityItemsUseCase
    override val eventSummaryItemsUseCase: GetEventSummaryItemsUseCase
        get() = delegate.eventSummaryItemsUseCase
    override val oldestActivityItemBeforeUseCase: GetOldestActivityItemBeforeUseCase
        get() = delegate.oldestActivityItemBeforeUseCase
    override val oldestEventSummaryItemBeforeUseCase: GetOldestEventSummaryItemBeforeUseCase
        get() = delegate.oldestEventSummaryItemBeforeUseCase
    override val deleteEventSummaryItemUseCase: DeleteEventSummaryItemUseCase
        get() = delegate.deleteEventSummaryItemUseCase
    override val deleteEventSummaryItemFromRealmUseCase: DeleteEventSummaryItemFromRealmUseCase
        get() = delegate.deleteEventSummaryItemFromRealmUseCase
    override val deleteEventSummaryUseCase: DeleteEventSummaryUseCase
        get() = delegate.deleteEventSummaryUseCase
    override val deleteActivityItemsUseCase: DeleteActivityItemsUseCase
        get() = delegate.deleteActivityItemsUseCase
    override val flagActivityItemUseCase: FlagActivityItemUseCase
        get() = delegate.flagActivityItemUseCase
    override val setAllActivityReadUseCase: SetAllActivityReadUseCase
        get() = delegate.setAllActivityReadUseCase
    override val eventSummaryItemsForSearchUseCase: GetEventSummaryItemsForSearchUseCase
        get() = delegate.eventSummaryItemsForSearchUseCase
    override val activityItemsForSearchUseCase: GetActivityItemsForSearchUseCase
        get() = delegate.activityItemsForSearchUseCase
    override val eventSummaryItemsForManageSearchUseCase: GetEventSummaryItemsForManageSearchUseCase
        get() = delegate.eventSummaryItemsForManageSearchUseCase
    override val activityItemsForManageSearchUseCase: GetActivityItemsForManageSearchUseCase
        get() = delegate.activityItemsForManageSearchUseCase
    override val allCheckNameUseCase: GetAllCheckNameUseCase
        get() = delegate.allCheckNameUseCase
    override val updateCheckNameUseCase: UpdateCheckNameUseCase
        get() = delegate.updateCheckNameUseCase
    override val filteredActivityItemsUseCase: GetFilteredActivityItemsUseCase
        get() = delegate.filteredActivityItemsUseCase
    override val mostRecentActivityNameUseCase: GetMostRecentActivityNameUseCase
        get() = delegate.mostRecentActivityNameUseCase
    override val activityItemsForNumberUseCase: GetActivityItemsForNumberUseCase
        get() = delegate.activityItemsForNumberUseCase
    override val notificationUtil: NotificationUtil
        get() = delegate.notificationUtil

    override fun createActivityFilterViewModel(viewModelStoreOwner: ViewModelStoreOwner, callType: CallType): ActivityFilterViewModel =
        delegate.createActivityFilterViewModel(viewModelStoreOwner, callType)

    override val userPrefsByNumberUseCase: GetUserPrefsByNumberUseCase
        get() = delegate.userPrefsByNumberUseCase
    override val userPrefsFlowUseCase: GetUserPrefsFlowUseCase
        get() = delegate.userPrefsFlowUseCase
    override val categorySettingsRepository: CategorySettingsRepository
        get() = delegate.categorySettingsRepository
    override val callLogRepository: CallLogRepository
        get() = delegate.callLogRepository
    override val eventSummaryRepository: EventSummaryRepository
        get() = delegate.eventSummaryRepository
    override val callerSettingDao: CallerSettingDao
        get() = delegate.callerSettingDao
    override val messageSettingDao: MessageSettingDao
        get() = delegate.messageSettingDao

    override val userPreferencesRepository: UserPreferencesRepository
        get() = delegate.userPreferencesRepository

    override val clearBlockAndVoicemailUserPrefsUseCase: ClearBlockAndVoicemailUserPrefsUseCase
        get() = delegate.clearBlockAndVoicemailUserPrefsUseCase
    override val securityRepository: SecurityRepository
        get() = delegate.securityRepository
    override val outboundCallerIDRepository: OutboundCallerIDRepository
        get() = delegate.outboundCallerIDRepository
    override val vbcRepository: VbcRepository
        get() = delegate.vbcRepository
    override val neotronRepository: NeotronRepository
        get() = delegate.neotronRepository
    override val permissionManager: PermissionManager
        get() = delegate.permissionManager
    override val eventManager: EventManager
        get() = delegate.eventManager
    override val callerSettingModel: CallerSettingModel
        get() = delegate.callerSettingModel

    override val messageSettingsUseCase: GetMessageSettingsUseCase
        get() = delegate.messageSettingsUseCase
    override val addMultipleUserPreferenceUseCase: AddMultipleUserPreferenceUseCase
        get() = delegate.addMultipleUserPreferenceUseCase
    override val updateUserPreferenceUseCase: UpdateUserPreferenceUseCase
        get() = delegate.updateUserPreferenceUseCase
    override val callerSettingsUseCase: GetCallerSettingsUseCase
        get() = delegate.callerSettingsUseCase
    override val foRegistrationRepository: FORegistrationRepository
        get() = delegate.foRegistrationRepository
    override val featuresRepository: FeaturesRepository
        get() = delegate.featuresRepository
    override val eventSummaryItemDao: EventSummaryItemDao
        get() = delegate.eventSummaryItemDao
    override val observeAccountStateUseCase: ObserveAccountStateUseCase
        get() = delegate.observeAccountStateUseCase
    override val buildCallerUseCase: BuildCallerUseCase
        get() = delegate.buildCallerUseCase

    override fun rnlLandingViewModel(owner: ViewModelStoreOwner, context: Context): RnlLandingViewModel =
        delegate.rnlLandingViewModel(owner, context)

    override val callerSettingsRepository: CallerSettingsRepository
        get() = delegate.callerSettingsRepository
    override val firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper
        get() = delegate.firebaseAnalyticsWrapper
    override val subscriptionHelper: SubscriptionHelper
        get() = delegate.subscriptionHelper
    override val uriProvider: UriProvider get() = delegate.uriProvider

    private val realmLazy: Lazy<Realm> = lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().scopeRegistry.rootScope.get<Realm>()
    }

    private fun fetchRealm(): Realm {
        return realmLazy.value
    }

    fun validateRealm(localRealm: Realm) {
        // Intentionally does nothing.
    }

    fun getRealm(): Realm = fetchRealm()

    fun isAvailable(): Boolean = true
}
