/*
 * Holds the sentinel answer value meaning no option is selected.
 */
package com.valsaro.services.nameid.report

object AnswerOptions {
    const val NONE_SELECTED = -1
}
