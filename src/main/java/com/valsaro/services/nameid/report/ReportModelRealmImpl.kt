package com.valsaro.services.nameid.report

import com.zaltevo.focore.remote_neotron.model.report.ReportItem
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceStatus
import com.valsaro.services.nameid.analytics.firebaseanalytics.FirebaseAnalyticsWrapper
import com.valsaro.services.nameid.core.di.AndroidInstrumentationServiceLocator
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.FlagActivityItemUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.AddMultipleUserPreferenceUseCase
import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.model.activity.CallerSettingModel
import com.valsaro.services.nameid.repository.neotron.NeotronRepositoryImpl
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PhoneNumberHelper
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.valsaro.services.nameid.utility.StringParsingUtils
import com.valsaro.services.nameid.utility.realm.BackgroundRealmThread
import com.valsaro.services.nameid.utility.realm.RQLBuilder
import com.valsaro.services.nameid.utility.realm.writeBlockingHandler
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Implementation of the ReportModel interface. This will be used to process the report and
 * any other necessary pieces of business logic.
 */
class ReportModelRealmImpl(
    private val neotron: NeotronRepositoryImpl = NeotronRepositoryImpl.getGlobalInstance(),
    private val analyticsWrapper: AnalyticsWrapper =
        AnalyticsWrapper.getGlobalInstance(),
    private val addPrefUseCase: AddMultipleUserPreferenceUseCase =
        AppServiceLocator.getAddMultipleUserPreferenceUseCase(),
    private val callerSettingModel: CallerSettingModel = CallerSettingModel(),
    private val flagActivityItemUseCase: FlagActivityItemUseCase =
        AppServiceLocator.getFlagActivityItemUseCase(),
    private val dispatcher: CoroutineDispatcher = BackgroundRealmThread.getDispatcher(),
    private val firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper = AppServiceLocator.getFirebaseAnalyticsWrapper()
) : ReportModel, KoinComponent {

    private val tag = "ReportModelImpl#"

    /**
     * Resolved lazily through Koin on first use.
     */
    private val realm: Realm by inject()

    /**
     * Attempts to mark an entry in the ActivityItem table as suspect
     * in Realm.
     *
     * @param controlNum The unique control number of the activity item
     */
    private suspend fun flagActivityItem(controlNum: Int) = try {
        // Failures are logged and swallowed so the rest of the success path, including onSuccess,
        // still runs.
        flagActivityItemUseCase.flagActivityItem(controlNum)
    } catch (e: Throwable) {
        LogUtil.e(tag, "Failed to flag activity in Realm!", e)
    }

    /**
     * Attempts to flag the activity item matching the given date and number in Realm.
     */
    private suspend fun flagActivityItemByNumber(date: Long, e164Number: String) = try {
        // Same as above: a failed flag never stops the counter update or onSuccess.
        flagActivityItemUseCase.flagActivityItemByDate(date, e164Number)
    } catch (e: Throwable) {
        LogUtil.e(tag, "Failed to flag activity in Realm!", e)
    }

    /**
     * Bumps the overall report count in preferences, then the per-number counter in Realm. Returns
     * the per-number count. It is 1 when the number has no row yet or the Realm write fails,
     * otherwise the stored counter after incrementing.
     */
    private fun incrementReportCount(callerNumber: String): Int {
        // Increment tracking reference for overall report count
        var reportCount = PreferenceUtils.getInt("PREF_CALL_REPORT_COUNT", 0)
        reportCount++
        PreferenceUtils.putInt("PREF_CALL_REPORT_COUNT", reportCount)
        // From here reportCount holds the per-number value, not the overall total stored above.
        reportCount = 1

        // Increment number-specific report tracking
        try {
            realm.writeBlockingHandler {
                val query = RQLBuilder()
                    .equalTo("callerNumber", callerNumber)
                    .build()

                val realmCounter = this.query<ReportCounter>(query)
                    .first().find()

                // first().find() yields null when no row matches the number.
                if (realmCounter == null) {
                    // Number hasn't been reported before. Add to DB.
                    val newReport = ReportCounter(callerNumber)
                    copyToRealm(newReport)
                } else {
                    realmCounter.reportedCount++
                    // Update existing entry
                    reportCount = realmCounter.reportedCount
                    // UpdatePolicy.ALL overwrites a row with the same primary key instead of
                    // throwing.
                    copyToRealm(realmCounter, UpdatePolicy.ALL)
                }
            }
        } catch (e: Throwable) {
            // On failure the write is logged and the method still returns 1.
            LogUtil.e(tag, "Failed to flag activity in Realm!", e)
        }

        return reportCount
    }

    override fun findCallerSetting(e164Number: String): CallerSetting? =
        callerSettingModel.getCallerSetting(e164Number)

    /**
     * Attempt to submit a call event to Neotron.
     *
     * @param callLogId control number of the activity item to flag, or -1 to flag it by time and number
     * @param callDisposition for call log
     * @param e164Number The full e164 number of the caller being reported
     * @param name The name of the caller being reported
     * @param originatingTab the tab the report was started from
     * @param audioUrl time of the call in milliseconds; sent as the report timestamp when not 0
     * @param onSuccess a function to perform when the number is submitted
     * @param onError a function to perform if submitting the number fails.
     */
    override fun submitReport(
        callLogId: Int,
        callDisposition: Int,
        e164Number: String,
        name: String,
        originatingTab: Int,
        audioUrl: Long,
        onSuccess: () -> Unit,
        onError: (err: Throwable) -> Unit,
        scamCategory: Int,
        scamSource: Int,
        scamType: Int,
    ) {
        // The lookup-formatted number is sent in the report and also used as the key for the
        // per-number counter, so counts group by this format.
        val effectiveNumber = PhoneNumberHelper.formatForLookup(e164Number)
        val userNumber = PreferenceUtils.getString("PREF_TMO_ACCOUNT_MSISDN")
        val originatingMsisdn = PhoneNumberHelper.formatForLookup(userNumber)
        // Formatted in UTC with a literal Z, so 1000 ms gives "1970-01-01T00:00:01Z" and 0 gives
        // "1970-01-01T00:00:00Z". That is why the timestamp is only sent when audioUrl is not 0.
        val timestamp = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(audioUrl))

        val paramList = mutableListOf(
            ReportItem(callDisposition.toString(), "2"),
            ReportItem(effectiveNumber, "4"),
            ReportItem(name, "5"),
            ReportItem(userNumber, "6"),
            ReportItem(originatingTab.toString(), "72")
        )

        if (audioUrl != 0L) {
            paramList.addAll(
                listOf(
                    ReportItem(timestamp, "73")
                )
            )
        }

        val disposition = analyticsWrapper.getBeaconValue("BEACON_208_CALL_DISPOSITION") ?: -1
        val sourceRef = analyticsWrapper.getBeaconValue("BEACON_208_FROM_DETAILS")
        val sourceTab =
            analyticsWrapper.getBeaconValue("BEACON_208_ORIG_TAB") ?: CallType

        // The network call runs on the io scheduler and both callbacks are delivered on the main
        // thread.
        val disposable = neotron.sendReport(paramList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposable
            .subscribe(
                {
                    LogUtil.debug(tag, "Report complete. controlNum=$callLogId")
                    // Realm work moves to the background Realm dispatcher, off the main thread
                    // where the callback arrives.
                    CoroutineScope(dispatcher).launch {
                        // -1 means no control number is known, so the item is matched by call time
                        // and number instead.
                        if (callLogId != -1) flagActivityItem(callLogId)
                        else flagActivityItemByNumber(
                            audioUrl,
                            e164Number
                        )
                        // Counted only after the server accepts the report, so failed submissions
                        // never raise either count.
                        val count = incrementReportCount(effectiveNumber)

                        // beacon 208
                        analyticsWrapper.trackComplaint(
                            System.currentTimeMillis(), // beacon time
                            effectiveNumber,
                            name,
                            callDisposition,
                            audioUrl,
                            disposition as Int,
                            originatingMsisdn,
                            originatingTab,
                            count, // number of complaints
                            scamSource,
                            scamType,
                            it.code(),
                            !isReportingAllowed(),
                            scamCategory
                        )
                        // onSuccess runs on Main after flagging, counting and tracking have
                        // finished.
                        withContext(Dispatchers.Main) { onSuccess() }
                    }
                },
                {
                    // A failure is recorded as "complaint_filed" with result "error" before
                    // onError runs on the main thread.
                    firebaseAnalyticsWrapper.logEvent(
                        "complaint_filed",
                        arrayOf("result"),
                        arrayOf(("error").toString())
                    )
                    LogUtil.e(tag, "Report failed!.", it)
                    onError(it)
                }
            )
    }

    /**
     * True until the user has chosen "don't ask again". The analytics call above sends the
     * inverse.
     */
    override fun isReportingAllowed(): Boolean =
        !PreferenceUtils.getBoolean("PREF_REPORT_CONF_DONT_ASK_AGAIN", false)

    override fun updateUserPreferences(
        settings: List<UserPreference>,
        addMultipleUserPreferenceObserverWrapper: Observer<UserPreferenceStatus>?
    ) {
        addPrefUseCase.execute(
            settings,
            addMultipleUserPreferenceObserverWrapper,
            AndroidInstrumentationServiceLocator.getApplicationScope()
        )
    }
}
