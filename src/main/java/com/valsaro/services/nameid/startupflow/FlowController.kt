package com.valsaro.services.nameid.startupflow

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.valsaro.services.nameid.utility.detection.CompromisedDeviceHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The start's controller for the activity [context]: a compromised device gets [DeviceCompromisedFragment] instead of the app. */
class FlowController(private val context: Context) : KoinComponent {
    private val compromisedDeviceHelper: CompromisedDeviceHelper by inject()

    /** Shows [DeviceCompromisedFragment] over the activity if the device is compromised; tells whether it did. */
    fun showDeviceCompromised(): Boolean {
        if (!compromisedDeviceHelper.isDeviceCompromised()) return false
        (context as FragmentActivity).supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, DeviceCompromisedFragment()).commit()
        return true
    }
}
