/*
 * Carries one ScamCounter into a write on the DAO's realm, acting as the block that insert runs
 * through withContext on realmDispatcher.
 */
package com.valsaro.services.nameid.core.database.scamcounter

import com.valsaro.services.nameid.core.domain.model.scamcounter.ScamCounter
import com.valsaro.services.nameid.utility.realm.writeHandler
import io.realm.kotlin.UpdatePolicy
import kotlinx.coroutines.CoroutineScope

internal class ScamCounterDaoRealmImplUpdateClosure2(
    private val impl: ScamCounterDaoRealmImpl,
    private val counter: ScamCounter
) : suspend (CoroutineScope) -> ScamCounterRealmObject {
    
    /**
     * The scope argument is unused; the object that writeHandler returns becomes the result of
     * withContext, which insert discards.
     */
    override suspend fun invoke(scope: CoroutineScope): ScamCounterRealmObject {
        return impl.realm.writeHandler {
            copyToRealm(counter.toRealmObject(), updatePolicy = UpdatePolicy.ALL)
        }
    }
}
