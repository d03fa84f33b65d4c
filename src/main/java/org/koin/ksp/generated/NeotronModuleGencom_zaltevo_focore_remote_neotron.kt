/*
 * Exposes one Koin module that registers the eight remote service implementations as singletons,
 * each built by its matching factory object. Every definition is bound both to its own service
 * interface and to ReloadableService. A caller reaches the module through the asKoinModule
 * property on NeotronModule and loads it into Koin before resolving any of these services.
 */
package org.koin.ksp.generated

import com.zaltevo.focore.remote_neotron.NeotronModule
import com.zaltevo.focore.remote_neotron.services.FoNeotronAnalyticsService
import com.zaltevo.focore.remote_neotron.services.FoNeotronFeedbackService
import com.zaltevo.focore.remote_neotron.services.FoNeotronMessageTrackingService
import com.zaltevo.focore.remote_neotron.services.KonaService
import com.zaltevo.focore.remote_neotron.services.NeotronCallLogService
import com.zaltevo.focore.remote_neotron.services.NeotronFeaturesAndUserPrefsService
import com.zaltevo.focore.remote_neotron.services.NeotronLookupService
import com.zaltevo.focore.remote_neotron.services.NeotronRegistrationService
import com.zaltevo.focore.remote_neotron.services.ReloadableService
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Returns the same shared module object whatever NeotronModule receiver is used, so the
 * definitions are declared once.
 */
public val NeotronModule.asKoinModule: Module
  get() = koinModule

/**
 * Built once when this file's properties initialise; each single creates its instance lazily on
 * first resolution.
 */
private val koinModule: Module = module {
  // Binding ReloadableService on all eight definitions lets getAll of that type return every
  // service instance, for example to reload them together.
  single(definition = NeotronModuleGencomZaltevoFocoreRemoteNeotronComZaltevoFocoreRemoteNeotronNeotronModuleClosure1x1) binds arrayOf(FoNeotronAnalyticsService::class, ReloadableService::class)
  single(definition = NeotronModuleGencomZaltevoFocoreRemoteNeotronComZaltevoFocoreRemoteNeotronNeotronModuleClosure1x2) binds arrayOf(FoNeotronFeedbackService::class, ReloadableService::class)
  single(definition = NeotronModuleGencomZaltevoFocoreRemoteNeotronComZaltevoFocoreRemoteNeotronNeotronModuleClosure1x3) binds arrayOf(FoNeotronMessageTrackingService::class, ReloadableService::class)
  single(definition = NeotronModuleGencomZaltevoFocoreRemoteNeotronComZaltevoFocoreRemoteNeotronNeotronModuleClosure1x4) binds arrayOf(KonaService::class, ReloadableService::class)
  single(definition = NeotronModuleGencomZaltevoFocoreRemoteNeotronComZaltevoFocoreRemoteNeotronNeotronModuleClosure1x5) binds arrayOf(NeotronCallLogService::class, ReloadableService::class)
  single(definition = NeotronModuleGencomZaltevoFocoreRemoteNeotronComZaltevoFocoreRemoteNeotronNeotronModuleClosure1x6) binds arrayOf(NeotronFeaturesAndUserPrefsService::class, ReloadableService::class)
  single(definition = NeotronModuleGencomZaltevoFocoreRemoteNeotronComZaltevoFocoreRemoteNeotronNeotronModuleClosure1x7) binds arrayOf(NeotronLookupService::class, ReloadableService::class)
  single(definition = NeotronModuleGencomZaltevoFocoreRemoteNeotronComZaltevoFocoreRemoteNeotronNeotronModuleClosure1x8) binds arrayOf(NeotronRegistrationService::class, ReloadableService::class)
}
