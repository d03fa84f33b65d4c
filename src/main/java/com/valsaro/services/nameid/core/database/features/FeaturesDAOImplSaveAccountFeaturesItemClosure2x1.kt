/*
 * A write-transaction block that clears every stored account-features object and then inserts the
 * given item, leaving exactly one.
 */
package com.valsaro.services.nameid.core.database.features

import com.valsaro.services.nameid.model.account.AccountFeaturesRealmObject
import io.realm.kotlin.MutableRealm

internal class FeaturesDAOImplSaveAccountFeaturesItemClosure2x1(
    private val item: AccountFeaturesRealmObject,
) : (MutableRealm) -> AccountFeaturesRealmObject {
    // Replaces any stored item with the given one
    override fun invoke(realm: MutableRealm): AccountFeaturesRealmObject {
        // Deleting first keeps later query(...).first() lookups pointing at this item.
        realm.delete(AccountFeaturesRealmObject::class)
        // The result is the realm-managed copy, not the passed-in item.
        return realm.copyToRealm(item)
    }
}
