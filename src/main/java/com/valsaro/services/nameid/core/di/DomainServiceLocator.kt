/*
 * Stateless factory functions that build domain use cases from the repositories, DAOs and helpers
 * the caller passes in. Nothing is cached: every call constructs a new object, so a caller that
 * needs one shared use case must keep the instance it receives. Most factories only forward their
 * arguments. A few add dependencies themselves: two fix Dispatchers.IO and Dispatchers.Main, one
 * also pulls the application scope from AndroidInstrumentationServiceLocator, and one composes
 * another factory of this object. Nothing is resolved here, so the caller must supply every
 * repository or DAO.
 */
package com.valsaro.services.nameid.core.di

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
import com.valsaro.services.nameid.core.domain.usecase.scamcounter.ScamCounterRepository
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.GetUserPrefsByNumberUseCase
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.GetUserPrefsFlowUseCase
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.UserPreferencesRepository
import com.valsaro.services.nameid.core.repository.activity.ActivityDao
import com.valsaro.services.nameid.core.repository.checkname.CheckNameDao
import com.valsaro.services.nameid.core.repository.eventsummary.EventSummaryItemDao
import com.valsaro.services.nameid.core.repository.userpreference.CallerSettingDao
import com.valsaro.services.nameid.core.repository.userpreference.MessageSettingDao
import com.valsaro.services.nameid.domain.usecase.NeotronRepository
import com.valsaro.services.nameid.domain.usecase.caller.BuildCallerUseCase
import com.valsaro.services.nameid.domain.usecase.features.ObserveAccountStateUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.AddMultipleUserPreferenceUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.GetCallerSettingsUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.GetMessageSettingsUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.UpdateUserPreferenceUseCase
import com.valsaro.services.nameid.repository.pnb.CallerSettingsRepository
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.SubscriptionHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Has no fields. Results depend only on the arguments, except where a factory reads Dispatchers or
 * the application scope itself.
 */
object DomainServiceLocator {

    /**
     * Returns a fresh use case around the given repository; two calls with the same repository
     * give two distinct instances that share it.
     */
    fun provideGetUserPrefsFlowUseCase(userPreferencesRepository: UserPreferencesRepository): GetUserPrefsFlowUseCase {
        return GetUserPrefsFlowUseCase(userPreferencesRepository)
    }

    fun provideGetUserPrefsByNumberUseCase(userPreferencesRepository: UserPreferencesRepository): GetUserPrefsByNumberUseCase {
        return GetUserPrefsByNumberUseCase(userPreferencesRepository)
    }

    /**
     * Works on DAOs directly rather than on CallLogRepository, unlike most of the activity-item
     * factories here; the activity DAO comes first and the caller-setting DAO second.
     */
    fun provideGetActivityItemsForManageSearchUseCase(
        activityDao: ActivityDao,
        callerSettingDao: CallerSettingDao
    ): GetActivityItemsForManageSearchUseCase {
        return GetActivityItemsForManageSearchUseCase(activityDao, callerSettingDao)
    }

    /**
     * Each CallLogRepository-based factory passes the caller's instance through unchanged, so
     * handing the same instance to all of them keeps them on one repository.
     */
    fun provideGetActivityItemsForNumberUseCase(callLogRepo: CallLogRepository): GetActivityItemsForNumberUseCase {
        return GetActivityItemsForNumberUseCase(callLogRepo)
    }

    /**
     * Search reads straight from ActivityDao and takes no caller-setting DAO, unlike the
     * manage-search variant above.
     */
    fun provideGetActivityItemsForSearchUseCase(activityDao: ActivityDao): GetActivityItemsForSearchUseCase {
        return GetActivityItemsForSearchUseCase(activityDao)
    }

    fun provideGetActivityItemsUseCase(callLogRepo: CallLogRepository): GetActivityItemsUseCase {
        return GetActivityItemsUseCase(callLogRepo)
    }

