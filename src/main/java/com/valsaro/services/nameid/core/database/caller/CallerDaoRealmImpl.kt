/*
 * Stores and looks up caller records in Realm by phone number. Writes run on a background
 * dispatcher, while the plain lookups read the injected Realm on the current thread. A batch
 * upsert first merges each incoming caller into the newest stored record for its formatted number,
 * then hands the merged list to one write step. The single-number insert adds a blank-named record
 * only when none exists, and deleteCaller reuses that path.
 */
package com.valsaro.services.nameid.core.database.caller

import com.valsaro.services.nameid.core.database.activity.activityitem.ActivityItemRealmObject
import com.valsaro.services.nameid.core.database.activity.activityitem.toActivityItem
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.repository.caller.CallerDao
import com.valsaro.services.nameid.model.Caller
import com.valsaro.services.nameid.model.CallerDetailsData
import com.valsaro.services.nameid.model.CallerRealmObject
import com.valsaro.services.nameid.model.toCaller
import com.valsaro.services.nameid.model.toCallerRealmObject
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PhoneNumberHelper
import com.valsaro.services.nameid.utility.realm.BackgroundRealmThread
import com.valsaro.services.nameid.utility.realm.RQLBuilder
import com.valsaro.services.nameid.utility.realm.writeHandler
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.query.Sort
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CallerDaoRealmImpl(
    internal val realm: Realm = AppServiceLocator.getRealm(),
    private val dispatcher: CoroutineDispatcher = BackgroundRealmThread.getDispatcher()
) : CallerDao {

    internal val TAG = "CallerDaoRealmImpl#"

    override suspend fun upsertCaller(caller: Caller) {

        // Failures are logged and swallowed, so the caller gets no signal that the write did not
        // happen.
        withContext(dispatcher) {
            try {
                realm.writeHandler {
                    // UpdatePolicy.ALL overwrites an object already stored with the same primary
                    // key instead of rejecting it.
                    copyToRealm(caller.toCallerRealmObject(), updatePolicy = UpdatePolicy.ALL)
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, "Error putting Caller in Realm: ", e)
            }
        }
    }

    override suspend fun upsertCallers(callers: List<Caller>): List<String> {
        val validatedCallers: MutableList<Caller> = mutableListOf()
        try {
            for (caller in callers) {
                LogUtil.debug(TAG, "Attempting to add ${caller.e164Number} to realm.")
                val querySearchString = caller.e164Number
                // This lookup formats the number and takes the latest-dated record, and it runs on
                // the current context rather than the dispatcher.
                val existingCaller = findLatestCallerByNumber(querySearchString)
                lateinit var resultCaller: Caller
                if (existingCaller != null) {
                    LogUtil.debug(TAG, "Existing caller found for ${caller.e164Number}.")
                    // The merged stored object replaces the incoming one, so the returned id is
                    // the stored record's id whenever a match exists.
                    existingCaller.update(caller)
                    resultCaller = existingCaller
                } else {
                    resultCaller = caller
                    LogUtil.debug(TAG, "Existing caller not found for ${caller.e164Number}. Saving to Realm")
                }
                validatedCallers.add(resultCaller)
            }

            // The write starts only after every caller is resolved, so an exception while merging
            // stops the batch before anything is written.
            withContext(dispatcher, CallerDaoRealmImplAddOrUpdateCallersClosure2(validatedCallers, this))

            return validatedCallers.map { it.id }

        } catch (t: Throwable) {
            LogUtil.e(TAG, "Error while adding a Caller.", t)
            return emptyList()
        }
    }


    override fun findCaller(e164Number: String): Caller? {
        return try {
            // The number is matched exactly as given, without formatting. The result is the first
            // hit, or null when there is none or the query throws.
            val result = realm.query<CallerRealmObject>(
                query = RQLBuilder().equalTo(CallerRealmObject::e164Number.name, e164Number)
                    .build()
            ).first().find()
            result?.toCaller()
        } catch (e: Exception) {
            LogUtil.e(TAG, "", e);
            null
        }
    }

    override suspend fun updateCallerDetails(item: CallerDetailsData): Boolean {
        val e164Number = item.e164Number
        LogUtil.debug(TAG, "Adding caller (if needed) for $e164Number")
        return try {
            // It returns false when a record exists, true after inserting, and false on any error.
            withContext(dispatcher) {

                val existingCaller = realm.query<CallerRealmObject>(
                    query = RQLBuilder().equalTo(
                        "e164Number",
                        item.e164Number
                    ).build()
                ).first().find()

                if (existingCaller != null) {
                    LogUtil.debug(TAG, "Existing caller found for $e164Number. No need to add one.")
                    return@withContext false
                }

                // The placeholder uses the number as its typed-in form, with an empty name and the
                // current date.
                val callerToSave = Caller().apply {
                    this.e164Number = item.e164Number
                    this.numberAsInput = item.e164Number
                    this.name = ""
                    this.date = Date()
                }

                realm.writeHandler {
                    copyToRealm(
                        callerToSave.toCallerRealmObject(),
                        updatePolicy = UpdatePolicy.ALL
                    )
                }

                LogUtil.debug(TAG, "Added caller: $callerToSave")

                true
            }

        } catch (t: Throwable) {
            LogUtil.e(TAG, "Error while adding a Caller.", t)
            return false
        }
    }

    override suspend fun deleteCaller(e164Number: String): Boolean {
        // updateCallerDetails reads only the number from this object. So this creates a blank
        // placeholder when none exists, returns true only then, and leaves an existing record
        // untouched.
        return updateCallerDetails(
            Caller().apply {
                this.e164Number = e164Number
                this.numberAsInput = e164Number
                this.name = ""
                this.date = Date()
            }
        )
    }

    fun findLatestCallerByNumber(e164Number: String): Caller? {
        // Unlike findCaller, the input is normalised through PhoneNumberHelper before matching.
        val e164 = PhoneNumberHelper.formatNumberToE164(e164Number)
        try {
            val callers: RealmResults<CallerRealmObject> = realm.query<CallerRealmObject>(
                query = RQLBuilder()
                    .equalTo("e164Number", e164)
                    .build()
            )
                .sort("date", Sort.DESCENDING)
                .find()

            if (callers.isNotEmpty()) {
                return callers.first().toCaller()
            }
        } catch (t: Throwable) {
            LogUtil.e(TAG, "Error finding Caller in Realm.", t)
        }
        return null
    }

    internal fun findLatestActivityDate(e164Number: String): Date {
        // The epoch, Date(0), is returned for an empty number or one with no activity, so any real
        // date compares as later.
        var mostRecentCallDate = Date(0)

        if (e164Number != "") {
            val calls: RealmResults<ActivityItemRealmObject> = realm.query<ActivityItemRealmObject>(
                RQLBuilder().equalTo(
                    ActivityItemRealmObject::e164Number.name,
                    e164Number
                ).build()
            )
                .find()
            val callsList = calls.map { it.toActivityItem() }

            if (callsList.isNotEmpty()) {
                // This keeps the maximum whatever the query order: items at 09:00 and 10:00 give
                // 10:00.
                for (activityItem in callsList) {
                    if (activityItem.date.after(mostRecentCallDate)) {
                        mostRecentCallDate = activityItem.date
                    }
                }
            }
        }

        return mostRecentCallDate
    }

    internal fun isNotToday(latestCallDate: Date): Boolean {
        // Both dates become year-month-day strings in the default time zone. For example, 23:59
        // yesterday and 00:01 today differ, so the result is true.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val today = sdf.format(Date())
        val latestCallDateFormatted = sdf.format(latestCallDate)

        return today != latestCallDateFormatted
    }
}
