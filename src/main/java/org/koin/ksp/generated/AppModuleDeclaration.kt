package org.koin.ksp.generated

import com.valsaro.services.nameid.analytics.BeaconBuilder
import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.core.domain.usecase.scamcounter.ScamCounterRepository
import com.valsaro.services.nameid.core.repository.activity.paging.CustomPagingSource
import com.valsaro.services.nameid.core.repository.activity.ActivityDao
import com.valsaro.services.nameid.core.repository.checkname.CheckNameDao
import com.valsaro.services.nameid.core.repository.features.FeatureDAO
import com.valsaro.services.nameid.core.repository.eventsummary.EventSummaryItemDao
import com.valsaro.services.nameid.core.repository.userpreference.CallerSettingDao
import com.valsaro.services.nameid.domain.database.category.CategoryDao
import org.koin.core.component.KoinComponent
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds

/**
 * The definitions of [com.valsaro.services.nameid.core.di.AppModule]: the app's singletons first, then its
 * per-request factories. A definition whose class is not in the build yet stands commented, in its place.
 */
internal val AppModuleDeclaration: Module.() -> Unit = {
  single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x1)
  single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x2) bind ActivityDao::class
  single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x3) bind EventSummaryItemDao::class
  single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x4) bind CallerSettingDao::class
  single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x5) bind CheckNameDao::class
  single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x6) bind FeatureDAO::class
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x7) bind MessageSettingDao::class (waits for MessageSettingDaoRealmImpl)
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x8) bind ScamCounterDao::class (waits for ScamCounterDaoRealmImpl)
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x9) (waits for ClearBlockAndVoicemailUserPrefsUseCase)
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x10) (waits for GetAllCheckNameUseCase)
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x11) (waits for CheckForActivityItemUseCase)
  single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x12)
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x13) (waits for DeleteActivityItemsUseCase)
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x14) (waits for GetActivityItemsForNumberUseCase)
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x15) (waits for GetActivityItemsUseCase)
  single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x16)
  single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x17)
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x18) (waits for GetPagedActivityItemsUseCase)
  single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x19)
  single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x20)
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x21) (waits for CheckForEventSummaryItemUseCase)
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x22) (waits for DeleteEventSummaryUseCase)
  single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x23)
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x24) (waits for GetActivityItemsForManageSearchUseCase)
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x25) (waits for GetActivityItemsForSearchUseCase)
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x26) (waits for GetEventSummaryItemsForSearchUseCase)
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x27) (waits for SecurityRepositoryImpl)
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x28) (waits for ReconcileScamCounterUseCase)
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x29) (waits for CleanUserPreferencesUseCase)
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x30) binds arrayOf(SecuritySDKWrapper::class, KoinComponent::class) (waits for SecuritySDKWrapperImpl)
  single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x31) bind CallLogRepository::class
  single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x32)
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x33) bind EventSummaryRepository::class (waits for EventSummaryRepositoryImpl)
  single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x34) bind ScamCounterRepository::class
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x35) bind SecurityRepository::class (waits for SecurityRepositoryImpl)
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x36) bind UserPreferencesRepository::class (waits for UserPreferencesRepositoryImpl)
  single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x37) bind CategoryDao::class
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x38) (waits for RefreshActivityItemsUseCase)
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x39) (waits for FetchUserPreferencesUseCase)
  single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x40)
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x41) (waits for AddMultipleUserPreferenceUseCase)
  single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x42)
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x43) (waits for GetAllMessageSettingsUseCase)
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x44) (waits for UpdateUserPreferenceUseCase)
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x45) (waits for PerformLookupUseCase)
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x46) (waits for GoToRnlFromSearchUseCase)
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x47) bind CallerSettingsRepository::class (waits for CallerSettingsRepositoryImpl)
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x48) (waits for EngageAppWrapper)
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x49) (waits for CompromisedDeviceHelper)
  // single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x50) (waits for FindEmulator)
  single(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x51)
  factory(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x52) bind BeaconBuilder::class
  factory(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x53) bind BeaconBuilder::class
  // factory(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x54) bind BeaconBuilder::class (waits for Beacon221Builder)
  // factory(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x55) bind BeaconBuilder::class (waits for Beacon222Builder)
  factory(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x56) bind BeaconBuilder::class
  factory(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x57) binds arrayOf(CustomPagingSource::class, KoinComponent::class)
  // factory(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x58) (waits for ManageSearchViewModel)
  // factory(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x59) (waits for RNLSearchViewModel)
  // factory(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x60) (waits for ManageViewModel)
  factory(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x61)
  // factory(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x62) (waits for OnboardingViewModel)
  // factory(definition = AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x63) (waits for ActivitySearchViewModel)
}
