/*
 * A write-transaction block that sets forceBasicUser on the first stored account-features object.
 */
package com.valsaro.services.nameid.core.database.features

import com.valsaro.services.nameid.model.account.AccountFeaturesRealmObject
import io.realm.kotlin.MutableRealm

internal class FeaturesDAOImplUpdateForceBasicUserClosure2x1(
    private val forceBasicUser: Boolean,
) : (MutableRealm) -> Unit {
    override fun invoke(realm: MutableRealm) {
        // If none is stored, find() returns null and nothing is written.
        realm.query(AccountFeaturesRealmObject::class)
            .first()
            .find()?.apply {
                // The qualifier is required, because inside apply a bare forceBasicUser would
                // resolve to the realm object's own property and assign it to itself.
                this.forceBasicUser = this@FeaturesDAOImplUpdateForceBasicUserClosure2x1.forceBasicUser
            }
    }
}
