/*
 * Wires the app's use cases, repositories, DAOs, utilities and two screen view models by mixing
 * Koin-injected objects with calls to other locator objects. The injected fields are resolved
 * lazily on first access and then kept for the life of this instance. The getters cache nothing
 * and call their provider again each time, often calling other getters here for their inputs, so
 * one use case request can fan out into a new repository and utility chain. The two create methods
 * hand a factory to ViewModelProvider, which returns the instance already held in the owner's
 * store under the chosen key and only uses the factory otherwise. Koin must be started before any
 * injected field is first read or getSecurityRepository runs.
 */
package com.valsaro.services.nameid.core.di

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.zaltevo.focore.remote_neotron.services.KonaService
import com.zaltevo.focore.remote_neotron.services.NeotronCallLogService
import com.zaltevo.focore.remote_neotron.services.NeotronFeaturesAndUserPrefsService
import com.zaltevo.focore.remote_neotron.services.NeotronLookupService
import com.valsaro.services.nameid.activity.ActivityFilterViewModel
import com.valsaro.services.nameid.activity.ActivityFilterViewModelFactory
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.analytics.firebaseanalytics.FirebaseAnalyticsWrapper
import com.valsaro.services.nameid.core.domain.usecase.ClearBlockAndVoicemailUserPrefsUseCase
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
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetPagedActivityItemsUseCase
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
import com.valsaro.services.nameid.core.domain.usecase.scamcounter.ScamCounterRepository
import com.valsaro.services.nameid.core.domain.usecase.security.SecurityRepository
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.GetUserPrefsByNumberUseCase
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.GetUserPrefsFlowUseCase
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.UserPreferencesRepository
import com.valsaro.services.nameid.core.repository.activity.ActivityDao
import com.valsaro.services.nameid.core.repository.checkname.CheckNameDao
import com.valsaro.services.nameid.core.repository.eventsummary.EventSummaryItemDao
import com.valsaro.services.nameid.core.repository.features.FeatureDAO
import com.valsaro.services.nameid.core.repository.features.FeaturesRepositoryImpl
import com.valsaro.services.nameid.core.repository.register.FORegistrationRepositoryImpl
import com.valsaro.services.nameid.core.repository.userpreference.CallerSettingDao
import com.valsaro.services.nameid.core.repository.userpreference.MessageSettingDao
import com.valsaro.services.nameid.domain.usecase.NeotronRepository
import com.valsaro.services.nameid.domain.usecase.VbcRepository
import com.valsaro.services.nameid.repository.vbc.VbcRepositoryImpl
import com.valsaro.services.nameid.domain.usecase.caller.BuildCallerUseCase
import com.valsaro.services.nameid.domain.usecase.features.ObserveAccountStateUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.AddMultipleUserPreferenceUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.GetCallerSettingsUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.GetMessageSettingsUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.UpdateUserPreferenceUseCase
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.model.activity.CallerSettingModel
import com.valsaro.services.nameid.model.category.AccountStateModel
import com.valsaro.services.nameid.presentation.ui.rnl.RnlLandingViewModel
import com.valsaro.services.nameid.presentation.ui.rnl.RnlLandingViewModelFactory
import com.valsaro.services.nameid.repository.pnb.CallerSettingsRepository
import com.valsaro.services.nameid.ui.search.NameIDSearchModel
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.BuildConfigWrapper
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.LookupAnalytics
import com.valsaro.services.nameid.utility.NotificationUtil
import com.valsaro.services.nameid.utility.PermissionManager
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.valsaro.services.nameid.utility.SubscriptionHelper
import com.valsaro.services.nameid.utility.UriProvider
import kotlinx.coroutines.Dispatchers
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * Implementation of [ServiceLocator] that provides the application's dependencies.
 *
 * It delegates to the specialized modules (DatabaseServiceLocator, NetworkServiceLocator, etc.)
 * to construct the full dependency graph.
 */
