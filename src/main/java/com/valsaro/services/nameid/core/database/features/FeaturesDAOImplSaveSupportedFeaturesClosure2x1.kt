/*
 * A write-transaction block that clears every stored supported-features object and then inserts
 * the given item, leaving exactly one.
 */
package com.valsaro.services.nameid.core.database.features

import com.valsaro.services.nameid.model.account.SupportedFeaturesRealmObject
import io.realm.kotlin.MutableRealm

internal class FeaturesDAOImplSaveSupportedFeaturesClosure2x1(
    private val item: SupportedFeaturesRealmObject,
) : (MutableRealm) -> SupportedFeaturesRealmObject {
    // Replaces any stored item with the given one
    override fun invoke(realm: MutableRealm): SupportedFeaturesRealmObject {
        // Deleting first means the single-result readers find only this item.
        realm.delete(SupportedFeaturesRealmObject::class)
        // The result is the realm-managed copy, not the passed-in item.
        return realm.copyToRealm(item)
    }
}
