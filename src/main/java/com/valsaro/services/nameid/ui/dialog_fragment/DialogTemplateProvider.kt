/*
 * Declares factories that each return a NameIDDialogBuilder preset for one case: an error
 * described by an interpreted action and code, a single got-it prompt, or a got-it prompt with a
 * cancel option.
 */
package com.valsaro.services.nameid.ui.dialog_fragment

import android.content.Context
import com.valsaro.services.nameid.utility.MataErrorInterpreter

internal interface DialogTemplateProvider {

    fun createErrorDialog(
        mataAction: MataErrorInterpreter.MataAction,
        errorCode: String,
        context: Context
    ): NameIDDialogBuilder

    fun createGotItDialog(
        context: Context,
        onGotItClicked: () -> Unit
    ): NameIDDialogBuilder

    fun createGotItWithCancelDialog(
        context: Context,
        onGotItClicked: () -> Unit,
        onCancelClicked: () -> Unit
    ): NameIDDialogBuilder
}