class ServiceLocatorImpl : ServiceLocator, KoinComponent {
    /**
     * Resolved from Koin on first read; createActivityFilterViewModel passes this field straight
     * to its factory rather than asking DomainServiceLocator for a paged use case.
     */
    private val pagedActivityItemsUseCase: GetPagedActivityItemsUseCase by inject()
    /**
     * getDeleteActivityItemsUseCase does not return this field, because it asks
     * DomainServiceLocator on every call; only the activity filter factory receives this
     * Koin-provided instance.
     */
    private val injectedDeleteActivityItemsUseCase: DeleteActivityItemsUseCase by inject()
    /**
     * Read only by getScamCallsUseCase, so it is resolved from Koin the first time that getter
     * runs.
     */
    private val scamCounterRepository: ScamCounterRepository by inject()
    /**
     * Shared by the call log repository and both activity search use cases, so all three read
     * through this same Koin-provided DAO.
     */
    private val activityDao: ActivityDao by inject()
    /**
     * Together with konaService and preferenceUtils, read only by getFeaturesRepository; each call
     * of that getter wraps these same objects in a new FeaturesRepositoryImpl.
     */
    private val featureDao: FeatureDAO by inject()
    private val preferenceUtils: PreferenceUtils by inject()
    /**
     * Handed to FeaturesRepositoryImpl under the parameter name mataService.
     */
    private val konaService: KonaService by inject()
    /**
     * Read only by getOutboundCallerIDRepository, where it is paired with checkNameDao.
     */
    private val neotronLookupService: NeotronLookupService by inject()
    /**
     * Feeds both getCallLogRepository and getEventSummaryRepository, so activity and event summary
     * data come through the same remote service.
     */
    private val neotronCallLogService: NeotronCallLogService by inject()
    /**
     * Used directly by getAllCheckNameUseCase and, paired with the lookup service, by
     * getOutboundCallerIDRepository.
     */
    private val checkNameDao: CheckNameDao by inject()
    /**
     * Read only when building the activity filter view model factory.
     */
    private val beaconBuilderProvider: BeaconBuilderProvider by inject()
    /**
     * Read only by getUserPreferencesRepository as its remote user preferences source.
     */
    private val neotronFeaturesAndUserPrefsService: NeotronFeaturesAndUserPrefsService by inject()

    // --- Model ---

    override fun getCallerSettingModel(): CallerSettingModel = ModelServiceLocator.provideCallerSettingModel()

    /**
     * Not part of the ServiceLocator interface; createActivityFilterViewModel calls it while
     * building its factory, as it does getAccountStateModel below.
     */
    fun getNameIDSearchModel(): NameIDSearchModel = ModelServiceLocator.provideNameIDSearchModel()

    fun getAccountStateModel(): AccountStateModel = ModelServiceLocator.provideAccountStateModel()

    // --- UseCase ---

    override fun getAddMultipleUserPreferenceUseCase(): AddMultipleUserPreferenceUseCase =
        DomainServiceLocator.provideAddMultipleUserPreferenceUseCase(
            getUserPreferencesRepository(),
            getSubscriptionHelper(),
        )

    /**
     * Each call goes through getUserPreferencesRepository again, which in turn fetches both
     * settings DAOs and an event manager.
     */
    override fun getUserPrefsByNumberUseCase(): GetUserPrefsByNumberUseCase = DomainServiceLocator.provideGetUserPrefsByNumberUseCase(getUserPreferencesRepository())

    /**
     * All four inputs are fetched from their getters on every call; the user preferences
     * repository alone brings in three more lookups.
     */
    override fun getUpdateUserPreferenceUseCase(): UpdateUserPreferenceUseCase =
        DomainServiceLocator.provideUpdateUserPreferenceUseCase(
            neotronRepo = getNeotronRepository(),
            userPreferencesRepository = getUserPreferencesRepository(),
            subHelper = getSubscriptionHelper(),
            analyticsWrapper = getAnalyticsWrapper(),
        )

    /**
     * Built from getCallLogRepository on each call; the activity filter factory does not use this
     * getter but the injected injectedDeleteActivityItemsUseCase field.
     */
    override fun getDeleteActivityItemsUseCase(): DeleteActivityItemsUseCase = DomainServiceLocator.provideDeleteActivityItemsUseCase(getCallLogRepository())

    /**
     * Like the most recent name, oldest before, for number, filtered, flag and set all read use
     * cases below, this takes the CallLogRepository, which wraps activityDao and
     * neotronCallLogService.
     */
    override fun getActivityItemsUseCase(): GetActivityItemsUseCase = DomainServiceLocator.provideGetActivityItemsUseCase(getCallLogRepository())

