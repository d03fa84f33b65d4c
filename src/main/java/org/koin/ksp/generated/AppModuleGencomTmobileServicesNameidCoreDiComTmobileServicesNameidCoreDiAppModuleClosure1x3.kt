/*
 * Provides an EventSummaryItemDaoRealmImpl built on the Realm instance resolved from the
 * requesting scope.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.database.activity.eventsummary.EventSummaryItemDaoRealmImpl

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x3 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.valsaro.services.nameid.core.database.activity.eventsummary.EventSummaryItemDaoRealmImpl> {
  /**
   * Each invoke constructs a new DAO object. The Realm is looked up without a qualifier, so a
   * missing Realm definition makes get throw before construction.
   */
  override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): com.valsaro.services.nameid.core.database.activity.eventsummary.EventSummaryItemDaoRealmImpl =
      EventSummaryItemDaoRealmImpl(
    p1.get<io.realm.kotlin.Realm>(
    ),
  )
}
