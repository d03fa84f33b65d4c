/*
 * Supplies a FindEmulator for Koin as a function of a scope and parameters; the object takes no
 * constructor arguments.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.utility.detection.FindEmulator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x50 :
    (Scope, ParametersHolder) -> FindEmulator {
  /**
   * Neither argument is read, so each call simply returns a newly constructed FindEmulator.
   */
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FindEmulator =
      FindEmulator()
}