    override fun getMostRecentActivityNameUseCase(): GetMostRecentActivityNameUseCase =
        DomainServiceLocator.provideGetMostRecentActivityNameUseCase(
            getCallLogRepository(),
        )

    /**
     * Unlike DeleteEventSummaryUseCase, which goes through EventSummaryRepository, this one
     * receives only the event summary DAO, with no network service from this wiring.
     */
    override fun getDeleteEventSummaryItemFromRealmUseCase(): DeleteEventSummaryItemFromRealmUseCase =
        DomainServiceLocator.provideDeleteEventSummaryItemFromRealmUseCase(
            getEventSummaryItemDao(),
        )

    /**
     * Reads through the event summary DAO alone; no remote service is passed in here.
     */
    override fun getEventSummaryItemsUseCase(): GetEventSummaryItemsUseCase = DomainServiceLocator.provideGetEventSummaryItemsUseCase(getEventSummaryItemDao())

    /**
     * Uses the injected checkNameDao directly, with no repository in between.
     */
    override fun getAllCheckNameUseCase(): GetAllCheckNameUseCase = DomainServiceLocator.provideGetAllCheckNameUseCase(checkNameDao)

    /**
     * Goes through CallerSettingsRepository, whereas getMessageSettingsUseCase below takes the
     * message DAO directly with no repository layer.
     */
    override fun getCallerSettingsUseCase(): GetCallerSettingsUseCase = DomainServiceLocator.provideGetCallerSettingsUseCase(getCallerSettingsRepository())

    override fun getMessageSettingsUseCase(): GetMessageSettingsUseCase = DomainServiceLocator.provideGetMessageSettingsUseCase(getMessageSettingDao())

    /**
     * Needs both kinds of setting, the message DAO directly and the caller settings through their
     * repository, so one use case can reach both stores.
     */
    override fun getClearBlockAndVoicemailUserPrefsUseCase(): ClearBlockAndVoicemailUserPrefsUseCase =
        DomainServiceLocator.provideClearBlockAndVoicemailUserPrefsUseCase(
            getMessageSettingDao(),
            getCallerSettingsRepository(),
        )

    /**
     * Same call log repository chain as the other activity item use cases; each call rebuilds it
     * through getCallLogRepository.
     */
    override fun getOldestActivityItemBeforeUseCase(): GetOldestActivityItemBeforeUseCase =
        DomainServiceLocator.provideGetOldestActivityItemBeforeUseCase(
            getCallLogRepository(),
        )

    /**
     * Event summary counterpart of the getter above; it takes the DAO directly rather than
     * EventSummaryRepository.
     */
    override fun getOldestEventSummaryItemBeforeUseCase(): GetOldestEventSummaryItemBeforeUseCase =
        DomainServiceLocator.provideGetOldestEventSummaryItemBeforeUseCase(
            getEventSummaryItemDao(),
        )

    /**
     * Receives the call log repository, so lookups by number go through the same DAO and remote
     * service as the other activity queries.
     */
    override fun getActivityItemsForNumberUseCase(): GetActivityItemsForNumberUseCase =
        DomainServiceLocator.provideGetActivityItemsForNumberUseCase(
            getCallLogRepository(),
        )

    /**
     * Call log repository chain again, requested anew on every call.
     */
    override fun getFilteredActivityItemsUseCase(): GetFilteredActivityItemsUseCase =
        DomainServiceLocator.provideGetFilteredActivityItemsUseCase(getCallLogRepository())

    /**
     * Flagging goes through the call log repository, which holds the remote call log service as
     * well as the DAO.
     */
    override fun getFlagActivityItemUseCase(): FlagActivityItemUseCase = DomainServiceLocator.provideFlagActivityItemUseCase(getCallLogRepository())

    /**
     * Besides the repository, this receives Dispatchers.IO and the application scope from
     * AndroidInstrumentationServiceLocator; the parameter named javaScope takes that scope as it
     * is.
     */
    override fun getSetAllActivityReadUseCase(): SetAllActivityReadUseCase =
        DomainServiceLocator.provideSetAllActivityReadUseCase(
            callLogRepo = getCallLogRepository(),
            dispatcher = Dispatchers.IO,
            javaScope = AndroidInstrumentationServiceLocator.getApplicationScope(),
        )

