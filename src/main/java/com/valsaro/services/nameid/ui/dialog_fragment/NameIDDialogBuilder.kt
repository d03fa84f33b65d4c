package com.valsaro.services.nameid.ui.dialog_fragment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import android.content.Context
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.OobeErrorModalHost
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.report.ReportStackedModalHost
import com.valsaro.services.nameid.report.ReportStackedModalType
import com.valsaro.services.nameid.scamBlock.ScamBlock

/**
 * Describes one of the app's modal dialogs (title, message, a confirm and a secondary button) and shows it.
 */
class NameIDDialogBuilder {

    @DrawableRes
    private var icon: Int? = null
    private var title: DialogInfo.Text? = null
    internal var message: DialogInfo.Text? = null
    private var confirm: DialogInfo.Text = DialogInfo.Text.ResourceId(android.R.string.ok)
    private var confirmAction: (() -> Unit)? = null
    private var secondary: DialogInfo.Text? = null
    private var secondaryAction: (() -> Unit)? = null
    private var closeAction: (() -> Unit)? = null
    private var dismissOnOutsideTouch: Boolean = true
    private var dismissListener: DialogInterface.OnDismissListener? = null

    fun setIcon(@DrawableRes icon: Int) = apply { this.icon = icon }

    fun setTitle(@StringRes title: Int) = apply { this.title = DialogInfo.Text.ResourceId(title) }

    fun setMessage(@StringRes message: Int) = apply { this.message = DialogInfo.Text.ResourceId(message) }

    fun setPositiveButtonText(@StringRes text: Int) = apply { confirm = DialogInfo.Text.ResourceId(text) }

    fun setNegativeButtonText(@StringRes text: Int) = apply { secondary = DialogInfo.Text.ResourceId(text) }

    fun setOnPositiveClick(action: () -> Unit) = apply { confirmAction = action }

    fun setOnNegativeClick(action: () -> Unit) = apply { secondaryAction = action }

    fun setOnClose(action: () -> Unit) = apply { closeAction = action }

