/*
 * Builds the security SDK's dependency graph for Koin. The network chain runs from Gson and a
 * logging interceptor through OkHttp and Retrofit to the ApiService, and a RemoteDataSource sits
 * on top of it. The prefs, connectivity and three auth managers are built next, and the
 * SecurityAgent receives them all. Each provide function only constructs its object from its
 * arguments, and the Koin factories in this package call these functions and resolve the arguments
 * from the scope. The client id, service name and logging flag are read from SecuritySdkModule
 * when each object is built.
 */
package com.valsaro.android.sdk.security.di

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valsaro.android.sdk.security.api.AddHeadersInterceptor
import com.valsaro.android.sdk.security.api.ApiService
import com.valsaro.android.sdk.security.api.GzipInterceptor
import com.valsaro.android.sdk.security.api.RemoteDataSource
import com.valsaro.android.sdk.security.auth.FastAkaAuthManager
import com.valsaro.android.sdk.security.auth.FullAkaAuthManager
import com.valsaro.android.sdk.security.auth.IpAuthManager
import com.valsaro.android.sdk.security.connectivity.Connectivity
import com.valsaro.android.sdk.security.main.SecurityAgent
import com.valsaro.android.sdk.security.preferences.SecurityPrefs
import com.valsaro.android.sdk.security.utils.Utility
import com.valsaro.android.sdk.security.utils.UtilityInterface
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.internal.platform.Platform
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Koin module that apps load; its declarations come from SecuritySdkModuleDefinition.
 */
val securitySdkModule: Module = module(moduleDeclaration = SecuritySdkModuleDefinition)

/**
 * Lenient parsing lets Gson accept JSON that strict mode rejects, such as unquoted names or
 * single-quoted strings, in the responses Retrofit decodes.
 */
internal fun provideGson(): Gson = GsonBuilder()
        .setLenient()
        .create()

internal fun provideHttpLoggingInterceptor(verboseHttpLogging: Boolean): HttpLoggingInterceptor {
    val loggingInterceptor = HttpLoggingInterceptor {
        logHttpMessage(it)
    }
    // BODY logs the headers and full bodies of each call, while BASIC logs only the request and
    // response lines with their size and timing.
    loggingInterceptor.level = if (verboseHttpLogging) {
        HttpLoggingInterceptor.Level.BODY
    } else {
        HttpLoggingInterceptor.Level.BASIC
    }
    return loggingInterceptor
}

// A replacement character means the body is binary, so only a placeholder is logged.
private fun logHttpMessage(message: String) {
    val platform = Platform.get()
    if (message.contains("\uFFFD")) {
        platform.log("---binary data----")
    } else {
        platform.log(message)
    }
}

/**
 * Application interceptors run in the order added, so gzipInterceptor handles each request before
 * the logger sees it. addHeadersInterceptor is a network interceptor, so the headers it adds do
 * not appear in these logs. The write timeout stays at OkHttp's default.
 */
internal fun provideOkHttpClient(httpLoggingInterceptor: HttpLoggingInterceptor,
                        addHeadersInterceptor: AddHeadersInterceptor, gzipInterceptor: GzipInterceptor): OkHttpClient =
        OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(gzipInterceptor)
                .addNetworkInterceptor(addHeadersInterceptor)
                .addInterceptor(httpLoggingInterceptor)
                .build()

/**
 * Retrofit throws IllegalArgumentException if the endpoint is not a valid URL or has a path that
 * does not end in a slash.
 */
internal fun provideRetrofit(okHttpClient: OkHttpClient, gson: Gson, endpoint: String): Retrofit =
        Retrofit.Builder()
                .baseUrl(endpoint)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build()

internal fun provideApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)

/**
 * Utility is passed in directly as the utility dependency instead of being resolved from Koin.
 */
internal fun provideGzipInterceptor(serviceName: String, appName: String, clintId:String, manufacturer: String,
                                    model: String, osVersion: String, appBuildVersion: String, hasEsim: Boolean): GzipInterceptor =
        GzipInterceptor(serviceName, appName, SecuritySdkModule.clientId, manufacturer, model, osVersion, appBuildVersion, hasEsim, Utility)

internal fun provideAddHeadersInterceptor(serviceName: String) = AddHeadersInterceptor(serviceName)

/**
 * Passing the application context means these objects never keep an Activity or other short-lived
 * context alive.
 */
internal fun provideConnectivity(context: Context): Connectivity = Connectivity(context.applicationContext)

/**
 * All three auth managers take clientId and serviceName from SecuritySdkModule rather than from
 * Koin.
 */
internal fun provideFastAkaAuthManager(remoteDataSource: RemoteDataSource, prefs: SecurityPrefs): FastAkaAuthManager =
        FastAkaAuthManager(remoteDataSource, prefs, SecuritySdkModule.clientId, SecuritySdkModule.serviceName)

internal fun provideFullAkaAuthManager(context: Context,
                              utility: UtilityInterface,
                              remoteDataSource: RemoteDataSource,
                              prefs: SecurityPrefs): FullAkaAuthManager =
        FullAkaAuthManager(context, utility, remoteDataSource, prefs, SecuritySdkModule.clientId, SecuritySdkModule.serviceName)

internal fun provideIpAuthManager(remoteDataSource: RemoteDataSource,
                         prefs: SecurityPrefs): IpAuthManager =
        IpAuthManager(remoteDataSource, prefs, SecuritySdkModule.clientId, SecuritySdkModule.serviceName)

internal fun provideSecurityPrefs(context: Context): SecurityPrefs = SecurityPrefs(context.applicationContext)

internal fun provideRemoteDataSource(apiService: ApiService): RemoteDataSource = RemoteDataSource(apiService)

/**
 * The cast throws ClassCastException if the application context is not an Application.
 */
internal fun provideSecurityAgent(context: Context,
                         securityPrefs: SecurityPrefs,
                         connectivity: Connectivity,
                         utility: UtilityInterface,
                         ipAuthManager: IpAuthManager,
                         fastAkaAuthManager: FastAkaAuthManager,
                         fullAkaAuthManager: FullAkaAuthManager
): SecurityAgent =
        SecurityAgent(context.applicationContext as Application, utility, securityPrefs, connectivity, ipAuthManager,
                fastAkaAuthManager, fullAkaAuthManager)
