package com.valsaro.android.sdk.security.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Base interface for creation to interaction with Koin Objects
 */
interface SecuritySdkKoinComponent: KoinComponent {
    override fun getKoin(): Koin {
        // Resolves from the SDK's own application. This throws if configure has not run yet.
        return SecuritySdkKoinContext.securitySdkKoinApp.koin
    }
}
