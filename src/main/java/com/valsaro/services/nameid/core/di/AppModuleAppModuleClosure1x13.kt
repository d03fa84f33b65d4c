/*
 * Koin definition body that supplies libphonenumber's PhoneNumberUtil through its static
 * getInstance accessor, which returns one process-wide shared instance.
 */
package com.valsaro.services.nameid.core.di

import com.google.i18n.phonenumbers.PhoneNumberUtil
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x13 : (Scope, ParametersHolder) -> PhoneNumberUtil {
    override fun invoke(scope: Scope, proxy: ParametersHolder): PhoneNumberUtil {
        return PhoneNumberUtil.getInstance()
    }
}
