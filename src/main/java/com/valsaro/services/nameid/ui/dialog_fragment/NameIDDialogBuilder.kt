package com.valsaro.services.nameid.ui.dialog_fragment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.valsaro.services.nameid.R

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

    internal fun build(): DialogInfo = DialogInfo(
        icon, title, false, message, false, confirm, confirmAction, secondary, secondaryAction,
        closeAction != null, closeAction, false, dismissOnOutsideTouch, dismissListener, null, false
    )

    fun show(fragmentManager: FragmentManager): NameIDDialogFragment =
        NameIDDialogFragment(build()).also { it.show(fragmentManager, TAG) }

    companion object {
        const val TAG = "NameIDDialog"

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
}
