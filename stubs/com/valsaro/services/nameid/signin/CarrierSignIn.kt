// Stands in for the carrier sign-in service (IAM) that utility/IamWrapper wraps, which identifies the line the
// device is on and answers its account's MSISDN. That service is not rebuilt here: this one answers the line
// number the device itself reports (TelephonyManager line1Number), and no number when the device has none.
package com.valsaro.services.nameid.signin

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager

object CarrierSignIn {
    /** The MSISDN of the device's line, or null when the line can't be identified. */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun accountMsisdn(context: Context): String? =
        context.getSystemService(TelephonyManager::class.java)?.line1Number?.takeIf { it.isNotBlank() }
}
