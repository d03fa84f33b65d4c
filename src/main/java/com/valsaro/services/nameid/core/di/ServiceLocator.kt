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
    fun createRnlLandingViewModel(
        owner: ViewModelStoreOwner,
        context: Context
    ): RnlLandingViewModel

    fun createActivityFilterViewModel(
        viewModelStoreOwner: ViewModelStoreOwner,
        callType: CallType
    ): ActivityFilterViewModel

    val addMultipleUserPreferenceUseCase: AddMultipleUserPreferenceUseCase
    val callerSettingsUseCase: GetCallerSettingsUseCase
    val messageSettingsUseCase: GetMessageSettingsUseCase
    val updateUserPreferenceUseCase: UpdateUserPreferenceUseCase
    val firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper
    val uriProvider: UriProvider
    val eventManager: EventManager
    val callerSettingModel: CallerSettingModel
    val notificationUtil: NotificationUtil
    val analyticsWrapper: AnalyticsWrapper
    val eventSummaryItemDao: EventSummaryItemDao
    val callerSettingDao: CallerSettingDao
    val messageSettingDao: MessageSettingDao

    val vbcRepository: VbcRepository
    val neotronRepository: NeotronRepository
    val securityRepository: SecurityRepository
    val callerSettingsRepository: CallerSettingsRepository
    val callLogRepository: CallLogRepository
    val eventSummaryRepository: EventSummaryRepository
    val categorySettingsRepository: CategorySettingsRepository
    val outboundCallerIDRepository: OutboundCallerIDRepository
    val featuresRepository: FeaturesRepository
    val fORegistrationRepository: FORegistrationRepository
    val userPreferencesRepository: UserPreferencesRepository
    val userPrefsByNumberUseCase: GetUserPrefsByNumberUseCase
    val userPrefsFlowUseCase: GetUserPrefsFlowUseCase
    val activityItemsUseCase: GetActivityItemsUseCase
    val setAllActivityReadUseCase: SetAllActivityReadUseCase
    val deleteActivityItemsUseCase: DeleteActivityItemsUseCase
    val scamCallsUseCase: GetScamCallsUseCase
    val activityItemsForNumberUseCase: GetActivityItemsForNumberUseCase
    val oldestActivityItemBeforeUseCase: GetOldestActivityItemBeforeUseCase
    val mostRecentActivityNameUseCase: GetMostRecentActivityNameUseCase
    val deleteEventSummaryItemUseCase: DeleteEventSummaryItemUseCase
    val deleteEventSummaryItemFromRealmUseCase: DeleteEventSummaryItemFromRealmUseCase
    val getOldestEventSummaryItemBeforeUseCase: GetOldestEventSummaryItemBeforeUseCase
    val eventSummaryItemsUseCase: GetEventSummaryItemsUseCase
    val updateCheckNameUseCase: UpdateCheckNameUseCase
    val clearBlockAndVoicemailUserPrefsUseCase: ClearBlockAndVoicemailUserPrefsUseCase
    val subscriptionHelper: SubscriptionHelper
    val observeAccountStateUseCase: ObserveAccountStateUseCase
    val buildCallerUseCase: BuildCallerUseCase
    val flagActivityItemUseCase: FlagActivityItemUseCase
    val allCheckNameUseCase: GetAllCheckNameUseCase
    val deleteEventSummaryUseCase: DeleteEventSummaryUseCase
    val eventSummaryItemsForSearchUseCase: GetEventSummaryItemsForSearchUseCase
    val eventSummaryItemsForManageSearchUseCase: GetEventSummaryItemsForManageSearchUseCase
    val activityItemsForManageSearchUseCase: GetActivityItemsForManageSearchUseCase
    val activityItemsForSearchUseCase: GetActivityItemsForSearchUseCase
    val filteredActivityItemsUseCase: GetFilteredActivityItemsUseCase

    val permissionManager: PermissionManager
}