    /**
     * The dispatchers are fixed here, with Dispatchers.IO passed third and Dispatchers.Main
     * fourth, so the caller cannot choose them; only the repository and the subscription helper
     * come from outside.
     */
    fun provideAddMultipleUserPreferenceUseCase(
        userPreferencesRepository: UserPreferencesRepository,
        subHelper: SubscriptionHelper
    ): AddMultipleUserPreferenceUseCase {
        return AddMultipleUserPreferenceUseCase(userPreferencesRepository, subHelper, Dispatchers.IO, Dispatchers.Main)
    }

    fun provideGetAllCheckNameUseCase(checkNameDao: CheckNameDao): GetAllCheckNameUseCase {
        return GetAllCheckNameUseCase(checkNameDao)
    }

    /**
     * Needs no dependencies, but each call still returns a new instance.
     */
    fun provideBuildCallerUseCase(): BuildCallerUseCase {
        return BuildCallerUseCase()
    }

    fun provideGetCallerSettingsUseCase(callerSettingsRepo: CallerSettingsRepository): GetCallerSettingsUseCase {
        return GetCallerSettingsUseCase(callerSettingsRepo)
    }

    /**
     * Mixes a DAO for message settings with a repository for caller settings, and forwards both in
     * the order given.
     */
    fun provideClearBlockAndVoicemailUserPrefsUseCase(
        messageSettingDao: MessageSettingDao,
        callerSettingsRepo: CallerSettingsRepository
    ): ClearBlockAndVoicemailUserPrefsUseCase {
        return ClearBlockAndVoicemailUserPrefsUseCase(messageSettingDao, callerSettingsRepo)
    }

    fun provideDeleteActivityItemsUseCase(callLogRepo: CallLogRepository): DeleteActivityItemsUseCase {
        return DeleteActivityItemsUseCase(callLogRepo)
    }

    /**
     * The three event-summary deletion factories take different sources: this one
     * EventSummaryItemDao, the next NeotronRepository and the one after EventSummaryRepository.
     * They are therefore not interchangeable.
     */
    fun provideDeleteEventSummaryItemFromRealmUseCase(eventSummaryItemDao: EventSummaryItemDao): DeleteEventSummaryItemFromRealmUseCase {
        return DeleteEventSummaryItemFromRealmUseCase(eventSummaryItemDao)
    }

    fun provideDeleteEventSummaryItemUseCase(neotronRepo: NeotronRepository): DeleteEventSummaryItemUseCase {
        return DeleteEventSummaryItemUseCase(neotronRepo)
    }

    fun provideDeleteEventSummaryUseCase(eventRepo: EventSummaryRepository): DeleteEventSummaryUseCase {
        return DeleteEventSummaryUseCase(eventRepo)
    }

    /**
     * The parameter named eventSummaryRepo is an EventSummaryItemDao, not an
     * EventSummaryRepository, so the DAO is what must be passed; the same holds for the plain
     * search factory below.
     */
    fun provideGetEventSummaryItemsForManageSearchUseCase(
        eventSummaryRepo: EventSummaryItemDao,
        callerSettingDao: CallerSettingDao
    ): GetEventSummaryItemsForManageSearchUseCase {
        return GetEventSummaryItemsForManageSearchUseCase(eventSummaryRepo, callerSettingDao)
    }

    fun provideGetEventSummaryItemsForSearchUseCase(eventSummaryRepo: EventSummaryItemDao): GetEventSummaryItemsForSearchUseCase {
        return GetEventSummaryItemsForSearchUseCase(eventSummaryRepo)
    }

    fun provideGetEventSummaryItemsUseCase(eventSummaryItemDao: EventSummaryItemDao): GetEventSummaryItemsUseCase {
        return GetEventSummaryItemsUseCase(eventSummaryItemDao)
    }

    fun provideGetFilteredActivityItemsUseCase(callLogRepo: CallLogRepository): GetFilteredActivityItemsUseCase {
        return GetFilteredActivityItemsUseCase(callLogRepo)
    }

