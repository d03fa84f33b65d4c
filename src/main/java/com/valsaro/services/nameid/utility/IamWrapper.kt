package com.valsaro.services.nameid.utility

import android.app.Activity
import android.os.Build
import android.telephony.SubscriptionManager
import android.telephony.euicc.EuiccManager
import androidx.lifecycle.Lifecycle
import com.valsaro.android.sdk.security.main.Security
import com.valsaro.services.nameid.MainApplication
import com.valsaro.services.nameid.network.BackendUrls
import com.valsaro.services.nameid.signin.CarrierSignIn
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The app's wrapper over the carrier sign-in (IAM): fetches the account of the device's line and keeps its MSISDN
 * in PREF_TMO_ACCOUNT_MSISDN, with the line's subscription id and the way the Security SDK signs it in
 * (PREF_AUTH_SUBSCRIPTION_ID, PREF_AUTH_TYPE); starts the Security SDK against the carrier's SES.
 */
object IamWrapper {
    private const val TAG = "IamWrapper#"
    private const val SECURITY_SERVICE_NAME = "cnam"
    private const val SECURITY_APP_NAME = "NameID"

    enum class IamResponse { SUCCESS, NO_MSISDN }

    /**
     * Fetches the account info of the device's line; after SUCCESS its MSISDN is stored. The answer comes on the
     * main thread, and not at all once [lifecycle] is destroyed.
     */
    @JvmStatic
    fun fetchAccountInfo(activity: Activity?, lifecycle: Lifecycle): Maybe<IamResponse> =
        Single.fromCallable {
            val context = activity ?: MainApplication.getInstance()
            val msisdn = CarrierSignIn.accountMsisdn(context)
            if (msisdn == null) {
                LogUtil.warn(TAG, "The sign-in could not identify the line.")
                IamResponse.NO_MSISDN
            } else {
                PreferenceUtils.putString("PREF_TMO_ACCOUNT_MSISDN", msisdn)
                PreferenceUtils.putInt("PREF_AUTH_SUBSCRIPTION_ID", SubscriptionManager.getDefaultSubscriptionId())
                // with the SIM's carrier privileges the SDK signs in by EAP-AKA, else by IP over mobile data
                val simAuth = PermissionChecker.getInstance().hasRequiredPermissions(context)
                PreferenceUtils.putString("PREF_AUTH_TYPE", if (simAuth) "AUTH_AKA" else "AUTH_IP")
                IamResponse.SUCCESS
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { lifecycle.currentState != Lifecycle.State.DESTROYED }

    /** Starts the Security SDK against the carrier's SES server ([BackendUrls.sesUrl]). */
    @JvmStatic
    fun initializeSecurity() {
        val app = MainApplication.getInstance()
        val buildConfig = BuildConfigWrapper()
        Security.initialize(
            app,
            BuildUtils(buildConfig).isDebugBuild(),
            SECURITY_SERVICE_NAME,
            SECURITY_APP_NAME,
            buildConfig.applicationId,
            Build.MANUFACTURER,
            Build.MODEL,
            Build.VERSION.RELEASE,
            buildConfig.versionName,
            app.getSystemService(EuiccManager::class.java)?.isEnabled == true,
            BackendUrls.sesUrl
        )
    }
}
