/*
 * Stores CallerSetting records in Realm behind the CallerSettingDao interface, matching rows by
 * their E.164 number. Writes switch to the injected realm dispatcher and run inside
 * writeBlockingHandler, where the block's receiver queries, copies, deletes and refreshes Realm
 * objects; some writes pass that work to separate closure classes instead. Reads by number and the
 * full-list read run on the calling thread and map rows back with toCallerSetting.
 */
package com.valsaro.services.nameid.core.database.callersetting

import com.valsaro.services.nameid.core.repository.userpreference.CallerSettingDao
import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PhoneNumberHelper
import com.valsaro.services.nameid.utility.realm.BackgroundRealmThread
import com.valsaro.services.nameid.utility.realm.RQLBuilder
import com.valsaro.services.nameid.utility.realm.writeBlockingHandler
import io.realm.kotlin.Realm
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import org.koin.core.annotation.Named
import org.koin.core.annotation.Single

/**
 * Koin keeps one shared instance, so every caller uses the same Realm and dispatcher.
 */
@Single
class CallerSettingDaoRealmImpl(
    private val realm: Realm,
    @Named("realmDispatcher") private val defaultDispatcher: CoroutineDispatcher
) : CallerSettingDao {

    override suspend fun insertSetting(setting: CallerSetting) {
        withContext(defaultDispatcher) {
            realm.writeBlockingHandler {
                // Only the first row whose e164Number matches is used; any further matching rows
                // are left untouched.
                query(
                    CallerSettingRealmObject::class,
                    RQLBuilder().equalTo("e164Number", setting.e164Number).build()
                )
                    .first()
                    .find()?.run {
                        // An existing row only has its pending flag and state reset; its other
                        // fields are not overwritten from the passed setting.
                        pending = false
                        state = 0
                    } ?: run {
                    // The caller's own setting object is changed before it is copied, so the
                    // caller sees isPending false and state 0 afterwards.
                    with(setting) {
                        isPending = false
                        state = 0
                    }
                    copyToRealm(setting.toRealmObject())
                }
            }
        }
    }

    override suspend fun insertAll(settings: List<CallerSetting>) {
        withContext(defaultDispatcher) {
            realm.writeBlockingHandler(CallerSettingDaoRealmImplPutCallerSettingsClosure2x1(settings))
        }
    }

    override suspend fun updateSetting(setting: CallerSetting) {
        withContext(defaultDispatcher) {
            realm.writeBlockingHandler(CallerSettingDaoRealmImplPutCallerSettingClosure2x1(setting))
        }
    }

    /**
     * Runs on the caller's thread without switching dispatcher, and returns null when no row
     * matches.
     */
    override fun findByE164Number(e164Number: String): CallerSetting? =
        realm.query(CallerSettingRealmObject::class, RQLBuilder().equalTo("e164Number", e164Number).build())
            .first()
            .find()
            ?.toCallerSetting()

    override suspend fun deleteByE164Number(e164Number: String) {
        withContext(defaultDispatcher) {
            realm.writeBlockingHandler(CallerSettingDaoRealmImplDeleteCallerSettingClosure2x1(e164Number))
        }
    }

    override suspend fun deleteByE164Numbers(e164Numbers: List<String>) {
        withContext(defaultDispatcher) {
            realm.writeBlockingHandler(CallerSettingDaoRealmImplDeleteCallerSettingsClosure2x1(e164Numbers))
        }
    }

    override suspend fun deleteAll() {
        withContext(defaultDispatcher) {
            realm.writeBlockingHandler {
                query(CallerSettingRealmObject::class, "TRUEPREDICATE")
                    .find()
                    .forEach {
                        // Settings without a preference id and with an invalid number are removed
                        val preferenceIdEmpty = it.preferenceId.isNullOrEmpty()
                        val isValidNumber = PhoneNumberHelper.isValidNumber(it.e164Number)
                        // Both conditions must hold: a row with a preference id survives even with
                        // an invalid number, and a row with a valid number survives even without a
                        // preference id.
                        if (preferenceIdEmpty && !isValidNumber) {
                            LogUtil.info("CallerSettingDaoRealmImpl#cleanPNBData",
                                "found invalid number: ${it.e164Number}")
                            delete(it)
                        }
                    }
            }
        }
    }

    override suspend fun deletePending() {
        withContext(defaultDispatcher) {
            // The query runs outside any write. Each row with a non-zero state then gets its own
            // write, where findLatest fetches the live copy and the row is skipped if that returns
            // null. Rows are reset to state 0, never deleted.
            realm.query(CallerSettingRealmObject::class, "TRUEPREDICATE").find().onEach {
                if (it.state != 0) {
                    realm.writeBlockingHandler {
                        findLatest(it)?.state = 0
                    }
                }
            }
        }
    }

    override fun getAll(): List<CallerSetting> {
        return realm.query(CallerSettingRealmObject::class).find().map { it.toCallerSetting() }
    }

    override fun observeAll(): Flow<List<CallerSetting>> {
        // runBlocking holds the calling thread until the query has run on the realm dispatcher,
        // while the results flow is collected on the background Realm thread's dispatcher.
        return runBlocking(defaultDispatcher) {
            CallerSettingDaoRealmImplGetCallerSettingsFlowInvokeSuspendInlinedMapClosure1x1(
                realm.query(CallerSettingRealmObject::class)
                    .find()
                    .asFlow()
                    .flowOn(BackgroundRealmThread.instance.dispatcher)
            )
        }
    }

    companion object
}