    /**
     * Search reads activityDao directly rather than through CallLogRepository, so no remote
     * service is wired in.
     */
    override fun getActivityItemsForSearchUseCase(): GetActivityItemsForSearchUseCase =
        DomainServiceLocator.provideGetActivityItemsForSearchUseCase(
            activityDao,
        )

    /**
     * The manage variant also gets the caller setting DAO alongside activityDao.
     */
    override fun getActivityItemsForManageSearchUseCase(): GetActivityItemsForManageSearchUseCase =
        DomainServiceLocator.provideGetActivityItemsForManageSearchUseCase(
            activityDao,
            getCallerSettingDao(),
        )

    /**
     * Event summary search reads only the event summary DAO.
     */
    override fun getEventSummaryItemsForSearchUseCase(): GetEventSummaryItemsForSearchUseCase =
        DomainServiceLocator.provideGetEventSummaryItemsForSearchUseCase(
            getEventSummaryItemDao(),
        )

    /**
     * As with the activity manage search, the caller setting DAO is added to the event summary
     * DAO.
     */
    override fun getEventSummaryItemsForManageSearchUseCase(): GetEventSummaryItemsForManageSearchUseCase =
        DomainServiceLocator.provideGetEventSummaryItemsForManageSearchUseCase(
            getEventSummaryItemDao(),
            getCallerSettingDao(),
        )

    /**
     * Goes through EventSummaryRepository, which pairs neotronCallLogService with the event
     * summary DAO.
     */
    override fun getDeleteEventSummaryUseCase(): DeleteEventSummaryUseCase = DomainServiceLocator.provideDeleteEventSummaryUseCase(
        getEventSummaryRepository(),
    )

    /**
     * Despite the similar name, this takes the NeotronRepository from NetworkServiceLocator, not
     * the event summary repository or DAO used by getDeleteEventSummaryUseCase.
     */
    override fun getDeleteEventSummaryItemUseCase(): DeleteEventSummaryItemUseCase = DomainServiceLocator.provideDeleteEventSummaryItemUseCase(getNeotronRepository())

    /**
     * Receives the user preferences repository, so each call repeats that getter's four lookups.
     */
    override fun getUserPrefsFlowUseCase(): GetUserPrefsFlowUseCase =
        DomainServiceLocator.provideGetUserPrefsFlowUseCase(
            getUserPreferencesRepository(),
        )

    /**
     * Takes no inputs from this locator.
     */
    override fun getBuildCallerUseCase(): BuildCallerUseCase = DomainServiceLocator.provideBuildCallerUseCase()

    /**
     * Its features repository comes from RepositoryServiceLocator.createFeaturesRepository, not
     * from getFeaturesRepository here, so it does not get the FeaturesRepositoryImpl built from
     * the injected konaService and featureDao.
     */
    override fun getObserveAccountStateUseCase(): ObserveAccountStateUseCase =
        DomainServiceLocator.provideObserveAccountStateUseCase(
            featuresRepository = RepositoryServiceLocator.createFeaturesRepository(),
            dispatcher = Dispatchers.IO,
            coroutineScope = AndroidInstrumentationServiceLocator.getApplicationScope(),
        )

    /**
     * Receives the outbound caller ID repository, which combines checkNameDao with
     * neotronLookupService.
     */
    override fun getUpdateCheckNameUseCase(): UpdateCheckNameUseCase =
        DomainServiceLocator.provideUpdateCheckNameUseCase(
            getOutboundCallerIDRepository(),
        )

    // --- Repository ---

    override fun getCallerSettingsRepository(): CallerSettingsRepository =
        RepositoryServiceLocator.createCallerSettingsRepository(
            getCallerSettingDao(),
        )

    /**
     * Takes no inputs from this locator.
     */
    override fun getCategorySettingsRepository(): CategorySettingsRepository = RepositoryServiceLocator.createCategorySettingsRepository()

    /**
     * Constructs a new FeaturesRepositoryImpl and a new BuildConfigWrapper on every call; the
     * analytics wrapper comes from AnalyticsWrapper.getGlobalInstance() rather than from
     * getAnalyticsWrapper in this class.
     */
    override fun getFeaturesRepository(): FeaturesRepositoryImpl =
        FeaturesRepositoryImpl(
            mataService = konaService,
            featureDAO = featureDao,
            buildConfigWrapper = BuildConfigWrapper(),
            preferenceUtils = preferenceUtils,
            analyticsWrapper = AnalyticsWrapper.getGlobalInstance(),
        )

