/*
 * Combines the license and registration API contracts into one service interface that adds no
 * members of its own.
 */
package com.zaltevo.focore.remote.services

import com.zaltevo.focore.remote.definitions.FoLicenseApi
import com.zaltevo.focore.remote.definitions.FoRegistrationApi

interface FoRegistrationService: FoLicenseApi, FoRegistrationApi {
}
