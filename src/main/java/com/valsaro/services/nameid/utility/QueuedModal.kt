/*
 * Defines the kinds of dialog that can wait in a queue. Each variant carries a dialog builder plus
 * a response code and an ordinal code. Both codes are also handed to the sealed base's private
 * fields.
 */
package com.valsaro.services.nameid.utility

import com.valsaro.services.nameid.ui.dialog_fragment.NameIDDialogBuilder

sealed class QueuedModal(private val responseCode: Int, private val ordinalCode: Int) {
    data class PNBAddExceptionModal(val dialog: NameIDDialogBuilder, val responsecode: Int, val ordinalcode: Int): QueuedModal(responsecode, ordinalcode)
    data class ReportExceptionModal(val dialog: NameIDDialogBuilder, val responsecode: Int, val ordinalcode: Int): QueuedModal(responsecode, ordinalcode)
    data class ScamBlockExceptionModal(val dialog: NameIDDialogBuilder, val responsecode: Int, val ordinalcode: Int): QueuedModal(responsecode, ordinalcode)
}