    /**
     * Resolved from Koin when called, unlike the lazy fields above; Koin throws if no
     * SecurityRepository definition is registered at that moment.
     */
    override fun getSecurityRepository(): SecurityRepository = get() // SecurityRepositoryImpl (Security SDK) registers it

    /**
     * Pairs the local check name DAO with the remote lookup service; both are injected fields read
     * on first use.
     */
    override fun getOutboundCallerIDRepository(): OutboundCallerIDRepository =
        RepositoryServiceLocator.createOutboundCallerIdRepository(
            checkNameDao,
            neotronLookupService,
        )

    /**
     * Combines the shared activityDao with the remote call log service; every call log use case
     * getter above calls this again.
     */
    override fun getCallLogRepository(): CallLogRepository =
        RepositoryServiceLocator.createCallLogRepository(
            activityDao,
            neotronCallLogService,
        )

    /**
     * Same remote call log service as the call log repository, but paired with the event summary
     * DAO.
     */
    override fun getEventSummaryRepository(): EventSummaryRepository =
        RepositoryServiceLocator.createEventSummaryRepository(
            neotronCallLogService,
            getEventSummaryItemDao(),
        )

    /**
     * Pulls in both settings DAOs and an event manager alongside the remote service, so every use
     * case that calls this getter repeats all four lookups.
     */
    override fun getUserPreferencesRepository(): UserPreferencesRepository =
        RepositoryServiceLocator.createUserPreferencesRepository(
            userPrefsService = neotronFeaturesAndUserPrefsService,
            callerSettingDao = getCallerSettingDao(),
            messageSettingDao = getMessageSettingDao(),
            eventManager = getEventManager(),
        )

    /**
     * Each call asks UtilityServiceLocator again; the activity filter factory gets one event
     * manager through this getter and another through getUserPreferencesRepository.
     */
    override fun getEventManager(): EventManager = UtilityServiceLocator.createEventManager()

    /**
     * Created with no arguments on every call, so callers never share an instance through this
     * getter.
     */
    override fun getVbcRepository(): VbcRepository = VbcRepositoryImpl()

    /**
     * Also constructed anew on each call with no arguments.
     */
    override fun getFORegistrationRepository(): FORegistrationRepositoryImpl = FORegistrationRepositoryImpl()

    /**
     * getUpdateUserPreferenceUseCase and getDeleteEventSummaryItemUseCase both take their network
     * repository from here.
     */
    override fun getNeotronRepository(): NeotronRepository = NetworkServiceLocator.provideNeotronRepository()

    /**
     * Listed among the repositories, but it returns a use case built from the injected
     * scamCounterRepository.
     */
    override fun getScamCallsUseCase(): GetScamCallsUseCase = DomainServiceLocator.provideGetScamCallsUseCase(scamCounterRepository)

    // --- Database ---

    override fun getCallerSettingDao(): CallerSettingDao = DatabaseServiceLocator.callerSettingDao

    /**
     * Read as a property of DatabaseServiceLocator, like callerSettingDao above, while the event
     * summary DAO below comes from a function call.
     */
    override fun getMessageSettingDao(): MessageSettingDao = DatabaseServiceLocator.messageSettingDao

    /**
     * Feeds every event summary use case and EventSummaryRepository.
     */
    override fun getEventSummaryItemDao(): EventSummaryItemDao = DatabaseServiceLocator.getEventSummaryItemDao()

    /**
     * A new NotificationUtil is constructed on every call.
     */
    override fun getNotificationUtil(): NotificationUtil = NotificationUtil()

    // --- UI Providers ---

    fun getLookupAnalytics(originView: Int): LookupAnalytics {
        // originView is forwarded unchanged; createActivityFilterViewModel calls this with 1.
        return UtilityServiceLocator.createLookupAnalytics(originView)
    }

