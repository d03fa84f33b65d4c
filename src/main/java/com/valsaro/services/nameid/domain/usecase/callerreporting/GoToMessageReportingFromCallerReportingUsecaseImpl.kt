package com.valsaro.services.nameid.domain.usecase.callerreporting

import androidx.fragment.app.Fragment
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.callerreport.messagereporting.MessageReportingFragment
import com.valsaro.services.nameid.domain.usecase.Result
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDDialogBuilder
import com.valsaro.services.nameid.utility.PermissionLauncherCallback
import com.valsaro.services.nameid.utility.PermissionManager

/**
 * Asks for the SMS permission (read the inbox, send the report) and then opens MessageReportingFragment over
 * [fragment]; a refusal leaves the user on [fragment] with the reason. Made while [fragment] is created, as its
 * permission launcher must be.
 */
class GoToMessageReportingFromCallerReportingUsecaseImpl(
    private val fragment: Fragment,
    permissionManager: PermissionManager,
) : GoToMessageReportingFromCallerReportingUsecase, PermissionLauncherCallback {

    /**
     * One launcher asks for both SMS permissions under one request code. The callbacks below
     * ignore which permission and code they receive.
     */
    private val launcher = permissionManager.createLauncher(
        fragment,
        fragment.requireActivity(),
        this,
        listOf(PermissionManager.Permission.READ_SMS, PermissionManager.Permission.SEND_SMS),
        PermissionManager.RequestCode.SMSPermissionRequest
    )

    /**
     * The launch result fills both the success flag and the value.
     */
    override fun execute(): Result<Boolean> = launcher.launch().let { Result(it, it) }

    override fun onPermissionGranted(perm: String, requestCode: PermissionManager.RequestCode) {
        // Shown on the activity's fragment manager rather than as a child of [fragment].
        MessageReportingFragment().show(fragment.requireActivity().supportFragmentManager, "MESSAGE_REPORTING")
    }

    override fun onPermissionDenied(perm: String, requestCode: PermissionManager.RequestCode) {
        // The dialog is a child of [fragment], so it goes away with that fragment.
        NameIDDialogBuilder.createInfoDialog(R.string.sms_permission_denied_title, R.string.sms_permission_denied)
            .show(fragment.childFragmentManager)
    }
}
