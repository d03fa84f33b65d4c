package com.valsaro.services.nameid.utility.detection

import android.content.Context
import com.scottyab.rootbeer.RootBeer
import com.valsaro.services.nameid.utility.LogUtil

/** Tells whether the device is compromised: rooted ([RootBeer]) or an emulator ([FindEmulator]). */
class CompromisedDeviceHelper(
    context: Context,
    private val rootBeer: RootBeer,
    private val findEmulator: FindEmulator = FindEmulator()
) {
    fun isDeviceCompromised(): Boolean {
        val rooted = rootBeer.isRooted
        val emulator = findEmulator.isEmulator()
        LogUtil.debug("CompromisedDeviceHelper#", "rooted: $rooted, emulator: $emulator")
        return rooted || emulator
    }
}
