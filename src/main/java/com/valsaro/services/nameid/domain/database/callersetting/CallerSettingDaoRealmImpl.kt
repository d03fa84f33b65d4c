/*
 * Stores and reads per-number caller settings in Realm, matched on the e164Number field. Each call
 * gets a Realm from the realm getter, and every method except the flow closes it with use when
 * done. Writes run inside executeTransaction on defaultDispatcher, while the two plain reads run
 * on the caller's thread. A state of 1 marks a loaded preference, which the clear methods reset to
 * 0.
 */
package com.valsaro.services.nameid.domain.database.callersetting

import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.utility.realm.BackgroundRealmThread
import com.valsaro.services.nameid.utility.realm.RealmInstanceProvider
import io.realm.Realm
import io.realm.kotlin.toFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class CallerSettingDaoRealmImpl(
    private var testRealm: () -> Realm? = { null },
    private val defaultDispatcher: CoroutineDispatcher = BackgroundRealmThread.dispatcher
) : CallerSettingDao {

    // Because this is a getter, every read calls testRealm and falls back to RealmInstanceProvider
    // when it returns null, so two reads may give two instances, each needing its own close.
    private val realm get() = testRealm() ?: RealmInstanceProvider.provideInstance()

    override fun getUserPreferences(): MutableList<UserPreference> {
        return realm.use {
            // Each result goes through copy() inside use, because use closes the Realm when the
            // block ends and objects read from a closed Realm are no longer usable.
            it.where(CallerSetting::class.java)
                    .findAll()
                    .mapTo(ArrayList<UserPreference>()) { setting -> setting.copy() }
        }
    }

    override fun findSetting(e164Number: String): CallerSetting? {
        return realm.use {
            it.where(CallerSetting::class.java)
                    .equalTo("e164Number", e164Number)
                    .findFirst()
                    ?.copy()
        }
    }

    override suspend fun putCallerSetting(callerSetting: CallerSetting) {
        withContext(defaultDispatcher) {
            realm.use { realm ->
                realm.executeTransaction {
                    // Inserts the setting, or overwrites the stored object that has the same
                    // primary key.
                    it.copyToRealmOrUpdate(callerSetting)
                }
            }
        }
    }

    override suspend fun clearLoadedUserPref(callerSetting: CallerSetting) {
        withContext(defaultDispatcher) {
            realm.use { realm ->
                realm.executeTransaction {
                    val setting = it.where(CallerSetting::class.java)
                            .equalTo("e164Number", callerSetting.e164Number)
                            .findFirst()
                    // A state of 1 marks a loaded preference; reset it to 0
                    setting?.run {
                        // Any state other than 1 is left unchanged, so calling this on a setting
                        // that is not loaded does nothing.
                        if (isValid && state ==  1) {
                            state = 0
                        }
                    }
                }
            }
        }
    }

    override suspend fun clearAllLoadedUserPrefs() {
        withContext(defaultDispatcher) {
            realm.use { realm ->
                realm.executeTransaction { transactionRealm ->
                    val settings = transactionRealm.where(CallerSetting::class.java)
                            .findAll()
                    settings?.let {
                        for (setting in it) {
                            // All rows are scanned in one transaction, so every reset commits
                            // together or none does.
                            if (setting.isValid && setting.state == 1) {setting.state = 0
                            }
                        }
                    }
                }
            }
        }
    }

    override suspend fun clearPending(callerSetting: CallerSetting) {
        withContext(defaultDispatcher) {
            realm.use { realm ->
                realm.executeTransaction {
                    // The flags are set on the caller's own object before it is written, so the
                    // caller also sees isPending false and state 0 afterwards.
                    callerSetting.isPending = false
                    callerSetting.state = 0
                    it.copyToRealmOrUpdate(callerSetting)
                }
            }
        }
    }

    override suspend fun deleteCallerSettings(numbers:List<String>) {
        withContext(defaultDispatcher) {
            realm.use { realm ->
                realm.executeTransaction {
                    // Deletes every row whose number appears in the list in a single transaction,
                    // and numbers with no stored row are skipped.
                    it.where(CallerSetting::class.java)
                            .`in`("e164Number", numbers.toTypedArray()).findAll().deleteAllFromRealm()

                }
            }
        }
    }

    override suspend fun deleteCallerSetting(e164Number: String) {
        withContext(defaultDispatcher) {
            realm.use { realm ->
                realm.executeTransaction {
                    // A number with no stored row leaves the table unchanged.
                    it.where(CallerSetting::class.java)
                            .equalTo("e164Number", e164Number)
                            .findFirst()
                            ?.deleteFromRealm()
                }
            }
        }
    }

    override suspend fun putCallerSettings(callerSetting: List<CallerSetting?>) {
        withContext(defaultDispatcher) {
            realm.use { realm ->
                realm.executeTransaction {
                    it.copyToRealmOrUpdate(callerSetting)
                }
            }
        }
    }


    override fun getCallerSettingsFlow(): Flow<List<CallerSetting>> {
        // runBlocking holds the calling thread until the query is set up on the background
        // dispatcher; only the flow is built here and nothing is collected.
        return runBlocking(BackgroundRealmThread.dispatcher) {
            // Read once so the query and the catch handler share one instance, which is not closed
            // here because the returned flow keeps using it.
            val realm = realm
            val settings = realm.where(CallerSetting::class.java)
                    .findAllAsync()
            // Skip emissions until the asynchronous query has loaded
            val flow = settings
                    .toFlow()
                    .dropWhile { !it.isLoaded }
                    .catch(CallerSettingDaoRealmImplGetCallerSettingsFlowClosure1x2(realm))
            // Once the first loaded result passes, dropWhile stops testing, so all later emissions
            // pass through; flowOn runs everything upstream of this point on
            // BackgroundRealmThread.dispatcher.
            CallerSettingDaoRealmImplGetCallerSettingsFlowInvokeSuspendInlinedMapClosure1x1(flow)
                    .flowOn(BackgroundRealmThread.dispatcher)
        }
    }
}
