/*
 * Registers eight remote service implementations into a Koin module when this object is invoked
 * with that module, so it works as a function that fills in a module rather than as a module
 * itself. Each implementation is declared as a single, so Koin keeps one shared instance per
 * container and builds it through a no-argument constructor the first time it is requested. Each
 * instance is bound under its own implementation class, its service interface and
 * ReloadableService, so one object answers all three lookups.
 */
package org.koin.ksp.generated

import com.zaltevo.focore.remote_neotron.services.FoNeotronAnalyticsService
import com.zaltevo.focore.remote_neotron.services.FoNeotronFeedbackService
import com.zaltevo.focore.remote_neotron.services.FoNeotronMessageTrackingService
import com.zaltevo.focore.remote_neotron.services.KonaService
import com.zaltevo.focore.remote_neotron.services.NeotronCallLogService
import com.zaltevo.focore.remote_neotron.services.NeotronFeaturesAndUserPrefsService
import com.zaltevo.focore.remote_neotron.services.NeotronLookupService
import com.zaltevo.focore.remote_neotron.services.NeotronRegistrationService
import com.zaltevo.focore.remote_neotron.services.ReloadableService
import com.zaltevo.focore.remote_neotron.services_impl.FoNeotronAnalyticsServiceImpl
import com.zaltevo.focore.remote_neotron.services_impl.FoNeotronFeedbackServiceImpl
import com.zaltevo.focore.remote_neotron.services_impl.FoNeotronMessageTrackingServiceImpl
import com.zaltevo.focore.remote_neotron.services_impl.KonaServiceImpl
import com.zaltevo.focore.remote_neotron.services_impl.NeotronCallLogServiceImpl
import com.zaltevo.focore.remote_neotron.services_impl.NeotronFeaturesAndUserPrefsServiceImpl
import com.zaltevo.focore.remote_neotron.services_impl.NeotronLookupServiceImpl
import com.zaltevo.focore.remote_neotron.services_impl.NeotronRegistrationServiceImpl
import org.koin.core.module.Module
import org.koin.dsl.binds

/**
 * Registers every Neotron service implementation as a singleton, bound to its
 * service interface and to [ReloadableService].
 */
internal object NeotronModuleGencomZaltevoFocoreRemoteNeotronComZaltevoFocoreRemoteNeotronNeotronModuleClosure : (Module)->Unit {
  /**
   * Each lambda constructs its implementation with no arguments, so none of these singles pulls
   * other dependencies from the container through get(). Because all eight share the
   * ReloadableService binding, getAll<ReloadableService>() returns every one of them, and a caller
   * can reach the whole set that way. A service added here without ReloadableService in its binds
   * list stays out of that set. It can still be found by its own interface.
   */
  override fun invoke(module: Module) {
    /* Singles */
    // [SingleInstanceFactory] class com.zaltevo.focore.remote_neotron.services_impl.FoNeotronAnalyticsServiceImpl
    module.single { FoNeotronAnalyticsServiceImpl() } binds arrayOf(
      FoNeotronAnalyticsService::class,
      ReloadableService::class,
    )
    // [SingleInstanceFactory] class com.zaltevo.focore.remote_neotron.services_impl.FoNeotronFeedbackServiceImpl
    module.single { FoNeotronFeedbackServiceImpl() } binds arrayOf(
      FoNeotronFeedbackService::class,
      ReloadableService::class,
    )
    // [SingleInstanceFactory] class com.zaltevo.focore.remote_neotron.services_impl.FoNeotronMessageTrackingServiceImpl
    module.single { FoNeotronMessageTrackingServiceImpl() } binds arrayOf(
      FoNeotronMessageTrackingService::class,
      ReloadableService::class,
    )
    // [SingleInstanceFactory] class com.zaltevo.focore.remote_neotron.services_impl.KonaServiceImpl
    module.single { KonaServiceImpl() } binds arrayOf(
      KonaService::class,
      ReloadableService::class,
    )
    // [SingleInstanceFactory] class com.zaltevo.focore.remote_neotron.services_impl.NeotronCallLogServiceImpl
    module.single { NeotronCallLogServiceImpl() } binds arrayOf(
      NeotronCallLogService::class,
      ReloadableService::class,
    )
    // [SingleInstanceFactory] class com.zaltevo.focore.remote_neotron.services_impl.NeotronFeaturesAndUserPrefsServiceImpl
    module.single { NeotronFeaturesAndUserPrefsServiceImpl() } binds arrayOf(
      NeotronFeaturesAndUserPrefsService::class,
      ReloadableService::class,
    )
    // [SingleInstanceFactory] class com.zaltevo.focore.remote_neotron.services_impl.NeotronLookupServiceImpl
    module.single { NeotronLookupServiceImpl() } binds arrayOf(
      NeotronLookupService::class,
      ReloadableService::class,
    )
    // [SingleInstanceFactory] class com.zaltevo.focore.remote_neotron.services_impl.NeotronRegistrationServiceImpl
    module.single { NeotronRegistrationServiceImpl() } binds arrayOf(
      NeotronRegistrationService::class,
      ReloadableService::class,
    )
  }
}
