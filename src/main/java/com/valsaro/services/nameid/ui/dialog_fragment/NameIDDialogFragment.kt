package com.valsaro.services.nameid.ui.dialog_fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Shows the dialog a [NameIDDialogBuilder] describes, and tells a listener when it is gone.
 */
class NameIDDialogFragment internal constructor(private val info: DialogInfo?) : DialogFragment() {

    constructor() : this(null)

    interface DismissListener {
        fun onDismiss()
    }

    private var dismissListener: DismissListener? = null

    fun setDismissListener(listener: DismissListener) {
        dismissListener = listener
    }

    private fun DialogInfo.Text.resolve(): CharSequence = when (this) {
        is DialogInfo.Text.ResourceId -> getString(format, *values)
        is DialogInfo.Text.StringConstant -> value
        is DialogInfo.Text.Spanned -> value
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val info = info ?: return super.onCreateDialog(savedInstanceState).also { dismissAllowingStateLoss() }
        isCancelable = info.dismissOnOutsideTouch || info.showCloseButton
        val builder = AlertDialog.Builder(requireContext())
            .setPositiveButton(info.confirm.resolve()) { _, _ -> info.confirmAction?.invoke() }
        info.icon?.let { builder.setIcon(it) }
        info.title?.let { builder.setTitle(it.resolve()) }
        info.message?.let { builder.setMessage(it.resolve()) }
        info.secondary?.let { text -> builder.setNegativeButton(text.resolve()) { _, _ -> info.secondaryAction?.invoke() } }
        return builder.create().apply { setCanceledOnTouchOutside(info.dismissOnOutsideTouch) }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        info?.closeAction?.invoke()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        info?.dismissListener?.onDismiss(dialog)
        dismissListener?.onDismiss()
    }
}
