/*
 * Creates the Realm-backed scam counter DAO for Koin from a Realm and the dispatcher registered
 * under the realmDispatcher qualifier.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.database.scamcounter.ScamCounterDaoRealmImpl
import io.realm.kotlin.Realm
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x8 :
    Function2<Scope, ParametersHolder, ScamCounterDaoRealmImpl> {
    /**
     * Uses the same qualifier string as the message setting DAO, so within one scope both DAOs
     * resolve their dispatcher from the same qualified definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ScamCounterDaoRealmImpl = ScamCounterDaoRealmImpl(
        realm = scope.get<Realm>(),
        realmDispatcher = scope.get<CoroutineDispatcher>(StringQualifier("realmDispatcher"))
    )
}
