package com.valsaro.services.nameid.utility

import android.app.Activity
import androidx.lifecycle.Lifecycle
import com.valsaro.services.nameid.MainApplication
import com.valsaro.services.nameid.signin.CarrierSignIn
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The app's wrapper over the carrier sign-in (IAM): fetches the account of the device's line and keeps its MSISDN
 * in PREF_TMO_ACCOUNT_MSISDN.
 */
object IamWrapper {
    private const val TAG = "IamWrapper#"

    enum class IamResponse { SUCCESS, NO_MSISDN }

    /**
     * Fetches the account info of the device's line; after SUCCESS its MSISDN is stored. The answer comes on the
     * main thread, and not at all once [lifecycle] is destroyed.
     */
    @JvmStatic
    fun fetchAccountInfo(activity: Activity?, lifecycle: Lifecycle): Maybe<IamResponse> =
        Single.fromCallable {
            val msisdn = CarrierSignIn.accountMsisdn(activity ?: MainApplication.getInstance())
            if (msisdn == null) {
                LogUtil.warn(TAG, "The sign-in could not identify the line.")
                IamResponse.NO_MSISDN
            } else {
                PreferenceUtils.putString("PREF_TMO_ACCOUNT_MSISDN", msisdn)
                IamResponse.SUCCESS
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { lifecycle.currentState != Lifecycle.State.DESTROYED }
}
