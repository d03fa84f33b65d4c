/*
 * Declares the app's Koin dependency graph: data-access objects, repositories, use cases,
 * device-check and analytics helpers as shared singletons, and beacon builders, a paging source
 * and view models as factories. The object acts as a function of a Koin Module, and calling it
 * forwards to declareDefinitions, which adds each definition to that module. Interface types are
 * tied to their implementation classes with bind or binds, so callers can ask for the interface
 * and receive the concrete class. No constructor here takes arguments, so this module passes
 * nothing between the types. Singles are built lazily on first request, so the order of
 * declaration does not fix the order of construction.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.analytics.Beacon219Builder
import com.valsaro.services.nameid.analytics.Beacon220Builder
import com.valsaro.services.nameid.analytics.Beacon221Builder
import com.valsaro.services.nameid.analytics.Beacon222Builder
import com.valsaro.services.nameid.analytics.BeaconBuilder
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.analytics.firebaseanalytics.Beacon223Builder
import com.valsaro.services.nameid.core.database.activity.activityitem.ActivityDaoRealmImpl
import com.valsaro.services.nameid.core.database.activity.eventsummary.EventSummaryItemDaoRealmImpl
import com.valsaro.services.nameid.core.database.activity.paging.ActivityPagingSource
import com.valsaro.services.nameid.core.database.callersetting.CallerSettingDaoRealmImpl
import com.valsaro.services.nameid.core.database.checkname.CheckNameDaoRealmImpl
import com.valsaro.services.nameid.core.database.features.FeaturesDAOImpl
import com.valsaro.services.nameid.core.database.messagesetting.MessageSettingDaoRealmImpl
import com.valsaro.services.nameid.core.database.scamcounter.ScamCounterDaoRealmImpl
import com.valsaro.services.nameid.core.domain.usecase.ClearBlockAndVoicemailUserPrefsUseCase
import com.valsaro.services.nameid.core.domain.usecase.GetAllCheckNameUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.core.domain.usecase.activity.EventSummaryRepository
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.CheckForActivityItemUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.CleanActivityUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.DeleteActivityItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetActivityItemsForNumberUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetActivityItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetFilteredActivityItemsFlowUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetFilteredActivityItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetPagedActivityItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetScamCallsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.SetAllActivityReadUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.CheckForEventSummaryItemUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.DeleteEventSummaryUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.GetEventSummaryItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.search.GetActivityItemsForManageSearchUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.search.GetActivityItemsForSearchUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.search.GetEventSummaryItemsForSearchUseCase
import com.valsaro.services.nameid.core.domain.usecase.register.PerformFORegistrationUseCase
import com.valsaro.services.nameid.core.domain.usecase.scamcounter.ReconcileScamCounterUseCase
import com.valsaro.services.nameid.core.domain.usecase.scamcounter.ScamCounterRepository
import com.valsaro.services.nameid.core.domain.usecase.security.SecurityRepository
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.CleanUserPreferencesUseCase
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.UserPreferencesRepository
import com.valsaro.services.nameid.core.network.security.SecuritySDKWrapperImpl
import com.valsaro.services.nameid.core.repository.activity.ActivityDao
import com.valsaro.services.nameid.core.repository.activity.CallLogRepositoryImpl
import com.valsaro.services.nameid.core.repository.activity.paging.ActivityPager
import com.valsaro.services.nameid.core.repository.activity.paging.CustomPagingSource
import com.valsaro.services.nameid.core.repository.checkname.CheckNameDao
import com.valsaro.services.nameid.core.repository.eventsummary.EventSummaryItemDao
import com.valsaro.services.nameid.core.repository.eventsummary.EventSummaryRepositoryImpl
import com.valsaro.services.nameid.core.repository.features.FeatureDAO
import com.valsaro.services.nameid.core.repository.scamcounter.ScamCounterDao
import com.valsaro.services.nameid.core.repository.scamcounter.ScamCounterRepoImpl
import com.valsaro.services.nameid.core.repository.security.SecurityRepositoryImpl
import com.valsaro.services.nameid.core.repository.security.SecuritySDKWrapper
import com.valsaro.services.nameid.core.repository.userpreference.CallerSettingDao
import com.valsaro.services.nameid.core.repository.userpreference.MessageSettingDao
import com.valsaro.services.nameid.core.repository.userpreference.UserPreferencesRepositoryImpl
import com.valsaro.services.nameid.domain.database.category.CategoryDao
import com.valsaro.services.nameid.domain.database.category.CategoryDaoRealmImpl
import com.valsaro.services.nameid.domain.usecase.activity.RefreshActivityItemsUseCase
import com.valsaro.services.nameid.domain.usecase.features.FetchUserPreferencesUseCase
import com.valsaro.services.nameid.domain.usecase.manage.SortPNBListUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.AddMultipleUserPreferenceUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.GetAllCallerSettingsUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.GetAllMessageSettingsUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.UpdateUserPreferenceUseCase
import com.valsaro.services.nameid.domain.usecase.rnl.PerformLookupUseCase
import com.valsaro.services.nameid.mainflow.manage.search.ManageSearchViewModel
import com.valsaro.services.nameid.mainflow.rnl.search.GoToRnlFromSearchUseCase
import com.valsaro.services.nameid.mainflow.rnl.search.RNLSearchViewModel
import com.valsaro.services.nameid.manage.ManageViewModel
import com.valsaro.services.nameid.repository.pnb.CallerSettingsRepository
import com.valsaro.services.nameid.repository.pnb.CallerSettingsRepositoryImpl
import com.valsaro.services.nameid.repository.vbc.EngageAppWrapper
import com.valsaro.services.nameid.settings.vbc.VbcViewModel
import com.valsaro.services.nameid.startupflow.onboarding.OnboardingViewModel
import com.valsaro.services.nameid.ui.search.activitysearch.ActivitySearchViewModel
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.detection.CompromisedDeviceHelper
import com.valsaro.services.nameid.utility.detection.FindEmulator
import org.koin.core.component.KoinComponent
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds

// Registers the app's singletons first, then its per-request factories.
internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure : Function1<Module, Unit> {
	/**
	 * Adds every definition to the given module in one pass. Running it twice on the same module
	 * would declare each type again, which Koin either treats as an override or rejects, depending
	 * on the application's allowOverride setting.
	 */
	private fun declareDefinitions(module: Module) {
		// Registered without a bind, so it resolves only by its own class, BeaconBuilderProvider.
		// The same holds for every single below that has no bind call.
		module.single { BeaconBuilderProvider() }
		// bind adds ActivityDao as a secondary type of the same singleton. A request for either
		// ActivityDao or ActivityDaoRealmImpl therefore returns one shared instance. The DAO lines
		// through ScamCounterDao follow this pattern.
		module.single { ActivityDaoRealmImpl() }.bind(ActivityDao::class)
		module.single { EventSummaryItemDaoRealmImpl() }.bind(EventSummaryItemDao::class)
		module.single { CallerSettingDaoRealmImpl() }.bind(CallerSettingDao::class)
		module.single { CheckNameDaoRealmImpl() }.bind(CheckNameDao::class)
		module.single { FeaturesDAOImpl() }.bind(FeatureDAO::class)
		module.single { MessageSettingDaoRealmImpl() }.bind(MessageSettingDao::class)
		module.single { ScamCounterDaoRealmImpl() }.bind(ScamCounterDao::class)
		// Use cases are singletons too, so each is created once and reused by every caller. Any
		// state a use case keeps in its fields is therefore shared across all places that inject
		// it.
		module.single { ClearBlockAndVoicemailUserPrefsUseCase() }
		module.single { GetAllCheckNameUseCase() }
		module.single { CheckForActivityItemUseCase() }
		module.single { CleanActivityUseCase() }
		module.single { DeleteActivityItemsUseCase() }
		module.single { GetActivityItemsForNumberUseCase() }
		module.single { GetActivityItemsUseCase() }
		module.single { GetFilteredActivityItemsFlowUseCase() }
		module.single { GetFilteredActivityItemsUseCase() }
		module.single { GetPagedActivityItemsUseCase() }
		module.single { GetScamCallsUseCase() }
		module.single { SetAllActivityReadUseCase() }
		module.single { CheckForEventSummaryItemUseCase() }
		module.single { DeleteEventSummaryUseCase() }
		module.single { GetEventSummaryItemsUseCase() }
		module.single { GetActivityItemsForManageSearchUseCase() }
		module.single { GetActivityItemsForSearchUseCase() }
		module.single { GetEventSummaryItemsForSearchUseCase() }
		// None of these singles is marked to be created at start, so each use case is built only
		// when something first asks for it. A use case that is never requested is never
		// constructed.
		module.single { PerformFORegistrationUseCase() }
		module.single { ReconcileScamCounterUseCase() }
		module.single { CleanUserPreferencesUseCase() }
		// binds registers two secondary types at once: the instance answers requests for
		// SecuritySDKWrapper and for KoinComponent, and both resolve to this same singleton.
		module.single { SecuritySDKWrapperImpl() }.binds(arrayOf(SecuritySDKWrapper::class, KoinComponent::class))
		// Repository singletons are bound to their interfaces, so code that asks for
		// CallLogRepository or a similar interface receives the implementation chosen here,
		// without naming the class.
		module.single { CallLogRepositoryImpl() }.bind(CallLogRepository::class)
		// ActivityPager has no bind and is a single, so one pager is shared. The paging source
		// declared further down is a factory instead.
		module.single { ActivityPager() }
		module.single { EventSummaryRepositoryImpl() }.bind(EventSummaryRepository::class)
		module.single { ScamCounterRepoImpl() }.bind(ScamCounterRepository::class)
		module.single { SecurityRepositoryImpl() }.bind(SecurityRepository::class)
		module.single { UserPreferencesRepositoryImpl() }.bind(UserPreferencesRepository::class)
		// CategoryDao lives in a different package from the DAOs above but follows the same
		// single-plus-bind pattern, giving one instance for both types.
		module.single { CategoryDaoRealmImpl() }.bind(CategoryDao::class)
		module.single { RefreshActivityItemsUseCase() }
		module.single { FetchUserPreferencesUseCase() }
		module.single { SortPNBListUseCase() }
		module.single { AddMultipleUserPreferenceUseCase() }
		module.single { GetAllCallerSettingsUseCase() }
		module.single { GetAllMessageSettingsUseCase() }
		module.single { UpdateUserPreferenceUseCase() }
		module.single { PerformLookupUseCase() }
		module.single { GoToRnlFromSearchUseCase() }
		module.single { CallerSettingsRepositoryImpl() }.bind(CallerSettingsRepository::class)
		// These helpers are plain singles. A request by exact class returns one shared instance
		// for the life of the Koin context.
		module.single { EngageAppWrapper() }
		module.single { CompromisedDeviceHelper() }
		module.single { FindEmulator() }
		module.single { AnalyticsWrapper() }
		// factory builds a new instance on every resolution. All five beacon builders share the
		// secondary type BeaconBuilder, so getAll<BeaconBuilder>() yields one fresh object from
		// each of the five. Asking for a concrete class such as Beacon219Builder returns only that
		// builder.
		module.factory { Beacon219Builder() }.bind(BeaconBuilder::class)
		module.factory { Beacon220Builder() }.bind(BeaconBuilder::class)
		module.factory { Beacon221Builder() }.bind(BeaconBuilder::class)
		module.factory { Beacon222Builder() }.bind(BeaconBuilder::class)
		module.factory { Beacon223Builder() }.bind(BeaconBuilder::class)
		// A factory, so each request produces a new paging source with no state carried over from
		// an earlier one. Like SecuritySDKWrapperImpl it is also bound to KoinComponent, so two
		// definitions in this module share that secondary type.
		module.factory { ActivityPagingSource() }.binds(arrayOf(CustomPagingSource::class, KoinComponent::class))
		// View models are declared with plain factory rather than Koin's viewModel DSL, so nothing
		// here ties an instance to an Android ViewModelStore. Each resolution constructs a new
		// view model.
		module.factory { ManageSearchViewModel() }
		module.factory { RNLSearchViewModel() }
		module.factory { ManageViewModel() }
		module.factory { VbcViewModel() }
		module.factory { OnboardingViewModel() }
		module.factory { ActivitySearchViewModel() }
	}
	/**
	 * Implements the Function1 contract. Applying this object to a Module is what adds all of the
	 * declarations above to it.
	 */
	override fun invoke(module: Module) { declareDefinitions(module) }
}