    fun provideFlagActivityItemUseCase(callLogRepo: CallLogRepository): FlagActivityItemUseCase {
        return FlagActivityItemUseCase(callLogRepo)
    }

    /**
     * Builds its GetFilteredActivityItemsUseCase by calling provideGetFilteredActivityItemsUseCase
     * with the same repository. That inner instance belongs only to this use case and is not
     * shared with other callers of that factory.
     */
    fun provideGetMostRecentActivityNameUseCase(callLogRepo: CallLogRepository): GetMostRecentActivityNameUseCase {
        return GetMostRecentActivityNameUseCase(provideGetFilteredActivityItemsUseCase(callLogRepo))
    }

    fun provideGetScamCallsUseCase(scamCounterRepository: ScamCounterRepository): GetScamCallsUseCase {
        return  GetScamCallsUseCase(scamCounterRepository)
    }

    fun provideGetMessageSettingsUseCase(messageSettingDao: MessageSettingDao): GetMessageSettingsUseCase {
        return GetMessageSettingsUseCase(messageSettingDao)
    }

    /**
     * The dispatcher and scope come from the caller and are forwarded unchanged, unlike the
     * factories that hard-code Dispatchers.IO and Dispatchers.Main.
     */
    fun provideObserveAccountStateUseCase(
        featuresRepository: FeaturesRepository,
        dispatcher: CoroutineDispatcher,
        coroutineScope: CoroutineScope
    ): ObserveAccountStateUseCase {
        return ObserveAccountStateUseCase(featuresRepository,dispatcher,coroutineScope)
    }

    fun provideGetOldestActivityItemBeforeUseCase(callLogRepo: CallLogRepository): GetOldestActivityItemBeforeUseCase {
        return GetOldestActivityItemBeforeUseCase(callLogRepo)
    }

    fun provideGetOldestEventSummaryItemBeforeUseCase(eventSummaryItemDao: EventSummaryItemDao): GetOldestEventSummaryItemBeforeUseCase {
        return GetOldestEventSummaryItemBeforeUseCase(eventSummaryItemDao)
    }

    /**
     * Follows the same pattern as the account-state factory: the dispatcher and scope are supplied
     * by the caller. The parameter named javaScope is a plain CoroutineScope.
     */
    fun provideSetAllActivityReadUseCase(callLogRepo: CallLogRepository,dispatcher: CoroutineDispatcher,javaScope: CoroutineScope): SetAllActivityReadUseCase {
        return SetAllActivityReadUseCase(callLogRepo,dispatcher,javaScope)
    }

    /**
     * Passes the repository through the named argument outboundCallerIdRepoImpl. The call keeps
     * compiling if the constructor's parameters are reordered, but fails to compile if that
     * parameter is renamed.
     */
    fun provideUpdateCheckNameUseCase(outboundCallerIDRepository: OutboundCallerIDRepository): UpdateCheckNameUseCase {
        return UpdateCheckNameUseCase(outboundCallerIdRepoImpl = outboundCallerIDRepository)
    }

    /**
     * Takes four collaborators from the caller and adds Dispatchers.IO, Dispatchers.Main and the
     * application scope. That scope is fetched from AndroidInstrumentationServiceLocator on every
     * call, so the locator must be usable before this factory runs.
     */
    fun provideUpdateUserPreferenceUseCase(neotronRepo: NeotronRepository,
                                           userPreferencesRepository: UserPreferencesRepository,
                                           subHelper: SubscriptionHelper,
                                           analyticsWrapper: AnalyticsWrapper): UpdateUserPreferenceUseCase {
        return UpdateUserPreferenceUseCase(neotronRepo,userPreferencesRepository,subHelper,analyticsWrapper, Dispatchers.IO,Dispatchers.Main,AndroidInstrumentationServiceLocator.getApplicationScope())
    }
}
