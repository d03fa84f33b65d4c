/*
 * Koin definition body that exposes Firebase Cloud Messaging's default FirebaseMessaging instance,
 * so consumers can have it injected instead of calling getInstance themselves.
 */
package com.valsaro.services.nameid.core.di

import com.google.firebase.messaging.FirebaseMessaging
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x17 : (Scope, ParametersHolder) -> FirebaseMessaging {
    override fun invoke(scope: Scope, proxy: ParametersHolder): FirebaseMessaging {
        return FirebaseMessaging.getInstance()
    }
}
