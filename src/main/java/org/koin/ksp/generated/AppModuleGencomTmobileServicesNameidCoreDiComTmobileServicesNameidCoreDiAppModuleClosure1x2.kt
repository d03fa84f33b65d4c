/*
 * Builds an ActivityDaoRealmImpl from a Koin scope, in the (Scope, ParametersHolder) function
 * shape Koin uses for a definition.
 */
package org.koin.ksp.generated

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.valsaro.services.nameid.core.database.activity.activityitem.ActivityDaoRealmImpl
import io.realm.kotlin.Realm
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x2 :
    Function2<Scope, ParametersHolder, ActivityDaoRealmImpl> {
    /**
     * Arguments resolve in constructor order, and the dispatcher is the one registered under the
     * name realmDispatcher. If a dependency cannot be resolved, Koin throws instead of passing
     * null.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ActivityDaoRealmImpl = ActivityDaoRealmImpl(
    		p1.get<Realm>(),
    		p1.get<CoroutineDispatcher>(StringQualifier("realmDispatcher")),
    		p1.get<PhoneNumberUtil>(),
    )
}
