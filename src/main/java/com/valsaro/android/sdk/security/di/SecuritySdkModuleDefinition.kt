package com.valsaro.android.sdk.security.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module

/**
 * The definitions of [securitySdkModule]: utility, logging and JSON first, then the SES client (gzip and header
 * interceptors, OkHttp, Retrofit on [SecuritySdkModule.endpoint], the API and its data source), the preferences,
 * the cellular connectivity, the three authentication managers and the agent over them.
 */
internal val SecuritySdkModuleDefinition: Module.() -> Unit = {
    single(definition = SecuritySdkModuleSecuritySdkModuleClosure1x1)
    single(definition = SecuritySdkModuleSecuritySdkModuleClosure1x2)
    single(definition = SecuritySdkModuleSecuritySdkModuleClosure1x3)
    single {
        provideGzipInterceptor(
            SecuritySdkModule.serviceName, SecuritySdkModule.appName, SecuritySdkModule.clientId,
            SecuritySdkModule.manufacturer, SecuritySdkModule.model, SecuritySdkModule.osVersion,
            SecuritySdkModule.appBuildVersion, SecuritySdkModule.hasEsim
        )
    }
    single { provideOkHttpClient(get(), get(), get()) }
    single { provideRetrofit(get(), get(), SecuritySdkModule.endpoint) }
    single { provideApiService(get()) }
    single { provideRemoteDataSource(get()) }
    single { provideSecurityPrefs(androidContext()) }
    single(definition = SecuritySdkModuleSecuritySdkModuleClosure1x10)
    single(definition = SecuritySdkModuleSecuritySdkModuleClosure1x11)
    single(definition = SecuritySdkModuleSecuritySdkModuleClosure1x12)
    single(definition = SecuritySdkModuleSecuritySdkModuleClosure1x13)
    single(definition = SecuritySdkModuleSecuritySdkModuleClosure1x14)
    single(definition = SecuritySdkModuleSecuritySdkModuleClosure1x15)
}
