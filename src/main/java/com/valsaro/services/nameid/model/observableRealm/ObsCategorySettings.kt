/*
 * Watches the category settings stored in Realm and passes each change to one weakly held
 * listener. A query runs at construction, and a coroutine on the given dispatcher collects that
 * query's results flow. Only update notifications reach the listener.
 */
package com.valsaro.services.nameid.model.observableRealm

import com.zaltevo.focore.remote_neotron.model.settings.CategorySetting
import com.valsaro.services.nameid.utility.LogUtil
import io.realm.kotlin.Realm
import io.realm.kotlin.notifications.UpdatedResults
import io.realm.kotlin.query.RealmResults
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ObsCategorySettings(
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : KoinComponent {
    private val LOG_TAG = "ObsCategorySettings#"

    private val realm by inject<Realm>()

    private var listener: WeakReference<CategorySettingListener> = WeakReference(null)
    private var realmQuery: RealmResults<CategorySetting> = getRealmQuery()

    init {
        CoroutineScope(defaultDispatcher).launch {
            realmQuery.asFlow().collect {
                // Only UpdatedResults pass, so the initial results emission is not forwarded and
                // the listener hears only of later changes.
                if (it is UpdatedResults) onUserStatusUpdate(it.list)
            }
        }
    }

    private fun getRealmQuery() =
        realm.query(CategorySetting::class).find()

    internal fun onUserStatusUpdate(status: List<CategorySetting>) {
        LogUtil.debug(LOG_TAG, "Updated category settings: ${status.size} entries")
        // If no listener has been set, or it has been garbage collected, the update is silently
        // dropped.
        listener.get()?.onCategorySettingsUpdate(status)
    }

    /**
     * Runs a new query on each call instead of reusing realmQuery.
     */
    fun get(): List<CategorySetting> = getRealmQuery()

    fun setListener(listener: CategorySettingListener) {
        LogUtil.debug(LOG_TAG, "New listener: $listener")
        this.listener = WeakReference(listener)
    }
}
