package com.valsaro.services.nameid.core.network.security

import com.valsaro.android.sdk.security.main.Security
import com.valsaro.services.nameid.core.repository.security.SecuritySDKWrapper
import org.koin.core.annotation.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * SecuritySDKWrapperImpl provides a concrete implementation of the SecuritySDKWrapper interface,
 * holding the [Security] instance lazily injected from Koin.
 */
@Single
class SecuritySDKWrapperImpl : SecuritySDKWrapper, KoinComponent {

    /**
     * Resolved from Koin on first access rather than at construction, so the Security binding need
     * only exist by the time it is first used.
     */
    private val securitySdk: Security by inject()
}
