/*
 * Holds the report screen's state for a view: the selected answer, the warning, the submit-enabled
 * flag and error events as LiveData, plus flags for report sending, user-settings updates and
 * scam-block activation. Each async result sets its done or failed flags and then calls
 * updateSubmitState. That method enables submit only when every operation marked pending has
 * finished. Report-send and scam-block failures also write preference flags that
 * ReportStackedModalsController reads later to queue failure modals. The model registers as a
 * ScamBlock listener when it is built, but it only reacts to callbacks after startScamBlockDialog
 * has set pendingScamBlock.
 */
package com.valsaro.services.nameid.report

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valsaro.services.nameid.analytics.Beacon217View
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetFilteredActivityItemsUseCase
import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.scamBlock.ScamBlock
import com.valsaro.services.nameid.utility.Event
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.valsaro.services.nameid.utility.ReportAddObserver
import com.valsaro.services.nameid.utility.realm.RQLBuilder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ReportViewModel(
    private val model: ReportModel = ReportModelRealmImpl(),
    private val getFilteredActivityUseCase: GetFilteredActivityItemsUseCase = AppServiceLocator.getFilteredActivityItemsUseCase(),
    private val scamBlockModel: ScamBlock.Model = ScamBlock.getModel()
): ViewModel(), ScamBlock.StateListener, KoinComponent {

    // Every flag for the controller logic
    private var pendingUserSettings = false
    private var reportSendDone = false
    private var reportFailed = false
    private var pendingScamBlock = false
    private var scamBlockDone = false
    private var scamBlockFailed = false
    private var scamBlockOn = false
    private var previousSettingsDone = false
    private var previousSettingsFailed = false

    // Answer state. No answer means it'll be set to NONE by the view model
    private val answer = MutableLiveData<Int>()
    private val showWarning = MutableLiveData<Boolean>(false)
    private val canSubmit = MutableLiveData<Boolean>()
    private val errorEvent = MutableLiveData<Event<Throwable>>()

    private val TAG = "ReportViewModel#"

    private var answerLabel: String = ""

    private val beaconProvider by inject<BeaconBuilderProvider>()

    /**
     * Starting at NONE_SELECTED makes submitReport return early until the user picks an option.
     */
    init {
        LogUtil.debug(TAG, "Initialize answer to NONE_SELECTED")
        resetAnswer()
        scamBlockModel.addStateListener(this)
    }

    /**
     * The analytics beacon with the result is sent before scamBlockDone is set, so it goes out
     * whether activation worked or failed.
     */
    private fun onScamBlockEnabled(success: Boolean) {
        scamBlockFailed = !success
        getBeaconBuilder()
            .getBeacon217(Beacon217View.REPORT.Actions.TURN_ON_SCAM_BLOCK)
            .put("View", Beacon217View.REPORT.name)
            .applyApiResult(success)
            .send()
        scamBlockDone = true
        updateSubmitState()
    }

    private fun onSettingsComplete(success: Boolean) {
        previousSettingsFailed = !success
        previousSettingsDone = true
        updateSubmitState()
    }

    /**
     * The cases, by (pendingScamBlock, pendingUserSettings): (true,true) needs reportSendDone,
     * scamBlockOn, previousSettingsDone and scamBlockDone. (true,false) needs only
     * previousSettingsDone and scamBlockDone. (false,true) needs previousSettingsDone,
     * reportSendDone and scamBlockOn. (false,false) needs previousSettingsDone. This method only
     * ever sets canSubmit to true; only hideSubmit sets it false.
     */
    private fun updateSubmitState() {
        // Enables submit once every operation that was started has completed.
        val pendingScamBlockAndSettings = Pair(pendingScamBlock, pendingUserSettings)
        if (pendingScamBlockAndSettings == Pair(true, true)) {
            if (reportSendDone && scamBlockOn && previousSettingsDone &&
                scamBlockDone) {
                canSubmit.value = true
            }
        }

        if (pendingScamBlockAndSettings == Pair(true, false)) {
            if (previousSettingsDone && scamBlockDone) {
                canSubmit.value = true
            }
        }

        if (pendingScamBlockAndSettings == Pair(false, true)) {
            if (previousSettingsDone && reportSendDone && scamBlockOn) {
                canSubmit.value = true
            }
        }

        if (pendingUserSettings == false && pendingScamBlock == false) {
            if (previousSettingsDone) {
                canSubmit.value = true
            }
        }
    }

    private fun getBeaconBuilder(): BeaconBuilderProvider {
        return beaconProvider
    }

    fun getAnswer(): LiveData<Int> {
        return answer
    }

    fun getErrorEvent(): LiveData<Event<Throwable>> {
        return errorEvent
    }

    fun getCanSubmit(): LiveData<Boolean> {
        return canSubmit
    }

    fun getShowWarning(): LiveData<Boolean> {
        return showWarning
    }

    fun hideSubmit() {
        canSubmit.value = false
    }

    /**
     * Tapping the selected answer again clears it. For example, with answer 2 selected,
     * selectAnswer(2) stores -1.
     */
    fun selectAnswer(index: Int) {
        val currentIndex = answer.value
        var selectedAnswer: Int = index
        if (currentIndex == index) {
            selectedAnswer = -1
        }
        LogUtil.debug(TAG, "User selected answer=" + index + ", current=" + currentIndex
                + ", effective=" + selectedAnswer
        )
        // Any real answer other than 1 turns the warning on. Nothing in this method turns it back
        // off.
        if (selectedAnswer != 1 && selectedAnswer != AnswerOptions.NONE_SELECTED) {
            showWarning.value = true
        }

        answer.value = selectedAnswer
    }

    fun resetAnswer() {
        answer.value = AnswerOptions.NONE_SELECTED
    }

    fun setScamBlockOn(isSet: Boolean) {
        scamBlockOn = isSet
        updateSubmitState()
    }

    fun onReportResult(success: Boolean) {
        reportFailed = !success
        reportSendDone = true

        updateSubmitState()
    }

    fun submitReport(
        controlNum: Int, bucketId: Int, e164Number: String, name: String, date: Long,
        verified: Int, originatingFrom: Int, originatingTab: Int
    ) {
        LogUtil.debug(TAG, "Report submitted. answer=" + this.answer.value)

        val ansValue = this.answer.value
        // With no answer, no callback runs, so previousSettingsDone stays false and
        // updateSubmitState cannot enable submit from this call.
        if (ansValue == null || ansValue == AnswerOptions.NONE_SELECTED) {
            LogUtil.debug(TAG, "No answer selected; do nothing.")
            return
        } else {
            model.submitReport(
                controlNum, bucketId, e164Number, name, ansValue, date,
                {
                    LogUtil.debug(TAG, "Report complete.")
                    // Both outcomes report through onSettingsComplete, which sets
                    // previousSettingsDone, the condition every case in updateSubmitState needs.
                    onSettingsComplete(true)
                }, { t ->
                    LogUtil.debug(TAG, "Report failed!.")
                    // This flag is the one ReportStackedModalsController checks to queue the
                    // failed-report modal.
                    PreferenceUtils.putBoolean("QUEUED_MODAL_REPORT_SEND_REPORT_EXCEPTION",true)
                    errorEvent.value = Event(t)
                    onSettingsComplete(false)
                }, verified, originatingFrom, originatingTab
            )
        }
    }

    override fun onStateChanged(newState: ScamBlock.State) {
        // No-op.
    }

    /**
     * Failures are ignored unless this model started activation. The preference flag lets the
     * stacked-modal controller show the scam-block failure modal.
     */
    override fun onUpdateFail(desiredState: ScamBlock.State, errorCode: String) {
        if (pendingScamBlock) {
            PreferenceUtils.putBoolean("QUEUED_MODAL_REPORT_ENABLE_SCAMBLOCK_EXCEPTION",true)
            onScamBlockEnabled(false)
        }
    }

    override fun onStateSettled(newState: ScamBlock.State) {
        if (pendingScamBlock) {
            onScamBlockEnabled(true)
        }
    }

    /**
     * pendingScamBlock is set before turnOn so that state callbacks fired during activation are
     * handled.
     */
    fun startScamBlockDialog(context: Context) {
        pendingScamBlock = true
        scamBlockModel.turnOn(context, "ReportDialog")
    }

    /**
     * The update result goes to listenerCallBack and not to this model's flags. Setting
     * pendingUserSettings makes updateSubmitState also wait for reportSendDone and scamBlockOn.
     */
    fun updateSettings(settings: List<UserPreference>, listenerCallBack: ReportAddObserver?) {
        pendingUserSettings = true
        model.updateUserPreferences(settings, listenerCallBack)
    }

    fun getCallerSetting(e164Number: String): CallerSetting? {
        return model.findCallerSetting(e164Number)
    }

    fun isReportEnabled(): Boolean {
        return model.isReportingAllowed()
    }

    /**
     * Builds a bit mask: 1 for the report callback failure, 2 for reportFailed, 4 for scam-block
     * failure. For example, a failed report callback plus a failed scam block gives 1 + 4 = 5.
     */
    fun getFailureFlags(): Int{
        var failureFlag = 0
        if(previousSettingsFailed){
            failureFlag++
        }
        if(reportFailed){
            failureFlag+=2
        }
        if(scamBlockFailed){
            failureFlag+=4
        }
        return failureFlag
    }

    /**
     * Looks up activity items by exact e164Number and trusts only the first match. A null or empty
     * result counts as not a scammer.
     */
    fun isScammer(e164Number: String):Boolean {
        val query = RQLBuilder()
            .equalTo("e164Number", e164Number)
            .build()

        val filteredActivityItemList =
            getFilteredActivityUseCase.getFilteredItems(query)
        return if (filteredActivityItemList?.isEmpty() == false) {
            filteredActivityItemList.first().isScammer
        } else {
            false
        }
    }

    /**
     * FAKE_ON counts as on, the same as ON.
     */
    fun isScamBlockOn(): Boolean {
        return scamBlockModel.state == ScamBlock.State.ON || scamBlockModel.state ==
                ScamBlock.State.FAKE_ON
    }
}
