package com.valsaro.services.nameid.core.di

import com.valsaro.android.sdk.security.main.Security
import com.valsaro.services.nameid.core.domain.usecase.FeaturesRepository
import com.valsaro.services.nameid.core.domain.usecase.activity.navigation.GoToDeleteAllFromActivityUseCase
import com.valsaro.services.nameid.core.domain.usecase.register.FORegistrationRepository
import com.valsaro.services.nameid.core.repository.features.FeaturesRepositoryImpl
import com.valsaro.services.nameid.core.repository.register.FORegistrationRepositoryImpl
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.BuildConfigWrapper
import com.valsaro.services.nameid.utility.PermissionChecker
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.valsaro.services.nameid.utility.SubscriptionHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named

/**
 * The definitions of [appModule]: Realm, the app's scope and dispatchers, and the app-wide helpers the
 * generated definitions ask for. A definition whose class is not in the build yet stands commented, in its place.
 */
internal val AppModuleDefinition: Module.() -> Unit = {
    single(definition = AppModuleAppModuleClosure1x1)
    single(named("applicationScope"), definition = AppModuleAppModuleClosure1x2)
    single(definition = AppModuleAppModuleClosure1x3)
    single<CoroutineDispatcher>(named("backgroundDispatcher")) { Dispatchers.IO }
    single<CoroutineDispatcher>(named("mainDispatcher")) { Dispatchers.Main }
    single<CoroutineDispatcher> { Dispatchers.Default }
    single { SubscriptionHelper.getGlobalInstance() }
    single<FeaturesRepository> {
        FeaturesRepositoryImpl(get(), get(), BuildConfigWrapper(), PreferenceUtils.getGlobalinstance(), AnalyticsWrapper.getGlobalInstance())
    }
    single<FORegistrationRepository> { FORegistrationRepositoryImpl() }
    single { PermissionChecker.getInstance() }
    single { Security }
    single(definition = AppModuleAppModuleClosure1x10)
    single(definition = AppModuleAppModuleClosure1x11)
    single(definition = AppModuleAppModuleClosure1x12)
    single(definition = AppModuleAppModuleClosure1x13)
    single(definition = AppModuleAppModuleClosure1x14)
    single(definition = AppModuleAppModuleClosure1x15)
    single(definition = AppModuleAppModuleClosure1x16)
    single(definition = AppModuleAppModuleClosure1x17)
    factory(definition = AppModuleAppModuleClosure1x18)
    single(definition = AppModuleAppModuleClosure1x19)
    viewModel(definition = AppModuleAppModuleClosure1x20)
    single { GoToDeleteAllFromActivityUseCase() }
    // 1x21 and 1x22 repeat 1x14 and 1x15.
    single(definition = AppModuleAppModuleClosure1x23)
    single(definition = AppModuleAppModuleClosure1x24)
}
