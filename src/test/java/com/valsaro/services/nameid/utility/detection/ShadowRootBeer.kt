package com.valsaro.services.nameid.utility.detection

import com.scottyab.rootbeer.RootBeer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * RootBeer's checks that would look at this machine instead of the device Robolectric plays (files on the host's
 * PATH, `getprop`, `mount` and `which su` run as processes, its native library) give the device's answer: it has
 * no su or Magisk binary, no dangerous properties and no writable system mount. Its other checks (installed
 * packages, build tags) run as written. Registered for every test in robolectric.properties.
 */
@Implements(RootBeer::class)
class ShadowRootBeer {
    @Implementation
    fun checkForBinary(filename: String): Boolean = false

    @Implementation
    fun checkForDangerousProps(): Boolean = false

    @Implementation
    fun checkForRWPaths(): Boolean = false

    @Implementation
    fun checkSuExists(): Boolean = false

    @Implementation
    fun checkForRootNative(): Boolean = false
}
