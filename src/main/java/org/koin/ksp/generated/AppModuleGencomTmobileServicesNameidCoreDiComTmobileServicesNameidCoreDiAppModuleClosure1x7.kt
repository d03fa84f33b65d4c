/*
 * Creates the Realm-backed message setting DAO for Koin by pulling a Realm and a qualified
 * coroutine dispatcher from the scope and passing both to its constructor.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.database.messagesetting.MessageSettingDaoRealmImpl
import io.realm.kotlin.Realm
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x7 :
    Function2<Scope, ParametersHolder, MessageSettingDaoRealmImpl> {
    /**
     * The dispatcher is looked up under the string qualifier realmDispatcher, so an unqualified
     * CoroutineDispatcher binding is not picked here; if no qualified binding exists, get throws.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MessageSettingDaoRealmImpl =
        MessageSettingDaoRealmImpl(
            realm = scope.get<Realm>(),
            defaultDispatcher = scope.get<CoroutineDispatcher>(StringQualifier("realmDispatcher"))
        )
}