    /**
     * Creates and provides an instance of [RnlLandingViewModel] for the RNL landing screen.
     *
     * This function initializes the [RnlLandingViewModel] using a [ViewModelProvider] with a
     * factory that includes the necessary [Context] dependency. The ViewModel is associated with
     * the given [owner] (lifecycle-aware component) to ensure its lifecycle is tied appropriately.
     *
     * @param owner The lifecycle-aware component (typically an Activity or Fragment) that scopes
     *              the [RnlLandingViewModel]. This provides the ViewModel instance and manages its
     *              lifecycle.
     * @param context The Android [Context] used to create the [RnlLandingViewModelFactory] for
     *                constructing the [RnlLandingViewModel].
     * @return An initialized [RnlLandingViewModel] instance tied to the provided [owner].
     */
    override fun createRnlLandingViewModel(
        owner: ViewModelStoreOwner,
        context: Context,
    ): RnlLandingViewModel = ViewModelProvider(owner, RnlLandingViewModelFactory(context)).get(RnlLandingViewModel::class.java)

    /**
     * Creates an instance of [ActivityFilterViewModel] using a [ViewModelProvider].
     *
     * This function initializes the ViewModel with its required dependencies and associates it with
     * the given [viewModelStoreOwner] (e.g., an Activity or Fragment) for lifecycle-aware state management.
     *
     * @param viewModelStoreOwner The lifecycle-aware component (like an Activity or Fragment) that scopes the ViewModel.
     * @param callType The [CallType] to filter activity items in the [ActivityFilterViewModel].
     * @return A fully initialized [ActivityFilterViewModel] instance.
     */
    override fun createActivityFilterViewModel(
        viewModelStoreOwner: ViewModelStoreOwner,
        callType: CallType,
    ): ActivityFilterViewModel {
        // The factory and every dependency listed are built on each call, even when the owner's
        // store already holds a view model under the chosen key; ViewModelProvider then returns
        // the stored instance and never uses this factory. For example, calling twice with the
        // same non-ALL call type on one owner yields the same instance, keyed by callType.name.
        val factory =
            ActivityFilterViewModelFactory(
                callType = callType,
                updateUserPreferenceUseCase = getUpdateUserPreferenceUseCase(),
                addMultipleUserPreferenceUseCase = getAddMultipleUserPreferenceUseCase(),
                getActivityItemsUseCase = getActivityItemsUseCase(),
                getEventSummaryItemsUseCase = getEventSummaryItemsUseCase(),
                deleteEventSummaryUseCase = getDeleteEventSummaryUseCase(),
                deleteActivityItemsUseCase = injectedDeleteActivityItemsUseCase,
                callerSettingModel = getCallerSettingModel(),
                nameIDSearchModel = getNameIDSearchModel(),
                accountStateModel = getAccountStateModel(),
                lookupAnalytics = getLookupAnalytics(1),
                dispatcher = Dispatchers.IO,
                getUserPrefsFlowUseCase = getUserPrefsFlowUseCase(),
                getUserPrefsByNumberUseCase = getUserPrefsByNumberUseCase(),
                eventManager = getEventManager(),
                buildCallerUseCase = getBuildCallerUseCase(),
                getPagedActivityItemsUseCase = pagedActivityItemsUseCase,
                beaconBuilderProvider = beaconBuilderProvider,
            )
        // one a call type, each page with its own: the All page's under the default key, where the report confirmation reads it
        return ViewModelProvider(
            owner = viewModelStoreOwner,
            factory = factory,
        ).run { if (callType == CallType.ALL) get(ActivityFilterViewModel::class.java) else get(callType.name, ActivityFilterViewModel::class.java) }
    }

    // --- Utility ---

    override fun getSubscriptionHelper(): SubscriptionHelper = UtilityServiceLocator.getSubscriptionHelper()

    /**
     * Comes from UtilityServiceLocator, while getFeaturesRepository takes
     * AnalyticsWrapper.getGlobalInstance() instead.
     */
    override fun getAnalyticsWrapper(): AnalyticsWrapper = UtilityServiceLocator.getAnalyticsWrapper()

    /**
     * A new FirebaseAnalyticsWrapper is constructed on every call.
     */
    override fun getFirebaseAnalyticsWrapper(): FirebaseAnalyticsWrapper = FirebaseAnalyticsWrapper()

    /**
     * A new UriProvider is constructed on every call.
     */
    override fun getUriProvider(): UriProvider = UriProvider()

    /**
     * Delegates to UtilityServiceLocator each time, with nothing cached in this class.
     */
    override fun getPermissionManager(): PermissionManager = UtilityServiceLocator.getPermissionManager()
}
