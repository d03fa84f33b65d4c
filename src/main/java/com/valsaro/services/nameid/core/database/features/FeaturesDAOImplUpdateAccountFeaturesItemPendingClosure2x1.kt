/*
 * A write-transaction block that sets the pending and pending-error flags on the first stored
 * account-features object.
 */
package com.valsaro.services.nameid.core.database.features

import com.valsaro.services.nameid.model.account.AccountFeaturesRealmObject
import io.realm.kotlin.MutableRealm

internal class FeaturesDAOImplUpdateAccountFeaturesItemPendingClosure2x1(
    private val pending: Boolean,
    private val pendingError: Boolean,
) : (MutableRealm) -> Unit {
    override fun invoke(realm: MutableRealm) {
        // When no object is stored, find() returns null and the block changes nothing.
        realm.query(AccountFeaturesRealmObject::class)
            .first()
            .find()?.apply {
                this.isPending = this@FeaturesDAOImplUpdateAccountFeaturesItemPendingClosure2x1.pending
                this.isPendingError = this@FeaturesDAOImplUpdateAccountFeaturesItemPendingClosure2x1.pendingError
                // Every pending update also resets forceBasicUser to false, whatever its previous
                // value.
                this.forceBasicUser = false
            }
    }
}
