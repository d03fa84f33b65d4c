/*
 * Builds a CompromisedDeviceHelper from the Android Context and a RootBeer root-detection
 * instance, both fetched from the scope without qualifiers, so a RootBeer definition must be
 * registered for this to resolve.
 */
package org.koin.ksp.generated

import android.content.Context
import com.scottyab.rootbeer.RootBeer
import com.valsaro.services.nameid.utility.detection.CompromisedDeviceHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x49 :
    Function2<Scope, ParametersHolder, CompromisedDeviceHelper> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): CompromisedDeviceHelper =
      CompromisedDeviceHelper(
          scope.get<Context>(Context::class, null, null),
          scope.get<RootBeer>(RootBeer::class, null, null))
}
