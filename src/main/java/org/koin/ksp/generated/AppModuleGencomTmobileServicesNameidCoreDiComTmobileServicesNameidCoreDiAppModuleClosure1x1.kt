package org.koin.ksp.generated

import com.valsaro.services.nameid.analytics.Beacon219Builder
import com.valsaro.services.nameid.analytics.Beacon220Builder
import com.valsaro.services.nameid.analytics.Beacon221Builder
import com.valsaro.services.nameid.analytics.Beacon222Builder
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.analytics.firebaseanalytics.Beacon223Builder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x1 : Function2<Scope, ParametersHolder, BeaconBuilderProvider> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): BeaconBuilderProvider =
    BeaconBuilderProvider(scope.get<Beacon219Builder>(),scope.get<Beacon220Builder>(),scope.get<Beacon221Builder>(),scope.get<Beacon222Builder>(),scope.get<Beacon223Builder>())
}
