/*
 * Stores on/off category settings as CategorySetting rows in Realm, keyed by bucketId, and
 * converts them to and from Category values. Reads query the realm directly, while each change
 * runs inside writeBlockingHandler. Switching a category sets blocked, disposition and a pending
 * flag that follows the subscription state, and clearPending resets that flag on every row.
 * Failures in clearPending and updateCategories are logged and rethrown wrapped in a
 * RuntimeException.
 */
package com.valsaro.services.nameid.domain.database.category

import com.zaltevo.focore.remote_neotron.model.settings.CategorySetting
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.settings.catMan.Category
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.OnOffState
import com.valsaro.services.nameid.utility.SubscriptionHelper
import com.valsaro.services.nameid.utility.realm.RQLBuilder
import com.valsaro.services.nameid.utility.realm.writeBlockingHandler
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.query
import io.realm.kotlin.query.RealmResults
import org.koin.core.annotation.Single

/**
 * Koin supplies one shared instance. Every read and write goes through the injected realm, and
 * subHelper decides the pending flag on each change.
 */
@Single
class CategoryDaoRealmImpl(
    private var realm: Realm,
    private val subHelper: SubscriptionHelper
) : CategoryDao {

    /**
     * Returns Nothing because it always throws: it logs the failure, then rethrows it wrapped in a
     * RuntimeException with the same message.
     */
    private fun onException(message: String, throwable: Throwable): Nothing {
        LogUtil.e("CategorySettingDao#", message, throwable)
        throw RuntimeException(message, throwable)
    }

    override fun clearPending() {
        try {
            // One blocking write covers every stored CategorySetting, so all pending flags are
            // cleared in the same block.
            writeBlockingHandler(realm) {
                val result = query<CategorySetting>()
                result.find().forEach {
                    it.pending = false
                }
            }
        } catch (throwable: Throwable) {
            onException("Realm error while clearing pending state of category settings", throwable)
        }
    }

    /**
     * Reads outside any write block. An empty store yields an empty set.
     */
    override fun getCategories(): Set<Category> {
        // Build a query that will return all known category settings.
        val result = realm.query<CategorySetting>()

        // Return the category settings.
        return result.find().mapToCategories()
    }

    override fun updateCategories(categories: Set<Category>) {
        try {
            // Each category gets its own write block. If one throws, the categories before it stay
            // saved and the rest are skipped.
            categories.forEach { updateCategory(it) }
        } catch (throwable: Throwable) {
            onException("Realm error while updating category settings", throwable)
        }
    }

    /**
     * Updates the row whose bucketId matches, or inserts one when none does. When this is called
     * directly, errors pass out unwrapped; only updateCategories logs and wraps them.
     */
    override fun updateCategory(category: Category) {
        writeBlockingHandler(realm) {
            // Build a query that will retrieve the category setting by its bucket id.
            val bucketIdQuery = RQLBuilder()
                .equalTo("bucketId", category.bucketId)
                .build()

            // Retrieve the category setting that matches the bucket id query.
            val result = query<CategorySetting>(bucketIdQuery).first().find()
            // A row that is found but no longer valid is handled like a missing one and written
            // again through copyToRealm with UpdatePolicy.ALL.
            when (result != null && result.isValid()) {
                true -> result.applyCategory(category)
                else -> copyToRealm(category.toCategorySetting(subHelper), updatePolicy = UpdatePolicy.ALL)
            }
        }
    }

    private fun CategorySetting.applyCategory(category: Category) {
        blocked = category.state.isOn
        // For example, an On category gets blocked = true and the VOICEMAIL action value, while
        // Off gets blocked = false and APPROVED. toCategory reads the state back from disposition
        // alone, so both states come back unchanged.
        disposition = when (category.state.isOn) {
            true -> voicemailActionValue
            else -> approvedActionValue
        }
        // The change is marked pending only while subHelper reports a subscription.
        pending = subHelper.isSubscribed()
    }

}

private val voicemailActionValue = UserPreference.Action.VOICEMAIL.value

private val approvedActionValue = UserPreference.Action.APPROVED.value

/**
 * toSet drops categories that compare equal, so the result can be smaller than the query.
 */
private fun RealmResults<CategorySetting>.mapToCategories(): Set<Category> {
    return when (isEmpty()) {
        true -> emptySet()
        else -> map { it.toCategory() }.toSet()
    }
}

/**
 * State is On only when disposition equals the VOICEMAIL action value. Any other value, APPROVED
 * included, reads as Off.
 */
private fun CategorySetting.toCategory(): Category =
    Category(bucketId, OnOffState.fromBoolean(disposition == voicemailActionValue))

private fun Category.toCategorySetting(subHelper: SubscriptionHelper): CategorySetting {
    val blocked = state == OnOffState.On
    // A new row takes blocked from the category, a fixed 1, then 3 or 0 depending on blocked, and
    // pending from the current subscription state.
    return CategorySetting(bucketId, blocked, 1, if (blocked) 3 else 0, subHelper.isSubscribed())
}
