/*
 * Logs the upsell event first, then opens the dialer with the support URI from the provider, as a
 * no-argument click action.
 */
package com.valsaro.services.nameid.ui.dialog_fragment

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.ContextCompat

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.utility.UriProvider

/**
 * Logs the upsell click and opens the dialer with the customer care number.
 */
internal class NameIDDialogBuilderTemplatesGetCallCareUpgradeClosure1x1(
    private val builder: NameIDDialogBuilder,
    private val context: Context,
    private val provider: UriProvider
) : () -> Unit {
    override fun invoke() {
        AppServiceLocator.getEventManager().logEvent(
            context,
            "Upsell_error_with_existing_Voicemail_to_Text_click_Call_611"
        )

        val callIntent = Intent(Intent.ACTION_DIAL)
        // ACTION_DIAL only shows the number in the dialer; the user still has to place the call.
        callIntent.data = Uri.parse(provider.getSupportDialUri())
        ContextCompat.startActivity(context, callIntent, null)
    }
}
