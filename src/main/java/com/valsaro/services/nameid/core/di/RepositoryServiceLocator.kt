/*
 * Builds repository implementations by wiring DAOs and remote services passed in by callers, plus
 * a few process-wide helpers, into concrete constructors. Only the features repository draws its
 * remote service and DAO from Koin, through this object's own injected fields. No factory keeps
 * its result, so each call constructs a new repository and the caller decides whether to hold on
 * to it.
 */
package com.valsaro.services.nameid.core.di

import com.zaltevo.focore.remote_neotron.services.KonaService
import com.zaltevo.focore.remote_neotron.services.NeotronCallLogService
import com.zaltevo.focore.remote_neotron.services.NeotronFeaturesAndUserPrefsService
import com.zaltevo.focore.remote_neotron.services.NeotronLookupService
import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.core.domain.usecase.caller.OutboundCallerIDRepository
import com.valsaro.services.nameid.core.repository.activity.ActivityDao
import com.valsaro.services.nameid.core.repository.activity.CallLogRepositoryImpl
import com.valsaro.services.nameid.core.repository.caller.OutboundCallerIdRepoImpl
import com.valsaro.services.nameid.core.repository.category.CategorySettingsRepositoryImpl
import com.valsaro.services.nameid.core.repository.checkname.CheckNameDao
import com.valsaro.services.nameid.core.repository.eventsummary.EventSummaryItemDao
import com.valsaro.services.nameid.core.repository.eventsummary.EventSummaryRepositoryImpl
import com.valsaro.services.nameid.core.repository.features.FeatureDAO
import com.valsaro.services.nameid.core.repository.features.FeaturesRepositoryImpl
import com.valsaro.services.nameid.core.repository.userpreference.CallerSettingDao
import com.valsaro.services.nameid.core.repository.userpreference.MessageSettingDao
import com.valsaro.services.nameid.core.repository.userpreference.UserPreferencesRepositoryImpl
import com.valsaro.services.nameid.repository.pnb.CallerSettingsRepositoryImpl
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.BuildConfigWrapper
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.valsaro.services.nameid.utility.realm.BackgroundRealmThread
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * As a Kotlin object implementing KoinComponent it can call inject() outside any Koin module
 * definition, but the Koin application must already be started when an injected field is first
 * read.
 */
object RepositoryServiceLocator : KoinComponent {

    /**
     * Resolved lazily by Koin on first read, and only createFeaturesRepository reads it, so a
     * missing FeatureDAO definition fails at that call rather than when the object loads.
     */
    private val featureDao: FeatureDAO by inject()
    /**
     * Resolved lazily in the same way as featureDao, and likewise read only by
     * createFeaturesRepository.
     */
    private val konaService: KonaService by inject()

    fun createCallLogRepository(
        activityDao: ActivityDao,
        neotronCallLogService: NeotronCallLogService
    ): CallLogRepository = CallLogRepositoryImpl(activityDao, neotronCallLogService)

    /**
     * Takes the background thread from BackgroundRealmThread.getInstance() on each call, so the
     * caller supplies only the DAO.
     */
    fun createCallerSettingsRepository(callerSettingDao: CallerSettingDao) =
        CallerSettingsRepositoryImpl(callerSettingDao, BackgroundRealmThread.getInstance())

    fun createCategorySettingsRepository() = CategorySettingsRepositoryImpl()

    fun createEventSummaryRepository(
        callLogService: NeotronCallLogService,
        eventSummaryItemDao: EventSummaryItemDao
    ) = EventSummaryRepositoryImpl(callLogService, eventSummaryItemDao)

    /**
     * This factory takes no parameters, yet reading konaService and featureDao here triggers their
     * Koin lookup; a new BuildConfigWrapper is created on each call, while the preference and
     * analytics helpers come from their global accessors.
     */
    fun createFeaturesRepository() = FeaturesRepositoryImpl(
        konaService,
        featureDao,
        BuildConfigWrapper(),
        PreferenceUtils.getGlobalinstance(),
        AnalyticsWrapper.getGlobalInstance()
    )

    fun createOutboundCallerIdRepository(
        checkNameDao: CheckNameDao,
        lookupService: NeotronLookupService
    ): OutboundCallerIDRepository = OutboundCallerIdRepoImpl(checkNameDao, lookupService)

    fun createUserPreferencesRepository(
        userPrefsService: NeotronFeaturesAndUserPrefsService,
        callerSettingDao: CallerSettingDao,
        messageSettingDao: MessageSettingDao,
        eventManager: EventManager
    ) = UserPreferencesRepositoryImpl(userPrefsService, callerSettingDao, messageSettingDao, eventManager)

}
