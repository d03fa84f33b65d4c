/*
 * Turns view actions into platform calls for a given activity. It asks for the permission through
 * the use case, opens this app's system settings page, and opens the EULA link in an external
 * viewer after logging an analytics screen event.
 */
package com.valsaro.services.nameid.startupflow.permissions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.domain.usecase.permission.AskPermissionUseCase
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.LogUtil

class PermissionViewModel {
    private val activity: Activity
    private val askPermissionUseCase: AskPermissionUseCase

    constructor(activity: Activity, askPermissionUseCase: AskPermissionUseCase) {
        this.activity = activity
        this.askPermissionUseCase = askPermissionUseCase
    }

    fun askPermission() {
        askPermissionUseCase()
    }

    fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // Gives a URI of the form package:<the activity's package name>, which the
        // details-settings action needs in order to show this app.
        val uri = Uri.fromParts(SCHEME, activity.packageName, null)
        intent.data = uri
        // The result comes back to the activity's onActivityResult under request code 1; nothing
        // in this class reads it.
        activity.startActivityForResult(intent, SETTING_REQUEST_CODE)
    }

    fun goToLink() {
        // The screen event is logged before the link opens, so the event is recorded even if
        // starting the viewer fails.
        AnalyticsWrapper.trackScreenEvent(
            activity.javaClass.name,
            "external_link"
        )
        val i = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(
                activity.resources.getString(R.string.eula_link)
            )
        )
        activity.startActivity(i)
        LogUtil.debug(
            "PermissionViewModelgoToLink",
            "User clicked Eula Link: " + activity.resources.getString(R.string.eula_link)
        )
    }

    companion object {
        private const val SCHEME = "package"
        private const val SETTING_REQUEST_CODE = 1
    }
}
