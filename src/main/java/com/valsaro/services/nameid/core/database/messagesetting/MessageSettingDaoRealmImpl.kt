/*
 * Keeps per-number message settings in Realm as MessageSettingRealmObject rows, found by matching
 * their e164Number field. Reads query the injected realm on the caller's thread and convert rows
 * with toMessageSetting. Deprecated writers launch a detached coroutine on the injected
 * dispatcher, run one blocking write transaction, and log errors instead of throwing them. The
 * suspend writers switch dispatcher and let exceptions reach the caller. observeAll runs its query
 * flow on the background realm dispatcher before wrapping it.
 */
package com.valsaro.services.nameid.core.database.messagesetting

import com.valsaro.services.nameid.core.repository.userpreference.MessageSettingDao
import com.valsaro.services.nameid.model.MessageSetting
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PhoneNumberHelper
import com.valsaro.services.nameid.utility.realm.BackgroundRealmThread
import com.valsaro.services.nameid.utility.realm.RQLBuilder
import com.valsaro.services.nameid.utility.realm.writeBlockingHandler
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import org.koin.core.annotation.Named
import org.koin.core.annotation.Single

@Single
class MessageSettingDaoRealmImpl(
    private val realm: Realm,
    @Named("realmDispatcher") private val defaultDispatcher: CoroutineDispatcher
) : MessageSettingDao {

    /**
     * Runs a synchronous find and converts every stored row; an empty table gives an empty list.
     */
    override fun getUserPreferences(): List<UserPreference> {
        return realm.query(MessageSettingRealmObject::class).find().toList().map {
            it.toMessageSetting()
        }
    }

    @Deprecated("")
    override fun updateSettingAsync(setting: MessageSetting): Job {
        // A new scope is built on each call and nothing else holds it, so the returned Job is the
        // only handle for joining or cancelling the write.
        return CoroutineScope(defaultDispatcher).launch {
            try {
                realm.writeBlockingHandler(MessageSettingDaoRealmImplPutMessageSettingClosure1x1(setting))
            } catch (e: Exception) {
                LogUtil.e("MessageSettingDaoRealmImpl#putMessageSetting", "Error writing data to Realm: ", e)
            }
        }
    }

    @Deprecated("")
    override fun insertAllAsync(settings: List<MessageSetting>): Job {
        return CoroutineScope(defaultDispatcher).launch {
            try {
                realm.writeBlockingHandler(MessageSettingDaoRealmImplPutMessageSettingsClosure1x1(settings))
            } catch (e: Exception) {
                LogUtil.e("MessageSettingDaoRealmImpl#putMessageSettings", "Error writing data to Realm: ", e)
            }
        }
    }

    @Deprecated("")
    override fun deleteByE164NumberAsync(e164Number: String): Job {
        return CoroutineScope(defaultDispatcher).launch {
            try {
                // Querying through the transaction receiver yields live objects that delete
                // accepts; when no row has this number the result is empty and nothing is removed.
                realm.writeBlockingHandler {
                    delete(
                        query<MessageSettingRealmObject>(
                            RQLBuilder().equalTo("e164Number", e164Number).build()
                        ).find()
                    )
                }
            } catch (e: Exception) {
                LogUtil.e("MessageSettingDaoRealmImpl#deleteMessengerSetting", "Error writing data to Realm: ", e)
            }
        }
    }

    @Deprecated("")
    override fun deleteByE164NumbersAsync(e164Numbers: List<String>): Job {
        return CoroutineScope(defaultDispatcher).launch {
            try {
                realm.writeBlockingHandler(MessageSettingDaoRealmImplDeleteMessengerSettingsClosure1x1(e164Numbers))
            } catch (e: Exception) {
                LogUtil.e("MessageSettingDaoRealmImpl#deleteMessengerSettings", "Error writing data to Realm: ", e)
            }
        }
    }

    /**
     * Deletes only rows whose preferenceId is null or empty and whose e164Number fails
     * PhoneNumberHelper.isValidNumber; a row with any preferenceId, or with a valid number, stays.
     */
    override suspend fun deleteAll() {
        withContext(defaultDispatcher) {
            realm.writeBlockingHandler {
                query<MessageSettingRealmObject>().find().forEach { preference ->
                    if (preference.preferenceId.isNullOrEmpty() &&
                        !PhoneNumberHelper.isValidNumber(preference.e164Number)
                    ) {
                        LogUtil.debug(
                            "MessageSettingDaoRealmImpl#cleanPNBData",
                            "found invalid number: ${preference.e164Number}"
                        )
                        delete(preference)
                    }
                }
            }
        }
    }

    /**
     * Creates no row: it finds the first row with this number and sets pending to false and state
     * to 0, and with no match the transaction changes nothing.
     */
    override suspend fun insertSetting(setting: MessageSetting) {
        withContext(BackgroundRealmThread.instance.dispatcher) {
            realm.writeBlockingHandler {
                // Queried through the write transaction so the result is mutable
                query<MessageSettingRealmObject>(
                    RQLBuilder().equalTo("e164Number", setting.e164Number).build()
                ).first().find()?.apply {
                    pending = false
                    state = 0
                }
            }
        }
    }

    /**
     * Returns the first row whose number matches, converted, or null when there is none.
     */
    override fun getByE164Number(e164Number: String): MessageSetting? {
        return realm.query<MessageSettingRealmObject>(
            RQLBuilder().equalTo("e164Number", e164Number).build()
        ).first().find()?.toMessageSetting()
    }

    override fun observeAll(): Flow<List<MessageSetting>> {
        val flow = realm.query<MessageSettingRealmObject>()
            .asFlow()
            .flowOn(BackgroundRealmThread.instance.dispatcher)
        // The upstream emits each time the query's results change;
        // MessageSettingDaoRealmImplGetMessageSettingsFlowInlinedMapClosure builds the returned
        // flow from it.
        return MessageSettingDaoRealmImplGetMessageSettingsFlowInlinedMapClosure(flow)
    }

    @Deprecated("")
    override fun clearAllAsync(): Job {
        return CoroutineScope(defaultDispatcher).launch {
            try {
                // These state == 1 rows are read outside any transaction, so they are frozen and
                // cannot be changed in place.
                realm.query<MessageSettingRealmObject>(
                    RQLBuilder().equalTo("state", 1).build()
                ).find().let { results ->
                    realm.writeBlockingHandler {
                        results.onEach {
                            // findLatest gives each row's live copy inside the write, or null if
                            // the row was deleted after the read, and that row is then skipped.
                            findLatest(it)?.let { result -> result.state = 0 }
                        }
                    }
                }
            } catch (e: Exception) {
                LogUtil.e("MessageSettingDaoRealmImpl#clearAllLoadedUserPrefs", "Error writing data to Realm: ", e)
            }
        }
    }

    companion object
}
