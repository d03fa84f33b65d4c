package com.valsaro.services.nameid.presentation.ui.rnl

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.analytics.Beacon217Action
import com.valsaro.services.nameid.api.ApiUtils
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.GetUserPrefsByNumberUseCase
import com.valsaro.services.nameid.model.CallerDetailsData
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.uicomponents.AccessibilityNodeHelper
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.ButtonType
import com.valsaro.services.nameid.utility.NetworkChecks
import com.valsaro.services.nameid.utility.ResponseAddObserver
import com.valsaro.services.nameid.utility.ResponseObserver
import com.valsaro.services.nameid.utility.WidgetUtils

/**
 * A caller's screen with the overflow entries that set the number's calls and texts (block calls, block texts,
 * allow calls, send to voicemail): the RNL landing's menu, and the caller details' ([viewModel] holds the caller's
 * settings). Each entry shows the number's current setting ([refreshMenuState]); [updatePNB] saves a new one through
 * UpdateUserPreferenceUseCase, or takes it back when the entry was already set.
 */
abstract class CallerMenuFragment(
    protected val widgetUtils: WidgetUtils,
    private val getUserPrefsByNumberUseCase: GetUserPrefsByNumberUseCase
) : Fragment() {

    internal lateinit var viewModel: RnlLandingViewModel
    protected var callerDetailsData: CallerDetailsData? = null
    protected var analytics : AnalyticsWrapper = AnalyticsWrapper.getGlobalInstance()

    /** The screen's view for the preference analytics (3 the RNL landing, 2 the details). */
    protected abstract val analyticsView: Int

    /** Sends the beacon of a menu entry's outcome. */
    internal abstract fun logBeacon(success: Boolean, actionType: Beacon217Action)

    private fun setAccessibilityState(
        view: View,
        contentDescription: String,
        actionDescription: String?,
        isSelected : Boolean
    ) {
        val buttonType = ButtonType()
        AccessibilityNodeHelper.setAccessibilityDelegate(
            view,
            actionDescription,
            contentDescription,
            isEnabled = true,
            isSelected = isSelected,
            buttonType = buttonType
        )
    }

    @Suppress("DEPRECATION")
    protected fun tintOverflowItems(popUp: View) {
        val colorGreyC = ContextCompat.getColor(requireContext(), R.color.grey_c)

        val blockCallsTextView = popUp.findViewById<TextView>(R.id.overflow_block_calls)
        TextViewCompat.setCompoundDrawableTintList(blockCallsTextView, ColorStateList.valueOf(colorGreyC))
        blockCallsTextView.setTextColor(colorGreyC)
        AccessibilityNodeHelper.setAccessibilityDelegate(
            blockCallsTextView, null, null,
            isEnabled = false, isSelected = false, buttonType = ButtonType()
        )

        val blockTextsTextView = popUp.findViewById<TextView>(R.id.overflow_block_texts)
        TextViewCompat.setCompoundDrawableTintList(blockTextsTextView, ColorStateList.valueOf(colorGreyC))
        blockTextsTextView.setTextColor(colorGreyC)
        AccessibilityNodeHelper.setAccessibilityDelegate(
            blockTextsTextView, null, null,
            isEnabled = false, isSelected = false, buttonType = ButtonType()
        )

        val allowCallsTextView = popUp.findViewById<TextView>(R.id.overflow_allow_calls)
        TextViewCompat.setCompoundDrawableTintList(allowCallsTextView, ColorStateList.valueOf(colorGreyC))
        allowCallsTextView.setTextColor(colorGreyC)
        AccessibilityNodeHelper.setAccessibilityDelegate(
            allowCallsTextView, null, null,
            isEnabled = false, isSelected = false, buttonType = ButtonType()
        )

        val sendToVoicemailTextView = popUp.findViewById<TextView>(R.id.overflow_send_to_voicemail)
        TextViewCompat.setCompoundDrawableTintList(sendToVoicemailTextView, ColorStateList.valueOf(colorGreyC))
        sendToVoicemailTextView.setTextColor(colorGreyC)
        AccessibilityNodeHelper.setAccessibilityDelegate(
            sendToVoicemailTextView, null, null,
            isEnabled = false, isSelected = false, buttonType = ButtonType()
        )
    }

    @Suppress("DEPRECATION")
    private fun setupAllowCallsItem(popUp: View) {
        popUp.findViewById<TextView>(R.id.overflow_allow_calls).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_icon_allow, 0, 0, 0)
        val colorBlack = ContextCompat.getColor(requireContext(), R.color.black)
        TextViewCompat.setCompoundDrawableTintList(popUp.findViewById(R.id.overflow_allow_calls), ColorStateList.valueOf(colorBlack))
        popUp.findViewById<TextView>(R.id.overflow_allow_calls).setTextColor(colorBlack)
        popUp.findViewById<TextView>(R.id.overflow_allow_calls).setText(R.string.allow_calls)
        setAccessibilityState(
            popUp.findViewById<TextView>(R.id.overflow_allow_calls),
            resources.getString(
                R.string.allow_calls
            ),
            "select", false
        )
    }

    @Suppress("DEPRECATION")
    private fun setupBlockCallsItem(popUp: View) {
        popUp.findViewById<TextView>(R.id.overflow_block_calls).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_icon_block_calls, 0, 0, 0)
        val colorBlack = ContextCompat.getColor(requireContext(), R.color.black)
        TextViewCompat.setCompoundDrawableTintList(popUp.findViewById(R.id.overflow_block_calls), ColorStateList.valueOf(colorBlack))
        popUp.findViewById<TextView>(R.id.overflow_block_calls).setTextColor(colorBlack)
        popUp.findViewById<TextView>(R.id.overflow_block_calls).text = getString(R.string.block_calls)
        setAccessibilityState(
            popUp.findViewById<TextView>(R.id.overflow_block_calls),
            resources.getString(
                R.string.block_calls
            ),
            "select", false
        )
    }

    @Suppress("DEPRECATION")
    private fun setupBlockTextsItem(popUp: View) {
        popUp.findViewById<TextView>(R.id.overflow_block_texts).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_icon_block_texts,0,0,0)
        val colorGrey17 = ContextCompat.getColor(requireContext(), R.color.grey_17)
        TextViewCompat.setCompoundDrawableTintList(popUp.findViewById(R.id.overflow_block_texts), ColorStateList.valueOf(colorGrey17))
        popUp.findViewById<TextView>(R.id.overflow_block_texts).setTextColor(colorGrey17)
        popUp.findViewById<TextView>(R.id.overflow_block_texts).setText(R.string.block_texts)
        setAccessibilityState(
            popUp.findViewById<TextView>(R.id.overflow_block_texts),
            resources.getString(
                R.string.block_texts
            ),
            "select", false
        )
    }

    @Suppress("DEPRECATION")
    private fun setupSendToVoicemailItem(popUp: View) {
        popUp.findViewById<TextView>(R.id.overflow_send_to_voicemail).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_icon_rnl_voicemail, 0, 0, 0)
        val colorBlack = ContextCompat.getColor(requireContext(), R.color.black)
        TextViewCompat.setCompoundDrawableTintList(popUp.findViewById(R.id.overflow_send_to_voicemail), ColorStateList.valueOf(colorBlack))
        popUp.findViewById<TextView>(R.id.overflow_send_to_voicemail).setTextColor(colorBlack)
        popUp.findViewById<TextView>(R.id.overflow_send_to_voicemail).setText(R.string.send_to_voicemail)
        setAccessibilityState(
            popUp.findViewById<TextView>(R.id.overflow_send_to_voicemail),
            resources.getString(R.string.send_to_voicemail),
            "select", false
        )
    }

    protected fun refreshViewModel() {
        viewModel.loadUserPreferences()
    }

    internal fun refreshState() {
        refreshViewModel()
    }

    protected fun updatePNB(
        pnbSetting : UserPreference.Action,
        commEventType: Int = ApiUtils.CommEventType.CALL.value,
        beaconAction : Beacon217Action,
        callBack: () -> Unit = RnlLandingFragmentUpdatePNBClosure
    ){
        if(!NetworkChecks.isNetworkAvailable(requireContext())){
            widgetUtils.showNoConnectionDialogIfOffline(requireContext(), childFragmentManager)
        }else {
            callerDetailsData?.let {
                val existingMsgSetting = it.e164Number?.let { e164Number ->
                    getUserPrefsByNumberUseCase.getPrefsByNumber(e164Number).second
                }
                val existingCallerSetting = it.e164Number?.let { e164Number ->
                    getUserPrefsByNumberUseCase.getPrefsByNumber(e164Number).first
                }
                val storedSetting =
                    if (commEventType == ApiUtils.CommEventType.CALL.value) existingCallerSetting?.action ?: UserPreference.Action.NONE.value
                    else existingMsgSetting?.action ?: UserPreference.Action.NONE.value
                val newSetting = if (storedSetting == pnbSetting.value) {
                    UserPreference.Action.NONE
                } else {
                    pnbSetting
                }

                val responseAddObserver = ResponseAddObserver(
                    e164Number = it.e164Number,
                    context = requireContext(),
                    action = newSetting.value,
                    doNotify = false,
                    buttonDebouncer = null,
                    analyticsWrapper = analytics,
                    viewForAnalytics = analyticsView,
                    tabForAnalytics = -1,
                    stateChangedListener = {
                        logBeacon(true, beaconAction)
                        refreshState()
                        callBack.invoke()
                    }
                )
                val responseObserver = ResponseObserver(
                    e164Number = it.e164Number,
                    oldActionValue = storedSetting,
                    newActionValue = newSetting.value,
                    viewForAnalytics = analyticsView,
                    tabForAnalytics = -1,
                    context = requireContext(),
                    stateChangedListener = {
                        logBeacon(true, beaconAction)
                        refreshState()
                        callBack.invoke()
                    },
                    failedListener = {
                        logBeacon(false, beaconAction)
                        refreshState()
                        callBack.invoke()
                    }
                )

                if (commEventType == ApiUtils.CommEventType.CALL.value) {
                    viewModel.saveCallerPreference(newSetting, it, responseAddObserver, responseObserver)
                } else {
                    viewModel.saveMessagePreference(newSetting, it, responseAddObserver, responseObserver)
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun setupAllowCallsChecked(popUp: View) {
        popUp.findViewById<TextView>(R.id.overflow_allow_calls).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_icon_allow, 0, R.drawable.ic_check, 0)
        val magenta = ContextCompat.getColor(requireContext(), R.color.magenta_or_royal_purple)
        TextViewCompat.setCompoundDrawableTintList(popUp.findViewById(R.id.overflow_allow_calls), ColorStateList.valueOf(magenta))
        popUp.findViewById<TextView>(R.id.overflow_allow_calls).setTextColor(magenta)
        popUp.findViewById<TextView>(R.id.overflow_allow_calls).setText(R.string.calls_allowed)
        setAccessibilityState(
            popUp.findViewById<TextView>(R.id.overflow_allow_calls),
            resources.getString(
                R.string.calls_allowed
            ), null, true
        )
    }

    @Suppress("DEPRECATION")
    private fun setupBlockTextsChecked(popUp: View) {
        popUp.findViewById<TextView>(R.id.overflow_block_texts).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_icon_block_texts, 0, R.drawable.ic_check, 0)
        val magenta = ContextCompat.getColor(requireContext(), R.color.magenta_or_royal_purple)
        TextViewCompat.setCompoundDrawableTintList(popUp.findViewById(R.id.overflow_block_texts), ColorStateList.valueOf(magenta))
        popUp.findViewById<TextView>(R.id.overflow_block_texts).setTextColor(magenta)
        popUp.findViewById<TextView>(R.id.overflow_block_texts).setText(R.string.texts_blocked)
        setAccessibilityState(
            popUp.findViewById<TextView>(R.id.overflow_block_texts),
            resources.getString(
                R.string.texts_blocked
            ),
            null, true
        )
    }

    @Suppress("DEPRECATION")
    private fun setupBlockCallsChecked(popUp: View) {
        popUp.findViewById<TextView>(R.id.overflow_block_calls).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_icon_block_calls, 0, R.drawable.ic_check, 0)
        val magenta = ContextCompat.getColor(requireContext(), R.color.magenta_or_royal_purple)
        TextViewCompat.setCompoundDrawableTintList(popUp.findViewById(R.id.overflow_block_calls), ColorStateList.valueOf(magenta))
        popUp.findViewById<TextView>(R.id.overflow_block_calls).setTextColor(magenta)
        popUp.findViewById<TextView>(R.id.overflow_block_calls).text = getString(R.string.calls_blocked)
        setAccessibilityState(
            popUp.findViewById<TextView>(R.id.overflow_block_calls),
            resources.getString(
                R.string.calls_blocked
            ),
            null, true
        )
    }

    internal fun refreshMenuState(popUp: View) {
        refreshViewModel()

        val isCallBlocked: Boolean = viewModel.callerSetting?.action == UserPreference.Action.BLOCKED.value
        val isCallApproved: Boolean = viewModel.callerSetting?.action == UserPreference.Action.APPROVED.value
        val isCallSentToVoicemail: Boolean =
            viewModel.callerSetting?.action == UserPreference.Action.VOICEMAIL.value
        val isTextBlocked: Boolean = viewModel.messageSetting?.action == UserPreference.Action.BLOCKED.value

        if (isCallBlocked) {
            setupBlockCallsChecked(popUp)
        } else {
            setupBlockCallsItem(popUp)
        }

        if (isCallApproved) {
            setupAllowCallsChecked(popUp)
        } else {
            setupAllowCallsItem(popUp)
        }

        if (isCallSentToVoicemail) {
            setupSendToVoicemailChecked(popUp)
        } else {
            setupSendToVoicemailItem(popUp)
        }

        if (isTextBlocked) {
            setupBlockTextsChecked(popUp)
        } else {
            setupBlockTextsItem(popUp)
        }
    }

    @Suppress("DEPRECATION")
    private fun setupSendToVoicemailChecked(popUp: View) {
        popUp.findViewById<TextView>(R.id.overflow_send_to_voicemail).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_icon_rnl_voicemail, 0, R.drawable.ic_check, 0)
        val magenta = ContextCompat.getColor(requireContext(), R.color.magenta_or_royal_purple)
        TextViewCompat.setCompoundDrawableTintList(popUp.findViewById(R.id.overflow_send_to_voicemail), ColorStateList.valueOf(magenta))
        popUp.findViewById<TextView>(R.id.overflow_send_to_voicemail).setTextColor(magenta)
        popUp.findViewById<TextView>(R.id.overflow_send_to_voicemail).setText(R.string.calls_sent_to_voicemail)
        setAccessibilityState(
            popUp.findViewById<TextView>(R.id.overflow_send_to_voicemail),
            resources.getString(
                R.string.calls_sent_to_voicemail
            ),
            null, true
        )
    }
}