    fun setDismissOnOutsideTouch(dismiss: Boolean) = apply { dismissOnOutsideTouch = dismiss }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) = apply { dismissListener = listener }

    private fun setMessage(@StringRes format: Int, vararg values: String) =
        apply { message = DialogInfo.Text.ResourceId(format, arrayOf(*values)) }

    internal fun build(): DialogInfo = DialogInfo(
        icon, title, false, message, false, confirm, confirmAction, secondary, secondaryAction,
        closeAction != null, closeAction, false, dismissOnOutsideTouch, dismissListener, null, false
    )

    fun show(fragmentManager: FragmentManager): NameIDDialogFragment =
        NameIDDialogFragment(build()).also { it.show(fragmentManager, TAG) }

    companion object {
        const val TAG = "NameIDDialog"
        private const val MY_ACCOUNT_BLADE = 0 // My Account's bladeId in the settings list

        /** A title and a message, with OK. */
        @JvmStatic
        fun createInfoDialog(@StringRes title: Int, @StringRes message: Int): NameIDDialogBuilder =
            NameIDDialogBuilder().setTitle(title).setMessage(message).setPositiveButtonText(R.string.general_ok)

        /** The list has nothing to search in. */
        @JvmStatic
        fun emptyListDialog(@StringRes title: Int, @StringRes message: Int): NameIDDialogBuilder =
            createInfoDialog(title, message)

        /** Shown the first time the Messages tab opens. */
        @JvmStatic
        fun messageTabDialog(): NameIDDialogBuilder =
            createInfoDialog(R.string.message_tab_dialog_title, R.string.message_tab_dialog_message)
                .setPositiveButtonText(R.string.general_got_it)

        @JvmStatic
        fun invalidNumberDialog(onDismiss: () -> Unit): NameIDDialogBuilder =
            createInfoDialog(R.string.invalid_number_title, R.string.invalid_number_message)
                .setOnDismissListener { onDismiss() }

        @JvmStatic
        fun suspendedAccountDialog(): NameIDDialogBuilder =
            createInfoDialog(R.string.suspended_account_title, R.string.suspended_account_message)

        /** No connection: the primary button opens the system settings. */
        @JvmStatic
        fun noNetworkDialog(context: Context?): NameIDDialogBuilder = NameIDDialogBuilder()
            .setTitle(R.string.no_network_title)
            .setMessage(R.string.no_network_message)
            .setPositiveButtonText(R.string.general_go_to_settings)
            .setOnPositiveClick(NameIDDialogBuilderTemplatesGetNoNetworkClosure1x1(context))
            .setNegativeButtonText(R.string.general_cancel)
            .setOnNegativeClick {}

        /**
         * A modal the report flow queued after a failure. [action] runs on OK; the scam-block modal finishes the
         * flow through the host instead. [dismissListener] moves the queue on.
         */
        @JvmStatic
        fun createReportStackedModal(
            host: ReportStackedModalHost,
            type: ReportStackedModalType,
            context: Context,
            action: (() -> Unit)?,
            dismissListener: DialogInterface.OnDismissListener,
        ): NameIDDialogBuilder = NameIDDialogBuilder().setOnDismissListener(dismissListener).apply {
            when (type) {
                ReportStackedModalType.BlockFailed -> setTitle(R.string.report_block_failed_title)
                    .setMessage(R.string.report_block_failed_message)
                    .setOnPositiveClick(action ?: NameIDDialogBuilderTemplatesGetReportStackedModalClosure)
                ReportStackedModalType.ReportFailed -> setTitle(R.string.report_failed_title)
                    .setMessage(R.string.report_failed_message)
                    .setOnPositiveClick(action ?: NameIDDialogBuilderTemplatesGetReportStackedModalClosure)
                ReportStackedModalType.ScamBlockFailed -> setTitle(R.string.report_scam_block_failed_title)
                    .setMessage(R.string.report_scam_block_failed_message)
                    .setOnPositiveClick(NameIDDialogBuilderTemplatesGetReportStackedModalClosure2x1(host))
                    .setNegativeButtonText(R.string.general_cancel)
                    .setOnNegativeClick(NameIDDialogBuilderTemplatesGetReportStackedModalClosure2x2)
            }
        }

        /** Category blocking is part of Premium: "Upgrade to Premium" marks the upgrade as taken up and opens My Account. */
        @JvmStatic
        fun createCategoryUpgradeDialog(activity: MainActivity): NameIDDialogBuilder =
            goToMyAccountDialog(activity, R.string.category_prem_prot_desc_inactive, R.string.my_account_add_premium,
                NameIDDialogBuilderTemplatesGetCategoryUpgradeClosure1x1().also { it.activity = activity })

        /** A premium feature: its button opens My Account, where the upgrade starts at once if [enabled]. */
        @JvmStatic
        fun createDefaultUpgradeDialog(activity: MainActivity, enabled: Boolean): NameIDDialogBuilder =
            goToMyAccountDialog(activity, R.string.upgrade_my_account_message,
                if (enabled) R.string.my_account_add_premium else R.string.go_to_my_account,
                NameIDDialogBuilderTemplatesGetDefaultUpgradeClosure1x1(activity, enabled))

        private fun goToMyAccountDialog(activity: MainActivity, @StringRes message: Int, @StringRes button: Int, setUpgradeState: () -> Unit) =
            createInfoDialog(R.string.premium_prompt_title, message)
                .setPositiveButtonText(button)
                .setOnPositiveClick {
                    setUpgradeState()
                    activity.openSettingsPage(MY_ACCOUNT_BLADE)
                }
                .setNegativeButtonText(R.string.general_not_now)
                .setOnNegativeClick {}

        /** An inactive (premium) list of the Manage tab was opened empty; [message] says what the list is for. */
        @JvmStatic
        fun createManageEmptyListInactiveDialog(activity: MainActivity, @StringRes message: Int): NameIDDialogBuilder =
            createInfoDialog(R.string.premium_prompt_title, message)
                .setOnPositiveClick(NameIDDialogBuilderTemplatesGetManageEmptyListInactiveClosure1x1().also { it.activity = activity })

        /** Adding to an inactive (premium) list of the Manage tab. */
        @JvmStatic
        fun createManageUpgradeDialog(activity: MainActivity): NameIDDialogBuilder =
            createInfoDialog(R.string.premium_prompt_title, R.string.premium_prompt_message)
                .setOnPositiveClick(NameIDDialogBuilderTemplatesGetManageUpgradeClosure1x1().also { it.activity = activity })

        /** An onboarding error: Turn on runs [action] (opens the feature's page), Not now closes it; [onDismissed] after either. */
        private fun errorDialog(host: OobeErrorModalHost, @StringRes title: Int, action: () -> Unit, onDismissed: () -> Unit) =
            createInfoDialog(title, R.string.oobe_error_message).setOnDismissListener { onDismissed() }
                .setPositiveButtonText(R.string.onboarding_turn_on)
                .setOnPositiveClick(NameIDDialogBuilderTemplatesGetOobeErrorClosure1x1(action, host))
                .setNegativeButtonText(R.string.general_not_now)
                .setOnNegativeClick(NameIDDialogBuilderTemplatesGetOobeErrorClosure1x2(host))

        /** The caller-ID switch failed during onboarding; its dismissal lets the host show the next error. */
        @JvmStatic
        fun createCallerIdErrorDialog(host: OobeErrorModalHost): NameIDDialogBuilder = errorDialog(
            host, R.string.oobe_caller_id_error_title, NameIDDialogBuilderTemplatesGetCallerIdOobeErrorClosure(host)) { host.onCallerIdErrorDismissed() }

        @JvmStatic
        fun createScamBlockErrorDialog(host: OobeErrorModalHost): NameIDDialogBuilder = errorDialog(
            host, R.string.oobe_scam_block_error_title, NameIDDialogBuilderTemplatesGetScamBlockOobeErrorClosure(host)) { host.onScamBlockErrorDismissed() }

        @JvmStatic
        fun createVbcErrorDialog(host: OobeErrorModalHost): NameIDDialogBuilder = errorDialog(
            host, R.string.oobe_vbc_error_title, NameIDDialogBuilderTemplatesGetVBCErrorClosure2(host)) { host.onVbcErrorDismissed() }

        private fun deleteDialog(@StringRes message: Int, onDelete: () -> Unit, onCancel: () -> Unit, vararg values: String) =
            NameIDDialogBuilder()
                .setTitle(R.string.delete_dialog_title)
                .setMessage(message, *values)
                .setPositiveButtonText(R.string.general_delete)
                .setOnPositiveClick(onDelete)
                .setNegativeButtonText(R.string.general_cancel)
                .setOnNegativeClick(onCancel)

        @JvmStatic
        fun deleteAllActivityDialog(onDelete: () -> Unit, onCancel: () -> Unit) =
            deleteDialog(R.string.delete_all_activity_message, onDelete, onCancel)

        @JvmStatic
        fun deleteOneActivityDialog(onDelete: () -> Unit, onCancel: () -> Unit) =
            deleteDialog(R.string.delete_one_activity_message, onDelete, onCancel)

        /** [count] items stay after the delete. */
        @JvmStatic
        fun deleteNumberActivityDialog(onDelete: () -> Unit, onCancel: () -> Unit, count: String) =
            deleteDialog(R.string.delete_number_activity_message, onDelete, onCancel, count)

        @JvmStatic
        fun deleteAllCallsDialog(onDelete: () -> Unit, onCancel: () -> Unit) =
            deleteDialog(R.string.delete_all_calls_message, onDelete, onCancel)

        @JvmStatic
        fun deleteSomeCallsDialog(onDelete: () -> Unit, onCancel: () -> Unit) =
            deleteDialog(R.string.delete_some_calls_message, onDelete, onCancel)

        @JvmStatic
        fun deleteAllMessagesDialog(onDelete: () -> Unit, onCancel: () -> Unit) =
            deleteDialog(R.string.delete_all_messages_message, onDelete, onCancel)

        @JvmStatic
        fun deleteSomeMessagesDialog(onDelete: () -> Unit, onCancel: () -> Unit) =
            deleteDialog(R.string.delete_some_messages_message, onDelete, onCancel)

        /** The trial was started. */
        @JvmStatic
        fun createOptInDialog(onGotItClicked: () -> Unit): NameIDDialogBuilder =
            createInfoDialog(R.string.trial_opt_in_title, R.string.trial_opt_in_message)
                .setPositiveButtonText(R.string.general_got_it)
                .setOnPositiveClick(onGotItClicked)

        /** The trial was declined: where to find it later, or start it now after all. */
        @JvmStatic
        fun createOptOutDialog(onGotItClicked: () -> Unit, onStartTrialClicked: () -> Unit): NameIDDialogBuilder =
            createOptInDialog(onGotItClicked)
                .setTitle(R.string.trial_opt_out_title)
                .setMessage(R.string.trial_opt_out_message)
                .setNegativeButtonText(R.string.trial_start)
                .setOnNegativeClick(onStartTrialClicked)

        /** Verified Business Calls needs the contacts permission: allow it now, or not now. */
        @JvmStatic
        fun allowContactsPermissionDialog(onAllow: () -> Unit, onNotNow: () -> Unit): NameIDDialogBuilder =
            NameIDDialogBuilder()
                .setTitle(R.string.contacts_permission_title)
                .setMessage(R.string.contacts_permission_rationale)
                .setPositiveButtonText(R.string.general_allow)
                .setOnPositiveClick(onAllow)
                .setNegativeButtonText(R.string.general_not_now)
                .setOnNegativeClick(onNotNow)

        /** The contacts permission can only be granted in the app's settings now; [onAllow] takes the user there. */
        @JvmStatic
        fun contactsPermissionSettingsDialog(context: Context, onAllow: () -> Unit, onNotNow: () -> Unit): NameIDDialogBuilder =
            allowContactsPermissionDialog(onAllow, onNotNow)
                .setMessage(R.string.contacts_permission_settings, context.getString(R.string.app_name))
                .setPositiveButtonText(R.string.general_go_to_settings)

        /** The contacts permission was denied: VBC stays off. */
        @JvmStatic
        fun contactsPermissionDeniedDialog(context: Context, onGotIt: () -> Unit): NameIDDialogBuilder =
            gotItDialog(R.string.contacts_permission_denied_title, onGotIt)
                .setMessage(R.string.contacts_permission_denied, context.getString(R.string.app_name))

        @JvmStatic
        fun vbcEnabledDialog(onGotIt: () -> Unit): NameIDDialogBuilder =
            gotItDialog(R.string.vbc_enabled_title, onGotIt).setMessage(R.string.vbc_enabled_message)

        @JvmStatic
        fun callerIdOptOut(context: Context, onGotIt: () -> Unit): NameIDDialogBuilder =
            gotItDialog(R.string.caller_id_opt_out_title, onGotIt)
                .setMessage(R.string.feature_opt_out_message, context.getString(R.string.app_name))

        @JvmStatic
        fun callerIdTurnedOn(onGotIt: () -> Unit): NameIDDialogBuilder =
            gotItDialog(R.string.caller_id_turned_on_title, onGotIt).setMessage(R.string.caller_id_turned_on_message)

        private fun gotItDialog(@StringRes title: Int, onGotIt: () -> Unit) = NameIDDialogBuilder()
            .setTitle(title)
            .setPositiveButtonText(R.string.general_got_it)
            .setOnPositiveClick(onGotIt)

        /** An error the user can only get help with from Customer Care (611). */
        @JvmStatic
        fun buildCallCareDialog(
            activity: Activity,
            @StringRes title: Int,
            @StringRes messageStart: Int,
            @StringRes messageEnd: Int,
            @StringRes button: Int,
            onGotItClicked: () -> Unit,
        ): NameIDDialogBuilder = NameIDDialogBuilder().apply {
            setTitle(title)
            message = DialogInfo.Text.StringConstant(activity.getString(messageStart) + " " + activity.getString(messageEnd))
            setPositiveButtonText(button)
            setOnPositiveClick(onGotItClicked)
        }

        /** VBC lost the contacts permission: explains why it is needed before asking again. */
        @JvmStatic
        fun buildLostPermissionRationaleDialog(onGotItClicked: () -> Unit, onCancelClicked: () -> Unit): NameIDDialogBuilder =
            NameIDDialogBuilder()
                .setTitle(R.string.vbc_lost_permission_title)
                .setMessage(R.string.vbc_lost_permission_rationale)
                .setPositiveButtonText(R.string.general_got_it)
                .setOnPositiveClick(onGotItClicked)
                .setNegativeButtonText(R.string.general_cancel)
                .setOnNegativeClick(onCancelClicked)

        /** VBC lost the contacts permission for good: sends the user to the app's settings to grant it. */
        @JvmStatic
        fun buildLostPermissionSettingsDialog(
            activity: Activity,
            goToSettingsOnClick: () -> Unit,
            cancelOnClick: () -> Unit,
        ): NameIDDialogBuilder = NameIDDialogBuilder()
            .setTitle(R.string.vbc_lost_permission_title)
            .setMessage(R.string.vbc_lost_permission_settings)
            .setPositiveButtonText(R.string.general_go_to_settings)
            .setOnPositiveClick {
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
                goToSettingsOnClick()
            }
            .setNegativeButtonText(R.string.general_cancel)
            .setOnNegativeClick(cancelOnClick)
    }

    /** The onboarding pages' dialogs. */
    object Templates {
        @JvmStatic
        fun contactsPermissionRationaleDialog(onAllow: () -> Unit, onNotNow: () -> Unit): NameIDDialogBuilder =
            allowContactsPermissionDialog(onAllow, onNotNow)

        @JvmStatic
        fun contactsPermissionSettingsDialog(context: Context, onGoToSettings: () -> Unit, onNotNow: () -> Unit): NameIDDialogBuilder =
            NameIDDialogBuilder.contactsPermissionSettingsDialog(context, onGoToSettings, onNotNow)

        @JvmStatic
        fun contactsPermissionDeniedDialog(context: Context, onGotIt: () -> Unit): NameIDDialogBuilder =
            NameIDDialogBuilder.contactsPermissionDeniedDialog(context, onGotIt)

        @JvmStatic
        fun contactsPermissionGrantedDialog(onGotIt: () -> Unit): NameIDDialogBuilder = vbcEnabledDialog(onGotIt)

        /** VBC declined during onboarding: where to turn it on later. */
        @JvmStatic
        fun vbcOptOutDialog(onGotIt: () -> Unit): NameIDDialogBuilder =
            gotItDialog(R.string.vbc_opt_out_title, onGotIt).setMessage(R.string.vbc_opt_out_message)

        /** The contacts permission was put off: VBC can be turned on later in Settings. */
        @JvmStatic
        fun maybeLaterDialog(onGotIt: () -> Unit): NameIDDialogBuilder = vbcOptOutDialog(onGotIt)

        @JvmStatic
        fun scamBlockOptOutDialog(context: Context, onGotIt: () -> Unit): NameIDDialogBuilder =
            gotItDialog(R.string.scam_block_opt_out_title, onGotIt)
                .setMessage(R.string.feature_opt_out_message, context.getString(R.string.app_name))

        @JvmStatic
        fun scamBlockTurnedOnDialog(onGotIt: () -> Unit): NameIDDialogBuilder =
            gotItDialog(R.string.scam_block_turned_on_title, onGotIt).setMessage(R.string.scam_block_turned_on_message)

        /** Turning Scam Block off asks first; Turn off confirms the toggle to the presenter. */
        @JvmStatic
        fun getScamConfirmation(presenter: ScamBlock.Presenter, view: ScamBlock.View): NameIDDialogBuilder = NameIDDialogBuilder()
            .setTitle(R.string.scam_block_confirm_off_title)
            .setMessage(R.string.scam_block_confirm_off_message)
            .setPositiveButtonText(R.string.scam_block_turn_off)
            .setOnPositiveClick(NameIDDialogBuilderTemplatesGetScamConfirmationClosure1x1(presenter, view))
            .setNegativeButtonText(R.string.general_cancel)
            .setOnNegativeClick {}
    }
}
