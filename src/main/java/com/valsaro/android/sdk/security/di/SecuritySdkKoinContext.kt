package com.valsaro.android.sdk.security.di

import org.koin.core.KoinApplication

/**
 * To define context responsible to hold state of Koin Application
 */
object SecuritySdkKoinContext {

    /**
     * Assigned by SecuritySdkModule.configure. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var securitySdkKoinApp: KoinApplication
}
