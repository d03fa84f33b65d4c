package com.valsaro.services.nameid.ui.dialog_fragment

import android.content.Context
import android.content.Intent

/**
 * Opens the device system Settings screen from the no-network primary CTA.
 *
 * Launches [android.provider.Settings.ACTION_SETTINGS] on the captured context,
 * silently doing nothing when the context is null.
 */
internal class NameIDDialogBuilderTemplatesGetNoNetworkClosure1x1(
    private val context: Context?
) : () -> Unit {
    /**
     * The intent is built regardless, and a null context only skips startActivity without raising
     * an error.
     */
    override fun invoke() {
        val settingsIntent = Intent(android.provider.Settings.ACTION_SETTINGS)
        context?.startActivity(settingsIntent)
    }
}
