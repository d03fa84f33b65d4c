/*
 * Provides an EventSummaryRepositoryImpl built from a NeotronCallLogService, an
 * EventSummaryItemDao and an AnalyticsWrapper, each resolved by type from the requesting scope.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.repository.eventsummary.EventSummaryRepositoryImpl

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x33 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.valsaro.services.nameid.core.repository.eventsummary.EventSummaryRepositoryImpl> {
  /**
   * The DAO is requested by the interface type EventSummaryItemDao, so the scope needs a
   * definition exposed under that type. A definition registered only under an implementation class
   * would not match.
   */
  override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): com.valsaro.services.nameid.core.repository.eventsummary.EventSummaryRepositoryImpl =
      EventSummaryRepositoryImpl(
    p1.get<com.zaltevo.focore.remote_neotron.services.NeotronCallLogService>(
    ),
    p1.get<com.valsaro.services.nameid.core.repository.eventsummary.EventSummaryItemDao>(
    ),
    p1.get<com.valsaro.services.nameid.utility.AnalyticsWrapper>(
    ),
  )
}
