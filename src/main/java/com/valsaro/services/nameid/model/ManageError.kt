/*
 * Carries what is needed to report a failed action: the context, the old and attempted actions, an
 * optional message override, and retry and dismiss callbacks.
 */
package com.valsaro.services.nameid.model

import android.content.Context

data class ManageError(val context: Context,
                       val oldAction: Int,
                       val attemptedAction: Int,
                       val commEventType: Int,
                       val messageOverride: String?,
                       val onRetry: () -> Unit,
                       val onDismiss: () -> Unit,
                       val errorCode: Int)
