/*
 * Stores and reads the account-features and supported-features records in a Realm database. Reads
 * take the first stored object of each type, either once or as a flow that runs on the background
 * Realm dispatcher. Writes build a new Realm object from a server response and commit it in a
 * transaction on that same dispatcher. Before an account-features item is saved, it takes the
 * pending and pending-error flags from the item already stored, so those flags carry over to the
 * new item. Pending and force-basic-user updates each run in their own transaction.
 */
package com.valsaro.services.nameid.core.database.features

import androidx.annotation.Keep
import com.zaltevo.focore.remote_neotron.model.mata.SupportedFeatureResponse
import com.zaltevo.focore.remote_neotron.model.mata.UserStatus
import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.core.repository.features.FeatureDAO
import com.valsaro.services.nameid.model.account.AccountFeaturesRealmObject
import com.valsaro.services.nameid.model.account.KonaUserStatus
import com.valsaro.services.nameid.model.account.SupportedFeaturesRealmObject
import com.valsaro.services.nameid.utility.toDate
import com.valsaro.services.nameid.utility.realm.BackgroundRealmThread
import com.valsaro.services.nameid.utility.realm.executeTransaction
import io.realm.kotlin.Realm
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import org.koin.core.annotation.Single
import java.util.Date

/**
 * Koin keeps a single instance, so every caller shares the same realm handle.
 */
@Single
@Keep
class FeaturesDAOImpl(
    private var realm: Realm
) : FeatureDAO {

    companion object {
        private val LOG_TAG = "FeatureDAOImpl#"
    }

    suspend fun deleteOrphanedSettings(simAuthState: SIMAuthState?) = Unit

    /**
     * Returns the first stored account-features object, or null when none is stored; the query
     * does not use simAuthState.
     */
    override fun getAccountFeaturesItem(simAuthState: SIMAuthState?) =
        realm.query(AccountFeaturesRealmObject::class).first().find()

    /**
     * Emits again whenever the stored account-features results change; flowOn moves all of the
     * stages above it onto the background Realm dispatcher.
     */
    override fun getAccountFeaturesItems(simAuthState: SIMAuthState?): Flow<AccountFeaturesRealmObject?> {
        return realm.query(AccountFeaturesRealmObject::class).asFlow()
            // Skip result sets that hold no stored item
            .filter { it.list.isNotEmpty() }
            .let { FeaturesDAOImplGetAccountFeaturesItemsInlinedMapClosure(it) }
            .flowOn(BackgroundRealmThread.dispatcher)
    }

    /**
     * Null when no item is stored or the item has no lastUpdated value; otherwise the value is
     * converted with toDate.
     */
    override fun getLastUpdated(simAuthState: SIMAuthState?) =
        getAccountFeaturesItem(simAuthState)?.lastUpdated?.toDate()

    /**
     * Converts the first stored supported-features object into a response, or returns null when
     * none is stored.
     */
    override fun getSupportedFeature(simAuthState: SIMAuthState?) =
        realm.query(SupportedFeaturesRealmObject::class).first().find()?.toSupportedFeaturesResponse()

    /**
     * Works like getAccountFeaturesItems, except that the filter step runs through a closure
     * instead of an inline filter.
     */
    override fun getSupportedFeatures(simAuthState: SIMAuthState?): Flow<SupportedFeaturesRealmObject?> {
        return realm.query(SupportedFeaturesRealmObject::class).asFlow()
            .let { FeaturesDAOImplGetSupportedFeaturesInlinedFilterClosure(it) }
            .let { FeaturesDAOImplGetSupportedFeaturesInlinedMapClosure(it) }
            .flowOn(BackgroundRealmThread.dispatcher)
    }

    override suspend fun saveAccountFeaturesItem(
        userStatus: UserStatus,
        simAuthState: SIMAuthState?
    ): KonaUserStatus {
        // Stamped with the current time when it is built, before the transaction runs.
        val accountFeaturesItem = AccountFeaturesRealmObject.fromUserStatus(userStatus, Date())
        withContext(BackgroundRealmThread.dispatcher) {
            // Reads the stored item on the background dispatcher; when nothing is stored, the new
            // item keeps the pending values that fromUserStatus gave it.
            getAccountFeaturesItem(simAuthState)?.let {
                accountFeaturesItem.isPending = it.isPending
                accountFeaturesItem.isPendingError = it.isPendingError
            }
            realm.executeTransaction(
                FeaturesDAOImplSaveAccountFeaturesItemClosure2x1(accountFeaturesItem)
            )
        }
        // Converted from the in-memory object that was just built, not read back from the
        // database.
        return accountFeaturesItem.toKonaUserStatus()
    }

    override suspend fun saveSupportedFeatures(
        supportedFeatureResponse: SupportedFeatureResponse,
        simAuthState: SIMAuthState?
    ): SupportedFeatureResponse {
        val supportedFeaturesItem =
            SupportedFeaturesRealmObject.fromSupportedFeaturesResponse(supportedFeatureResponse)
        withContext(BackgroundRealmThread.dispatcher) {
            realm.executeTransaction(
                FeaturesDAOImplSaveSupportedFeaturesClosure2x1(
                    supportedFeaturesItem
                )
            )
        }
        // Like saveAccountFeaturesItem, returns a conversion of the in-memory object, but no
        // stored values are copied into it first.
        return supportedFeaturesItem.toSupportedFeaturesResponse()
    }

    override suspend fun updatePending(
        pendingValue: Boolean,
        hasErrors: Boolean,
        simAuthState: SIMAuthState?
    ) {
        // Both flags go to the transaction closure together, so they are written in one
        // transaction.
        withContext(BackgroundRealmThread.dispatcher) {
            realm.executeTransaction(
                FeaturesDAOImplUpdateAccountFeaturesItemPendingClosure2x1(
                    pendingValue,
                    hasErrors
                )
            )
        }
    }

    override suspend fun updateForceBasicUser(
        forceBasicUser: Boolean,
        simAuthState: SIMAuthState?
    ) {
        withContext(BackgroundRealmThread.dispatcher) {
            realm.executeTransaction(
                FeaturesDAOImplUpdateForceBasicUserClosure2x1(forceBasicUser)
            )
        }
    }
}
