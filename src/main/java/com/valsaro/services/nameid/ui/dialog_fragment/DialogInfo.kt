/*
 * Holds the full configuration for one dialog as a single immutable value: icon, title and message
 * with their resize flags, a required confirm label, optional secondary and close actions,
 * dismissal behavior, an error code and a foreground flag.
 */
package com.valsaro.services.nameid.ui.dialog_fragment

import android.content.DialogInterface
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

internal data class DialogInfo(
    @DrawableRes val icon: Int?,
    val title: Text?,
    val resizableTitleText: Boolean,
    val message: Text?,
    val resizableMessageText: Boolean,
    val confirm: Text,
    val confirmAction: (() -> Unit)?,
    val secondary: Text?,
    val secondaryAction: (() -> Unit)?,
    val showCloseButton: Boolean,
    val closeAction: (() -> Unit)?,
    val underlineSecondary: Boolean,
    val dismissOnOutsideTouch: Boolean,
    val dismissListener: DialogInterface.OnDismissListener?,
    val errorCode: String?,
    val confirmOnForeground: Boolean
) {
    /**
     * Text that may contain one or more args formatted from a resource or a plain String as itself
     */
    sealed class Text {
        /**
         * Arrays use identity in data-class equality, so two ResourceId values whose arguments
         * match but live in different arrays are not equal.
         */
        data class ResourceId(@StringRes val format: Int, val values: Array<String> = arrayOf()) : Text()
        data class StringConstant(val value: String) : Text()
        /**
         * isUrl is true unless the caller passes false.
         */
        data class Spanned(val value: android.text.Spanned, val isUrl: Boolean = true) : Text()
    }
}
